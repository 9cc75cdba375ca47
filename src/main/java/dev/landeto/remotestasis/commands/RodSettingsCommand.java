/*
 * Opens the rod settings GUI for a player who runs the command, and sends the "players-only"
 * message to any other sender, such as the console.
 */
package dev.landeto.remotestasis.commands;

import dev.landeto.remotestasis.RemoteStasisChambers;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RodSettingsCommand implements CommandExecutor {

    private final RemoteStasisChambers plugin;

    public RodSettingsCommand(RemoteStasisChambers plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            plugin.getRodSettingsGui().open(player);
        } else {
            plugin.getMessagesConfig().send(sender, "players-only");
        }
        // Returns true in both branches, so the sender is never shown the command's usage text.
        return true;
    }
}
