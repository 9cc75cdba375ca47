/*
 * Turns casting a marked fishing rod into a one-use teleport to coordinates stored on the rod.
 * onFish picks the rod from the main hand or the off hand, cancels the normal cast and removes the
 * hook. It then reads the owner, rod id and destination through RodManager, checking that a
 * non-owner has both permission and the owner's allow-others flag from DataManager. On success it
 * plays configured sounds and particles, uses up one rod, records the rod as used, teleports the
 * player and reports the result. Each failed check sends a message and stops before any item is
 * taken or any data is written.
 */
package dev.landeto.remotestasis.listeners;

import dev.landeto.remotestasis.RemoteStasisChambers;
import dev.landeto.remotestasis.managers.RodManager;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class FishingRodListener implements Listener {

    private final RemoteStasisChambers plugin;

    public FishingRodListener(RemoteStasisChambers plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs at HIGHEST priority and skips events another handler has already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onFish(PlayerFishEvent event) {
        // Only the cast state is handled; reeling in, bites and catches pass through unchanged.
        if (event.getState() != PlayerFishEvent.State.FISHING) return;

        Player player = event.getPlayer();
        RodManager rm = plugin.getRodManager();

        // Check if the held item is a stasis rod
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        ItemStack offHand = player.getInventory().getItemInOffHand();

        ItemStack rodItem = null;
        boolean inMainHand = false;

        // The main hand is checked first, so if both hands hold stasis rods, the main-hand rod is
        // the one used and consumed.
        if (rm.isStasisRod(mainHand)) {
            rodItem = mainHand;
            inMainHand = true;
        } else if (rm.isStasisRod(offHand)) {
            rodItem = offHand;
        }

        if (rodItem == null) return;

        // Cancel the normal fishing behavior
        event.setCancelled(true);

        // Get the hook and remove it
        if (event.getHook() != null) {
            event.getHook().remove();
        }

        // Read the rod's stored owner and id
        UUID ownerUUID = rm.getOwnerUUID(rodItem);
        UUID rodId = rm.getRodId(rodItem);

        if (ownerUUID == null || rodId == null) {
            plugin.getMessagesConfig().send(player, "rod-invalid");
            return;
        }

        // Permission check
        boolean isOwner = player.getUniqueId().equals(ownerUUID);
        // The owner skips both checks below; anyone else needs the permission and also the owner's
        // consent.
        if (!isOwner) {
            if (!player.hasPermission("stasis.rod.use")) {
                plugin.getMessagesConfig().send(player, "rod-no-permission");
                return;
            }
            // Check if owner allows others
            boolean ownerAllowsOthers = plugin.getDataManager().getAllowOthers(ownerUUID);
            // This flag comes from DataManager, not from the settings manager that the menu
            // toggles.
            if (!ownerAllowsOthers) {
                plugin.getMessagesConfig().send(player, "rod-owner-disallowed");
                return;
            }
        }

        // Get destination
        String coordsRaw = rm.getCoordsRaw(rodItem);
        if (coordsRaw == null) {
            plugin.getMessagesConfig().send(player, "rod-invalid");
            return;
        }

        // The stored value is expected as world name and three coordinates split by single spaces,
        // for example "world 10.7 64 -3.2"; any parts beyond the fourth are ignored.
        String[] parts = coordsRaw.split(" ");
        if (parts.length < 4) {
            plugin.getMessagesConfig().send(player, "rod-invalid");
            return;
        }

        String worldName = parts[0];
        double tx, ty, tz;
        try {
            tx = Double.parseDouble(parts[1]);
            ty = Double.parseDouble(parts[2]);
            tz = Double.parseDouble(parts[3]);
        } catch (NumberFormatException e) {
            plugin.getMessagesConfig().send(player, "rod-invalid");
            return;
        }

        // An unknown world gets a hard-coded chat message instead of a configured one.
        World world = Bukkit.getWorld(worldName);
        if (world == null) {
            player.sendMessage(ChatColor.RED + "The world '" + worldName + "' does not exist.");
            return;
        }

        // The player's current yaw and pitch are kept, so only position changes on arrival.
        Location dest = new Location(world, tx, ty, tz, player.getLocation().getYaw(), player.getLocation().getPitch());
        // Casting to int truncates toward zero, so 10.7, 64, -3.2 is shown as "10, 64, -3".
        String coordsDisplay = (int) tx + ", " + (int) ty + ", " + (int) tz;

        // Play sounds at origin
        playSoundFromConfig(player, plugin.getMainConfig().getBreakSound(),
                plugin.getMainConfig().getBreakSoundVol(), plugin.getMainConfig().getBreakSoundPitch());
        // Both of these sounds play at the player's starting position, before the teleport below.
        playSoundFromConfig(player, plugin.getMainConfig().getPearlLandSound(),
                plugin.getMainConfig().getPearlLandSoundVol(), plugin.getMainConfig().getPearlLandSoundPitch());

        // Spawn particle at origin
        spawnParticles(player);

        // Consume the rod item
        consumeRod(player, rodItem, inMainHand);

        // Mark rod as used in player data
        plugin.getDataManager().markRodUsed(ownerUUID, rodId);

        // Teleport
        player.teleport(dest);

        // Play teleport sound
        playSoundFromConfig(player, plugin.getMainConfig().getTeleportSound(),
                plugin.getMainConfig().getTeleportSoundVol(), plugin.getMainConfig().getTeleportSoundPitch());

        // Each message is sent only after the teleport call has been made.
        plugin.getMessagesConfig().send(player, "rod-teleporting", "%coords%", coordsDisplay);
        plugin.getMessagesConfig().send(player, "rod-consumed");

        // The owner's name is looked up through DataManager only when use logging is turned on.
        if (plugin.getMainConfig().isLogUses()) {
            plugin.getLogger().info(player.getName() + " used a stasis rod owned by "
                    + plugin.getDataManager().getUsername(ownerUUID)
                    + " and was teleported to " + coordsDisplay);
        }
    }

    /**
     * An unknown sound name is logged and skipped, so a bad config value never stops the teleport.
     */
    private void playSoundFromConfig(Player player, String soundName, float volume, float pitch) {
        try {
            Sound sound = Sound.valueOf(soundName.toUpperCase());
            player.playSound(player.getLocation(), sound, volume, pitch);
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid sound in config: " + soundName);
        }
    }

    private void spawnParticles(Player player) {
        String particleName = plugin.getMainConfig().getTeleportParticle();
        // The value "NONE", in any letter case, switches the particles off without logging a
        // warning.
        if (particleName.equalsIgnoreCase("NONE")) return;

        try {
            Particle particle = Particle.valueOf(particleName.toUpperCase());
            player.getWorld().spawnParticle(particle, player.getLocation(),
                    plugin.getMainConfig().getTeleportParticleCount());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid particle in config: " + particleName);
        }
    }

    /**
     * Removes one rod from whichever hand held it; with a single rod, that hand is set to air.
     */
    private void consumeRod(Player player, ItemStack rodItem, boolean inMainHand) {
        PlayerInventory inv = player.getInventory();
        if (inMainHand) {
            // With a stack of three, for example, the count drops to two and the stack is written
            // back to the same hand.
            if (rodItem.getAmount() > 1) {
                rodItem.setAmount(rodItem.getAmount() - 1);
                inv.setItemInMainHand(rodItem);
            } else {
                inv.setItemInMainHand(new ItemStack(Material.AIR));
            }
        } else {
            if (rodItem.getAmount() > 1) {
                rodItem.setAmount(rodItem.getAmount() - 1);
                inv.setItemInOffHand(rodItem);
            } else {
                inv.setItemInOffHand(new ItemStack(Material.AIR));
            }
        }
    }
}
