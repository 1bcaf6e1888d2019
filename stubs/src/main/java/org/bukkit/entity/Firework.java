// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta fireworkMeta = new FireworkMeta();

    public FireworkMeta getFireworkMeta() {
        return fireworkMeta;
    }

    public void setFireworkMeta(FireworkMeta fireworkMeta) {
        this.fireworkMeta = fireworkMeta;
    }
}
