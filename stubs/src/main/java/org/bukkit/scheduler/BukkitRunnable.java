// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getServer().getScheduler().schedule(this, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Bukkit.getServer().getScheduler().schedule(this, delay, period);
    }
}
