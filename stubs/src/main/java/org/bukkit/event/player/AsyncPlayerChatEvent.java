// Bukkit stand-in.
package org.bukkit.event.player;

/**
 * No recipients or format, unlike Bukkit.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {
    private final String message;
    public AsyncPlayerChatEvent(org.bukkit.entity.Player player, String message) { super(player); this.message = message; }
    public String getMessage() { return message; }
}
