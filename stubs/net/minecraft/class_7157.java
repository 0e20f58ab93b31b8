// Stand-in for the game's CommandRegistryAccess (the game is not served here): only passed through.
package net.minecraft;

public interface class_7157 {
}
