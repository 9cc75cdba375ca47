/*
 * Drives the plugin end to end. Each test starts a fresh StandInServer in a temporary folder,
 * loads the compiled classes from target/classes, and feeds it console lines such as "join Alex
 * op", "as Alex ..." or "fish Alex". All printed text lands in one byte buffer, so assertions
 * match exact chat text, including § colour codes and the speaker's name prefix. The saved
 * data.yml is read back from disk to check what the plugin stored.
 */
package dev.landeto.remotestasis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Runs the plugin in the stand-in server, through the same calls as the console lines. */
class RemoteStasisChambersTest {

    /**
     * JUnit gives each test a new empty folder, so files from one test never leak into the next.
     */
    @TempDir
    Path dir;

    /**
     * Start-up output stays here until the first run call resets it, which the first test relies
     * on.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;
    private Path files;

    @BeforeEach
    void start() throws Exception {
        // Autoflushing UTF-8 output matches the UTF-8 decoding in run, so the § signs compare
        // correctly.
        server = new StandInServer(dir.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        // The plugin's data folder, where the first test expects config.yml, messages.yml, gui.yml
        // and data.yml right after start.
        files = dir.resolve("plugins/RemoteStasisChambers");
    }

    /** Carries out the console lines and returns what the server printed. */
    private String run(String... lines) {
        // Clears earlier output, so the returned text belongs to these lines only.
        output.reset();
        for (String line : lines) server.handle(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    private String data() throws IOException {
        // Reads the file fresh on every call, so it shows only what the plugin has already written
        // to disk.
        return Files.readString(files.resolve("data.yml"));
    }

    @Test
    void startSavesTheFilesAndStopSavesTheData() throws IOException {
        // Checked before any run call, because run would wipe the start-up text from the buffer.
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("RemoteStasisChambers v1.0.0 enabled"));
        for (String name : new String[] {"config.yml", "messages.yml", "gui.yml", "data.yml"}) {
            assertTrue(Files.exists(files.resolve(name)), name);
        }
        run("join Alex");
        // Deleting the file first proves that stop writes data.yml anew instead of leaving the
        // copy saved at join.
        Files.delete(files.resolve("data.yml"));
        // Sent through handle directly rather than run, so its return value can be checked.
        assertFalse(server.handle("stop"));
        assertTrue(data().contains("username: Alex"));
    }

    @Test
    void joinStoresThePlayersName() throws IOException {
        run("join Alex");
        assertTrue(data().contains("username: Alex"));
    }

    @Test
    void consoleGivesRodsBoundToTheTargetsWorld() throws IOException {
        String out = run("join Alex", "stasischamber give 2 Alex 10 70 -5", "look Alex");
        assertTrue(out.contains("console: §8[§bStasis§8] §aGave 2 stasis rod(s) bound to 10, 70, -5 to Alex."));
        assertTrue(out.contains("Alex: §8[§bStasis§8] §aYou received 2 stasis rod(s) bound to 10, 70, -5."));
        // The lore is matched only through its second entry, so later lore lines can change
        // without breaking the test.
        assertTrue(out.contains("main hand: FISHING_ROD x2 name '§6Stasis Rod §7(Alex)' lore [§7Owner: §fAlex, §7Bound to: §f10, 70, -5,"));
        assertTrue(data().contains("coords: world 10 70 -5"));
        Player alex = Bukkit.getPlayer("Alex");
        // Fills slots 0 to 35 so the rod has no room; the next give is expected to drop it at
        // Alex's join position.
        for (int slot = 0; slot < 36; slot++) alex.getInventory().setItem(slot, new ItemStack(Material.LIME_DYE));
        assertTrue(run("stasischamber give 1 Alex 1 2 3").contains("] dropped at world 0.0 64.0 0.0"));
    }

    @Test
    void playerGivesRodsRelativeToThemselves() {
        // Alex joins at 0, 64, 0, so ~ ~1 ~-3 resolves to 0, 65, -3.
        String out = run("join Alex op", "as Alex stasischamber give 1 Alex ~ ~1 ~-3");
        assertTrue(out.contains("bound to 0, 65, -3 to Alex."));
        Bukkit.getPlayer("Alex").teleport(new Location(Bukkit.getWorld("world"), -2.5, 64, -0.5));
        // From -2.5, 64, -0.5, ~ ~ ~ gives -3, 64, -1, so positions are rounded down, not toward
        // zero (which would give -2 and 0).
        assertTrue(run("as Alex stasischamber give 1 Alex ~ ~ ~").contains("bound to -3, 64, -1 to Alex."));
    }

    @Test
    void giveRefusesBadArguments() {
        // Each line breaks one rule: too few arguments, a non-number amount, an amount over the
        // default maximum of 64, an unknown player, and a ~ coordinate sent by the console.
        String out = run("join Alex",
                "stasischamber give 1 Alex",
                "stasischamber give x Alex 1 2 3",
                "stasischamber give 65 Alex 1 2 3",
                "stasischamber give 1 Nobody 1 2 3",
                "stasischamber give 1 Alex ~ 2 3");
        assertTrue(out.contains("§cUsage: /stasischamber give <amount> <player> <x> <y> <z>"));
        assertTrue(out.contains("§cx is not a valid number."));
        assertTrue(out.contains("§cThe amount must be between 1 and 64."));
        assertTrue(out.contains("§cPlayer Nobody was not found."));
        assertTrue(out.contains("§cInvalid coordinates"));
        assertFalse(out.contains("Gave"));
    }

    @Test
    void ownerCanHideOwnerAndCoordsOnNewRods() {
        // Slots 11 and 13 of the settings GUI are clicked; the assertion shows the next rod then
        // hides both the owner and the coordinates.
        String out = run("join Alex op", "as Alex rodsettings", "click Alex 11", "click Alex 13",
                "stasischamber give 1 Alex 1 2 3", "look Alex");
        assertTrue(out.contains("name '§6Stasis Rod §7(???)' lore [§7Owner: §f???, §7Bound to: §fHidden,"));
    }

    @Test
    void castingARodTeleportsTheOwnerAndUsesItUp() throws IOException {
        run("join Alex", "stasischamber give 2 Alex 10 70 -5");
        // The stack of two loses one rod, leaving x1 in the main hand.
        String out = run("fish Alex", "look Alex");
        assertTrue(out.contains("Alex: teleported to world 10.0 70.0 -5.0"));
        assertTrue(out.contains("Alex: sound ENTITY_ENDERMAN_TELEPORT"));
        assertTrue(out.contains("Alex: particles PORTAL x30"));
        assertTrue(out.contains("§7Your stasis rod was used up."));
        assertTrue(out.contains("Alex used a stasis rod owned by Alex and was teleported to 10, 70, -5"));
        assertTrue(out.contains("main hand: FISHING_ROD x1"));
        // The normal cast output must not appear.
        assertFalse(out.contains("casts a line"));
        assertTrue(data().contains("used: true"));
    }

    @Test
    void othersNeedThePermissionAndTheOwnersConsent() {
        // Steve is an operator, so only the owner's consent is missing; Bob is not an operator.
        run("join Alex op", "join Steve op", "join Bob", "stasischamber give 1 Alex 10 70 -5", "hand Alex Steve");
        assertTrue(run("fish Steve").contains("Steve: §8[§bStasis§8] §cThe owner of this rod does not allow others to use it."));
        // Slot 15 changes the setting of the clicker, Alex, the owner, not of Steve.
        run("as Alex rodsettings", "click Alex 15");
        assertTrue(run("fish Steve").contains("Steve: teleported to world 10.0 70.0 -5.0"));
        // Alex now allows others, yet Bob is still refused, on permission.
        run("stasischamber give 1 Alex 1 2 3", "hand Alex Bob");
        String out = run("fish Bob");
        assertTrue(out.contains("Bob: §8[§bStasis§8] §cYou do not have permission to use stasis rods of other players."));
        assertFalse(out.contains("teleported"));
    }

    @Test
    void aRodBoundToAMissingWorldGoesNowhere() {
        run("join Alex");
        Player alex = Bukkit.getPlayer("Alex");
        // createRod is called directly to bind a world name that give would not produce. The rod
        // goes in the off hand, so a cast is also found there.
        alex.getInventory().setItemInOffHand(RemoteStasisChambers.getInstance().getRodManager().createRod(alex, "nether", 1, 2, 3, 1));
        String out = run("fish Alex");
        assertTrue(out.contains("Alex: §cThe world 'nether' does not exist."));
        assertFalse(out.contains("teleported"));
    }

    @Test
    void rodSettingsToggleTheClickersSetting() throws IOException {
        assertTrue(run("join Alex", "as Alex rodsettings").contains("Alex: opens inventory §6Rod Settings"));
        String out = run("click Alex 15", "look Alex");
        assertTrue(out.contains("§aYour rod settings were updated."));
        // After the toggle, the button at slot 15 is redrawn as a lime dye that reads on.
        assertTrue(out.contains("Alex slot 15: LIME_DYE x1 name '§aOthers may use: on'"));
        assertTrue(data().contains("allow-others-to-use: true"));
    }

    @Test
    void clicksOnFillerOrAnotherInventoryChangeNothing() throws IOException {
        run("join Alex", "as Alex rodsettings");
        String before = data();
        // Slot 0 holds filler glass, so clicking it must change nothing.
        String filler = run("click Alex 0", "look Alex");
        assertFalse(filler.contains("updated"));
        assertTrue(filler.contains("Alex slot 0: BLACK_STAINED_GLASS_PANE"));
        // A different 27-slot inventory with a lime dye at the same slot 15 shows the GUI is told
        // apart by more than slot and item; the click acts as a normal take.
        Inventory chest = Bukkit.createInventory(null, 27, "Chest");
        chest.setItem(15, new ItemStack(Material.LIME_DYE));
        Bukkit.getPlayer("Alex").openInventory(chest);
        String out = run("click Alex 15");
        assertFalse(out.contains("updated"));
        assertTrue(out.contains("takes LIME_DYE"));
        // data.yml must be unchanged after both clicks.
        assertEquals(before, data());
    }

    @Test
    void adminCheckFindsOnlineAndOfflinePlayers() {
        run("join Alex", "join Bob", "stasischamber give 1 Alex 1 2 3");
        assertTrue(run("stasischamber admin check Alex").contains("§e#1 §fworld 1 2 3 §7(owner: Alex)"));
        // Lower-case alex after quitting shows an offline name is matched regardless of case and
        // still finds Alex's rod.
        String out = run("quit Alex", "stasischamber admin check alex", "stasischamber admin check Bob", "stasischamber admin check Nobody");
        assertTrue(out.contains("§ealex is offline."));
        assertTrue(out.contains("§e#1 §fworld 1 2 3 §7(owner: Alex)"));
        // Bob joined, so he is known, but he owns no rods.
        assertTrue(out.contains("§7Bob has no stasis rods."));
        assertTrue(out.contains("§cPlayer Nobody was not found."));
    }

    @Test
    void clearAllRodsCountsUnusedOnesAndTellsTheOtherOperators() throws IOException {
        // Fishing uses Alex's first rod, leaving two unused: Alex's second and Bob's one, hence
        // "(2 unused)".
        run("join Alex op", "join Steve op", "join Bob", "stasischamber give 1 Alex 1 2 3", "fish Alex",
                "stasischamber give 1 Alex 1 2 3", "stasischamber give 1 Bob 1 2 3");
        String out = run("as Alex stasischamber admin clearallrods");
        assertTrue(out.contains("Alex: §8[§bStasis§8] §aAll stasis rods were cleared (2 unused)."));
        assertTrue(out.contains("Steve: §8[§bStasis§8] §aAll stasis rods were cleared (2 unused)."));
        // Bob is no operator, so he gets no notice.
        assertFalse(out.contains("Bob:"));
        assertFalse(data().contains("rods"));
    }

    @Test
    void reloadRereadsTheFiles() throws IOException {
        Path config = files.resolve("config.yml");
        // The text replace depends on the default line being written exactly like this; otherwise
        // nothing changes and the later assertion fails.
        Files.writeString(config, Files.readString(config).replace("max-give-amount: 64", "max-give-amount: 1"));
        Path messages = files.resolve("messages.yml");
        Files.writeString(messages, Files.readString(messages).replace("prefix: '&8[&bStasis&8]'", "prefix: '&8[New]'"));
        assertTrue(run("stasischamber reload").contains("console: §8[New] §aRemoteStasisChambers reloaded."));
        // With the maximum now 1, an amount of 2 is refused, and the message shows the new bound.
        assertTrue(run("join Alex", "stasischamber give 2 Alex 1 2 3").contains("§cThe amount must be between 1 and 1."));
    }

    @Test
    void nonOperatorsAreRefusedReloadGiveAndAdmin() {
        String out = run("join Bob", "as Bob stasischamber reload", "as Bob stasischamber give 1 Bob 1 2 3", "as Bob stasischamber admin check Bob");
        // Split with limit -1 keeps trailing empty pieces, so the piece count minus one is exactly
        // the number of refusals: 3, one per command.
        assertEquals(3, out.split("do not have permission", -1).length - 1);
    }

    @Test
    void tabCompletesWhatTheSenderMayUse() {
        run("join Alex op", "join Bob", "quit Bob");
        assertTrue(run("tab console stasischamber ").contains("console tab: [reload, give, admin]"));
        // Typed 6 keeps 6 and 60 to 64 of the amounts 1 to 64.
        assertTrue(run("tab Alex stasischamber give 6").contains("[6, 60, 61, 62, 63, 64]"));
        // Bob has quit but is still offered, as a known offline player.
        assertTrue(run("tab Alex stasischamber give 1 ").contains("[Alex, Bob]"));
        // This is the y argument; the list holds 64, Alex's own y, then ~ and ~0.
        assertTrue(run("tab Alex stasischamber give 1 Alex 1 ").contains("[64, ~, ~0]"));
        assertTrue(run("tab Alex stasischamber admin c").contains("[check, clearallrods]"));
        run("join Bob");
        // Bob rejoined without op, so no subcommand is offered.
        assertTrue(run("tab Bob stasischamber ").contains("Bob tab: []"));
    }
}
