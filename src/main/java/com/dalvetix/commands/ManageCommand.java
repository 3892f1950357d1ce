/*
 * Handles the manage command by building a chest menu titled after the named online player,
 * placing named items in fixed slots, opening it for the sender and recording sender to target in
 * the shared managed map. The click listener later finds the target through that map and
 * recognises the menu by its title, so the title format and slot numbers here must stay in step
 * with that listener.
 */
package com.dalvetix.commands;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ManageCommand implements CommandExecutor {

    //Hashmap managed
    public static HashMap<Player, Player> managed = new HashMap<Player, Player>();

    //On Command
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Null for non-player senders such as the console, which are never given a menu.
        Player p = sender instanceof Player ? (Player) sender : null;

        //Command
        if (cmd.getName().equalsIgnoreCase("manage")) {
            if (sender.hasPermission("manage.*")) {
                if (args.length == 1) {
                    // Resolves the name to an online player, or null when none matches.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage("§7[§cManage§7] §cYou need to enter a valid player!");
                    } else if (p != null) {
                        // The click listener compares the open inventory's name against this exact
                        // string, ignoring case, to tell this menu apart from others.
                        Inventory inv = p.getServer().createInventory(null, InventoryType.CHEST, "§8§l" + target.getName());
                        ItemStack kickItem = createItem(Material.getMaterial(420), "§7§lKick");
                        ItemStack banItem = createItem(Material.getMaterial(152), "§7§lBan");
                        ItemStack healItem = createItem(Material.getMaterial(322), "§7§lHeal");
                        ItemStack freezeItem = createItem(Material.getMaterial(430), "§7§lFreeze");
                        ItemStack unfreezeItem = createItem(Material.getMaterial(133), "§a§lUnfreeze");
                        ItemStack exitItem = createItem(Material.getMaterial(331), "§c§lExit");
                        ItemStack teleportItem = createItem(Material.getMaterial(397), "§7§lTeleport");
                        // These slot numbers are what the click listener acts on: 0 kick, 2 heal,
                        // 6 ban, 8 freeze, 18 exit, 22 unfreeze, 26 teleport; moving an item needs
                        // the same change there.
                        inv.setItem(0, kickItem);
                        inv.setItem(6, banItem);
                        inv.setItem(2, healItem);
                        inv.setItem(8, freezeItem);
                        inv.setItem(22, unfreezeItem);
                        inv.setItem(18, exitItem);
                        inv.setItem(26, teleportItem);
                        p.openInventory(inv);
                        // Storing the pair lets later clicks find the target without parsing the
                        // menu title.
                        managed.put(p, target);
                    }

                }
                // With two or more arguments neither branch runs, so nothing is sent.
                if (args.length == 0) {
                    sender.sendMessage("§7[§cManage§7] §cYou need to enter a player!");
                }
            } else {
                sender.sendMessage("§cYou don't have permission!");
            }
            // Runs after the permission branch, so a console sender gets this notice whether or
            // not it has permission.
            if (sender instanceof ConsoleCommandSender) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "ManageGUI" + ChatColor.GRAY + "] You need to be a player in order to use this plugin!");
            }
        }
        // Returning true on every path stops Bukkit from printing the command's usage text.
        return true;

    }
    // Create Item
    private static ItemStack createItem(Material mat, String name) {
        // The meta is fetched, given the display name and set back on the stack, so the returned
        // item shows that name.
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

}
