/*
 * Handles the /stasischamber command and its tab completion, dispatching on the first argument to
 * reload, give or admin, each behind its own permission. Give validates an amount, an online
 * target and three coordinates, asks the rod manager for a rod item bound to that spot, and puts
 * it in the target's inventory. Admin either lists a player's stored rods or wipes every rod.
 * Replies go through message keys with placeholder/value pairs. The tab completer follows the same
 * argument layout and offers only the subcommands the sender is permitted to use.
 */
package dev.landeto.remotestasis.commands;

import dev.landeto.remotestasis.RemoteStasisChambers;
import dev.landeto.remotestasis.util.TabUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StasisChamberCommand implements CommandExecutor, TabCompleter {

    private final RemoteStasisChambers plugin;

    public StasisChamberCommand(RemoteStasisChambers plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The method returns true on every path, so Bukkit never prints the descriptor's own usage
        // text.
        if (args.length == 0) { sendUsage(sender); return true; }

        // Lowercasing makes subcommands case-insensitive; "GIVE" and "give" reach the same branch.
        switch (args[0].toLowerCase()) {
            case "reload" -> {
                if (!sender.hasPermission("stasis.reload")) {
                    plugin.getMessagesConfig().send(sender, "no-permission"); return true;
                }
                plugin.reload();
                plugin.getMessagesConfig().send(sender, "plugin-reloaded");
            }
            case "give" -> {
                if (!sender.hasPermission("stasis.command.use")) {
                    plugin.getMessagesConfig().send(sender, "no-permission"); return true;
                }
                handleGive(sender, args);
            }
            case "admin" -> {
                if (!sender.hasPermission("stasis.rod.admin")) {
                    plugin.getMessagesConfig().send(sender, "no-permission"); return true;
                }
                handleAdmin(sender, args);
            }
            default -> sendUsage(sender);
        }
        return true;
    }

    private void handleGive(CommandSender sender, String[] args) {
        // /stasischamber give <amount> <player> <x> <y> <z>
        if (args.length < 6) {
            sender.sendMessage(plugin.getMessagesConfig().getRaw("prefix") + " §cUsage: /stasischamber give <amount> <player> <x> <y> <z>");
            return;
        }

        // A non-numeric amount such as "abc" is reported with the invalid-number message, which
        // echoes the input back.
        int amount;
        try { amount = Integer.parseInt(args[1]); }
        catch (NumberFormatException e) {
            plugin.getMessagesConfig().send(sender, "invalid-number", "%input%", args[1]); return;
        }

        int max = plugin.getMainConfig().getMaxGiveAmount();
        // The range is 1 to the configured maximum; with a maximum of 64, both "0" and "65" are
        // rejected.
        if (amount < 1 || amount > max) {
            plugin.getMessagesConfig().send(sender, "give-amount-too-high", "%max%", String.valueOf(max)); return;
        }

        Player target = Bukkit.getPlayer(args[2]);
        if (target == null) {
            plugin.getMessagesConfig().send(sender, "player-not-found", "%player%", args[2]); return;
        }

        int x, y, z;
        try {
            // Relative coordinates are measured from the sender, not the target, using floored
            // block positions. A sender at x = -0.5 gives a base of -1, so "~3" yields 2.
            if (sender instanceof Player p) {
                x = parseCoord(args[3], (int) Math.floor(p.getLocation().getX()));
                y = parseCoord(args[4], (int) Math.floor(p.getLocation().getY()));
                z = parseCoord(args[5], (int) Math.floor(p.getLocation().getZ()));
            } else {
                // Console: must use explicit coords
                x = Integer.parseInt(args[3]);
                y = Integer.parseInt(args[4]);
                z = Integer.parseInt(args[5]);
            }
        } catch (NumberFormatException e) {
            plugin.getMessagesConfig().send(sender, "invalid-coords"); return;
        }

        // A player sender's own world is used; the console falls back to the target's world.
        String worldName = sender instanceof Player p ? p.getWorld().getName() : target.getWorld().getName();

        ItemStack rodItem = plugin.getRodManager().createRod(target, worldName, x, y, z, amount);
        // addItem returns the stacks that did not fit, and each is dropped at the target's feet so
        // nothing is lost.
        target.getInventory().addItem(rodItem).values()
                .forEach(left -> target.getWorld().dropItemNaturally(target.getLocation(), left));

        String coordsDisplay = x + ", " + y + ", " + z;
        plugin.getMessagesConfig().send(sender, "give-success",
                "%amount%", String.valueOf(amount),
                "%player%", target.getName(),
                "%coords%", coordsDisplay);
        plugin.getMessagesConfig().send(target, "give-received",
                "%amount%", String.valueOf(amount),
                "%coords%", coordsDisplay);
    }

    /** Parse coordinate that may be ~ or ~N relative to current pos */
    private int parseCoord(String input, int current) {
        if (input.equals("~")) return current;
        if (input.startsWith("~")) {
            int offset = Integer.parseInt(input.substring(1));
            return current + offset;
        }
        return Integer.parseInt(input);
    }

    private void handleAdmin(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage("§cUsage: /stasischamber admin <check <player>|clearallrods>"); return;
        }
        switch (args[1].toLowerCase()) {
            case "check" -> {
                if (args.length < 3) {
                    sender.sendMessage("§cUsage: /stasischamber admin check <player>"); return;
                }
                String targetName = args[2];
                UUID targetUUID = resolveUUID(targetName);
                if (targetUUID == null) {
                    plugin.getMessagesConfig().send(sender, "player-not-found", "%player%", targetName); return;
                }
                boolean isOnline = Bukkit.getPlayer(targetUUID) != null;
                // Offline players are still checked against stored data; the notice is sent in
                // addition to the list.
                if (!isOnline) {
                    plugin.getMessagesConfig().send(sender, "admin-check-offline", "%player%", targetName);
                }
                var rods = plugin.getDataManager().getAllRods(targetUUID);
                plugin.getMessagesConfig().send(sender, "admin-check-header", "%player%", targetName);
                if (rods.isEmpty()) {
                    plugin.getMessagesConfig().send(sender, "admin-check-no-rods", "%player%", targetName);
                } else {
                    // The one-element array lets the lambda increment a counter, since captured
                    // locals must be effectively final. Entries are numbered from 1 in the map's
                    // iteration order.
                    int[] index = {1};
                    rods.forEach((rodId, data) -> {
                        // data[0] must hold an owner UUID string, or UUID.fromString throws;
                        // data[1] is shown as the coordinates text.
                        String ownerName = plugin.getDataManager().getUsername(UUID.fromString(data[0]));
                        plugin.getMessagesConfig().send(sender, "admin-check-rod-entry",
                                "%index%", String.valueOf(index[0]++),
                                "%coords%", data[1],
                                "%owner%", ownerName);
                    });
                }
            }
            case "clearallrods" -> {
                // The wipe runs immediately with no confirmation step, and the returned count is
                // reported.
                int cleared = plugin.getDataManager().clearAllRods();
                plugin.getMessagesConfig().send(sender, "admin-clearallrods-confirm", "%count%", String.valueOf(cleared));

                // Broadcast to other OPs if configured
                if (plugin.getMainConfig().isBroadcastClear()) {
                    Bukkit.getOnlinePlayers().forEach(p -> {
                        // The comparison is by identity, so when the console runs this, every
                        // online operator is notified.
                        if (p.isOp() && p != sender) {
                            plugin.getMessagesConfig().send(p, "admin-clearallrods-confirm", "%count%", String.valueOf(cleared));
                        }
                    });
                }
            }
            default -> sender.sendMessage("§cUnknown admin subcommand. Use: check, clearallrods");
        }
    }

    /**
     * The lookup order is an online player, then server-known offline players by case-insensitive
     * name, then usernames kept in plugin data. It returns null only if all three fail.
     */
    private UUID resolveUUID(String name) {
        // Try online first
        Player online = Bukkit.getPlayer(name);
        if (online != null) return online.getUniqueId();
        // Try offline player cache
        for (var offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (name.equalsIgnoreCase(offlinePlayer.getName())) return offlinePlayer.getUniqueId();
        }
        // Try stored username match
        for (String uuidStr : plugin.getDataManager().getAllPlayerUUIDs()) {
            String stored = plugin.getDataManager().getUsername(UUID.fromString(uuidStr));
            if (name.equalsIgnoreCase(stored)) return UUID.fromString(uuidStr);
        }
        return null;
    }

    private void sendUsage(CommandSender sender) {
        sender.sendMessage("§6/stasischamber §ereload");
        sender.sendMessage("§6/stasischamber §egive §b<amount> <player> <x> <y> <z>");
        sender.sendMessage("§6/stasischamber §eadmin §bcheck <player>");
        sender.sendMessage("§6/stasischamber §eadmin §bclearallrods");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only subcommands the sender is permitted to use are offered, filtered against what has
        // been typed so far.
        if (args.length == 1) {
            List<String> subs = new ArrayList<>();
            if (sender.hasPermission("stasis.reload")) subs.add("reload");
            if (sender.hasPermission("stasis.command.use")) subs.add("give");
            if (sender.hasPermission("stasis.rod.admin")) subs.add("admin");
            return TabUtil.filter(subs, args[0]);
        }
        if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                // For give, the second argument suggests amounts up to the configured maximum.
                case "give" -> { return TabUtil.amounts(plugin.getMainConfig().getMaxGiveAmount(), args[1]); }
                case "admin" -> { return TabUtil.filter(args[1], "check", "clearallrods"); }
            }
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            return TabUtil.allPlayers(args[2]);
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("admin") && args[1].equalsIgnoreCase("check")) {
            return TabUtil.allPlayers(args[2]);
        }
        // Coordinate hints apply only to player senders; the console gets an empty list.
        if (args[0].equalsIgnoreCase("give") && args.length >= 4 && args.length <= 6) {
            if (sender instanceof Player p) {
                // args.length - 1 is the index of the argument being typed, where 3, 4 and 5 map
                // to X, Y and Z. A player at y = 64.9 typing the fifth argument is offered "64",
                // "~" and "~0".
                double current = switch (args.length - 1) {
                    case 3 -> p.getLocation().getX();
                    case 4 -> p.getLocation().getY();
                    case 5 -> p.getLocation().getZ();
                    default -> 0;
                };
                return TabUtil.filter(args[args.length - 1], String.valueOf((int) Math.floor(current)), "~", "~0");
            }
        }
        return Collections.emptyList();
    }
}
