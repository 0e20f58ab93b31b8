// Stand-in for the game's NamedScreenHandlerFactory (the game is not served here).
package net.minecraft;

public interface class_3908 extends class_1270 {
    /** The title. */
    class_2561 method_5476();
}
