// Stand-in for the game's PlayerManager (the game is not served here): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** The online player of that exact name, null when none. */
    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            // Exact case here; the game ignores case.
            if (player.method_5477().getString().equals(name)) {
                return player;
            }
        }
        return null;
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    /** The player comes online. */
    public void join(class_3222 player) {
        players.add(player);
    }

    /** The player goes offline, and is no longer alive. */
    public void quit(class_3222 player) {
        players.remove(player);
        player.removed = true;
    }
}
