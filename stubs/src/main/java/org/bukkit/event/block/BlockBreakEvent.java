// Bukkit stand-in.
package org.bukkit.event.block;

/**
 * Holds no block, unlike Bukkit's.
 */
public class BlockBreakEvent extends org.bukkit.event.player.PlayerEvent {
    public BlockBreakEvent(org.bukkit.entity.Player player) { super(player); }
}
