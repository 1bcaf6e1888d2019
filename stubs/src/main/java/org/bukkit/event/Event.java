// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event;

/** Every event here may be cancelled: the server leaves undone what a cancelled event stood for. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
