// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Slots 0-35, the main hand being hotbar slot 0, and the off hand in slot 40. */
public class PlayerInventory extends Inventory {

    private static final int OFF_HAND = 40;

    public PlayerInventory() { super(41, "Inventory"); }

    /** Puts the item into the first free slot; when there is none, it comes back under index 0. */
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int slot = 0; slot < 36; slot++) {
            if (getItem(slot) == null || getItem(slot).getType() == Material.AIR) {
                // Unlike Bukkit, this never merges with a matching stack.
                setItem(slot, item);
                return left;
            }
        }
        left.put(0, item);
        return left;
    }

    public ItemStack getItemInMainHand() { return getItem(0); }
    public ItemStack getItemInOffHand() { return getItem(OFF_HAND); }
    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
    public void setItemInOffHand(ItemStack item) { setItem(OFF_HAND, item); }
}
