// Bukkit stand-in.
package org.bukkit;

public final class Bukkit {
    private static Server server;
    /**
     * Replaces any earlier server, while Bukkit refuses to redefine it.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static Server getServer() { return server; }
    public static org.bukkit.plugin.PluginManager getPluginManager() { return server.getPluginManager(); }
    public static org.bukkit.entity.Player getPlayer(String name) { return server.getPlayer(name); }
}
