// Bukkit stand-in.
package org.bukkit.entity;

public interface Entity {
    org.bukkit.Location getLocation();
    boolean teleport(org.bukkit.Location location);
    org.bukkit.Server getServer();
}
