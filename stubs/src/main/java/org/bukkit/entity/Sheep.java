// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.entity;

import org.bukkit.DyeColor;

public class Sheep extends Entity {
    private DyeColor color = DyeColor.WHITE;

    public DyeColor getColor() {
        return color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }
}
