// Stand-in for the game's Identifier (the game is not served here): namespace:path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Parses "namespace:path", minecraft when the namespace is left out; null when not valid. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            return null;
        }
        return new class_2960(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
