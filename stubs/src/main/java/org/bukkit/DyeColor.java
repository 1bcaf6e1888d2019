// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

public enum DyeColor {
    /**
     * Declared in another order than Bukkit, whose DyeColor starts WHITE, ORANGE, MAGENTA, so
     * values() and ordinal() differ here.
     */
    WHITE(0), GREEN(13), BROWN(12), CYAN(9), GRAY(7), LIGHT_BLUE(3), LIME(5), MAGENTA(2), ORANGE(1), PINK(6), PURPLE(10),
    BLACK(15);

    private final byte woolData;

    DyeColor(int woolData) {
        this.woolData = (byte) woolData;
    }

    public byte getWoolData() {
        return woolData;
    }
}
