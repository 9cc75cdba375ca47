// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit.inventory;

/** The inventory a player has open, under its title. */
public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) { this.top = top; }

    public Inventory getTopInventory() { return top; }
    public String getTitle() { return top.title; }
    public ItemStack getItem(int rawSlot) { return rawSlot >= 0 && rawSlot < top.getSize() ? top.getItem(rawSlot) : null; }
}
