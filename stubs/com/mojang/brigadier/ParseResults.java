// Stand-in for Brigadier's ParseResults (Brigadier is not served here): how far the input went down
// the tree. parents holds, for each word tried, the node it was looked up under; node is where the
// input ended, null when a word matched nothing.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;

public record ParseResults<S>(String input, CommandContext<S> context, List<CommandNode<S>> parents, CommandNode<S> node) {
}
