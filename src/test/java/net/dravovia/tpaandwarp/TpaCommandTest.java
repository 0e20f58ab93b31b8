/*
 * Checks the tpa command between Ann in the overworld and Bob in the nether. A request goes from
 * sender to target, and accept moves the sender to the target. Deny, a missing request or a
 * departed sender leave everyone in place, and an integrated server refuses the command.
 */
package net.dravovia.tpaandwarp;

import static net.dravovia.tpaandwarp.ModHost.chat;
import static net.dravovia.tpaandwarp.ModHost.lastChat;
import static net.dravovia.tpaandwarp.ModHost.dimension;
import static net.dravovia.tpaandwarp.ModHost.position;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class TpaCommandTest extends ServerTest {
    @Test
    void helpShowsThePendingRequestLineOnlyWhenOneWaits() throws Exception {
        // With nothing pending, the bare command shows just the four help lines.
        assertEquals(1, host.run(bob, "tpa"));
        assertEquals(List.of("=== TPA Commands ===", "/tpa <player> - Send a teleport request to a player",
                "/tpa accept - Accept a pending teleport request", "/tpa deny - Deny a pending teleport request"), chat(bob));

        host.run(ann, "tpa Bob");
        host.run(bob, "tpa");
        // Once Ann's request waits, the help gains a pending-request line at its end.
        assertEquals("You have a pending TPA request!", lastChat(bob));
    }

    @Test
    void requestReachesTheTarget() throws Exception {
        assertEquals(1, host.run(ann, "tpa Bob"));
        assertEquals(List.of("TPA request sent to Bob"), chat(ann));
        assertEquals(List.of("Ann has sent you a TPA request!", "Use '/tpa accept' to accept or '/tpa deny' to deny"), chat(bob));
    }

    @Test
    void acceptMovesTheRequesterToTheTargetsWorldAndPlace() throws Exception {
        host.run(ann, "tpa Bob");
        assertEquals(1, host.run(bob, "tpa accept"));
        assertEquals("minecraft:the_nether", dimension(ann));
        // Ann lands on Bob's exact position from ServerTest, fractions included.
        assertEquals(List.of(1.5, 70.0, 2.25), position(ann));
        assertEquals("TPA request accepted! Teleporting to Bob", lastChat(ann));
        assertEquals("TPA request accepted! Ann has been teleported to you", lastChat(bob));

        // Accepting used up the request, so a second accept finds none.
        assertEquals(0, host.run(bob, "tpa accept"));
        assertEquals("No pending TPA request found!", lastChat(bob));
    }

    @Test
    void denyTellsBothAndDropsTheRequest() throws Exception {
        host.run(ann, "tpa Bob");
        assertEquals(1, host.run(bob, "tpa deny"));
        assertEquals("Your TPA request to Bob was denied", lastChat(ann));
        assertEquals("TPA request from Ann denied", lastChat(bob));

        // Deny dropped the request too, so the later accept is refused and Ann stays in the
        // overworld.
        assertEquals(0, host.run(bob, "tpa accept"));
        assertEquals("minecraft:overworld", dimension(ann));
    }

    @Test
    void suggestsTheOnlinePlayers() throws Exception {
        class_3222 bea = host.join("Bea", "minecraft:overworld", 0, 64, 0);
        // Completion matches b without regard to case and lists Bea before Bob, though Bob joined
        // first.
        assertEquals(List.of("Bea", "Bob"), host.suggest(ann, "tpa b"));

        host.server.method_3760().quit(bea);
        // A player who quit is no longer offered.
        assertEquals(List.of("Bob"), host.suggest(ann, "tpa b"));
    }

    @Test
    void refusedOnAnIntegratedServer() throws Exception {
        ModHost integrated = new ModHost(false);
        class_3222 cat = integrated.join("Cat", "minecraft:overworld", 0, 64, 0);
        integrated.join("Dan", "minecraft:overworld", 0, 64, 0);
        // Refused with 0 even though both players are online on the integrated host.
        assertEquals(0, integrated.run(cat, "tpa Dan"));
        assertEquals(List.of("TPA is only available on multiplayer servers."), chat(cat));
    }

    @Test
    void refusesARequestToOneselfOrToSomeoneOffline() throws Exception {
        assertEquals(0, host.run(ann, "tpa Ann"));
        assertEquals("You cannot send a TPA request to yourself!", lastChat(ann));
        assertEquals(0, host.run(ann, "tpa Zed"));
        assertEquals("Player 'Zed' not found or not online!", lastChat(ann));
        assertEquals(0, host.run(bob, "tpa deny"));
        assertEquals("No pending TPA request found!", lastChat(bob));
    }

    @Test
    void acceptFailsWhenTheRequesterHasLeft() throws Exception {
        host.run(ann, "tpa Bob");
        // The request survives Ann's quit, but accept checks that she is still online before any
        // teleport.
        host.server.method_3760().quit(ann);
        assertEquals(0, host.run(bob, "tpa accept"));
        assertEquals("The player who sent the request is no longer online!", lastChat(bob));
        assertEquals("minecraft:overworld", dimension(ann));
    }
}
