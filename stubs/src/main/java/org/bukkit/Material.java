// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

public enum Material {
    AIR(0), DIRT(3), WOOL(35), SOIL(60), WOOD_PLATE(72), BARRIER(166), EGG(344), ENDER_PEARL(368), END_CRYSTAL(426);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
