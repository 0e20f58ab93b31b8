/*
 * Drives the screen that warps opens by clicking its slots. Slots show warps as items with lore, a
 * left click warps and closes the screen, a right click by the creator switches between public and
 * private, and slots 45 and 53 turn pages. Clicks on a warp deleted after the screen opened are
 * checked to change nothing.
 */
package net.dravovia.tpaandwarp;

import static net.dravovia.tpaandwarp.ModHost.chat;
import static net.dravovia.tpaandwarp.ModHost.click;
import static net.dravovia.tpaandwarp.ModHost.slot;
import static net.dravovia.tpaandwarp.ModHost.dimension;
import static net.dravovia.tpaandwarp.ModHost.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.dravovia.tpaandwarp.managers.WarpManager;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class WarpScreenTest extends ServerTest {
    /**
     * Button numbers as ModHost.click passes them.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private static String name(class_1799 stack) {
        return stack.method_7964().getString();
    }

    private static List<String> lore(class_1799 stack) {
        return stack.method_58694(class_9334.field_49632).lines().stream().map(class_2561::getString).toList();
    }

    @Test
    void showsTheWarpsWithTheirDetails() throws Exception {
        host.run(ann, "warp new spawn");
        assertEquals(1, host.run(ann, "warps"));
        class_1799 warp = slot(ann, 0);
        // A private warp shows as field_8449, with Overworld in the lore instead of the world id
        // and a blank lore line before the click hints.
        assertTrue(warp.method_31574(class_1802.field_8449));
        assertEquals("spawn", name(warp));
        assertEquals(List.of("Location: 10.0, 64.0, -5.0", "World: Overworld", "Created by: Ann", "",
                "Left Click to warp!", "Right Click to make public!"), lore(warp));
        // With a single warp, slot 1 already holds the field_8871 item.
        assertTrue(slot(ann, 1).method_31574(class_1802.field_8871));
    }

    @Test
    void leftClickWarps() throws Exception {
        host.run(ann, "warp new spawn");
        WarpManager.getWarpByName("spawn").isPublic = true;
        host.run(bob, "warps");
        click(bob, 0, LEFT);
        // field_7512 is null afterwards, so the left click closed the screen as well as moving Bob
        // to the warp.
        assertNull(bob.field_7512);
        assertEquals("minecraft:overworld", dimension(bob));
        assertEquals(List.of(10.0, 64.0, -5.0), position(bob));
    }

    @Test
    void rightClickByTheOwnerTurnsTheWarpPublicOrPrivate() throws Exception {
        host.run(ann, "warp new spawn");
        host.run(ann, "warps");
        click(ann, 0, RIGHT);
        assertTrue(WarpManager.getWarpByName("spawn").isPublic);
        assertTrue(slot(ann, 0).method_31574(class_1802.field_8634));
        assertEquals("Right Click to make private!", lore(slot(ann, 0)).get(5));

        host.run(bob, "warps");
        click(bob, 0, RIGHT);
        // Bob's right click on Ann's warp leaves it public.
        assertTrue(WarpManager.getWarpByName("spawn").isPublic);

        click(ann, 0, RIGHT);
        assertFalse(WarpManager.getWarpByName("spawn").isPublic);
    }

    @Test
    void clicksOnAWarpDeletedWhileTheScreenIsOpenChangeNothing() throws Exception {
        host.run(ann, "warp new spawn");
        host.run(ann, "warps");
        host.run(bob, "warp delete spawn");
        click(ann, 0, RIGHT);
        // A right click on the stale slot brings nothing back.
        assertNull(WarpManager.getWarpByName("spawn"));

        click(ann, 0, LEFT);
        // A left click closes the screen and leaves Ann where she was, with a does-not-exist
        // reply.
        assertNull(ann.field_7512);
        assertEquals(List.of(10.0, 64.0, -5.0), position(ann));
        assertTrue(chat(ann).contains("Warp 'spawn' does not exist!"));
    }

    @Test
    void pageButtonsTurnThePage() throws Exception {
        // Forty-six warps fill slots 0 to 44 of page one, leave field_8871 at 45 and put Next Page
        // at 53. Page two holds the one remaining warp at slot 0, Previous Page at 45 and
        // field_8871 at 53.
        for (int i = 0; i < 46; i++) {
            host.run(ann, "warp new w" + i);
        }
        host.run(ann, "warps");
        assertEquals("Next Page", name(slot(ann, 53)));
        assertTrue(slot(ann, 45).method_31574(class_1802.field_8871));

        click(ann, 53, LEFT);
        // Which warp lands on page two is not asserted, only that its name starts with w.
        assertTrue(name(slot(ann, 0)).startsWith("w"));
        assertTrue(slot(ann, 1).method_31574(class_1802.field_8871));
        assertEquals("Previous Page", name(slot(ann, 45)));
        assertTrue(slot(ann, 53).method_31574(class_1802.field_8871));

        click(ann, 45, LEFT);
        assertEquals("Next Page", name(slot(ann, 53)));
        // Back on page one, slot 44 again holds a warp.
        assertTrue(slot(ann, 44).method_31574(class_1802.field_8449));
    }
}
