/*
 * Checks the warp and warps commands on a fresh dedicated host: creating, deleting, listing and
 * inspecting warps, teleporting to them, name completion and the rules on names. It also checks
 * what another player or the console may see and do. Warp names are matched without regard to
 * case, and the saved warps.json is read back to check what was written.
 */
package net.dravovia.tpaandwarp;

import static net.dravovia.tpaandwarp.ModHost.chat;
import static net.dravovia.tpaandwarp.ModHost.lastChat;
import static net.dravovia.tpaandwarp.ModHost.dimension;
import static net.dravovia.tpaandwarp.ModHost.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import java.util.List;
import net.dravovia.tpaandwarp.managers.WarpManager;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class WarpCommandTest extends ServerTest {
    @Test
    void helpListsTheWarpCommands() throws Exception {
        assertEquals(1, host.run(ann, "warp"));
        // Seven lines, from the header to the warps line at the end.
        assertEquals(7, chat(ann).size());
        assertEquals("=== Warp Commands ===", chat(ann).get(0));
        assertEquals("/warps <name> - Teleport to a warp", lastChat(ann));
    }

    @Test
    void newSavesAPrivateWarpAtThePlayersPlace() throws Exception {
        assertEquals(1, host.run(ann, "warp new Spawn"));
        assertEquals(List.of("Warp 'Spawn' created successfully!"), chat(ann));
        // The warp is saved under the lower-cased key, while name keeps the case as typed.
        JsonObject warp = ModHost.saved("warps.json").getAsJsonObject("spawn");
        assertEquals("Spawn", warp.get("name").getAsString());
        assertEquals("minecraft:overworld", warp.get("world").getAsString());
        assertEquals(List.of(10.0, 64.0, -5.0), List.of(warp.get("x").getAsDouble(), warp.get("y").getAsDouble(), warp.get("z").getAsDouble()));
        assertEquals("Ann", warp.get("createdBy").getAsString());
        // A new warp starts private.
        assertFalse(warp.get("isPublic").getAsBoolean());
    }

    @Test
    void deleteRemovesTheWarp() throws Exception {
        host.run(ann, "warp new spawn");
        // SPAWN finds the warp made as spawn, and the reply uses the stored name.
        assertEquals(1, host.run(ann, "warp delete SPAWN"));
        assertEquals("Warp 'spawn' deleted successfully!", lastChat(ann));
        assertFalse(ModHost.saved("warps.json").has("spawn"));

        assertEquals(0, host.run(ann, "warp delete spawn"));
        assertEquals("Warp 'spawn' does not exist!", lastChat(ann));
    }

    @Test
    void listShowsPublicWarpsThenTheCallersPrivateOnes() throws Exception {
        host.run(ann, "warp new hub");
        host.run(ann, "warp new den");
        // The warp is made public by setting the field on the warp object; chat is then cleared so
        // that only the list output remains.
        WarpManager.getWarpByName("hub").isPublic = true;
        ann.chat.clear();

        assertEquals(1, host.run(ann, "warp list"));
        // Public warps come first, with their creator, then a blank line and the caller's private
        // ones without a creator. hub is not listed again among the private warps.
        assertEquals(List.of("=== Public Warps ===", "• hub (10.0, 64.0, -5.0) - Created by Ann", "",
                "=== Your Private Warps ===", "• den (10.0, 64.0, -5.0)"), chat(ann));
    }

    @Test
    void infoShowsTheWarp() throws Exception {
        host.run(ann, "warp new spawn");
        ann.chat.clear();
        assertEquals(1, host.run(ann, "warp info SPAWN"));
        // Info prints coordinates to two decimals where list prints one; the fifth line is checked
        // only by its prefix.
        assertEquals(List.of("=== Warp Info: spawn ===", "Location: 10.00, 64.00, -5.00", "World: minecraft:overworld",
                "Created by: Ann"), chat(ann).subList(0, 4));
        assertTrue(lastChat(ann).startsWith("Created at: "));
    }

    @Test
    void warpsNameTeleportsToAPublicWarp() throws Exception {
        host.run(ann, "warp new spawn");
        WarpManager.getWarpByName("spawn").isPublic = true;
        // Bob did not create the warp but may use it because it is public, again named without
        // regard to case.
        assertEquals(1, host.run(bob, "warps Spawn"));
        assertEquals("minecraft:overworld", dimension(bob));
        assertEquals(List.of(10.0, 64.0, -5.0), position(bob));
        assertEquals("Warped to 'spawn'!", lastChat(bob));
    }

    @Test
    void suggestsTheWarpNames() throws Exception {
        host.run(ann, "warp new Spawn");
        host.run(ann, "warp new shop");
        host.run(ann, "warp new hub");
        // s matches Spawn and shop, both keeping their case; hub is not offered.
        assertEquals(List.of("Spawn", "shop"), host.suggest(ann, "warps s"));
        assertEquals(List.of("hub"), host.suggest(ann, "warp info h"));
    }

    @Test
    void refusesInvalidTooLongAndDuplicateNames() throws Exception {
        assertEquals(0, host.run(ann, "warp new bad-name"));
        assertEquals("Invalid warp name! Use only letters, numbers, and underscores.", lastChat(ann));
        assertEquals(0, host.run(ann, "warp new " + "a".repeat(33)));
        assertEquals("Invalid warp name! Use only letters, numbers, and underscores.", lastChat(ann));
        // Thirty-two letters pass, while thirty-three fail with the same invalid-name message as
        // the hyphen.
        assertEquals(1, host.run(ann, "warp new " + "a".repeat(32)));

        host.run(ann, "warp new spawn");
        // Duplicates are found without regard to case and across creators; the reply echoes the
        // name as Bob typed it.
        assertEquals(0, host.run(bob, "warp new Spawn"));
        assertEquals("A warp with the name 'Spawn' already exists!", lastChat(bob));
    }

    @Test
    void anotherPlayersPrivateWarpIsHidden() throws Exception {
        host.run(ann, "warp new den");

        // Every way of reaching Ann's private warp fails for Bob: info calls it missing where
        // warps calls it private, and completion offers nothing.
        assertEquals(0, host.run(bob, "warp list"));
        assertEquals("No warps available!", lastChat(bob));
        assertEquals(0, host.run(bob, "warp info den"));
        assertEquals("Warp 'den' does not exist!", lastChat(bob));
        assertEquals(List.of(), host.suggest(bob, "warps d"));
        assertEquals(0, host.run(bob, "warps den"));
        assertEquals("Warp 'den' is private!", lastChat(bob));
        assertEquals("minecraft:the_nether", dimension(bob));

        assertEquals(1, host.run(bob, "warps"));
        // warps with no name still opens the screen and returns 1; slot 0 then holds a field_8871
        // item because Bob can see no warp.
        assertTrue(ModHost.slot(bob, 0).method_31574(class_1802.field_8871));
    }

    @Test
    void playerCommandsRefuseTheConsole() throws Exception {
        for (String command : List.of("warp", "warp list", "warps", "tpa", "home", "home new")) {
            assertEquals(0, host.runAsConsole(command), command);
        }
        // The three warp commands and tpa refuse the console without an exclamation mark, and the
        // two home commands with one.
        assertEquals(List.of("This command can only be used by players", "This command can only be used by players",
                "This command can only be used by players", "This command can only be used by players",
                "This command can only be used by players!", "This command can only be used by players!"), host.console);
    }
}
