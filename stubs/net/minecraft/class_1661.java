// Stand-in for the game's PlayerInventory (the game is not served here): only passed through.
package net.minecraft;

public class class_1661 {
}
