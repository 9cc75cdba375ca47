/*
 * Reads rod appearance, sound and particle effects, per-player setting defaults and admin options
 * from the plugin's main configuration. Each getter supplies a default for a missing key. Values
 * are returned raw: names are not colored, and sound and particle names are not resolved.
 */
package dev.landeto.remotestasis.config;

import dev.landeto.remotestasis.RemoteStasisChambers;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class MainConfig {

    private final RemoteStasisChambers plugin;
    /**
     * Refers to the plugin's shared configuration object and is replaced on each reload.
     */
    private FileConfiguration cfg;

    public MainConfig(RemoteStasisChambers plugin) {
        this.plugin = plugin;
        reload();
    }

    /**
     * reloadConfig must come first so that getConfig returns the freshly parsed file and not the
     * previously cached one.
     */
    public void reload() {
        plugin.reloadConfig();
        this.cfg = plugin.getConfig();
    }

    // ── Rod identity ──────────────────────────────────────────────────────
    public String getRodMaterial()       { return cfg.getString("rod.material", "FISHING_ROD"); }
    /**
     * Unlike GuiConfig, the rod name and lore are returned without color translation. getRodLore
     * is empty when rod.lore is missing.
     */
    public String getRodName()           { return cfg.getString("rod.name", "&6Stasis Rod"); }
    public List<String> getRodLore()     { return cfg.getStringList("rod.lore"); }
    public boolean isGlint()             { return cfg.getBoolean("rod.glint", true); }
    /**
     * Returns -1 when the key is absent. The value is passed back unchanged.
     */
    public int getCustomModelData()      { return cfg.getInt("rod.custom-model-data", -1); }
    public String getNbtKey()            { return cfg.getString("rod.nbt-key", "stasis_rod"); }

    // ── Sounds ────────────────────────────────────────────────────────────
    public String getTeleportSound()         { return cfg.getString("effects.teleport-sound", "ENTITY_ENDERMAN_TELEPORT"); }
    /**
     * Stored as doubles and narrowed to float. For example, a configured 0.75 comes back as 0.75f,
     * and the pearl-land pitch defaults to 0.8.
     */
    public float  getTeleportSoundVol()      { return (float) cfg.getDouble("effects.teleport-sound-volume", 1.0); }
    public float  getTeleportSoundPitch()    { return (float) cfg.getDouble("effects.teleport-sound-pitch", 1.0); }
    public String getPearlLandSound()        { return cfg.getString("effects.pearl-land-sound", "ENTITY_ENDER_PEARL_THROW"); }
    public float  getPearlLandSoundVol()     { return (float) cfg.getDouble("effects.pearl-land-sound-volume", 1.0); }
    public float  getPearlLandSoundPitch()   { return (float) cfg.getDouble("effects.pearl-land-sound-pitch", 0.8); }
    public String getBreakSound()            { return cfg.getString("effects.break-sound", "ENTITY_ITEM_BREAK"); }
    public float  getBreakSoundVol()         { return (float) cfg.getDouble("effects.break-sound-volume", 1.0); }
    public float  getBreakSoundPitch()       { return (float) cfg.getDouble("effects.break-sound-pitch", 1.0); }

    // ── Particles ────────────────────────────────────────────────────────
    public String getTeleportParticle()      { return cfg.getString("effects.teleport-particle", "PORTAL"); }
    public int    getTeleportParticleCount() { return cfg.getInt("effects.teleport-particle-count", 30); }

    // ── Defaults ──────────────────────────────────────────────────────────
    public boolean defaultShowCoords()       { return cfg.getBoolean("defaults.show-coords-in-lore", true); }
    public boolean defaultShowOwner()        { return cfg.getBoolean("defaults.show-owner-in-lore", true); }
    public boolean defaultAllowOthers()      { return cfg.getBoolean("defaults.allow-others-to-use", false); }

    // ── Admin ─────────────────────────────────────────────────────────────
    public int     getMaxGiveAmount()        { return cfg.getInt("admin.max-give-amount", 64); }
    public boolean isLogUses()               { return cfg.getBoolean("admin.log-uses", true); }
    public boolean isBroadcastClear()        { return cfg.getBoolean("admin.broadcast-clear-to-ops", true); }
}
