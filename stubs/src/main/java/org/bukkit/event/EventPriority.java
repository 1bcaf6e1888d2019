// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event;

/** In the order the handlers run. */
public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW, HIGHEST and MONITOR.
     */
    NORMAL, HIGH
}
