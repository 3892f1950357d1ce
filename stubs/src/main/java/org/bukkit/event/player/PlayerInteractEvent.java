// Bukkit stand-in.
package org.bukkit.event.player;

public class PlayerInteractEvent extends PlayerEvent {
    /**
     * Takes only the player, unlike Bukkit.
     */
    public PlayerInteractEvent(org.bukkit.entity.Player player) { super(player); }
}
