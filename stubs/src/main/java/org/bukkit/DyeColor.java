// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

public enum DyeColor {
    WHITE, GREEN, BROWN, CYAN, GRAY, LIGHT_BLUE, LIME, MAGENTA, ORANGE, PINK, PURPLE, BLACK
}
