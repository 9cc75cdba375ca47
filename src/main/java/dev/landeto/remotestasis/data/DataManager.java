/*
 * Keeps per-player settings, usernames and rod records in data.yml. The layout is
 * players.<uuid>.settings, players.<uuid>.username and players.<uuid>.rods.<rodUUID> with owner,
 * coords and used fields. Setting getters fall back to MainConfig defaults. Most setters save the
 * whole file at once. clearAllRods wipes the rod records of every player in one pass.
 */
package dev.landeto.remotestasis.data;

import dev.landeto.remotestasis.RemoteStasisChambers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager {

    private final RemoteStasisChambers plugin;
    private File file;
    /**
     * Live in-memory tree. Setters change it, and saveAll writes all of it to data.yml.
     */
    private FileConfiguration cfg;

    public DataManager(RemoteStasisChambers plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        file = new File(plugin.getDataFolder(), "data.yml");
        if (!file.exists()) plugin.saveResource("data.yml", false);
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Writes the whole file synchronously. An IOException is logged and not rethrown, so callers
     * are never told a save failed, and the change stays in memory.
     */
    public void saveAll() {
        try { cfg.save(file); }
        catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save data.yml!", e);
        }
    }

    // Settings

    private String settingsPath(UUID uuid, String key) {
        return "players." + uuid + ".settings." + key;
    }

    public boolean getShowCoords(UUID uuid) {
        String path = settingsPath(uuid, "show-coords-in-lore");
        // contains is checked first so that a stored false is kept. Only a missing key falls back
        // to the server default.
        if (!cfg.contains(path)) return plugin.getMainConfig().defaultShowCoords();
        return cfg.getBoolean(path);
    }

    public boolean getShowOwner(UUID uuid) {
        String path = settingsPath(uuid, "show-owner-in-lore");
        if (!cfg.contains(path)) return plugin.getMainConfig().defaultShowOwner();
        return cfg.getBoolean(path);
    }

    public boolean getAllowOthers(UUID uuid) {
        String path = settingsPath(uuid, "allow-others-to-use");
        if (!cfg.contains(path)) return plugin.getMainConfig().defaultAllowOthers();
        return cfg.getBoolean(path);
    }

    public void setShowCoords(UUID uuid, boolean value) {
        // Each settings setter saves immediately.
        cfg.set(settingsPath(uuid, "show-coords-in-lore"), value);
        saveAll();
    }

    public void setShowOwner(UUID uuid, boolean value) {
        cfg.set(settingsPath(uuid, "show-owner-in-lore"), value);
        saveAll();
    }

    public void setAllowOthers(UUID uuid, boolean value) {
        cfg.set(settingsPath(uuid, "allow-others-to-use"), value);
        saveAll();
    }

    public void setUsername(UUID uuid, String name) {
        // Unlike the settings setters, this does not save. The name reaches disk with the next
        // saveAll.
        cfg.set("players." + uuid + ".username", name);
    }

    public String getUsername(UUID uuid) {
        // Falls back to the UUID's text form when no name was recorded.
        return cfg.getString("players." + uuid + ".username", uuid.toString());
    }

    // Rods management

    public void registerRod(UUID ownerUUID, UUID rodUUID, String coords) {
        // Calling again with the same rod UUID overwrites the entry and resets used to false.
        String base = "players." + ownerUUID + ".rods." + rodUUID;
        cfg.set(base + ".owner",  ownerUUID.toString());
        cfg.set(base + ".coords", coords);
        cfg.set(base + ".used",   false);
        saveAll();
    }

    public void markRodUsed(UUID ownerUUID, UUID rodUUID) {
        // Sets only the used flag, so an unregistered rod UUID gets an entry without owner or
        // coords.
        cfg.set("players." + ownerUUID + ".rods." + rodUUID + ".used", true);
        saveAll();
    }

    public String getRodCoords(UUID ownerUUID, UUID rodUUID) {
        // Returns null when the rod or its coords are absent.
        return cfg.getString("players." + ownerUUID + ".rods." + rodUUID + ".coords");
    }

    public List<UUID> getActiveRods(UUID ownerUUID) {
        List<UUID> result = new ArrayList<>();
        String base = "players." + ownerUUID + ".rods";
        if (!cfg.contains(base)) return result;
        Set<String> keys = cfg.getConfigurationSection(base).getKeys(false);
        for (String key : keys) {
            // A rod with no used flag counts as active. Keys that are not valid UUIDs are skipped.
            boolean used = cfg.getBoolean(base + "." + key + ".used", false);
            if (!used) {
                try { result.add(UUID.fromString(key)); }
                catch (IllegalArgumentException ignored) {}
            }
        }
        return result;
    }

    public Map<String, String[]> getAllRods(UUID ownerUUID) {
        // Returns map of rodUUID -> [ownerUUID, coords, used]
        Map<String, String[]> result = new LinkedHashMap<>();
        String base = "players." + ownerUUID + ".rods";
        if (!cfg.contains(base)) return result;
        Set<String> keys = cfg.getConfigurationSection(base).getKeys(false);
        for (String key : keys) {
            // Missing fields read as "?", and a missing used flag reads as "false". The
            // LinkedHashMap keeps the section's key order.
            String owner  = cfg.getString(base + "." + key + ".owner", "?");
            String coords = cfg.getString(base + "." + key + ".coords", "?");
            String used   = cfg.getString(base + "." + key + ".used", "false");
            result.put(key, new String[]{owner, coords, used});
        }
        return result;
    }

    /**
     * Counts only unused rods but removes each player's whole rods section, used rods included,
     * while settings and username stay. Example: a player with three rods, one of them used, adds
     * 2 to the count and loses all three. The file is saved once at the end.
     */
    public int clearAllRods() {
        int count = 0;
        if (!cfg.contains("players")) return 0;
        Set<String> uuids = cfg.getConfigurationSection("players").getKeys(false);
        for (String uuid : uuids) {
            String base = "players." + uuid + ".rods";
            if (cfg.contains(base)) {
                Set<String> rods = cfg.getConfigurationSection(base).getKeys(false);
                for (String rod : rods) {
                    if (!cfg.getBoolean(base + "." + rod + ".used", false)) count++;
                }
            }
            cfg.set(base, null);
        }
        saveAll();
        return count;
    }

    public Set<String> getAllPlayerUUIDs() {
        if (!cfg.contains("players")) return Collections.emptySet();
        // Returns the raw key strings of the players section. When there is no such section, the
        // result is an empty set.
        return cfg.getConfigurationSection("players").getKeys(false);
    }

    /**
     * Exposes the live configuration. Changes made through it are written on the next saveAll.
     */
    public FileConfiguration getRawConfig() { return cfg; }
}
