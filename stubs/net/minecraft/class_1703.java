// Stand-in for the game's ScreenHandler (the game is not served here): what an open screen does
// with clicks.
package net.minecraft;

/**
 * The click method does nothing here, while the game's moves stacks.
 */
public abstract class class_1703 {
    /** A slot clicked: button 0 left, 1 right. */
    public void method_7593(int slot, int button, class_1713 actionType, class_1657 player) {
    }

    /** Shift-click move. */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** Can the player use it. */
    public abstract boolean method_7597(class_1657 player);

    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return true;
    }

    /** Can insert into the slot. */
    public boolean method_7615(class_1735 slot) {
        return true;
    }
}
