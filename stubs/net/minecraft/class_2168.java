// Stand-in for the game's ServerCommandSource (the game is not served here): a player, whose chat
// gets the feedback and errors, or the server console, whose output takes them.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final Consumer<class_2561> output;

    public class_2168(class_3222 player) {
        this(player.method_5682(), player, message -> player.method_7353(message, false));
    }

    /** The server console. */
    public class_2168(MinecraftServer server, Consumer<class_2561> console) {
        this(server, null, console);
    }

    private class_2168(MinecraftServer server, class_3222 player, Consumer<class_2561> output) {
        this.server = server;
        this.player = player;
        this.output = output;
    }

    /** The entity, null for the console. */
    public class_1297 method_9228() {
        return player;
    }

    /** Run by a player. */
    public boolean method_43737() {
        return player != null;
    }

    /** That player. */
    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    /** Sends an error. */
    public void method_9213(class_2561 message) {
        output.accept(message);
    }

    /** Sends feedback. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here, while the game also tells other operators when it is
        // true.
        output.accept(feedback.get());
    }
}
