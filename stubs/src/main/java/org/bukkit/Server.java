// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
    Logger getLogger();
    Player getPlayer(String name);
    Player getPlayer(UUID uuid);
    OfflinePlayer[] getOfflinePlayers();
    Collection<Player> getOnlinePlayers();
    World getWorld(String name);
    Inventory createInventory(Object owner, int size, String title);
}
