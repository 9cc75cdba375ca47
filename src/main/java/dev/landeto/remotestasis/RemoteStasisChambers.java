/*
 * Plugin entry point that wires together configuration, stored data, rod handling, player settings
 * and the settings GUI, then hooks them to the server. onEnable writes default resource files,
 * builds each component in a fixed sequence, registers the event listeners, and attaches executors
 * to the two commands. Components reach each other through the getters and the static instance.
 * Player joins are forwarded to the settings manager. Disabling saves all data, and reload
 * re-reads the configs and data and then rebuilds the GUI.
 */
package dev.landeto.remotestasis;

import dev.landeto.remotestasis.commands.RodSettingsCommand;
import dev.landeto.remotestasis.commands.StasisChamberCommand;
import dev.landeto.remotestasis.config.GuiConfig;
import dev.landeto.remotestasis.config.MainConfig;
import dev.landeto.remotestasis.config.MessagesConfig;
import dev.landeto.remotestasis.data.DataManager;
import dev.landeto.remotestasis.gui.RodSettingsGui;
import dev.landeto.remotestasis.listeners.FishingRodListener;
import dev.landeto.remotestasis.listeners.GuiClickListener;
import dev.landeto.remotestasis.managers.PlayerSettingsManager;
import dev.landeto.remotestasis.managers.RodManager;

import java.util.Objects;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class RemoteStasisChambers extends JavaPlugin implements Listener {

    /**
     * Set at the start of onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static RemoteStasisChambers instance;

    private MainConfig mainConfig;
    private MessagesConfig messagesConfig;
    private GuiConfig guiConfig;
    private DataManager dataManager;
    private RodManager rodManager;
    private PlayerSettingsManager playerSettingsManager;
    private RodSettingsGui rodSettingsGui;

    @Override
    public void onEnable() {
        instance = this;

        // Save default configs
        saveDefaultConfig();
        // Passing false keeps any copy already on disk, so edits made by server owners survive
        // restarts.
        saveResource("messages.yml", false);
        saveResource("gui.yml", false);
        saveResource("data.yml", false);

        // Initialize managers in order
        mainConfig = new MainConfig(this);
        messagesConfig = new MessagesConfig(this);
        guiConfig = new GuiConfig(this);
        dataManager = new DataManager(this);
        rodManager = new RodManager(this);
        playerSettingsManager = new PlayerSettingsManager(this);
        rodSettingsGui = new RodSettingsGui(this);

        // Register listeners
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new FishingRodListener(this), this);
        getServer().getPluginManager().registerEvents(new GuiClickListener(this), this);

        // Register commands
        var stasisCmd = new StasisChamberCommand(this);
        // getCommand returns null when the command is not declared in the plugin descriptor;
        // requireNonNull turns that into an exception that aborts onEnable.
        Objects.requireNonNull(getCommand("stasischamber")).setExecutor(stasisCmd);
        Objects.requireNonNull(getCommand("stasischamber")).setTabCompleter(stasisCmd);
        Objects.requireNonNull(getCommand("rodsettings")).setExecutor(new RodSettingsCommand(this));

        getLogger().info("RemoteStasisChambers v" + getDescription().getVersion() + " enabled by Fernhill.");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        playerSettingsManager.onJoin(event.getPlayer());
    }

    @Override
    public void onDisable() {
        // dataManager stays null if onEnable failed before it was built, so saving is skipped in
        // that case.
        if (dataManager != null) {
            dataManager.saveAll();
        }
        getLogger().info("RemoteStasisChambers disabled. Data saved.");
    }

    /**
     * Only the configs, the data manager and the GUI are refreshed; the rod manager and the player
     * settings manager keep their existing instances.
     */
    public void reload() {
        reloadConfig();
        mainConfig.reload();
        messagesConfig.reload();
        guiConfig.reload();
        dataManager.reload();
        // The GUI is rebuilt as a new object, so callers should fetch it through getRodSettingsGui
        // rather than keep an old reference.
        rodSettingsGui = new RodSettingsGui(this);
        getLogger().info("RemoteStasisChambers reloaded.");
    }

    public static RemoteStasisChambers getInstance() { return instance; }
    public MainConfig getMainConfig() { return mainConfig; }
    public MessagesConfig getMessagesConfig() { return messagesConfig; }
    public GuiConfig getGuiConfig() { return guiConfig; }
    public DataManager getDataManager() { return dataManager; }
    public RodManager getRodManager() { return rodManager; }
    public PlayerSettingsManager getPlayerSettingsManager() { return playerSettingsManager; }
    public RodSettingsGui getRodSettingsGui() { return rodSettingsGui; }
}
