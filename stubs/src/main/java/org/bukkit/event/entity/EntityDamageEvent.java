// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * No damage or cause here, unlike Bukkit.
 */
public class EntityDamageEvent extends org.bukkit.event.Event {
    private final Entity entity;
    public EntityDamageEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
