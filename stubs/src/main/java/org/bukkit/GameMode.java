// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

public enum GameMode {
    /**
     * Declared by mode number 0 to 3; Bukkit declares CREATIVE first, so its values() order
     * differs.
     */
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
