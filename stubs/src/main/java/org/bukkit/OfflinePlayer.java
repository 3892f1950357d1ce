// Bukkit stand-in.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
    void setBanned(boolean banned);
}
