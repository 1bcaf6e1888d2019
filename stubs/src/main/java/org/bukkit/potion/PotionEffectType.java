// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION
}
