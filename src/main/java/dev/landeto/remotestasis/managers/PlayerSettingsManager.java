/*
 * Keeps no state of its own: each getter and setter passes the player's UUID straight to the
 * plugin's data manager. On join, it records the player's current name under their UUID and then
 * calls saveAll, so the stored name follows renames.
 */
package dev.landeto.remotestasis.managers;

import dev.landeto.remotestasis.RemoteStasisChambers;

import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerSettingsManager {

    private final RemoteStasisChambers plugin;

    public PlayerSettingsManager(RemoteStasisChambers plugin) {
        this.plugin = plugin;
    }

    public boolean showsCoords(UUID uuid) {
        return plugin.getDataManager().getShowCoords(uuid);
    }

    public boolean showsOwner(UUID uuid) {
        return plugin.getDataManager().getShowOwner(uuid);
    }

    public boolean allowsOthers(UUID uuid) {
        return plugin.getDataManager().getAllowOthers(uuid);
    }

    public void setShowCoords(UUID uuid, boolean val) {
        plugin.getDataManager().setShowCoords(uuid, val);
    }

    public void setShowOwner(UUID uuid, boolean val) {
        plugin.getDataManager().setShowOwner(uuid, val);
    }

    public void setAllowOthers(UUID uuid, boolean val) {
        plugin.getDataManager().setAllowOthers(uuid, val);
    }

    /**
     * Runs setUsername and then saveAll on each call, so every join triggers a full save.
     */
    public void onJoin(Player player) {
        plugin.getDataManager().setUsername(player.getUniqueId(), player.getName());
        plugin.getDataManager().saveAll();
    }
}
