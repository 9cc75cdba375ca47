// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** A player; everything the player is sent is printed with the player's name first. */
public class Player implements HumanEntity, OfflinePlayer {

    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private Location location;
    private InventoryView openInventory;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.out = out;
    }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    /** Operators have every permission, other players none. */
    @Override public boolean hasPermission(String permission) { return op; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return openInventory; }

    @Override
    public void sendMessage(String message) { out.println(name + ": " + message); }

    /**
     * Always moves the player and returns true. In Bukkit a teleport fires an event that plugins
     * may cancel, and then it returns false.
     */
    public boolean teleport(Location destination) {
        location = destination;
        out.println(name + ": teleported to " + destination);
        return true;
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out.println(name + ": sound " + sound + " volume " + volume + " pitch " + pitch + " at " + at);
    }

    public void spawnParticle(Particle particle, Location at, int count) {
        out.println(name + ": particles " + particle + " x" + count + " at " + at);
    }

    /**
     * Returns nothing, unlike Bukkit, whose openInventory returns the opened InventoryView.
     */
    public void openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        out.println(name + ": opens inventory " + openInventory.getTitle());
    }
}
