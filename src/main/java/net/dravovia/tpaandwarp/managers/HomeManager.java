/*
 * Keeps one saved home position per player, keyed by UUID, and a list of log entries recording
 * each create, teleport and delete. createHome, teleportHome and deleteHome each change the
 * in-memory map, add a log entry, reply to the player in chat and then call saveHomes. saveHomes
 * writes both the map and the log list as pretty-printed JSON under config/tpaandwarp. loadHomes
 * reads the same two files back and replaces what is in memory, so it has to run before the other
 * calls for earlier data to be visible. The homes map is static and shared by every instance,
 * while the log list belongs to each instance.
 */
package net.dravovia.tpaandwarp.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import net.dravovia.tpaandwarp.TPAWARP;

public class HomeManager {
    /**
     * Static, so every HomeManager reads and saves the same homes. A player holds at most one
     * entry because createHome only calls put when no key exists.
     */
    private static final Map<UUID, HomePoint> homes = new HashMap<>();
    /**
     * Entries are only appended, or replaced all at once by loadHomes, and every save rewrites the
     * whole list.
     */
    private final List<HomeLog> homeLogs = new ArrayList<>();

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Relative paths, resolved against the process working directory. Both files share one parent
     * folder, which saveHomes creates.
     */
    private final Path homesFile = Paths.get("config", "tpaandwarp", "homes.json");
    private final Path logsFile = Paths.get("config", "tpaandwarp", "home_logs.json");

    /**
     * Gson serializes this field by field, so the public field names become the JSON keys in
     * homes.json.
     */
    public static class HomePoint {
        public String playerName;
        /**
         * Dimension identifier text as produced in createHome; teleportHome parses it back into a
         * world key.
         */
        public String world;
        public double x, y, z;
        public float yaw, pitch;
        public String createdAt;
        /**
         * Null until the first successful teleportHome, which sets it to the current local time.
         */
        public String lastUsed;

        public HomePoint(String playerName, String world, double x, double y, double z, float yaw, float pitch) {
            this.playerName = playerName;
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.createdAt = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            this.lastUsed = null;
        }
    }

    /**
     * One audit entry. This class writes action as CREATE, TELEPORT or DELETE, and coordinates as
     * preformatted text such as '10.3, 64.0, -5.5 in ' followed by the world identifier.
     */
    public static class HomeLog {
        public final String playerName;
        public final String timestamp;
        public final String action;
        public final String coordinates;

        public HomeLog(String playerName, String action, String coordinates) {
            this.playerName = playerName;
            this.action = action;
            this.coordinates = coordinates;
            // ISO local date-time text with no zone; getRecentLogs sorts on this string.
            this.timestamp = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        }
    }

    /**
     * If the player already has a home, replies in chat and returns false. Otherwise captures the
     * current world, position and facing, stores, logs and saves it, and returns true.
     */
    public boolean createHome(class_3222 player) {
        UUID playerUuid = player.method_5667();

        // The existing home must be deleted first; this check is what keeps the
        // one-home-per-player rule.
        if (homes.containsKey(playerUuid)) {
            player.method_7353(class_2561.method_43470("You already have a home set! Use '/home delete' to remove it first.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        HomePoint home = new HomePoint(
                player.method_5477().getString(),
                player.method_51469().method_27983().method_29177().toString(),
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                player.method_36454(),
                player.method_36455()
        );

        homes.put(playerUuid, home);
        // Each value is rounded to one decimal, e.g. an x of 10.26 becomes 10.3.
        String coordinates = String.format("%.1f, %.1f, %.1f in %s", home.x, home.y, home.z, home.world);
        homeLogs.add(new HomeLog(player.method_5477().getString(), "CREATE", coordinates));

        player.method_7353(class_2561.method_43470("Home set successfully at your current location!")
                .method_27692(class_124.field_1060), false);

        TPAWARP.LOGGER.info("Home created by {} at {}, {}, {} in {}",
                player.method_5477().getString(), home.x, home.y, home.z, home.world);

        // Every change rewrites both JSON files. A write failure is only logged, so the home stays
        // in memory even if it never reached disk.
        saveHomes();
        return true;
    }

    /**
     * Looks up the stored home, resolves its world by identifier on the player's server, and moves
     * the player there with the saved facing. Any missing piece gives a chat message and false.
     */
    public boolean teleportHome(class_3222 player) {
        UUID playerUuid = player.method_5667();
        HomePoint home = homes.get(playerUuid);

        if (home == null) {
            player.method_7353(class_2561.method_43470("You don't have a home set! Use '/home new' to create one.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        try {
            MinecraftServer server = player.method_5682();
            if (server == null) {
                player.method_7353(class_2561.method_43470("Server not available!")
                        .method_27692(class_124.field_1061), false);
                return false;
            }

            // Rebuilds the dimension key from the stored identifier text; a null world from the
            // server means no loaded world matches, which the check below reports.
            class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_12829(home.world));
            class_3218 targetWorld = server.method_3847(worldKey);

            if (targetWorld == null) {
                player.method_7353(class_2561.method_43470("Your home world no longer exists!")
                        .method_27692(class_124.field_1061), false);
                return false;
            }

            player.method_48105(targetWorld, home.x, home.y, home.z, Set.of(), home.yaw, home.pitch, false);

            // Set only after the move succeeded, then persisted together with the new log entry by
            // saveHomes below.
            home.lastUsed = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            String coordinates = String.format("%.1f, %.1f, %.1f in %s", home.x, home.y, home.z, home.world);
            homeLogs.add(new HomeLog(player.method_5477().getString(), "TELEPORT", coordinates));

            player.method_7353(class_2561.method_43470("Welcome home!")
                    .method_27692(class_124.field_1060), false);

            TPAWARP.LOGGER.info("Player {} teleported home to '{}' at {}, {}, {}",
                    player.method_5477().getString(), home.world, home.x, home.y, home.z);

            saveHomes();
            return true;

        } catch (Exception e) {
            // Any exception from the world lookup or the move ends here. The player sees its
            // message, the full trace is logged, and lastUsed is left unchanged.
            player.method_7353(class_2561.method_43470("Failed to teleport home: " + e.getMessage())
                    .method_27692(class_124.field_1061), false);
            TPAWARP.LOGGER.error("Failed to teleport player {} home", player.method_5477().getString(), e);
            return false;
        }
    }

    public boolean deleteHome(class_3222 player) {
        UUID playerUuid = player.method_5667();
        // remove both fetches and deletes, so a null result means there was nothing to delete, and
        // no log entry or save follows.
        HomePoint removed = homes.remove(playerUuid);

        if (removed == null) {
            player.method_7353(class_2561.method_43470("You don't have a home to delete!")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        String coordinates = String.format("%.1f, %.1f, %.1f in %s", removed.x, removed.y, removed.z, removed.world);
        homeLogs.add(new HomeLog(player.method_5477().getString(), "DELETE", coordinates));

        player.method_7353(class_2561.method_43470("Your home has been deleted successfully!")
                .method_27692(class_124.field_1060), false);
        TPAWARP.LOGGER.info("Home deleted by {} (was at {}, {}, {} in {})",
                player.method_5477().getString(), removed.x, removed.y, removed.z, removed.world);

        saveHomes();
        return true;
    }

    public boolean hasHome(class_3222 player) {
        // Read-only check against the shared static map.
        return homes.containsKey(player.method_5667());
    }

    public HomePoint getHome(class_3222 player) {
        // Returns the stored object itself, not a copy, so changes to its fields show up in the
        // next save.
        return homes.get(player.method_5667());
    }

    /**
     * Writes homes first, then the log list. FileWriter truncates each file. If the first write
     * throws, the log file is not written at all.
     */
    public void saveHomes() {
        try {
            Files.createDirectories(homesFile.getParent());
            try (FileWriter writer = new FileWriter(homesFile.toFile())) {
                gson.toJson(homes, writer);
            }

            try (FileWriter writer = new FileWriter(logsFile.toFile())) {
                gson.toJson(homeLogs, writer);
            }

        } catch (IOException e) {
            TPAWARP.LOGGER.error("Failed to save homes", e);
        }
    }

    /**
     * Each file is optional. A missing file, or JSON that parses to null, leaves the current
     * contents as they are. Otherwise the contents are cleared and replaced, not merged.
     */
    public void loadHomes() {
        try {
            if (Files.exists(homesFile)) {
                try (FileReader reader = new FileReader(homesFile.toFile())) {
                    // The anonymous TypeToken subclass keeps the generic UUID-to-HomePoint type,
                    // so Gson builds HomePoint values and not plain maps.
                    Type type = new TypeToken<Map<UUID, HomePoint>>(){}.getType();
                    Map<UUID, HomePoint> loadedHomes = gson.fromJson(reader, type);
                    if (loadedHomes != null) {
                        homes.clear();
                        homes.putAll(loadedHomes);
                    }
                }
            }

            if (Files.exists(logsFile)) {
                try (FileReader reader = new FileReader(logsFile.toFile())) {
                    Type type = new TypeToken<List<HomeLog>>(){}.getType();
                    List<HomeLog> loadedLogs = gson.fromJson(reader, type);
                    if (loadedLogs != null) {
                        homeLogs.clear();
                        homeLogs.addAll(loadedLogs);
                    }
                }
            }

            // The counts reflect memory after loading, which still holds the earlier contents if a
            // file was absent.
            TPAWARP.LOGGER.info("Loaded {} homes and {} log entries", homes.size(), homeLogs.size());

        } catch (IOException e) {
            TPAWARP.LOGGER.error("Failed to load homes", e);
        }
    }

    /**
     * Sorts newest first by comparing timestamp strings; with this ISO format, text order matches
     * time order. With five logs and a limit of 3, the three latest come back. A limit of 0 gives
     * an empty list, a negative limit makes Stream.limit throw, and the returned list cannot be
     * modified.
     */
    public List<HomeLog> getRecentLogs(int limit) {
        return homeLogs.stream()
                .sorted((a, b) -> b.timestamp.compareTo(a.timestamp))
                .limit(limit)
                .toList();
    }

    public int getHomeCount() {
        // Size of the static map, so it counts homes from every instance.
        return homes.size();
    }
}
