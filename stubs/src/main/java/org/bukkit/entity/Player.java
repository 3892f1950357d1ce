// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.*;

public interface Player extends HumanEntity, OfflinePlayer, org.bukkit.command.CommandSender {
    void kickPlayer(String message);
    void setFoodLevel(int value);
    void setSaturation(float value);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void chat(String message);
}
