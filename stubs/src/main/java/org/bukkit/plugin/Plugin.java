// Bukkit stand-in.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();
    org.bukkit.Server getServer();
    java.util.logging.Logger getLogger();
}
