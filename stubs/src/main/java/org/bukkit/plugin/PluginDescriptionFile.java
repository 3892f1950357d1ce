// Bukkit stand-in.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;
    /**
     * Missing keys give NullPointerException, not InvalidDescriptionException.
     */
    public PluginDescriptionFile(java.io.InputStream stream) { yml = new org.yaml.snakeyaml.Yaml().load(stream); }
    public String getName() { return yml.get("name").toString(); }
    public String getVersion() { return yml.get("version").toString(); }
    public String getMain() { return yml.get("main").toString(); }
    public Map<String, Object> getCommands() { return (Map<String, Object>) yml.get("commands"); }
}
