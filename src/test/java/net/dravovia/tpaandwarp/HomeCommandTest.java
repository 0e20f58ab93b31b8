/*
 * Runs the home command as Ann on a fresh dedicated host per test, and checks its return values,
 * chat replies and teleports and the homes.json the mod writes; 1 means success and 0 refusal.
 */
package net.dravovia.tpaandwarp;

import static net.dravovia.tpaandwarp.ModHost.chat;
import static net.dravovia.tpaandwarp.ModHost.lastChat;
import static net.dravovia.tpaandwarp.ModHost.dimension;
import static net.dravovia.tpaandwarp.ModHost.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Set;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class HomeCommandTest extends ServerTest {
    @Test
    void homeWithoutAHomeShowsTheHelp() throws Exception {
        assertEquals(1, host.run(ann, "home"));
        // With no home set, the help block comes first and the missing-home note last.
        assertEquals("=== Home Commands ===", chat(ann).get(0));
        assertEquals("You don't have a home set! Use '/home new' to create one.", lastChat(ann));
    }

    @Test
    void homeTeleportsToTheHome() throws Exception {
        host.run(ann, "home new");
        // Moves Ann to the_end first, so her later return to the overworld shows that home really
        // moved her.
        ann.method_48105(host.world("minecraft:the_end"), 0, 50, 0, Set.of(), 0, 0, false);

        assertEquals(1, host.run(ann, "home"));
        assertEquals("minecraft:overworld", dimension(ann));
        // This is Ann's join position from ServerTest, which home new stored.
        assertEquals(List.of(10.0, 64.0, -5.0), position(ann));
        assertEquals("Welcome home!", lastChat(ann));
    }

    @Test
    void newSavesTheHomeAndASecondIsRefused() throws Exception {
        assertEquals(1, host.run(ann, "home new"));
        assertEquals("Home set successfully at your current location!", lastChat(ann));
        // Homes are keyed by the player's UUID string, with the world id and the coordinates as
        // fields.
        JsonObject home = ModHost.saved("homes.json").getAsJsonObject(ann.method_5667().toString());
        assertEquals("minecraft:overworld", home.get("world").getAsString());
        assertEquals(-5.0, home.get("z").getAsDouble());

        // NEW is still read as new and refused, which shows that the action is matched without
        // regard to case.
        assertEquals(0, host.run(ann, "home NEW"));
        assertEquals("You already have a home set! Use '/home delete' to remove it first.", lastChat(ann));
    }

    @Test
    void deleteRemovesTheHome() throws Exception {
        host.run(ann, "home new");
        assertEquals(1, host.run(ann, "home delete"));
        assertEquals("Your home has been deleted successfully!", lastChat(ann));
        assertFalse(ModHost.saved("homes.json").has(ann.method_5667().toString()));

        assertEquals(0, host.run(ann, "home delete"));
        assertEquals("You don't have a home to delete!", lastChat(ann));
    }

    @Test
    void helpAndUnknownActions() throws Exception {
        assertEquals(1, host.run(ann, "home help"));
        // The help ends with the missing-home note because home help runs before Ann has a home.
        assertEquals(List.of("=== Home Commands ===", "/home - Teleport to your home",
                "/home new - Create/update your home at current location", "/home delete - Delete your home",
                "You don't have a home set! Use '/home new' to create one."), chat(ann));

        assertEquals(0, host.run(ann, "home fly"));
        assertEquals("Unknown action! Valid actions are: new, delete, help", lastChat(ann));
    }
}
