// Stand-in for the game's Items (the game is not served here): the items the mod uses.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8107 = new class_1792("Arrow");
    public static final class_1792 field_8634 = new class_1792("Ender Pearl");
    public static final class_1792 field_8449 = new class_1792("Eye of Ender");
    public static final class_1792 field_8871 = new class_1792("Gray Stained Glass Pane");

    private class_1802() {
    }
}
