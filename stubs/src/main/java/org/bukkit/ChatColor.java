// Bukkit stand-in.
package org.bukkit;

/**
 * Only GRAY and RED, unlike Bukkit's full color set.
 */
public enum ChatColor {
    GRAY('7'), RED('c');
    private final char code;
    ChatColor(char code) { this.code = code; }
    public String toString() { return "\u00a7" + code; }
}
