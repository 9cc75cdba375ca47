// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit.entity;

public class FishHook {

    private boolean removed;

    public void remove() { removed = true; }
    public boolean isDead() { return removed; }
}
