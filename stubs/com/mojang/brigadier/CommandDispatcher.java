// Stand-in for Brigadier's CommandDispatcher (Brigadier is not served here): the command tree, run
// word by word on input without the leading slash.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Unlike Brigadier, no requirement is checked on any node, since this stub has none.
     */
    public ParseResults<S> parse(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        List<CommandNode<S>> parents = new ArrayList<>();
        CommandNode<S> node = root;
        // Words are split on single spaces, so quoting is not supported and two spaces give an
        // empty word; Brigadier reads arguments with a StringReader instead.
        for (String word : input.split(" ", -1)) {
            parents.add(node);
            node = node.findChild(word, context);
            if (node == null) {
                break;
            }
        }
        return new ParseResults<>(input, context, parents, node);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.node() == null || parse.node().getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return parse.node().getCommand().run(parse.context());
    }

    /** What the children of the node before the last word suggest for that word, sorted. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        int typedWord = input.split(" ", -1).length - 1;
        TreeSet<String> found = new TreeSet<>();
        if (parse.parents().size() > typedWord) {
            for (CommandNode<S> child : parse.parents().get(typedWord).getChildren()) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, input.lastIndexOf(' ') + 1);
                found.addAll(child.listSuggestions(parse.context(), builder).join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(found)));
    }
}
