// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Slots 0-35, the main hand being hotbar slot 0, and the off hand in slot 40. */
public class PlayerInventory extends Inventory {

    private static final int OFF_HAND = 40;

    public PlayerInventory() { super(41, "Inventory"); }

    /** Puts the item into the first free slot; false when there is none. */
    public boolean addItem(ItemStack item) {
        for (int slot = 0; slot < 36; slot++) {
            if (getItem(slot) == null || getItem(slot).getType() == Material.AIR) {
                setItem(slot, item);
                return true;
            }
        }
        return false;
    }

    public ItemStack getItemInMainHand() { return getItem(0); }
    public ItemStack getItemInOffHand() { return getItem(OFF_HAND); }
    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
    public void setItemInOffHand(ItemStack item) { setItem(OFF_HAND, item); }
}
