// Stand-in for the game's LoreComponent (the game is not served here): the lore lines of an item.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> lines) {
}
