// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired once the player stands at the new place. */
public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
