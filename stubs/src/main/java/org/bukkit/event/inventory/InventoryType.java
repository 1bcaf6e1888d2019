// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    DISPENSER(9), PLAYER(36);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
