// Stand-in for the game's ComponentType (the game is not served here): the key of a component
// holding a T.
package net.minecraft;

public interface class_9331<T> {
}
