// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit;

public enum Material { AIR, FISHING_ROD, LIME_DYE, GRAY_DYE, BLACK_STAINED_GLASS_PANE }
