// Example host for the mod, with the stand-ins of stubs/: it does what Fabric Loader and the game's
// server would (reads fabric.mod.json, fires the events, runs what players type) and prints what
// the players get. One action a line on standard input; README.md lists them.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Acts as the mod's host from the command line. main reads the entrypoints object of
 * fabric.mod.json once. With a datagen argument it runs every fabric-datagen entrypoint and exits.
 * Otherwise it initializes every main entrypoint, registers commands into one dispatcher and fires
 * SERVER_STARTED, then feeds standard-input lines to handle until input ends or a line reads stop,
 * and then fires SERVER_STOPPING. handle turns each line into a join, a quit, a command, a tab
 * completion or a screen click, for the player named by its first word or for the console.
 * ExamplePlayer echoes to standard output what a joined player receives, each line prefixed in
 * brackets.
 */
public final class ExampleServer {
    private ExampleServer() {
    }

    public static void main(String[] args) throws Exception {
        // Run inside Maven, whose -q sets this for its own log: the mod's log lines show all the same.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                ExampleServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // The word datagen anywhere among the arguments runs the fabric-datagen entrypoints in
        // file order and returns, so no server starts and standard input is never read.
        if (Arrays.asList(args).contains("datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (JsonElement name : entrypoints.getAsJsonArray("fabric-datagen")) {
                ((DataGeneratorEntrypoint) create(name.getAsString())).onInitializeDataGenerator(generator);
            }
            System.out.println("datagen made " + generator.getPacks().size() + " pack(s)");
            return;
        }
        // Each main entrypoint is created and initialized here, before any event below fires, so
        // any listener it registers on those events is in place when they are invoked.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }

        // The server is dedicated unless --integrated is among the arguments; that choice also
        // picks the environment passed at registration: field_25420 for dedicated, field_25421 for
        // integrated.
        boolean dedicated = !Arrays.asList(args).contains("--integrated");
        MinecraftServer server = new MinecraftServer(dedicated);
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null,
                dedicated ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        System.out.println("server started (" + (dedicated ? "dedicated" : "integrated") + ")");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop ends at end of input as well as on stop, with or without surrounding spaces,
        // and SERVER_STOPPING still fires below either way.
        for (String line; (line = input.readLine()) != null && !line.strip().equals("stop"); ) {
            if (!line.isBlank()) {
                // Leading spaces are stripped first because split(" +") would otherwise give an
                // empty first word, and the name would not be found.
                handle(server, dispatcher, line.stripLeading());
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        System.out.println("server stopped");
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void handle(MinecraftServer server, CommandDispatcher<class_2168> dispatcher, String line) {
        // Runs of spaces count as one separator and trailing spaces give no word, so "join Ann
        // minecraft:overworld 0 64 0" gives six words.
        String[] words = line.split(" +");
        // A join needs exactly six words: name, world id and three coordinates. With any other
        // count the line falls through, and "join" is then looked up as a player name.
        if (words[0].equals("join") && words.length == 6) {
            class_2960 id = class_2960.method_12829(words[2]);
            // An id that does not parse gives null, and so does a world the server does not have;
            // both end in the no-world message.
            class_3218 world = id == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, id));
            if (world == null) {
                System.out.println("no world " + words[2]);
                return;
            }
            // The same name gets the same UUID in every run, so homes last across runs.
            UUID uuid = UUID.nameUUIDFromBytes(words[1].getBytes(StandardCharsets.UTF_8));
            server.method_3760().join(new ExamplePlayer(server, uuid, words[1], world,
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
            System.out.println(words[1] + " joined");
            return;
        }
        // Only a two-word line counts as a quit; "quit" with more or fewer words is taken as a
        // player's name.
        boolean quit = words[0].equals("quit") && words.length == 2;
        String name = quit ? words[1] : words[0];
        class_3222 player = server.method_3760().method_14566(name);
        // The name console selects the server source below when no player has that name; a player
        // actually named console takes precedence.
        if (player == null && !name.equals("console")) {
            System.out.println(name + " is not online");
            return;
        }
        if (quit) {
            server.method_3760().quit(player);
            System.out.println(name + " left");
            return;
        }
        class_2168 source = player != null ? new class_2168(player)
                : new class_2168(server, message -> System.out.println("[console] " + message.getString()));
        // Cuts the name off the stripped line, so for "Ann /home new" rest is "/home new". Because
        // the line has no leading space, the name is always its first characters.
        String rest = line.substring(name.length()).stripLeading();
        if (rest.startsWith("/")) {
            try {
                // The slash is dropped because the dispatcher parses the command text without it.
                // A syntax error is printed under the speaker's name; other exceptions propagate.
                dispatcher.execute(rest.substring(1), source);
            } catch (CommandSyntaxException e) {
                System.out.println("[" + name + "] " + e.getMessage());
            }
        } else if (rest.startsWith("tab /")) {
            System.out.println("[" + name + "] suggestions: " + String.join(", ", dispatcher.getCompletionSuggestions(
                    dispatcher.parse(rest.substring(5), source)).join().getList()));
        } else if (words.length == 4 && words[1].equals("click") && player != null) {
            if (player.field_7512 == null) {
                System.out.println("[" + name + "] has no screen open");
            } else {
                player.field_7512.method_7593(Integer.parseInt(words[2]), words[3].equals("right") ? 1 : 0,
                        class_1713.field_7790, player);
            }
        } else {
            System.out.println("unknown input: " + line);
        }
    }

    /** A player that prints what it gets: chat lines, teleports and screens. */
    private static final class ExamplePlayer extends class_3222 {
        ExamplePlayer(MinecraftServer server, UUID uuid, String name, class_3218 world, double x, double y, double z) {
            super(server, uuid, name, world, x, y, z);
        }

        private void print(String text) {
            System.out.println("[" + method_5477().getString() + "] " + text);
        }

        @Override
        public void method_7353(class_2561 message, boolean overlay) {
            super.method_7353(message, overlay);
            print(message.getString());
        }

        @Override
        public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
            boolean moved = super.method_48105(world, x, y, z, flags, yaw, pitch, resetCamera);
            print("teleported to " + world.method_27983().method_29177() + " " + x + " " + y + " " + z);
            return moved;
        }

        @Override
        public OptionalInt method_17355(class_3908 factory) {
            OptionalInt syncId = super.method_17355(factory);
            print("screen opened: " + factory.method_5476().getString());
            // The cast expects the opened screen to be a class_1707, and its inventory is read
            // over 54 slots, 0 to 53.
            class_1263 inventory = ((class_1707) field_7512).method_7629();
            for (int slot = 0; slot < 54; slot++) {
                class_1799 stack = inventory.method_5438(slot);
                // Slots holding field_8037, compared by identity, or a field_8871 item are
                // skipped; every other stack is listed.
                if (stack != class_1799.field_8037 && !stack.method_31574(class_1802.field_8871)) {
                    class_9290 lore = stack.method_58694(class_9334.field_49632);
                    // Empty lore lines are dropped and the rest are joined after the name with " |
                    // ", so the spawn warp of WarpScreenTest prints as "  slot 0: spawn |
                    // Location: 10.0, 64.0, -5.0 | World: Overworld | Created by: Ann | Left Click
                    // to warp! | Right Click to make public!". A lore whose lines are all empty
                    // still adds a bare " | ".
                    print("  slot " + slot + ": " + stack.method_7964().getString() + (lore == null ? "" : lore.lines().stream()
                            .map(class_2561::getString).filter(text -> !text.isEmpty()).collect(Collectors.joining(" | ", " | ", ""))));
                }
            }
            return syncId;
        }
    }
}
