// Stand-in for the Bukkit server (see README): it loads and runs Funnysheep, no Minecraft server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server of version v1_8_R3, and through its bodiless subclasses of the other versions: it loads the
 * plug-in of the plugin.yml on the class path, hands it typed lines as commands and events, and ticks.
 */
public class CraftServer extends Server {
    private static final List<String> ACTIONS = Arrays.asList("move", "hit", "click", "slot", "close", "quit");

    private final Map<String, Command> commands = new HashMap<>();
    private JavaPlugin plugin;

    /** Runs the server of the version given (default v1_8_R3) on the lines of standard input, 20 ticks a second. */
    public static void main(String[] args) throws Exception {
        CraftServer server = start(args.length > 0 ? args[0] : "v1_8_R3", true);
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(Optional.of(line));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(Optional.empty());
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            // At most one typed line is taken per tick, where a real server runs every queued
            // console command each tick.
            Optional<String> line = lines.poll();
            if (line != null && !line.isPresent()) {
                break;
            }
            if (line != null && !line.get().trim().isEmpty()) {
                try {
                    server.handleLine(line.get());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            server.tick();
            // The 50 ms sleep comes on top of the tick's work, so ticks run slower than a real
            // server's 20 a second.
            Thread.sleep(50);
        }
        server.stop();
    }

    /** Starts the server of that version with the plug-in loaded and enabled; echo prints what is sent. */
    public static CraftServer start(String version, boolean echo) throws Exception {
        CraftServer server = (CraftServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
                .getDeclaredConstructor().newInstance();
        server.echo = echo;
        Bukkit.setServer(server);
        server.load();
        server.plugin.onEnable();
        return server;
    }

    /** Reads plugin.yml and creates the main class once, in a class loader of its own as Bukkit does. */
    @SuppressWarnings("unchecked")
    private void load() throws Exception {
        URL descriptionUrl = getClass().getClassLoader().getResource("plugin.yml");
        Map<String, Object> description;
        try (InputStream in = descriptionUrl.openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            commands.put(entry.getKey(), new Command(entry.getKey(), aliases instanceof List ? (List<String>) aliases
                    : aliases == null ? Collections.<String>emptyList() : Collections.singletonList(aliases.toString())));
        }
        String location = descriptionUrl.toString();
        URL base = new URL(location.substring(0, location.length() - "plugin.yml".length()));
        ClassLoader loader = new URLClassLoader(new URL[] {base}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File("plugins", name), commands);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void tick() {
        getScheduler().tick();
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * One console line: "op NAME", "kick NAME", a console command, or NAME followed by "/command line", "move X Y Z
     * [YAW PITCH]", "hit ENTITY_TYPE", "click X Y Z", "slot N", "close" or "quit". A player named for the first time joins.
     */
    public void handleLine(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length > 1 && (words[1].startsWith("/") || ACTIONS.contains(words[1]))) {
            Player player = getPlayer(words[0]);
            if (player == null) {
                player = join(words[0]);
            }
            playerLine(player, words, line.substring(line.indexOf('/') + 1));
        } else if (words[0].equals("op")) {
            operators.add(words[1].toLowerCase());
        } else if (words[0].equals("kick")) {
            Player player = getPlayer(words[1]);
            getPluginManager().callEvent(new PlayerKickEvent(player));
            // The player quits even if PlayerKickEvent is cancelled, whereas Bukkit keeps a player
            // whose kick is cancelled.
            quit(player);
        } else {
            dispatch(getConsoleSender(), line);
        }
    }

    private void playerLine(Player player, String[] words, String commandLine) {
        switch (words[1]) {
            case "move":
                Location from = player.getLocation();
                // The player is moved before PlayerMoveEvent fires and stays moved if it is
                // cancelled; Bukkit puts such a player back.
                player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), words.length > 6 ? Float.parseFloat(words[5]) : from.getYaw(),
                        words.length > 6 ? Float.parseFloat(words[6]) : from.getPitch()));
                getPluginManager().callEvent(new PlayerMoveEvent(player));
                break;
            case "hit":
                getPluginManager().callEvent(new EntityDamageByEntityEvent(player,
                        nearest(player, EntityType.valueOf(words[2].toUpperCase())), DamageCause.ENTITY_ATTACK));
                break;
            case "click":
                getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(
                        Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]))));
                break;
            case "slot":
                // The click is always in the open inventory and never shifted; a real click can
                // land in the player's own inventory.
                getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(),
                        player.getOpenInventory(), Integer.parseInt(words[2]), false));
                break;
            case "close":
                player.closeInventory();
                break;
            case "quit":
                quit(player);
                break;
            default:
                dispatch(player, commandLine);
        }
    }

    private Entity nearest(Player player, EntityType type) {
        Entity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : world.getEntities()) {
            Location at = entity.getLocation();
            Location from = player.getLocation();
            double distance = Math.pow(at.getX() - from.getX(), 2) + Math.pow(at.getY() - from.getY(), 2)
                    + Math.pow(at.getZ() - from.getZ(), 2);
            if (entity.getType() == type && distance < nearestDistance) {
                nearest = entity;
                nearestDistance = distance;
            }
        }
        if (nearest == null) {
            throw new IllegalArgumentException("No " + type + " in the world");
        }
        return nearest;
    }

    /** Hands a command line to the executor of the command it names or aliases, with the label typed. */
    private boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (Command command : commands.values()) {
            if (command.getName().equalsIgnoreCase(words[0]) || command.getAliases().contains(words[0].toLowerCase())) {
                return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    private Player join(String name) {
        Player player = new Player(this, name);
        player.teleport(new Location(world, 0.5, 64, 0.5));
        players.put(name.toLowerCase(), player);
        getPluginManager().callEvent(new PlayerJoinEvent(player));
        return player;
    }

    private void quit(Player player) {
        getPluginManager().callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
    }
}
