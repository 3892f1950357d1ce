/*
 * Sets the plugin up when the server enables it: registers the inventory listener, this class as a
 * listener for join notices, and ManageCommand for /manage, then writes a default config with
 * warning-msg true when config.yml is missing. An Updater built with the plugin object in
 * NO_DOWNLOAD mode supplies the result shown to permitted players on join, and /mupdate starts
 * another Updater in DEFAULT mode.
 */
package com.dalvetix.main;

import com.dalvetix.commands.ManageCommand;
import com.dalvetix.listener.InventoryListener;
import com.dalvetix.updater.Updater;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Created along with the plugin object, before onEnable runs; its result is read on each join.
     */
    Updater updater = new Updater(this, 258671, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);

    //On enable
    public void onEnable() {
        //Listener
        Bukkit.getPluginManager().registerEvents(new InventoryListener(), this);
        // Needed for onPlayerJoinEvent below to receive events.
        Bukkit.getPluginManager().registerEvents(this, this);
        //ManageCommand
        getCommand("manage").setExecutor(new ManageCommand());

        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GRAY  + "[" + ChatColor.RED + "ManageGUI" + ChatColor.GRAY + "]" + " ManageGUI enabled!");

        // The default is written only when no config file exists, so an existing config is kept as
        // it is.
        File file = new File(this.getDataFolder() + File.separator + "config.yml");

        if (!file.exists()) {
            this.getConfig().addDefault("warning-msg", true);
            // copyDefaults makes the added default part of the stored values, so saveConfig writes
            // it to the file.
            this.getConfig().options().copyDefaults(true);
            this.saveConfig();
        }
    }

    /**
     * Commands of this plugin without their own executor end up here; /manage goes to
     * ManageCommand, so only mupdate is handled.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        //Command
        if (cmd.getName().equalsIgnoreCase("mupdate")) {
            if (sender.hasPermission("manage.*")) {
                if (args.length == 0) {
                    // This Updater is not stored, so the join notice still reads the result of the
                    // one created with the plugin.
                    new Updater(this, 258671, this.getFile(), Updater.UpdateType.DEFAULT, true);
                } else {
                    sender.sendMessage("§7[§cManage§7] Invalid args! Just type /mupdate");
                }

            } else {
                sender.sendMessage("§cYou don't have permission!");
            }

        }

        //Return
        return true;

    }


    //On update notify
    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (p.hasPermission("manage.*")) {
            // Players without manage.* get no message at all.
            if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
                p.sendMessage(ChatColor.GRAY + "There is a update avalible, type /mupdate to update your version");
            } else {
                p.sendMessage(ChatColor.GRAY + "ManageGUI is up to date!");
            }
        }
    }

    //On disable
    public void onDisable () {
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GRAY  + "[" + ChatColor.RED + "ManageGUI" + ChatColor.GRAY + "]" + " ManageGUI disabled!");
    }
}
