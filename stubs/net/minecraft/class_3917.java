// Stand-in for the game's ScreenHandlerType (the game is not served here): the 9 x 6 chest alone.
package net.minecraft;

public final class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_17327 = new class_3917<>();
}
