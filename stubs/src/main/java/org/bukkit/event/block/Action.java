// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event.block;

public enum Action {
    PHYSICAL, RIGHT_CLICK_BLOCK
}
