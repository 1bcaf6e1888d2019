// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Holds no quit message, unlike Bukkit's event.
 */
public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
