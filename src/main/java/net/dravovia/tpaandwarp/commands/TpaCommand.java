/*
 * Registers /tpa and forwards each subcommand to the shared TpaManager obtained from TPAWARP.
 * Every handler applies the same two guards in the same order: it refuses when isSingleplayer is
 * true, then refuses when the source's entity is not a class_3222, replying through method_9213
 * and returning 0 in both cases. Sending resolves the typed name to an online class_3222 before
 * handing both players to the manager. Accept and deny act on the caller alone, and the manager's
 * boolean becomes the result 1 or 0.
 */
package net.dravovia.tpaandwarp.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.dravovia.tpaandwarp.TPAWARP;

public class TpaCommand {
    /**
     * The player argument uses these suggestions. The candidates come from method_3858 on the
     * source's method_9211 and are handed, together with the builder, to class_2172.method_9253.
     */
    private static final SuggestionProvider<class_2168> PLAYER_SUGGESTIONS = (context, builder) -> {
        class_2168 source = context.getSource();
        return class_2172.method_9253(source.method_9211().method_3858(), builder);
    };


    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Brigadier prefers a literal child over an argument when the typed word matches it, so
        // '/tpa accept' and '/tpa deny' reach their own handlers rather than sendTpaRequest with a
        // target named accept or deny. Bare '/tpa' runs showTpaHelp.
        dispatcher.register(class_2170.method_9247("tpa")
                .then(class_2170.method_9244("player", StringArgumentType.word())
                        .suggests(PLAYER_SUGGESTIONS)
                        .executes(TpaCommand::sendTpaRequest))
                .then(class_2170.method_9247("accept")
                        .executes(TpaCommand::acceptTpaRequest))
                .then(class_2170.method_9247("deny")
                        .executes(TpaCommand::denyTpaRequest))
                .executes(TpaCommand::showTpaHelp));
    }

    /**
     * This is true exactly when method_3816 on the source's method_9211 returns false. Every
     * handler checks it before looking at the caller's entity.
     */
    private static boolean isSingleplayer(class_2168 source) {
        return !source.method_9211().method_3816();
    }


    private static int sendTpaRequest(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        // Because the singleplayer check comes first, a source without a class_3222 entity in that
        // case gets the multiplayer message rather than the players-only one.
        if (isSingleplayer(source)) {
            source.method_9213(class_2561.method_43470("TPA is only available on multiplayer servers."));
            return 0;
        }

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        String targetName = StringArgumentType.getString(context, "player");
        // The typed name is looked up through method_3760().method_14566. A null result stops the
        // command here with a red message and result 0, before the manager is involved.
        class_3222 target = source.method_9211().method_3760().method_14566(targetName);

        if (target == null) {
            player.method_7353(
                    class_2561.method_43470("Player '" + targetName + "' not found or not online!")
                            .method_27692(class_124.field_1061),
                    false);
            return 0;
        }

        boolean success = TPAWARP.getTpaManager().sendTpaRequest(player, target);
        return success ? 1 : 0;
    }

    private static int acceptTpaRequest(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (isSingleplayer(source)) {
            source.method_9213(class_2561.method_43470("TPA is only available on multiplayer servers."));
            return 0;
        }

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        boolean success = TPAWARP.getTpaManager().acceptTpaRequest(player);
        return success ? 1 : 0;
    }

    private static int denyTpaRequest(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (isSingleplayer(source)) {
            source.method_9213(class_2561.method_43470("TPA is only available on multiplayer servers."));
            return 0;
        }

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        boolean success = TPAWARP.getTpaManager().denyTpaRequest(player);
        return success ? 1 : 0;
    }

    private static int showTpaHelp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (isSingleplayer(source)) {
            source.method_9213(class_2561.method_43470("TPA is only available on multiplayer servers."));
            return 0;
        }

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        player.method_7353(
                class_2561.method_43470("=== TPA Commands ===")
                        .method_27692(class_124.field_1065),
                false);

        player.method_7353(
                class_2561.method_43470("/tpa <player> - Send a teleport request to a player")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/tpa accept - Accept a pending teleport request")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/tpa deny - Deny a pending teleport request")
                        .method_27692(class_124.field_1054),
                false);

        // This last line is added only when the manager reports a pending request for the caller,
        // so the help runs to four or five lines.
        if (TPAWARP.getTpaManager().hasPendingRequest(player)) {
            player.method_7353(
                    class_2561.method_43470("You have a pending TPA request!")
                            .method_27692(class_124.field_1060),
                    false);
        }

        return 1;
    }
}
