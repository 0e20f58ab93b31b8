// Stand-in for the game's Inventory (the game is not served here).
package net.minecraft;

public interface class_1263 {
    /** The stack in a slot. */
    class_1799 method_5438(int slot);

    /** Puts a stack in a slot. */
    void method_5447(int slot, class_1799 stack);

    /** Can the player use it. */
    boolean method_5443(class_1657 player);
}
