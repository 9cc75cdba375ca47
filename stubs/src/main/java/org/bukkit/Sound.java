// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit;

public enum Sound { ENTITY_ENDERMAN_TELEPORT, ENTITY_ENDER_PEARL_THROW, ENTITY_ITEM_BREAK }
