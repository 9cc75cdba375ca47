package dev.landeto.remotestasis.util;

import org.bukkit.ChatColor;

public final class ColorUtil {

    private ColorUtil() {}

    /** Turns {@code &} colour codes into the {@code §} form the game shows. */
    public static String color(String text) {
        // A lone & is left as it is, and so is an & before a character that is not a colour code.
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
