// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private static final Map<ClassLoader, JavaPlugin> plugins = new HashMap<>();
    //From the jar the server loads, before the subclass's fields are set
    private final URLClassLoader loader = (URLClassLoader) getClass().getClassLoader();
    private final PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
    private final File file = new File(URI.create(loader.getURLs()[0].toString()));
    private final File dataFolder = new File(file.getParentFile(), description.getName());
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin() {
        plugins.put(loader, this);
        //The plug-in answers them until setExecutor
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand(name, this)));
    }

    public PluginDescriptionFile getDescription() { return description; }
    public org.bukkit.Server getServer() { return org.bukkit.Bukkit.getServer(); }
    public Logger getLogger() { return Logger.getLogger(description.getName()); }
    protected File getFile() { return file; }
    public File getDataFolder() { return dataFolder; }
    /**
     * Gives null for a class no plugin came from, where Bukkit throws.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) { return clazz.cast(plugins.get(clazz.getClassLoader())); }
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /**
     * Unlike Bukkit, defaults from the jar's config.yml are never read.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration() {};
            if (configFile.exists()) config.load(configFile);
        }
        return config;
    }

    /**
     * Write errors throw here; Bukkit logs them.
     */
    public void saveConfig() { getConfig().save(configFile); }

    public PluginCommand getCommand(String name) { return commands.get(name); }
}
