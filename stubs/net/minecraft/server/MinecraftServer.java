// Stand-in for the game's MinecraftServer (the game is not served here): the three vanilla worlds,
// the online players, and tasks run at once.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final boolean dedicated;
    private final class_3324 playerManager = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> worlds = new HashMap<>();

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
        for (String id : new String[] {"overworld", "the_nether", "the_end"}) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(id));
            worlds.put(key, new class_3218(key));
        }
    }

    /** The player manager. */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** Dedicated, as against integrated. */
    public boolean method_3816() {
        return dedicated;
    }

    /** The world of that key, null when none. */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** The names of the online players. */
    public String[] method_3858() {
        return playerManager.getPlayers().stream().map(player -> player.method_5477().getString()).toArray(String[]::new);
    }

    public void execute(Runnable task) {
        // Runs at once on any thread; the game queues tasks sent from other threads.
        task.run();
    }
}
