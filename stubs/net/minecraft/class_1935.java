// Stand-in for the game's ItemConvertible (the game is not served here).
package net.minecraft;

public interface class_1935 {
}
