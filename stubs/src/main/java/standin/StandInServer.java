// Stand-in for a Bukkit server, and for the update files API.
package standin;

import com.sun.net.httpserver.*;
import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender {
    private final PrintStream out = System.out;
    private final File plugins;
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Human> players = new HashMap<>();

    //FOLDER: runs FOLDER/plugins/*.jar until stop; PORT FOLDER: serves the update files API
    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            updateApi(Integer.parseInt(args[0]), new File(args[1]));
            return;
        }
        StandInServer server = new StandInServer(new File(args[0], "plugins"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) server.run(line);
        server.loaded.forEach(JavaPlugin::onDisable);
    }

    private StandInServer(File plugins) throws Exception {
        this.plugins = plugins;
        Bukkit.setServer(this);
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
            loaded.add(Class.forName(main, true, loader).asSubclass(JavaPlugin.class).newInstance());
        }
        loaded.forEach(JavaPlugin::onEnable);
    }

    private void run(String line) {
        String[] w = line.split(" ");
        try {
            if (w[0].startsWith("/")) command(this, w, 0);
            else if (w[0].equals("join")) players.computeIfAbsent(w[1], name -> new Human(name, 10 * players.size())).join(line.endsWith(" op"));
            else if (w[1].startsWith("/")) command(online(w[0]), w, 1);
            else {
                Human p = online(w[1]);
                switch (w[0]) {
                    case "chat": p.chat(line.substring(6 + w[1].length())); break;
                    case "click": call(new InventoryClickEvent(p, p.open, Integer.parseInt(w[2]))); break;
                    case "move": p.move(new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))); break;
                    case "place": call(new BlockPlaceEvent(p)); break;
                    case "break": call(new BlockBreakEvent(p)); break;
                    case "interact": call(new PlayerInteractEvent(p)); break;
                    case "hurt": p.hurt(call(new EntityDamageEvent(p))); break;
                    case "hit": online(w[2]).hurt(call(new EntityDamageByEntityEvent(p, online(w[2])))); break;
                    case "quit": p.quit(); break;
                    default: throw new IllegalArgumentException("unknown verb");
                }
            }
        } catch (RuntimeException e) {
            out.println("Cannot run " + line + ": " + e.getMessage());
        }
    }

    //The update files API: lists the jars in FOLDER/ID/ by name, each served at /ID/NAME
    public static HttpServer updateApi(int port, File folder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", x -> send(x, Files.readAllBytes(new File(folder, x.getRequestURI().getPath()).toPath())));
        http.createContext("/servermods/files", x -> {
            String id = x.getRequestURI().getQuery().replace("projectIds=", "");
            String[] names = new File(folder, id).list((dir, name) -> name.endsWith(".jar"));
            StringJoiner files = new StringJoiner(",", "[", "]");
            for (String name : new TreeSet<>(Arrays.asList(names == null ? new String[0] : names))) {
                files.add("{\"name\":\"" + name.replace(".jar", "") + "\",\"downloadUrl\":\"http://127.0.0.1:" + http.getAddress().getPort() + "/" + id + "/" + name.replace(" ", "%20") + "\"}");
            }
            send(x, files.toString().getBytes("UTF-8"));
        });
        http.start();
        return http;
    }

    private static void send(HttpExchange x, byte[] body) throws IOException {
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    private Human online(String name) { return (Human) Objects.requireNonNull(getPlayer(name), name + " is offline"); }

    private void command(CommandSender sender, String[] w, int at) {
        String label = w[at].substring(1);
        for (JavaPlugin plugin : loaded) if (plugin.getCommand(label) != null) plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length));
    }

    /**
     * The plugin argument is ignored, and handlers run in list order rather than by priority as in
     * Bukkit.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    //Each @EventHandler that takes the event
    private <T extends Event> T call(T event) {
        for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) try {
                method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                // A handler's exception stops the dispatch and reaches the catch in run, where
                // Bukkit logs it and carries on.
                throw new IllegalStateException(e.getCause());
            }
        }
        if (event.isCancelled()) out.println("cancelled");
        return event;
    }

    /**
     * Owner and type are ignored, and only item display names by slot are kept.
     */
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        Map<Integer, String> items = new TreeMap<>();
        return new Inventory() {
            public String getName() { return title; }
            // A null item throws here, where Bukkit clears the slot.
            public void setItem(int index, ItemStack item) { items.put(index, item.getItemMeta().getDisplayName()); }
            public String toString() { return title + " " + items; }
        };
    }

    /**
     * Matches the exact name only; Bukkit's getPlayer also matches the start of a name.
     */
    public Player getPlayer(String name) { Human p = players.get(name); return p != null && p.online ? p : null; }
    /**
     * Counts every player that ever joined, offline ones too; Bukkit returns how many received the
     * message.
     */
    public int broadcastMessage(String message) { out.println("broadcast: " + message); return players.size(); }
    public ConsoleCommandSender getConsoleSender() { return this; }
    public PluginManager getPluginManager() { return this; }
    public File getUpdateFolderFile() { return new File(plugins, "update"); }
    public void sendMessage(String message) { out.println("console: " + message); }
    public boolean hasPermission(String name) { return true; }

    //A player: what happens to it is printed
    private class Human implements Player {
        private final String name;
        private boolean op, online, banned;
        private Location location;
        private double health = 20;
        private Inventory open;

        Human(String name, int x) { this.name = name; location = new Location(x, 64, 0); }

        void join(boolean op) {
            if (banned) throw new IllegalStateException(name + " is banned");
            this.op = op;
            online = true;
            print("joined");
            call(new PlayerJoinEvent(this));
        }

        void move(Location to) { teleport(call(new PlayerMoveEvent(this, location, to)).isCancelled() ? location : to); }

        void quit() {
            print("left");
            call(new PlayerQuitEvent(this));
            online = false;
        }

        //Not cancelled, every online player reads it
        public void chat(String message) {
            // A leading slash is sent as chat here, while Bukkit's Player.chat runs it as a
            // command.
            if (!call(new AsyncPlayerChatEvent(this, message)).isCancelled()) for (Human p : players.values()) if (p.online) p.sendMessage("<" + name + "> " + message);
        }

        public void closeInventory() {
            if (open != null) print("closes " + open.getName());
            open = null;
        }

        void hurt(EntityDamageEvent event) { if (!event.isCancelled()) setHealth(Math.max(0, health - 5)); }
        void print(String what) { out.println(name + " " + what); }
        /**
         * Only the quit event fires; Bukkit also fires a kick event.
         */
        public void kickPlayer(String message) { print("kicked: " + message); quit(); }
        public InventoryView openInventory(Inventory inventory) { print("opens " + (open = inventory)); return new InventoryView() {}; }
        public void setBanned(boolean banned) { print("banned: " + (this.banned = banned)); }
        public void setHealth(double health) { print("health " + (this.health = health)); }
        /**
         * Always succeeds and fires no teleport event, unlike Bukkit.
         */
        public boolean teleport(Location to) { print("at " + (location = to)); return true; }
        public String getName() { return name; }
        public void sendMessage(String message) { out.println("to " + name + ": " + message); }
        public boolean hasPermission(String permission) { return op; }
        public Location getLocation() { return location; }
        public Server getServer() { return StandInServer.this; }
        /**
         * Fixed at 20, where Bukkit reads the max-health attribute.
         */
        public double getMaxHealth() { return 20; }
        public void setFoodLevel(int value) { print("food " + value); }
        public void setSaturation(float value) { print("saturation " + value); }
        public void playSound(Location location, Sound sound, float volume, float pitch) { print("hears " + sound); }
    }
}
