// Stand-in for the game's Formatting enum (the game is not served here): the colours and styles
// the mod uses.
package net.minecraft;

public enum class_124 {
    /** red */ field_1061,
    /** gold */ field_1065,
    /** yellow */ field_1054,
    /** green */ field_1060,
    /** gray */ field_1080,
    /** aqua */ field_1075,
    /** dark purple */ field_1064,
    /** bold */ field_1067,
    /** italic */ field_1056
}
