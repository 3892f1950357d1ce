// Bukkit stand-in.
package org.bukkit.event.block;

/**
 * Holds no block, unlike Bukkit's.
 */
public class BlockPlaceEvent extends org.bukkit.event.player.PlayerEvent {
    public BlockPlaceEvent(org.bukkit.entity.Player player) { super(player); }
}
