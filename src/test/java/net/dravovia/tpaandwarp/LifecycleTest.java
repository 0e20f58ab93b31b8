/*
 * Checks that warps and homes outlive a server only through the config files. One host saves them
 * on stopping, a host started on empty files knows none of them, and a host started on the saved
 * text restores both.
 */
package net.dravovia.tpaandwarp;

import static net.dravovia.tpaandwarp.ModHost.lastChat;
import static net.dravovia.tpaandwarp.ModHost.dimension;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import net.dravovia.tpaandwarp.managers.WarpManager;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class LifecycleTest {
    @Test
    void warpsAndHomesAreSavedOnStoppingAndReadOnStarting() throws Exception {
        ModHost host = new ModHost(true);
        class_3222 ann = host.join("Ann", "minecraft:overworld", 10, 64, -5);
        host.run(ann, "warp new spawn");
        host.run(ann, "home new");
        // Made public in memory only: the file gets it when the server stops.
        WarpManager.getWarpByName("spawn").isPublic = true;
        host.stop();
        String warps = ModHost.read("warps.json");
        String homes = ModHost.read("homes.json");

        // WarpManager is reached statically, so this host, started on empty files and finding no
        // spawn, shows that none of the first host's warps survive outside the files.
        ModHost empty = new ModHost(true);
        class_3222 bob = empty.join("Bob", "minecraft:the_nether", 0, 64, 0);
        assertEquals(0, empty.run(bob, "warps spawn"));

        ModHost restarted = new ModHost(true, warps, homes);
        assertEquals(1, restarted.run(bob, "warps spawn"));
        assertEquals("minecraft:overworld", dimension(bob));
        // Ann joined only the first host, yet she still finds her home on the restarted one, since
        // homes are keyed by her UUID.
        ann.method_48105(bob.method_51469(), 0, 80, 0, Set.of(), 0, 0, false);
        assertEquals(1, restarted.run(ann, "home"));
        assertEquals("Welcome home!", lastChat(ann));
        assertEquals(-5.0, ann.method_23321());
    }

    @Test
    void dataGeneratorMakesOnePack() {
        FabricDataGenerator generator = new FabricDataGenerator();
        ((DataGeneratorEntrypoint) ModHost.entrypoint("fabric-datagen")).onInitializeDataGenerator(generator);
        assertEquals(1, generator.getPacks().size());
    }
}
