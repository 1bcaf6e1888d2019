// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** A click on a slot of the inventory open before a player, or of the player's own below it. */
public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final int slot;
    private final boolean shiftClick;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory clickedInventory, int slot, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.shiftClick = shiftClick;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    /** The inventory open before the player. */
    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
