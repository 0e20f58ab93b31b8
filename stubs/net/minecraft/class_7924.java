// Stand-in for the game's RegistryKeys (the game is not served here): the world registry alone.
package net.minecraft;

public final class class_7924 {
    /** The world (dimension) registry. */
    public static final class_5321<Object> field_41223 =
            new class_5321<>(class_2960.method_12829("root"), class_2960.method_12829("dimension"));

    private class_7924() {
    }
}
