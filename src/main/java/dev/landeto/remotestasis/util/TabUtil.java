/*
 * Builds tab-completion lists. Each helper gathers its candidates (the given strings, the numbers
 * 1 to max, or every known player name) and hands them to filter. Filter keeps, in their original
 * order, those that start with the typed text regardless of case. Empty typed text keeps every
 * candidate.
 */
package dev.landeto.remotestasis.util;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public final class TabUtil {

    private TabUtil() {}

    /** The options that start with what is typed, ignoring case. */
    public static List<String> filter(List<String> options, String typed) {
        String lower = typed.toLowerCase();
        return options.stream()
                .filter(option -> option.toLowerCase().startsWith(lower))
                .collect(Collectors.toList());
    }

    /**
     * Varargs form that swaps the argument order, so both overloads end in the same list-based
     * filter.
     */
    public static List<String> filter(String typed, String... options) {
        return filter(Arrays.asList(options), typed);
    }

    public static List<String> amounts(int max, String typed) {
        // For max 64 and typed "6", the candidates "1" to "64" narrow to [6, 60, 61, 62, 63, 64].
        // A max below 1 gives an empty list.
        return filter(IntStream.rangeClosed(1, max).mapToObj(String::valueOf).collect(Collectors.toList()), typed);
    }

    /** The names of all players the server knows, online and offline. */
    public static List<String> allPlayers(String typed) {
        // Online names come first. Null offline names are dropped, and distinct keeps only the
        // first copy, so a player who is both online and offline appears once.
        List<String> names = Stream.concat(
                        Bukkit.getOnlinePlayers().stream().map(Player::getName),
                        Arrays.stream(Bukkit.getOfflinePlayers()).map(OfflinePlayer::getName))
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
        return filter(names, typed);
    }
}
