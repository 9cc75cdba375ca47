/*
 * Builds stasis rod items and reads them back. createRod registers a fresh random rod id with the
 * data manager under the owner, then builds the item and tags it with four string entries in its
 * persistent data container. The read methods first confirm the mark entry through isStasisRod,
 * and only then read or parse the other entries. The four keys are derived once in the constructor
 * from the configured base name, so they stay fixed for this instance's lifetime.
 */
package dev.landeto.remotestasis.managers;

import dev.landeto.remotestasis.RemoteStasisChambers;
import dev.landeto.remotestasis.config.MainConfig;
import dev.landeto.remotestasis.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class RodManager {

    private final RemoteStasisChambers plugin;

    private final NamespacedKey keyMark;
    private final NamespacedKey keyId;
    private final NamespacedKey keyOwner;
    private final NamespacedKey keyCoords;

    public RodManager(RemoteStasisChambers plugin) {
        this.plugin = plugin;
        // With a base of "stasis_rod", the keys become stasis_rod, stasis_rod_id, stasis_rod_owner
        // and stasis_rod_coords, all namespaced to the plugin.
        String nbtBase = plugin.getMainConfig().getNbtKey();
        this.keyMark = new NamespacedKey(plugin, nbtBase);
        this.keyId = new NamespacedKey(plugin, nbtBase + "_id");
        this.keyOwner = new NamespacedKey(plugin, nbtBase + "_owner");
        this.keyCoords = new NamespacedKey(plugin, nbtBase + "_coords");
    }

    public ItemStack createRod(Player owner, String world, int x, int y, int z, int amount) {
        MainConfig cfg = plugin.getMainConfig();

        UUID rodId = UUID.randomUUID();
        // The stored form is space-separated and includes the world, e.g. "world 10 64 -5". The
        // display form drops the world: "10, 64, -5".
        String coordsStr = world + " " + x + " " + y + " " + z;
        String coordsDisplay = x + ", " + y + ", " + z;

        // Register rod in data manager
        plugin.getDataManager().registerRod(owner.getUniqueId(), rodId, coordsStr);

        // Registration above happens before the item is built, and the same rodId is written into
        // the item's data below.
        Material mat;
        try {
            // Material.valueOf is case-sensitive, so "fishing_rod" is uppercased to FISHING_ROD.
            // Any unknown name logs a warning and falls back to a fishing rod.
            mat = Material.valueOf(cfg.getRodMaterial().toUpperCase());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid rod material in config: " + cfg.getRodMaterial() + ". Defaulting to FISHING_ROD.");
            mat = Material.FISHING_ROD;
        }
        ItemStack item = new ItemStack(mat, amount);
        ItemMeta meta = item.getItemMeta();
        // Without meta the item is returned plain, with no name, lore or tags, so isStasisRod
        // reports false for it.
        if (meta == null) return item;

        // Resolve placeholders
        boolean showOwner = plugin.getPlayerSettingsManager().showsOwner(owner.getUniqueId());
        boolean showCoords = plugin.getPlayerSettingsManager().showsCoords(owner.getUniqueId());

        // Placeholders follow the owner's settings. A hidden owner shows "???" and hidden
        // coordinates show "Hidden". The lore lines below are treated the same way.
        String name = cfg.getRodName()
                .replace("%rod_owner%", showOwner ? owner.getName() : "???")
                .replace("%rod_coords%", showCoords ? coordsDisplay : "Hidden");
        meta.setDisplayName(ColorUtil.color(name));

        List<String> lore = new ArrayList<>();
        for (String line : cfg.getRodLore()) {
            String processed = line
                    .replace("%rod_owner%", showOwner ? owner.getName() : "???")
                    .replace("%rod_coords%", showCoords ? coordsDisplay : "Hidden");
            lore.add(ColorUtil.color(processed));
        }
        meta.setLore(lore);

        // Glow
        if (cfg.isGlint()) {
            meta.addEnchant(Enchantment.UNBREAKING, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        // Custom model data
        if (cfg.getCustomModelData() >= 0) {
            meta.setCustomModelData(cfg.getCustomModelData());
        }

        // Hide attributes always
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        // PDC
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // The value "true" is never read back; isStasisRod checks only that a string entry exists
        // under the mark key.
        pdc.set(keyMark, PersistentDataType.STRING, "true");
        pdc.set(keyId, PersistentDataType.STRING, rodId.toString());
        pdc.set(keyOwner, PersistentDataType.STRING, owner.getUniqueId().toString());
        pdc.set(keyCoords, PersistentDataType.STRING, coordsStr);

        item.setItemMeta(meta);
        return item;
    }

    public boolean isStasisRod(ItemStack item) {
        // Null, AIR or meta-less items are rejected before the data container is touched.
        if (item == null || item.getType() == Material.AIR) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        return meta.getPersistentDataContainer().has(keyMark, PersistentDataType.STRING);
    }

    /**
     * Returns null when the item is not a rod, the id entry is missing, or the stored text is not
     * a valid UUID.
     */
    public UUID getRodId(ItemStack item) {
        if (!isStasisRod(item)) return null;
        String raw = item.getItemMeta().getPersistentDataContainer().get(keyId, PersistentDataType.STRING);
        if (raw == null) return null;
        try { return UUID.fromString(raw); } catch (IllegalArgumentException e) { return null; }
    }

    public UUID getOwnerUUID(ItemStack item) {
        if (!isStasisRod(item)) return null;
        String raw = item.getItemMeta().getPersistentDataContainer().get(keyOwner, PersistentDataType.STRING);
        if (raw == null) return null;
        try { return UUID.fromString(raw); } catch (IllegalArgumentException e) { return null; }
    }

    /**
     * Returns the unparsed "world x y z" string, or null when the item is not a rod or has no
     * coordinates entry.
     */
    public String getCoordsRaw(ItemStack item) {
        if (!isStasisRod(item)) return null;
        return item.getItemMeta().getPersistentDataContainer().get(keyCoords, PersistentDataType.STRING);
    }

    /**
     * These are the same key instances used for tagging in createRod.
     */
    public NamespacedKey getKeyMark() { return keyMark; }
    public NamespacedKey getKeyId() { return keyId; }
    public NamespacedKey getKeyOwner() { return keyOwner; }
    public NamespacedKey getKeyCoords() { return keyCoords; }
}
