// Bukkit stand-in.
package org.bukkit;

import org.bukkit.inventory.*;

public interface Server {
    org.bukkit.command.ConsoleCommandSender getConsoleSender();
    org.bukkit.plugin.PluginManager getPluginManager();
    org.bukkit.entity.Player getPlayer(String name);
    Inventory createInventory(InventoryHolder owner, org.bukkit.event.inventory.InventoryType type, String title);
    int broadcastMessage(String message);
    java.io.File getUpdateFolderFile();
}
