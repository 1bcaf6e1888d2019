// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server's side that the plug-in calls; org.bukkit.craftbukkit.v1_8_R3.CraftServer runs it. */
public class Server {
    protected final World world = new World("world");
    /** Online players by lower-case name. */
    protected final Map<String, Player> players = new LinkedHashMap<>();
    protected final Set<String> operators = new HashSet<>();
    /** Whether what players and the console are sent is printed (the start), or only kept (tests). */
    protected boolean echo;
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Inventory createInventory(Object owner, InventoryType type, String title) {
        return new Inventory(type);
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public boolean isOp(String name) {
        return operators.contains(name.toLowerCase());
    }

    public void echo(String line) {
        if (echo) {
            System.out.println(line);
        }
    }
}
