// Stand-in for Brigadier's CommandSyntaxException (Brigadier is not served here): unknown or
// incomplete command, or a bad argument.
package com.mojang.brigadier.exceptions;

/**
 * Brigadier's takes an exception type and a Message, not a String.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
