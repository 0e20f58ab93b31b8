// Stand-in for the game's Item (the game is not served here): an item and its name.
package net.minecraft;

public class class_1792 implements class_1935 {
    final String name;

    public class_1792(String name) {
        this.name = name;
    }
}
