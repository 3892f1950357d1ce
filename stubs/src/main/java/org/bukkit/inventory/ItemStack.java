// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private ItemMeta meta = new ItemMeta() {
        private String name;
        public String getDisplayName() { return name; }
        public void setDisplayName(String name) { this.name = name; }
    };
    /**
     * The material is ignored; Bukkit keeps it.
     */
    public ItemStack(org.bukkit.Material type) {}
    public ItemMeta getItemMeta() { return meta; }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta; return true; }
}
