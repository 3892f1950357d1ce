// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends org.bukkit.event.Event {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int slot;
    /**
     * Bukkit builds these from an InventoryView; here they are given.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot) { this.whoClicked = whoClicked; this.inventory = inventory; this.slot = slot; }
    public HumanEntity getWhoClicked() { return whoClicked; }
    public Inventory getInventory() { return inventory; }
    public int getRawSlot() { return slot; }
}
