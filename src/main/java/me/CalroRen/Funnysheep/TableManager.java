package me.CalroRen.Funnysheep;

import java.util.ArrayList;
import java.util.List;

import me.CalroRen.Funnysheep.queue.AltQueueListener;
import me.CalroRen.Funnysheep.queue.QueueListener;
import me.CalroRen.Funnysheep.queue.QueueManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Static state only. The in-memory list mirrors "Game.Tables", and addTable and removeTable keep
 * the two in step.
 */
public class TableManager {

	private static List<Location> tables = new ArrayList<>();
	private static int queueTimeout;
	private static boolean queueTimeoutEnabled;

	/**
	 * Runs after a delay so the worlds exist before Bukkit.getWorld is called. DetectDelay is in
	 * seconds, so 3 gives 60 ticks.
	 */
	public static void loadTables() {
		fun.getInstance().getConfig().options().copyDefaults(true);

		new BukkitRunnable() {
			public void run() {
				// Each entry is stored as world:x:y:z
				for (String table : fun.getInstance().getConfig().getStringList("Game.Tables")) {
					String[] parts = table.split(":");
					// Entries naming an unloaded world are skipped but stay in the config.
					World world = Bukkit.getWorld(parts[0]);
					String x = parts[1];
					String y = parts[2];
					String z = parts[3];

					if (world != null) {
						// A malformed entry, such as too few parts or a non-number, throws and
						// stops the rest of the loop.
						Location location = new Location(world, Integer.parseInt(x),
								Integer.parseInt(y), Integer.parseInt(z));
						// Coordinates are whole numbers and yaw and pitch are zero, so these equal
						// the block locations that addTable stores.
						TableManager.tables.add(location);
					}
				}
			}
	    }.runTaskLater(fun.getInstance(), 20 * fun.getInstance().getConfig().getInt("Game.DetectDelay"));
	}

	/**
	 * Defaults must be registered before the timeout values are read. The queue timeout tasks
	 * start only when the setting is enabled.
	 */
	public static void loadConfig() {
		fun.getInstance().getConfig().options().copyDefaults(true);
		fun.getInstance().getConfig().addDefault("Game.Prefix", "&6[&e&lFUNNYSHEEP&6]");
		fun.getInstance().getConfig().addDefault("Game.QueueEntered", "%prefix% &eYou were added to the queue!");
		fun.getInstance().getConfig().addDefault("Game.AlreadyQueued", "%prefix% &eYou are already in the queue.");
		fun.getInstance().getConfig().addDefault("Game.PlayPartner", "%prefix% &eYou play against &b%player%");
		fun.getInstance().getConfig().addDefault("Game.PlayBeginner", "%prefix% &b%player% &eis the beginner!");
		fun.getInstance().getConfig().addDefault("Game.PlayOther", "%prefix% &cYou are just out of turn!");
		fun.getInstance().getConfig().addDefault("Game.WinningDefault", "%prefix% &b%player% &eWon the Game.");
		fun.getInstance().getConfig().addDefault("Game.WinningTie", "%prefix% &cNobody won the game&7.");
		fun.getInstance().getConfig().addDefault("Game.WinningError", "%prefix% &ePlayer left the game.");
		fun.getInstance().getConfig().addDefault("Game.NoPermission", "%prefix% &cYou are not allowed to perform this command.");
		fun.getInstance().getConfig().addDefault("Game.QueueTimeout", "%prefix% &7[&c&lTIMEOUT&7] &eYou got disconnected from the queue");
		fun.getInstance().getConfig().addDefault("Game.QueueTimeoutTime", 20);
		fun.getInstance().getConfig().addDefault("Game.QueueTimeoutEnabled", false);
		fun.getInstance().getConfig().addDefault("Game.DetectDelay", 0);
		// Saving writes any missing defaults to the file, and the reload then rereads it.
		fun.getInstance().saveConfig();
		fun.getInstance().reloadConfig();
		queueTimeout = fun.getInstance().getConfig().getInt("Game.QueueTimeoutTime");
		queueTimeoutEnabled = fun.getInstance().getConfig().getBoolean("Game.QueueTimeoutEnabled");
		if (queueTimeoutEnabled) {
			QueueListener.startTimeoutTask();
			AltQueueListener.startTimeoutTask();
			QueueManager.scheduleTimeouts();
		}
	}

	public static boolean isQueueTimeoutEnabled() {
		return queueTimeoutEnabled;
	}

	public static int getQueueTimeout() {
		return queueTimeout;
	}

	public static boolean addTable(Location location) {
		// Location.equals compares world, coordinates, yaw and pitch. Block locations always have
		// zero yaw and pitch, so only the block decides.
		if (!tables.contains(location)) {
			tables.add(location);

			List<String> list = fun.getInstance().getConfig().getStringList("Game.Tables");
			list.add(location.getWorld().getName() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ());
			fun.getInstance().getConfig().set("Game.Tables", list);
			fun.getInstance().saveConfig();
			fun.getInstance().reloadConfig();
			return true;
		}
		return false;
	}

	public static boolean removeTable(Location location) {
		if (tables.contains(location)) {
			tables.remove(location);
			List<String> list = fun.getInstance().getConfig().getStringList("Game.Tables");
			// Removes the text only if it matches the world:x:y:z format built in addTable
			// exactly.
			list.remove(location.getWorld().getName() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ());
			fun.getInstance().getConfig().set("Game.Tables", list);
			fun.getInstance().saveConfig();
			fun.getInstance().reloadConfig();
			return true;
		}
		return false;
	}

	public static boolean containsTable(Location location) {
		return tables.contains(location);
	}

	public static ItemStack createNamedItem(String displayName, Material type, int amount) {
		ItemStack item = new ItemStack(type, amount);

		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);

		item.setItemMeta(meta);
		return item;
	}
}
