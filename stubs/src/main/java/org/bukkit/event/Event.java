// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit.event;

public abstract class Event {

    /**
     * Unlike Bukkit, where only Cancellable events can be cancelled, every event here can be
     * cancelled.
     */
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
