// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
    private final List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    /**
     * Negative power is stored here; Bukkit throws.
     */
    public void setPower(int power) {
        this.power = power;
    }
}
