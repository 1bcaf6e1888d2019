package me.CalroRen.Funnysheep;

import java.io.File;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

// Starts the plug-in on the stand-in server as its server does, and drives it with console lines and events
public abstract class PluginTest {

    protected CraftServer server;
    protected World world;

    // A fresh data folder whose config.yml sets these paths to these values before the plug-in starts
    protected void start(String version, Object... settings) throws Exception {
        // Wipes the whole data folder, so nothing saved by an earlier start or version carries
        // into this one.
        delete(new File("plugins"));
        FileConfiguration config = new FileConfiguration(new File("plugins/Funnysheep/config.yml"), null);
        // Settings come as path, value pairs; an odd count runs past the end of the array, and a
        // path that is not a String fails the cast.
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        config.save();
        restart(version);
    }

    // Starts again on the data folder as it is
    protected void restart(String version) throws Exception {
        // Leaves the data folder as it is, so tables and settings saved before are read again.
        server = CraftServer.start(version, false);
        world = server.getWorld("world");
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, which ends the walk at that
        // file.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    protected void run(String... lines) {
        for (String line : lines) {
            server.handleLine(line);
        }
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    protected Player player(String name) {
        return server.getPlayer(name);
    }

    protected FileConfiguration config() {
        return server.getPlugin().getConfig();
    }

    protected boolean cancelled(Event event) {
        // The result is the cancel flag after every registered listener has seen the event.
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    // What the player was sent, counting back from the last (0), colours stripped
    protected static String sent(Player player, int back) {
        List<String> messages = player.getMessages();
        // back must be below the number of messages, else the index goes negative and get throws.
        return ChatColor.stripColor(messages.get(messages.size() - 1 - back));
    }

    protected static String text(List<String> messages) {
        return ChatColor.stripColor(String.join("\n", messages));
    }
}
