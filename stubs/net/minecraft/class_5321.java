// Stand-in for the game's RegistryKey (the game is not served here): a registry's id and an id in
// it; equal keys for the same pair.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    /** The key of id in the registry that registryKey names. */
    public static <T> class_5321<T> method_29179(class_5321<?> registryKey, class_2960 id) {
        return new class_5321<>(registryKey.value(), id);
    }

    /** The id. */
    public class_2960 method_29177() {
        return value;
    }
}
