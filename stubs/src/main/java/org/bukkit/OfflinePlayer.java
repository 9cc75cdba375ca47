// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
}
