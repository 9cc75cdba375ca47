/*
 * Builds and opens a chest-style settings menu showing three on/off toggles for the viewing
 * player: show-coords, show-owner and allow-others. open reads the player's current values from
 * the plugin's player settings manager, turns each into an item through buildToggle using the
 * enabled or disabled material, name and lore from GuiConfig, and places it at its configured
 * slot. When filler is enabled, every slot left empty is then padded with one shared filler item.
 * Clicks are handled by GuiClickListener, which recognises this menu by its configured title and
 * calls open again after each toggle to redraw it.
 */
package dev.landeto.remotestasis.gui;

import dev.landeto.remotestasis.RemoteStasisChambers;
import dev.landeto.remotestasis.config.GuiConfig;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RodSettingsGui {

    private final RemoteStasisChambers plugin;
    public static final String GUI_IDENTIFIER = "§0RSC_SETTINGS_GUI";

    public RodSettingsGui(RemoteStasisChambers plugin) {
        this.plugin = plugin;
    }

    /**
     * A fresh inventory is built on every call, so reopening it always reflects the latest stored
     * settings rather than patching the old view.
     */
    public void open(Player player) {
        GuiConfig gc = plugin.getGuiConfig();
        // Menu size is the configured row count times nine, so three rows give 27 slots, indexed 0
        // to 26.
        int size = gc.getRows() * 9;
        Inventory inv = Bukkit.createInventory(null, size, gc.getTitle());

        UUID uuid = player.getUniqueId();
        boolean showCoords = plugin.getPlayerSettingsManager().showsCoords(uuid);
        boolean showOwner = plugin.getPlayerSettingsManager().showsOwner(uuid);
        boolean allowOthers = plugin.getPlayerSettingsManager().allowsOthers(uuid);

        inv.setItem(gc.getShowCoordsSlot(), buildToggle(gc, "show-coords", showCoords));
        inv.setItem(gc.getShowOwnerSlot(), buildToggle(gc, "show-owner", showOwner));
        inv.setItem(gc.getAllowOthersSlot(), buildToggle(gc, "allow-others", allowOthers));

        // This runs after the toggles are placed, so the null check below leaves their slots alone
        // and pads only what remains.
        if (gc.isFillerEnabled()) {
            ItemStack filler = buildFiller(gc);
            for (int i = 0; i < size; i++) {
                if (inv.getItem(i) == null) {
                    // The same ItemStack instance is handed to every empty slot.
                    inv.setItem(i, filler);
                }
            }
        }

        player.openInventory(inv);
    }

    /**
     * Chooses the three config values from the toggle type and the current state, then resolves
     * the material by name, falling back to gray dye with a logged warning.
     */
    private ItemStack buildToggle(GuiConfig gc, String type, boolean enabled) {
        String matName;
        String name;
        List<String> lore;

        switch (type) {
            case "show-coords" -> {
                matName = enabled ? gc.getShowCoordsEnabledMat() : gc.getShowCoordsDisabledMat();
                name = enabled ? gc.getShowCoordsEnabledName() : gc.getShowCoordsDisabledName();
                lore = enabled ? gc.getShowCoordsEnabledLore() : gc.getShowCoordsDisabledLore();
            }
            case "show-owner" -> {
                matName = enabled ? gc.getShowOwnerEnabledMat() : gc.getShowOwnerDisabledMat();
                name = enabled ? gc.getShowOwnerEnabledName() : gc.getShowOwnerDisabledName();
                lore = enabled ? gc.getShowOwnerEnabledLore() : gc.getShowOwnerDisabledLore();
            }
            case "allow-others" -> {
                matName = enabled ? gc.getAllowOthersEnabledMat() : gc.getAllowOthersDisabledMat();
                name = enabled ? gc.getAllowOthersEnabledName() : gc.getAllowOthersDisabledName();
                lore = enabled ? gc.getAllowOthersEnabledLore() : gc.getAllowOthersDisabledLore();
            }
            // Only reached if a type string other than the three used in open is passed.
            default -> {
                matName = "GRAY_DYE";
                name = "Unknown";
                lore = List.of();
            }
        }

        Material mat;
        try {
            // Config names are matched case-insensitively, so "lime_dye" resolves to LIME_DYE.
            mat = Material.valueOf(matName.toUpperCase());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid GUI material: " + matName);
            mat = Material.GRAY_DYE;
        }

        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        // If no meta is available, the item keeps its default name and lore.
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack buildFiller(GuiConfig gc) {
        Material mat;
        try {
            mat = Material.valueOf(gc.getFillerMaterial().toUpperCase());
        } catch (IllegalArgumentException e) {
            // Unlike toggles, an invalid filler material falls back silently, with no warning
            // logged.
            mat = Material.BLACK_STAINED_GLASS_PANE;
        }

        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(gc.getFillerName());
            meta.setLore(gc.getFillerLore());
            item.setItemMeta(meta);
        }
        return item;
    }
}
