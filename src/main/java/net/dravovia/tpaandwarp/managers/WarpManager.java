/*
 * Keeps named teleport points in a static map keyed by the lower-cased name, along with an audit
 * list of create and warp events. createWarp validates the name and records the player's current
 * world, position and facing as a private point owned by that player's name. warpPlayer checks
 * ownership, resolves the world on the server and moves the player. createWarp and deleteWarp
 * persist the map and log list to JSON under config/tpaandwarp through saveWarps, and loadWarps
 * replaces the in-memory contents from those files. warpPlayer adds a log entry without saving, so
 * that entry reaches disk with the next save.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

public class WarpManager {
    /**
     * Keys are lower-cased names, so 'Spawn' and 'spawn' are the same warp, while WarpPoint.name
     * keeps the spelling first used. Static, so it is shared by every instance and reachable from
     * the static getWarpByName.
     */
    private static final Map<String, WarpPoint> warps = new HashMap<>();
    /**
     * Belongs to each instance and is only appended to, except when loadWarps replaces it.
     */
    private final List<WarpLog> warpLogs = new ArrayList<>();

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private final Path warpsFile = Paths.get("config", "tpaandwarp", "warps.json");
    private final Path logsFile = Paths.get("config", "tpaandwarp", "warp_logs.json");

    public static enum WarpVisibility {
        PUBLIC, PRIVATE
    }

    /**
     * Gson writes these public fields as the JSON keys of each warp.
     */
    public static class WarpPoint {
        public String name;
        public String world;
        public double x, y, z;
        public float yaw, pitch;
        /**
         * The player's name at creation. warpPlayer compares it as an exact string to decide who
         * may use a private warp, so access follows the name, not the UUID.
         */
        public String createdBy;
        public String createdAt;
        /**
         * createWarp always passes false here, so warps made by it start private.
         */
        public boolean isPublic;

        public WarpPoint(String name, String world, double x, double y, double z, float yaw, float pitch, String createdBy, boolean isPublic) {
            this.name = name;
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.createdBy = createdBy;
            this.createdAt = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            this.isPublic = isPublic;
        }
    }

    /**
     * This class writes action as CREATE or WARP.
     */
    public static class WarpLog {
        public final String playerName;
        public final String warpName;
        public final String timestamp;
        public final String action;

        public WarpLog(String playerName, String warpName, String action) {
            this.playerName = playerName;
            this.warpName = warpName;
            this.action = action;
            this.timestamp = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        }
    }

    /**
     * Checks for a duplicate name first, then the name format. Only then does it capture the
     * player's world, position and facing, and store, log and save the warp. Either failure gives
     * a chat message and false.
     */
    public boolean createWarp(String name, class_3222 player) {
        String lowerName = name.toLowerCase();

        // The lookup uses the lower-cased form, so 'Home' is rejected when 'home' exists.
        if (warps.containsKey(lowerName)) {
            player.method_7353(class_2561.method_43470("A warp with the name '" + name + "' already exists!")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        if (!isValidWarpName(name)) {
            player.method_7353(class_2561.method_43470("Invalid warp name! Use only letters, numbers, and underscores.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        // The typed spelling goes into the point, while the map key below is the lower-cased form.
        WarpPoint warp = new WarpPoint(
                name,
                player.method_51469().method_27983().method_29177().toString(),
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                player.method_36454(),
                player.method_36455(),
                player.method_5477().getString(),
                false
        );

        warps.put(lowerName, warp);
        warpLogs.add(new WarpLog(player.method_5477().getString(), name, "CREATE"));

        player.method_7353(class_2561.method_43470("Warp '" + name + "' created successfully!")
                .method_27692(class_124.field_1060), false);
        TPAWARP.LOGGER.info("Warp '{}' created by {} at {}, {}, {} in {}",
                name, player.method_5477().getString(), warp.x, warp.y, warp.z, warp.world);

        saveWarps();
        return true;
    }

    /**
     * Name matching ignores case; the reply and the log use the stored spelling, not the typed
     * one.
     */
    public boolean warpPlayer(String name, class_3222 player) {
        String lowerName = name.toLowerCase();
        WarpPoint warp = warps.get(lowerName);

        if (warp == null) {
            player.method_7353(class_2561.method_43470("Warp '" + name + "' does not exist!")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        // Public warps are open to everyone; a private one is open only to a player whose current
        // name equals createdBy.
        if (!warp.isPublic && !warp.createdBy.equals(player.method_5477().getString())) {
            player.method_7353(class_2561.method_43470("Warp '" + name + "' is private!")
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

            // Parses the stored identifier back into a dimension key; a null world from the server
            // means no loaded world matches.
            class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_12829(warp.world));
            class_3218 targetWorld = server.method_3847(worldKey);

            if (targetWorld == null) {
                player.method_7353(class_2561.method_43470("Warp world does not exist!")
                        .method_27692(class_124.field_1061), false);
                return false;
            }

            player.method_48105(targetWorld, warp.x, warp.y, warp.z, Set.of(), warp.yaw, warp.pitch, false);

            // Logged only after the move; nothing is saved here.
            warpLogs.add(new WarpLog(player.method_5477().getString(), warp.name, "WARP"));

            player.method_7353(class_2561.method_43470("Warped to '" + warp.name + "'!")
                    .method_27692(class_124.field_1060), false);
            TPAWARP.LOGGER.info("Player {} warped to '{}' in world '{}' at {}, {}, {}",
                    player.method_5477().getString(), warp.name, warp.world, warp.x, warp.y, warp.z);
            return true;

        } catch (Exception e) {
            // Any exception during the lookup or the move is reported in chat with its message and
            // logged with its trace, and false is returned.
            player.method_7353(class_2561.method_43470("Failed to warp to '" + name + "': " + e.getMessage())
                    .method_27692(class_124.field_1061), false);
            TPAWARP.LOGGER.error("Failed to warp player {} to '{}'", player.method_5477().getString(), name, e);
            return false;
        }
    }

    public Set<String> getWarpNames() {
        // A copy of the lower-cased keys, so callers can change it without touching the map.
        return new HashSet<>(warps.keySet());
    }

    public static WarpPoint getWarpByName(String name) {
        return warps.get(name.toLowerCase());
    }

    public Collection<WarpPoint> getAllWarps() {
        // The map's live values view: later creates and deletes show through it, and removing from
        // it removes the warp.
        return warps.values();
    }

    public boolean warpExists(String name) {
        return warps.containsKey(name.toLowerCase());
    }

    /**
     * Ignores case, and the success message uses the stored spelling. It adds no log entry, but
     * the save still rewrites both files.
     */
    public boolean deleteWarp(String name, class_3222 player) {
        String lowerName = name.toLowerCase();
        WarpPoint removed = warps.remove(lowerName);

        if (removed == null) {
            player.method_7353(class_2561.method_43470("Warp '" + name + "' does not exist!")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        player.method_7353(class_2561.method_43470("Warp '" + removed.name + "' deleted successfully!")
                .method_27692(class_124.field_1060), false);
        TPAWARP.LOGGER.info("Warp '{}' deleted by {}", removed.name, player.method_5477().getString());

        saveWarps();
        return true;
    }

    private boolean isValidWarpName(String name) {
        // Accepts 1 to 32 characters from letters, digits and underscore. For example, 'my_warp'
        // passes, while 'my-warp' and a 33-letter name fail. The regex already rules out the empty
        // string.
        return name.matches("^[a-zA-Z0-9_]+$") && name.length() >= 1 && name.length() <= 32;
    }

    /**
     * Creates the config folder, then overwrites warps.json and warp_logs.json in that order. An
     * IOException stops the sequence and is only logged.
     */
    public void saveWarps() {
        try {
            Files.createDirectories(warpsFile.getParent());

            try (FileWriter writer = new FileWriter(warpsFile.toFile())) {
                gson.toJson(warps, writer);
            }

            try (FileWriter writer = new FileWriter(logsFile.toFile())) {
                gson.toJson(warpLogs, writer);
            }

        } catch (IOException e) {
            TPAWARP.LOGGER.error("Failed to save warps", e);
        }
    }

    /**
     * A missing file, or JSON that parses to null, keeps what is in memory; otherwise each
     * collection is cleared and replaced. Map keys are used exactly as they appear in the file.
     */
    public void loadWarps() {
        try {
            if (Files.exists(warpsFile)) {
                try (FileReader reader = new FileReader(warpsFile.toFile())) {
                    // The TypeToken keeps the generic map type, so Gson builds WarpPoint values.
                    Type type = new TypeToken<Map<String, WarpPoint>>(){}.getType();
                    Map<String, WarpPoint> loadedWarps = gson.fromJson(reader, type);
                    if (loadedWarps != null) {
                        warps.clear();
                        warps.putAll(loadedWarps);
                    }
                }
            }

            if (Files.exists(logsFile)) {
                try (FileReader reader = new FileReader(logsFile.toFile())) {
                    Type type = new TypeToken<List<WarpLog>>(){}.getType();
                    List<WarpLog> loadedLogs = gson.fromJson(reader, type);
                    if (loadedLogs != null) {
                        warpLogs.clear();
                        warpLogs.addAll(loadedLogs);
                    }
                }
            }

            TPAWARP.LOGGER.info("Loaded {} warps and {} log entries", warps.size(), warpLogs.size());

        } catch (IOException e) {
            TPAWARP.LOGGER.error("Failed to load warps", e);
        }
    }

    /**
     * Sorts newest first by timestamp text, which in this ISO format matches time order. The
     * result is capped at limit and cannot be modified, and a negative limit throws.
     */
    public List<WarpLog> getRecentLogs(int limit) {
        return warpLogs.stream()
                .sorted((a, b) -> b.timestamp.compareTo(a.timestamp))
                .limit(limit)
                .toList();
    }
}
