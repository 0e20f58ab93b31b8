// Stand-in for the game's PlayerEntity (the game is not served here): keeps the chat lines it gets
// and the screen it has open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1657 extends class_1297 {
    /** The open screen handler, null when none. */
    public class_1703 field_7512;
    public final List<class_2561> chat = new ArrayList<>();
    private int syncId;

    public class_1657(MinecraftServer server, UUID uuid, String name, class_3218 world, double x, double y, double z) {
        super(server, uuid, name, world, x, y, z);
    }

    /** Sends a chat message (true: above the hotbar). */
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message);
    }

    /** Opens the screen the factory makes. */
    public OptionalInt method_17355(class_3908 factory) {
        field_7512 = factory.createMenu(++syncId, new class_1661(), this);
        return field_7512 == null ? OptionalInt.empty() : OptionalInt.of(syncId);
    }

    /** Closes the open screen. */
    public void method_7346() {
        // Sets null here, while the game puts back the player's own inventory handler.
        field_7512 = null;
    }
}
