// Stand-in for the game's Text (the game is not served here): literal text only.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** Literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** Empty text. */
    static class_5250 method_43473() {
        return new class_5250("");
    }
}
