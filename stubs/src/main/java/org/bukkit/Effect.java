// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

public enum Effect {
    EXPLOSION, EXPLOSION_LARGE, FLYING_GLYPH, MOBSPAWNER_FLAMES, SMOKE, SPELL
}
