/*
 * Registers the /home command tree and turns its input into calls on the HomeManager passed to the
 * constructor. Bare /home teleports the caller when a home exists and otherwise falls back to the
 * help text, while /home <action> sends new, delete or help on to the manager or the help. Each
 * handler first checks method_43737 on the source and, when it is false, answers with an error and
 * returns 0, so the manager only ever receives the class_3222 from method_44023. Results are 1 on
 * success and 0 on failure, as Brigadier expects.
 */
package net.dravovia.tpaandwarp.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.dravovia.tpaandwarp.managers.HomeManager;

public class HomeCommand {

    private final HomeManager homeManager;

    public HomeCommand(HomeManager homeManager) {
        this.homeManager = homeManager;
    }

    /**
     * The action is a single-word argument rather than a literal node, so '/home new' parses as
     * action = new. The suggestions list only new and delete, although executeHomeAction also
     * accepts help.
     */
    public void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("home")
                .executes(this::executeHome)
                .then(class_2170.method_9244("action", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            builder.suggest("new");
                            builder.suggest("delete");
                            return builder.buildFuture();
                        })
                        .executes(this::executeHomeAction)));
    }


    private int executeHome(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!source.method_43737()) {
            source.method_9226(() ->
                            class_2561.method_43470("This command can only be used by players!")
                                    .method_27692(class_124.field_1061),
                    false);
            return 0;
        }

        class_3222 player = source.method_44023();

        // With no home the result comes from showHomeHelp, which returns 1, so a missing home
        // counts as a successful run that only prints help.
        if (!homeManager.hasHome(player)) {
            // Show help if player doesn't have a home
            return showHomeHelp(context);
        }

        return homeManager.teleportHome(player) ? 1 : 0;
    }

    private int showHomeHelp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!source.method_43737()) {
            source.method_9226(() ->
                            class_2561.method_43470("This command can only be used by players!")
                                    .method_27692(class_124.field_1061),
                    false);
            return 0;
        }

        class_3222 player = source.method_44023();

        player.method_7353(
                class_2561.method_43470("=== Home Commands ===")
                        .method_27692(class_124.field_1065),
                false);

        player.method_7353(
                class_2561.method_43470("/home - Teleport to your home")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/home new - Create/update your home at current location")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/home delete - Delete your home")
                        .method_27692(class_124.field_1054),
                false);

        // When reached from executeHome, hasHome has just returned false, so the hint normally
        // prints; through '/home help' it appears only for players without a home.
        if (!homeManager.hasHome(player)) {
            player.method_7353(
                    class_2561.method_43470("You don't have a home set! Use '/home new' to create one.")
                            .method_27692(class_124.field_1060),
                    false);
        }

        return 1;
    }

    private int executeHomeAction(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!source.method_43737()) {
            source.method_9226(() ->
                            class_2561.method_43470("This command can only be used by players!")
                                    .method_27692(class_124.field_1061),
                    false);
            return 0;
        }

        class_3222 player = source.method_44023();
        // Lower-casing makes the match case-insensitive, so '/home NEW' takes the same branch as
        // '/home new'.
        String action = StringArgumentType.getString(context, "action").toLowerCase();

        switch (action) {
            case "new" -> {
                return homeManager.createHome(player) ? 1 : 0;
            }
            case "delete" -> {
                return homeManager.deleteHome(player) ? 1 : 0;
            }
            case "help" -> {
                return showHomeHelp(context);
            }
            // Any other word, for example '/home set', gets the error listing and returns 0
            // without touching the manager.
            default -> {
                player.method_7353(
                        class_2561.method_43470("Unknown action! Valid actions are: new, delete, help")
                                .method_27692(class_124.field_1061),
                        false);
                return 0;
            }
        }
    }
}
