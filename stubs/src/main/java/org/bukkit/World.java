// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /** Shows the particles to every online player in this world. */
    public void spawnParticle(Particle particle, Location location, int count) {
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this)
                .forEach(p -> p.spawnParticle(particle, location, count));
    }

    /** Leaves the item on the ground; the players in this world are told where. */
    public void dropItemNaturally(Location location, ItemStack item) {
        // Bukkit spawns an item entity here, but this stub only sends a message.
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this)
                .forEach(p -> p.sendMessage(item + " dropped at " + location));
    }
}
