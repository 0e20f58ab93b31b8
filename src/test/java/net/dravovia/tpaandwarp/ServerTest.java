package net.dravovia.tpaandwarp;

import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeEach;

/** Each test starts on a new dedicated server with no saved data: Ann in the overworld, Bob in the nether. */
abstract class ServerTest {
    protected ModHost host;
    protected class_3222 ann;
    protected class_3222 bob;

    /**
     * Runs before every test: a new host with both files emptied, so no warp or home carries over
     * between tests.
     */
    @BeforeEach
    void start() throws Exception {
        host = new ModHost(true);
        ann = host.join("Ann", "minecraft:overworld", 10, 64, -5);
        bob = host.join("Bob", "minecraft:the_nether", 1.5, 70, 2.25);
    }
}
