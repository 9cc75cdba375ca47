/*
 * Handles clicks in the rod settings menu opened by RodSettingsGui, which it recognises only by
 * comparing the view title with the configured title. Every click in that view is cancelled so
 * items cannot be moved. A click on one of the three configured toggle slots flips that player
 * setting, sends a confirmation and reopens the menu so it shows the new state.
 */
package dev.landeto.remotestasis.listeners;

import dev.landeto.remotestasis.RemoteStasisChambers;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GuiClickListener implements Listener {

    private final RemoteStasisChambers plugin;

    public GuiClickListener(RemoteStasisChambers plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players carry the settings being toggled, so any other clicker is ignored.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        String title = event.getView().getTitle();
        String expectedTitle = plugin.getGuiConfig().getTitle();
        // Any inventory opened with this exact title is treated as the settings menu.
        if (!title.equals(expectedTitle)) return;

        // Prevent item movement
        event.setCancelled(true);

        // Clicks on empty slots are already cancelled above, so returning here changes nothing.
        if (event.getCurrentItem() == null) return;

        // The raw slot is used so that slots in the player's own inventory, which carry higher raw
        // numbers, do not match the menu's slot indexes.
        int slot = event.getRawSlot();
        UUID uuid = player.getUniqueId();

        int coordsSlot = plugin.getGuiConfig().getShowCoordsSlot();
        int ownerSlot = plugin.getGuiConfig().getShowOwnerSlot();
        int othersSlot = plugin.getGuiConfig().getAllowOthersSlot();

        if (slot == coordsSlot) {
            // Toggle show-coords
            boolean current = plugin.getPlayerSettingsManager().showsCoords(uuid);
            // Each toggle reads the stored value and writes its opposite back.
            plugin.getPlayerSettingsManager().setShowCoords(uuid, !current);
            plugin.getMessagesConfig().send(player, "settings-updated");
            // Reopening builds a new inventory with the updated item in place of the old view.
            plugin.getRodSettingsGui().open(player); // Refresh GUI
        } else if (slot == ownerSlot) {
            // Toggle show-owner
            boolean current = plugin.getPlayerSettingsManager().showsOwner(uuid);
            plugin.getPlayerSettingsManager().setShowOwner(uuid, !current);
            plugin.getMessagesConfig().send(player, "settings-updated");
            plugin.getRodSettingsGui().open(player); // Refresh GUI
        } else if (slot == othersSlot) {
            // Toggle allow-others
            boolean current = plugin.getPlayerSettingsManager().allowsOthers(uuid);
            plugin.getPlayerSettingsManager().setAllowOthers(uuid, !current);
            plugin.getMessagesConfig().send(player, "settings-updated");
            plugin.getRodSettingsGui().open(player); // Refresh GUI
        }
        // Other slots are ignored (filler, decoration, etc.)
    }
}
