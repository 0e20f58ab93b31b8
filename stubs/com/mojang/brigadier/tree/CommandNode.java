// Stand-in for Brigadier's CommandNode (Brigadier is not served here): a node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public abstract String getName();

    /** Suggests what this node would take for the word the builder holds. */
    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder);

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public void addChild(CommandNode<S> node) {
        // A child with the same name replaces the old one here, while Brigadier merges the new
        // child's children and command into the old one.
        children.put(node.getName(), node);
    }

    /** The child that takes word, a matching literal before any argument; null when none does. */
    public CommandNode<S> findChild(String word, CommandContext<S> context) {
        CommandNode<S> literal = children.get(word);
        if (literal instanceof LiteralCommandNode) {
            return literal;
        }
        for (CommandNode<S> child : children.values()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && argument.parse(word, context)) {
                return child;
            }
        }
        return null;
    }
}
