// Stand-in for the game's Entity (the game is not served here): name, UUID, server, world, position
// and facing.
package net.minecraft;

import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final UUID uuid;
    private final class_2561 name;
    private final MinecraftServer server;
    class_3218 world;
    private double x, y, z;
    private float yaw, pitch;
    boolean removed;

    public class_1297(MinecraftServer server, UUID uuid, String name, class_3218 world, double x, double y, double z) {
        this.server = server;
        this.uuid = uuid;
        this.name = class_2561.method_43470(name);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** Alive: false once it has left the server. */
    public boolean method_5805() {
        return !removed;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    /** Teleports to that world, position and facing; the flags (none are relative here) are not used. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }
}
