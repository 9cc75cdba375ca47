// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit;

public enum ChatColor {
    RED('c');

    /**
     * Bukkit also accepts x as a code, but this list does not.
     */
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
    private final char code;

    ChatColor(char code) { this.code = code; }

    /** Turns each altColorChar followed by a colour code into the § form the game shows. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    @Override
    public String toString() { return "§" + code; }
}
