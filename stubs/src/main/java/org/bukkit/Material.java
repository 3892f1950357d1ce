// Bukkit stand-in.
package org.bukkit;

/**
 * Only seven ids resolve, so known Bukkit ids like 1 give null.
 */
public enum Material {
    EMERALD_BLOCK(133), REDSTONE_BLOCK(152), GOLDEN_APPLE(322), REDSTONE(331), SKULL_ITEM(397), LEASH(420), ACACIA_DOOR_ITEM(430);
    private final int id;
    Material(int id) { this.id = id; }
    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
