/*
 * Lets the tests drive the mod without a game or loader. The static initializer runs the main
 * entrypoint once per JVM, so every host shares whatever it registered. Each constructor writes
 * the two save files, registers commands into the host's own dispatcher and then fires
 * SERVER_STARTED, in that order. stop fires SERVER_STOPPING, after which read and saved show what
 * the mod wrote. The remaining static helpers turn a player's chat, world, position and open
 * screen into plain values for assertions.
 */
package net.dravovia.tpaandwarp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part for the tests: the mod's main entry point is created from fabric.mod.json and
 * initialized once, as the loader does; each ModHost is then a server started on the saved warps and
 * homes it is given, with the mod's commands in its dispatcher.
 */
final class ModHost {
    /**
     * The path is relative to the working directory and shared by every host, so a new host
     * overwrites the files an earlier one saved.
     */
    static final Path CONFIG = Path.of("config", "tpaandwarp");

    static {
        ((ModInitializer) entrypoint("main")).onInitialize();
    }

    final MinecraftServer server;
    final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /**
     * Messages that the console source of runAsConsole receives, as plain strings in arrival
     * order.
     */
    final List<String> console = new ArrayList<>();

    /** A dedicated or integrated server with no warps or homes saved. */
    ModHost(boolean dedicated) throws IOException {
        this(dedicated, "{}", "{}");
    }

    ModHost(boolean dedicated, String savedWarps, String savedHomes) throws IOException {
        // The files are written before SERVER_STARTED fires so that the start handler finds them;
        // the one-argument constructor writes an empty JSON object to each.
        Files.createDirectories(CONFIG);
        Files.writeString(CONFIG.resolve("warps.json"), savedWarps);
        Files.writeString(CONFIG.resolve("homes.json"), savedHomes);
        server = new MinecraftServer(dedicated);
        // Integrated hosts pass field_25421 and dedicated ones field_25420; TpaCommandTest shows
        // tpa refused on the former.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null,
                dedicated ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    /** Creates the first entry point of that kind named in fabric.mod.json. */
    static Object entrypoint(String kind) {
        // fabric.mod.json is read afresh on each call, and only index 0 of the array is used. Read
        // and reflection failures come back as IllegalStateException.
        try (Reader reader = new InputStreamReader(
                ModHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            String className = JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray(kind).get(0).getAsString();
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(String file) throws IOException {
        return Files.readString(CONFIG.resolve(file));
    }

    static JsonObject saved(String file) throws IOException {
        return JsonParser.parseString(read(file)).getAsJsonObject();
    }

    class_3222 join(String name, String world, double x, double y, double z) {
        // Each join gets a random UUID, so joining the same name twice gives two different home
        // owners.
        class_3222 player = new class_3222(server, UUID.randomUUID(), name, world(world), x, y, z);
        server.method_3760().join(player);
        return player;
    }

    class_3218 world(String id) {
        return server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(id)));
    }

    int run(class_3222 player, String command) throws CommandSyntaxException {
        // The command is given without a leading slash. The result is the command's own int, and a
        // CommandSyntaxException reaches the test.
        return dispatcher.execute(command, new class_2168(player));
    }

    int runAsConsole(String command) throws CommandSyntaxException {
        return dispatcher.execute(command, new class_2168(server, message -> console.add(message.getString())));
    }

    List<String> suggest(class_3222 player, String partial) {
        // join blocks until the suggestion future completes; for example "tpa b" with Bea and Bob
        // online gives [Bea, Bob].
        return dispatcher.getCompletionSuggestions(dispatcher.parse(partial, new class_2168(player))).join().getList();
    }

    void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    static List<String> chat(class_3222 player) {
        return player.chat.stream().map(class_2561::getString).toList();
    }

    static String lastChat(class_3222 player) {
        // Throws IndexOutOfBoundsException when the player has had no chat yet.
        return player.chat.get(player.chat.size() - 1).getString();
    }

    static String dimension(class_3222 player) {
        return player.method_51469().method_27983().method_29177().toString();
    }

    static List<Double> position(class_3222 player) {
        // For Ann as ServerTest places her, this gives [10.0, 64.0, -5.0].
        return List.of(player.method_23317(), player.method_23318(), player.method_23321());
    }

    /** The stack in a slot of the chest screen the player has open. */
    static class_1799 slot(class_3222 player, int slot) {
        // Requires a class_1707 screen to be open in field_7512.
        return ((class_1707) player.field_7512).method_7629().method_5438(slot);
    }

    /** A plain click on a slot of the open screen: button 0 left, 1 right. */
    static void click(class_3222 player, int slot, int button) {
        player.field_7512.method_7593(slot, button, class_1713.field_7790, player);
    }
}
