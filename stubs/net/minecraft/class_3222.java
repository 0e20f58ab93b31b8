// Stand-in for the game's ServerPlayerEntity (the game is not served here).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3222(MinecraftServer server, UUID uuid, String name, class_3218 world, double x, double y, double z) {
        super(server, uuid, name, world, x, y, z);
    }

    /** Its world. */
    public class_3218 method_51469() {
        return world;
    }
}
