/*
 * Carries out the actions picked in the manage menu and enforces freezing. onClick looks up the
 * clicker's target in ManageCommand.managed, recognises the menu by its title, cancels the click
 * and acts by raw slot. Freezing only adds the target to the shared frozen list, which the move,
 * block, interact, damage and quit handlers consult. Kicking records the pair in stack and
 * isManaged, and onChat uses those to relay the manager's chat as the target and to block the
 * target's own chat. A join handler warns players when the warning-msg config value allows it.
 */
package com.dalvetix.listener;

import com.dalvetix.commands.ManageCommand;
import com.dalvetix.main.Main;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryListener implements Listener {

    //declare Main
    private final Main plugin;

    public Main instance;

    public InventoryListener() {
        // Looks up the running Main instance, whose config onJoin reads.
        this.plugin = JavaPlugin.getPlugin(Main.class);
    }

    //Hashmap Stack
    public static ConcurrentHashMap<Player, Player> stack = new ConcurrentHashMap<>();

    //Hashmap isManaged
    public static ConcurrentHashMap<Player, Player> isManaged = new ConcurrentHashMap<>();

    //array list for banned players
    public static ArrayList<OfflinePlayer> banned = new ArrayList<>();

    //Frozen array list
    public static ArrayList<Player> frozen = new ArrayList<>();

    //Inventory onClick
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // The clicker is cast to Player with no type check.
        Player p = (Player) e.getWhoClicked();
        Player target = ManageCommand.managed.get(p);
        // Both checks are needed: the clicker must have a recorded target and the open inventory
        // must be that target's menu, so other inventories are left alone.
        if (target != null && e.getInventory().getName().equalsIgnoreCase("§8§l" + target.getName())) {
            // Cancelling stops items being taken out of or moved within the menu.
            e.setCancelled(true);

            // Raw slots count from the top inventory, so clicks in the player's own inventory
            // below (raw slots 27 and up) match none of these numbers.
            if (e.getRawSlot() == 0) {
                stack.put(p, target);
                isManaged.put(target, p);
                p.closeInventory();
                p.sendMessage("§7[§cManage§7] §c§l" + target.getName() + " §7has been kicked!");
                // Removed from frozen before the kick, because kicking fires a quit event and
                // onPlayerLeave would otherwise ban the target.
                frozen.remove(target);
                target.kickPlayer("§cYou were kicked by " + p.getName());
            }
            if (e.getRawSlot() == 6) {
                target.setBanned(true);
                target.kickPlayer("§c§lYou were banned by " + p.getName());
                p.sendMessage("§7[§cManage§7] §c" + target.getName() + " §7has been banned!");
                p.closeInventory();
                banned.add(target);
            }
            if (e.getRawSlot() == 2) {
                // Restores full health, food 20 and saturation 20.
                target.setHealth(target.getMaxHealth());
                p.sendMessage("§7[§cManage§7] §a" + target.getName() + " §7has been healed!");
                target.setFoodLevel(20);
                target.setSaturation(20);
                target.sendMessage("§6You were healed!");
                p.closeInventory();
            }
            if (e.getRawSlot() == 8) {
                // Only adds; an already frozen target gets a message and the menu stays open.
                if (!frozen.contains(target)) {
                    frozen.add(target);
                    p.closeInventory();
                    target.sendMessage("§c§lYou have been frozen! Do not leave or you will be banned.");
                    p.sendMessage("§7[§cManage§7] §c" + target.getName() + " §7has been frozen");
                } else {
                    p.sendMessage("§7[§cManage§7] This player is already frozen!");
                }
            }
            if (e.getRawSlot() == 22) {
                if (frozen.contains(target)) {
                    frozen.remove(target);
                    p.closeInventory();
                    target.sendMessage("§a§lYou have been unfrozen!");
                    p.sendMessage("§7[§cManage§7] §a" + target.getName() + " §7has been unfrozen");
                } else {
                    p.sendMessage("§7[§cManage§7] This player isn't frozen!");
                }
            }

            if (e.getRawSlot() == 18) {
                p.closeInventory();
            }
            // Unlike the other actions, teleporting does not close the menu.
            if (e.getRawSlot() == 26) {
                p.teleport(target.getLocation());
                p.sendMessage("§7[§cManage§7] You teleported to " + target.getName());
            }
        }
    }

        //Inventory onJoin
        @EventHandler
        public void onJoin (PlayerJoinEvent e){
            Player p = e.getPlayer();
            //Warning message config
            if (plugin.getConfig().getBoolean("warning-msg", true)) {
                p.playSound(p.getLocation(), Sound.ENTITY_LIGHTNING_THUNDER, 10, 10);
                p.sendMessage("§cThis server does not tolerate cheating!");
            } else {
                p.sendMessage("");
            }

        }


        // Implements frozen
        @EventHandler
        public void onMove (PlayerMoveEvent e){
            Player p = e.getPlayer();
            if (frozen.contains(p)) {
                // Only horizontal movement is cancelled; going from (10, 64, 5) to (10, 63, 5) or
                // turning the head keeps X and Z equal and is allowed.
                if (e.getFrom().getX() != e.getTo().getX() || e.getFrom().getZ() != e.getTo().getZ()) {
                    e.setCancelled(true);
                }
            }
        }


        @EventHandler
        public void onBlockPlace (BlockPlaceEvent e){
            Player p = e.getPlayer();
            if (frozen.contains(p)) {
                e.setCancelled(true);
            }
        }

        // Bans frozen players who leave
        @EventHandler
        public void onPlayerLeave (PlayerQuitEvent e){
            Player p = e.getPlayer();
            // The player stays in frozen after being banned here.
            if (frozen.contains(p)) {
                p.setBanned(true);
                Bukkit.getServer().broadcastMessage(p.getName() + " has been banned for leaving whilst frozen!");
            }
        }

        @EventHandler
        public void onEntityDamage (EntityDamageEvent e){
            Entity entity = e.getEntity();
            if (entity instanceof Player) {
                Player p = (Player) entity;
                // Every kind of damage to a frozen player is cancelled.
                if (frozen.contains(p)) {
                    e.setCancelled(true);
                }
            }
        }


        @EventHandler
        public void onEntityDamageByEntity (EntityDamageByEntityEvent e){
            // Here the damager is tested, so a frozen player cannot hurt another player.
            Entity p = e.getDamager();
            if (frozen.contains(p)) {
                if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
                    if (e.getEntity() instanceof Entity) {
                        e.setCancelled(true);
                    }
                }
            }
        }

        @EventHandler
        public void onInteract (PlayerInteractEvent e){
            Player p = e.getPlayer();
            if (frozen.contains(p)) {
                e.setCancelled(true);
            }
        }


        @EventHandler
        public void onBlockBreak (BlockBreakEvent e){
            Player p = e.getPlayer();
            if (frozen.contains(p)) {
                e.setCancelled(true);
            }
        }

        // Last message sent on behalf of a managed player
        public static ConcurrentHashMap<Player, String> message = new ConcurrentHashMap<Player, String>();

        @EventHandler
        public void onChat (AsyncPlayerChatEvent e){
            Player p = e.getPlayer();
            Player target;
            if (stack.containsKey(p)) {
                target = stack.get(p);
                // The manager's message is cancelled and re-sent as the target; storing the text
                // first lets the target's check below pass that relayed message.
                e.setCancelled(true);
                message.put(target, e.getMessage());
                target.chat(e.getMessage());
            }
            // A managed target's chat is cancelled unless it equals, ignoring case, the last
            // relayed text; for example the manager types "hi", "hi" is stored, target.chat("hi")
            // fires a chat event for the target, which matches and returns.
            if (isManaged.containsKey(p)) {
                if (message.containsKey(p)) {
                    if (e.getMessage().equalsIgnoreCase(message.get(p))) {
                        return;
                    }
                    e.setCancelled(true);
                } else {
                    e.setCancelled(true);
                }
            }
        }
    }
