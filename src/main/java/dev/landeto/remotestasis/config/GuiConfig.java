/*
 * Loads the settings-menu layout from gui.yml in the plugin data folder and serves each value with
 * a built-in default. reload must run before any getter, which the constructor does. Keys live
 * under the settings-gui section and are built by path. Names, titles and lore lines pass through
 * ColorUtil.color. Materials, slots and rows come back as raw values.
 */
package dev.landeto.remotestasis.config;

import dev.landeto.remotestasis.RemoteStasisChambers;
import dev.landeto.remotestasis.util.ColorUtil;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GuiConfig {

    private final RemoteStasisChambers plugin;
    /**
     * Every getter reads from this in-memory copy, so edits to gui.yml on disk are seen only after
     * reload replaces it.
     */
    private FileConfiguration cfg;
    private File file;

    public GuiConfig(RemoteStasisChambers plugin) {
        this.plugin = plugin;
        reload();
    }

    /**
     * Copies the bundled gui.yml only when none exists, and replace is false, so an edited copy on
     * disk is kept. It then parses the file into a fresh configuration.
     */
    public void reload() {
        file = new File(plugin.getDataFolder(), "gui.yml");
        if (!file.exists()) plugin.saveResource("gui.yml", false);
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Prefixes each key with the menu section, e.g. path("rows") gives "settings-gui.rows".
     */
    private String path(String sub) { return "settings-gui." + sub; }

    // ── Title & layout ─
    public String getTitle()          { return ColorUtil.color(cfg.getString(path("title"), "&6Rod Settings")); }
    /**
     * With the defaults the three toggle items sit at slots 11, 13 and 15 of a 3-row, 27-slot
     * menu.
     */
    public int    getRows()           { return cfg.getInt(path("rows"), 3); }
    public int    getShowCoordsSlot() { return cfg.getInt(path("show-coords-item.slot"),   11); }
    public int    getShowOwnerSlot()  { return cfg.getInt(path("show-owner-item.slot"),    13); }
    public int    getAllowOthersSlot(){ return cfg.getInt(path("allow-others-item.slot"),  15); }

    // ── Material getters ──
    public String getShowCoordsEnabledMat()   { return cfg.getString(path("show-coords-item.enabled-material"),  "LIME_DYE"); }
    public String getShowCoordsDisabledMat()  { return cfg.getString(path("show-coords-item.disabled-material"), "GRAY_DYE"); }
    public String getShowOwnerEnabledMat()    { return cfg.getString(path("show-owner-item.enabled-material"),   "LIME_DYE"); }
    public String getShowOwnerDisabledMat()   { return cfg.getString(path("show-owner-item.disabled-material"),  "GRAY_DYE"); }
    public String getAllowOthersEnabledMat()  { return cfg.getString(path("allow-others-item.enabled-material"), "LIME_DYE"); }
    public String getAllowOthersDisabledMat() { return cfg.getString(path("allow-others-item.disabled-material"),"GRAY_DYE"); }

    // ── Names ─
    public String getShowCoordsEnabledName()   { return ColorUtil.color(cfg.getString(path("show-coords-item.enabled-name"),   "&aCoords ✔")); }
    public String getShowCoordsDisabledName()  { return ColorUtil.color(cfg.getString(path("show-coords-item.disabled-name"),  "&cCoords ✘")); }
    public String getShowOwnerEnabledName()    { return ColorUtil.color(cfg.getString(path("show-owner-item.enabled-name"),    "&aOwner ✔")); }
    public String getShowOwnerDisabledName()   { return ColorUtil.color(cfg.getString(path("show-owner-item.disabled-name"),   "&cOwner ✘")); }
    public String getAllowOthersEnabledName()  { return ColorUtil.color(cfg.getString(path("allow-others-item.enabled-name"),  "&aOthers ✔")); }
    public String getAllowOthersDisabledName() { return ColorUtil.color(cfg.getString(path("allow-others-item.disabled-name"), "&cOthers ✘")); }

    // ── Lore — with color ─────────────────────────────
    private List<String> colorList(String path) {
        return cfg.getStringList(path).stream()
                .map(ColorUtil::color)
                .collect(Collectors.toList());
    }

    public List<String> getShowCoordsEnabledLore()   { return colorList(path("show-coords-item.enabled-lore")); }
    public List<String> getShowCoordsDisabledLore()  { return colorList(path("show-coords-item.disabled-lore")); }
    public List<String> getShowOwnerEnabledLore()    { return colorList(path("show-owner-item.enabled-lore")); }
    public List<String> getShowOwnerDisabledLore()   { return colorList(path("show-owner-item.disabled-lore")); }
    public List<String> getAllowOthersEnabledLore()  { return colorList(path("allow-others-item.enabled-lore")); }
    public List<String> getAllowOthersDisabledLore() { return colorList(path("allow-others-item.disabled-lore")); }

    // ── Filler ────────────────────────────────────────────────────────────
    public boolean     isFillerEnabled()  { return cfg.getBoolean(path("filler.enabled"),  true); }
    public String      getFillerMaterial(){ return cfg.getString(path("filler.material"),   "BLACK_STAINED_GLASS_PANE"); }
    public String      getFillerName()    { return ColorUtil.color(cfg.getString(path("filler.name"), " ")); }
    public List<String> getFillerLore()   { return colorList(path("filler.lore")); }
}
