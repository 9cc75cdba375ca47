package dev.landeto.remotestasis.config;

import dev.landeto.remotestasis.RemoteStasisChambers;
import dev.landeto.remotestasis.util.ColorUtil;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesConfig {

    private final RemoteStasisChambers plugin;
    private FileConfiguration cfg;
    private File file;

    public MessagesConfig(RemoteStasisChambers plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        file = new File(plugin.getDataFolder(), "messages.yml");
        // Copies the bundled default only when the file is missing; false keeps an edited file
        // from being overwritten.
        if (!file.exists()) plugin.saveResource("messages.yml", false);
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    /** The key's message, coloured, without prefix; the key itself when messages.yml lacks it. */
    public String getRaw(String key) { return ColorUtil.color(cfg.getString(key, key)); }

    /** Sends the prefix and the key's message, each placeholder replaced by the value after it. */
    public void send(CommandSender sender, String key, String... placeholderThenValue) {
        String message = getRaw(key);
        // Reads the arguments in pairs, and a last placeholder without a value is ignored. For
        // example, "%player%", "Alex" turns "Hi %player%" into "Hi Alex".
        for (int i = 0; i + 1 < placeholderThenValue.length; i += 2) {
            message = message.replace(placeholderThenValue[i], placeholderThenValue[i + 1]);
        }
        sender.sendMessage(getRaw("prefix") + " " + message);
    }
}
