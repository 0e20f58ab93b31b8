// Stand-in for Brigadier's Message (Brigadier is not served here): a text with its plain form.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
