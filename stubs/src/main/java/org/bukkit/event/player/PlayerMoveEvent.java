// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.Location;

public class PlayerMoveEvent extends PlayerEvent {
    /**
     * No setTo or setFrom, unlike Bukkit.
     */
    private final Location from, to;
    public PlayerMoveEvent(org.bukkit.entity.Player player, Location from, Location to) { super(player); this.from = from; this.to = to; }
    public Location getFrom() { return from; }
    public Location getTo() { return to; }
}
