// Stand-in for the game's SlotActionType (the game is not served here).
package net.minecraft;

public enum class_1713 {
    /** pickup: a plain click */ field_7790
}
