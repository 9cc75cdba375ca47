// Stand-in for a Minecraft server (none is served here): loads one plugin jar as the host does and takes console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads one plugin, keeps the players who joined, turns console lines into player actions and
 * plugin events, and prints what happens to out.
 */
public class StandInServer implements Server {

    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> known = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Logger logger = Logger.getAnonymousLogger();
    private final CommandSender console = new CommandSender() {
        @Override public String getName() { return "console"; }
        @Override public void sendMessage(String message) { out.println("console: " + message); }
        @Override public boolean hasPermission(String permission) { return true; }
    };
    private JavaPlugin plugin;

    /** A server whose plugins/ folder lies in folder and that prints what happens to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) {
                out.println("[" + r.getLoggerName() + "] " + r.getMessage() + (r.getThrown() == null ? "" : ": " + r.getThrown()));
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        Bukkit.setServer(this);
    }

    /** Loads the plugin from a jar or classes folder holding its plugin.yml, then enables it. */
    public void load(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException(source + " holds no plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
        out.println("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
    }

    /** Carries out one console line (see README); false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "" -> { return true; }
            case "stop" -> {
                out.println("Disabling " + plugin.getName());
                plugin.onDisable();
                return false;
            }
            case "join" -> join(words[1], rest.equals("op"));
            case "as", "tab", "quit", "fish", "swap", "click", "look", "hand" -> {
                Player player = getPlayer(words[1]);
                CommandSender sender = words[0].equals("tab") && words[1].equals("console") ? console : player;
                if (sender == null) out.println("No player " + words[1] + " is online");
                else act(words[0], sender, rest);
            }
            default -> dispatch(console, line);
        }
        return true;
    }

    private void act(String action, CommandSender sender, String rest) {
        Player player = sender instanceof Player p ? p : null;
        switch (action) {
            case "as" -> dispatch(sender, rest);
            case "tab" -> out.println(sender.getName() + " tab: " + tabComplete(sender, rest));
            case "quit" -> {
                online.remove(player);
                out.println(player.getName() + " left the game");
            }
            case "fish" -> {
                FishHook hook = new FishHook();
                pluginManager.callEvent(new PlayerFishEvent(player, hook, PlayerFishEvent.State.FISHING));
                if (!hook.isDead()) out.println(player.getName() + ": casts a line");
            }
            case "swap" -> {
                PlayerInventory inv = player.getInventory();
                ItemStack main = inv.getItemInMainHand();
                inv.setItemInMainHand(inv.getItemInOffHand());
                inv.setItemInOffHand(main);
            }
            case "hand" -> {
                Player to = getPlayer(rest);
                if (to == null) { out.println("No player " + rest + " is online"); return; }
                to.getInventory().addItem(player.getInventory().getItemInMainHand());
                player.getInventory().setItemInMainHand(null);
            }
            case "click" -> click(player, Integer.parseInt(rest));
            case "look" -> look(player);
        }
    }

    private void join(String name, boolean op) {
        Player player = known.computeIfAbsent(name.toLowerCase(), n -> new Player(name, new Location(world, 0, 64, 0), out));
        player.setOp(op);
        if (!online.contains(player)) online.add(player);
        out.println(player.getName() + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The click reaches the plugin; unless it cancels it, the clicked item is taken out into the player's inventory. */
    private void click(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) { out.println(player.getName() + " has no inventory open"); return; }
        InventoryClickEvent event = new InventoryClickEvent(player, view, rawSlot);
        pluginManager.callEvent(event);
        ItemStack item = event.getCurrentItem();
        if (event.isCancelled() || item == null || view != player.getOpenInventory()) return;
        view.getTopInventory().setItem(rawSlot, null);
        player.getInventory().addItem(item);
        out.println(player.getName() + ": takes " + item);
    }

    private void look(Player player) {
        PlayerInventory inv = player.getInventory();
        out.println(player.getName() + " at " + player.getLocation());
        out.println(player.getName() + " main hand: " + Objects.toString(inv.getItemInMainHand(), "empty"));
        out.println(player.getName() + " off hand: " + Objects.toString(inv.getItemInOffHand(), "empty"));
        InventoryView view = player.getOpenInventory();
        if (view == null) return;
        out.println(player.getName() + " open inventory: " + view.getTitle());
        for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
            if (view.getItem(slot) != null) out.println(player.getName() + " slot " + slot + ": " + view.getItem(slot));
        }
    }

    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public Logger getLogger() { return logger; }
    @Override public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    /**
     * Returns a copy taken at the call, where Bukkit returns a live view of the online players.
     */
    @Override public Collection<Player> getOnlinePlayers() { return List.copyOf(online); }
    @Override public OfflinePlayer[] getOfflinePlayers() { return known.values().toArray(new OfflinePlayer[0]); }
    /**
     * Ignores owner and accepts any size, unlike Bukkit, which throws when size is not a multiple
     * of 9.
     */
    @Override public Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }

    @Override
    public Player getPlayer(String name) {
        // Matches whole names only, ignoring case; Bukkit's server also falls back to the closest
        // name prefix.
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID uuid) {
        return online.stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    /** Runs the plugin jar named first and carries out the console lines of standard input until stop or their end. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        boolean running = true;
        while (running) {
            line = in.readLine();
            try {
                running = server.handle(line == null ? "stop" : line);
            } catch (RuntimeException e) {
                out.println("Error in '" + line + "': " + e + (e.getCause() == null ? "" : " caused by " + e.getCause()));
            }
        }
    }
}
