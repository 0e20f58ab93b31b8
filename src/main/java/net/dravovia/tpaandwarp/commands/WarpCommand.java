/*
 * Registers two command roots over the shared WarpManager: /warp for creating, deleting, listing
 * and inspecting warps, and /warps for opening WarpUI or teleporting by name. Each handler
 * requires the source's entity to be a class_3222, answering through method_9213 with result 0
 * otherwise. It then reads the warpname word and passes it with the player to the manager, whose
 * boolean becomes the result. Suggestions, the listing and the info view decide visibility here by
 * comparing each WarpPoint's isPublic flag and createdBy string with the caller's method_5477
 * text. Create, delete and teleport do no such check in this class and go straight to the manager.
 */
package net.dravovia.tpaandwarp.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.dravovia.tpaandwarp.TPAWARP;
import net.dravovia.tpaandwarp.managers.WarpManager;
import net.dravovia.tpaandwarp.ui.WarpUI;

public class WarpCommand {

    /**
     * A player is offered every public warp plus the warps whose createdBy equals their
     * method_5477 text exactly, so a private warp made under another name is never suggested. A
     * source without a class_3222 entity gets getWarpNames unfiltered. Suggestions only guide
     * typing and do not limit which names can be submitted.
     */
    private static final SuggestionProvider<class_2168> WARP_SUGGESTIONS = (context, builder) -> {
        class_2168 source = context.getSource();
        class_1297 sourceEntity = source.method_9228();

        if (sourceEntity instanceof class_3222 player) {
            // Only suggest warps that this player can actually use
            var accessibleWarpNames = TPAWARP.getWarpManager().getAllWarps().stream()
                    .filter(warp -> warp.isPublic || warp.createdBy.equals(player.method_5477().getString()))
                    .map(warp -> warp.name)
                    .toList();
            return class_2172.method_9265(accessibleWarpNames, builder);
        }

        // Fallback for non-players
        return class_2172.method_9265(TPAWARP.getWarpManager().getWarpNames(), builder);
    };

    /**
     * Bare /warp shows help and bare /warps opens the GUI. The new path offers no suggestions
     * because its name is new, while delete, info and teleport reuse WARP_SUGGESTIONS. Because
     * warpname is StringArgumentType.word(), names containing spaces cannot be typed.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Helper /warp command with subcommands
        dispatcher.register(class_2170.method_9247("warp")
                .then(class_2170.method_9247("new")
                        .then(class_2170.method_9244("warpname", StringArgumentType.word())
                                .executes(WarpCommand::createWarp)))
                .then(class_2170.method_9247("delete")
                        .then(class_2170.method_9244("warpname", StringArgumentType.word())
                                .suggests(WARP_SUGGESTIONS)
                                .executes(WarpCommand::deleteWarp)))
                .then(class_2170.method_9247("list")
                        .executes(WarpCommand::listWarps))
                .then(class_2170.method_9247("info")
                        .then(class_2170.method_9244("warpname", StringArgumentType.word())
                                .suggests(WARP_SUGGESTIONS)
                                .executes(WarpCommand::showWarpInfo)))
                .executes(WarpCommand::showWarpHelp));

        // Direct /warps commands
        dispatcher.register(class_2170.method_9247("warps")
                .executes(WarpCommand::openWarpUI)
                .then(class_2170.method_9244("warpname", StringArgumentType.word())
                        .suggests(WARP_SUGGESTIONS)
                        .executes(WarpCommand::warpToLocation)));
    }

    /**
     * Prints seven fixed lines and returns 1. Unlike the TPA and home help, it adds no line that
     * depends on state.
     */
    private static int showWarpHelp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        player.method_7353(
                class_2561.method_43470("=== Warp Commands ===")
                        .method_27692(class_124.field_1065),
                false);

        player.method_7353(
                class_2561.method_43470("/warp new <name> - Create a new warp at your location")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/warp delete <name> - Delete a warp you own")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/warp list - List all available warps")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/warp info <name> - Show detailed info about a warp")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/warps - Open the warp GUI")
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("/warps <name> - Teleport to a warp")
                        .method_27692(class_124.field_1054),
                false);

        return 1;
    }

    /**
     * Opening the GUI is left entirely to WarpUI.openWarpGUI, and the command reports 1 whenever
     * the caller is a class_3222, whatever the GUI then shows.
     */
    private static int openWarpUI(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        WarpUI.openWarpGUI(player);
        return 1;
    }

    private static int warpToLocation(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        // The typed name goes to warpPlayer unchanged; this method does no lookup or access check
        // of its own.
        String warpName = StringArgumentType.getString(context, "warpname");
        boolean success = TPAWARP.getWarpManager().warpPlayer(warpName, player);
        return success ? 1 : 0;
    }

    private static int createWarp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        // No name check happens in this method, and the typed word goes straight to createWarp.
        String warpName = StringArgumentType.getString(context, "warpname");
        boolean success = TPAWARP.getWarpManager().createWarp(warpName, player);
        return success ? 1 : 0;
    }

    private static int deleteWarp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        String warpName = StringArgumentType.getString(context, "warpname");
        boolean success = TPAWARP.getWarpManager().deleteWarp(warpName, player);
        return success ? 1 : 0;
    }

    private static int listWarps(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        // Two disjoint lists are built from one getAllWarps call: every public warp, whoever
        // created it, and the caller's own non-public warps, matched by exact createdBy equality.
        // For a caller named A, a private warp by A lands in the second list, and a private warp
        // by anyone else lands in neither.
        Collection<WarpManager.WarpPoint> allWarps = TPAWARP.getWarpManager().getAllWarps();
        String playerName = player.method_5477().getString();

        List<WarpManager.WarpPoint> publicWarps = allWarps.stream()
                .filter(warp -> warp.isPublic)
                .toList();

        List<WarpManager.WarpPoint> privateWarps = allWarps.stream()
                .filter(warp -> !warp.isPublic && warp.createdBy.equals(playerName))
                .toList();

        // When both lists are empty the player sees a single red line and the result is 0, so an
        // empty listing counts as a failure.
        if (publicWarps.isEmpty() && privateWarps.isEmpty()) {
            player.method_7353(
                    class_2561.method_43470("No warps available!")
                            .method_27692(class_124.field_1061),
                    false);
            return 0;
        }

        if (!publicWarps.isEmpty()) {
            player.method_7353(
                    class_2561.method_43470("=== Public Warps ===")
                            .method_27692(class_124.field_1065),
                    false);

            publicWarps.forEach(warp -> {
                // %.1f rounds to one decimal, so x = 12.345, y = 64.0, z = -7.06 prints as '12.3,
                // 64.0, -7.1'. String.format without a Locale uses the default one, which may
                // write commas as decimal separators.
                String location = String.format("%.1f, %.1f, %.1f", warp.x, warp.y, warp.z);
                player.method_7353(
                        class_2561.method_43470("• " + warp.name + " (" + location + ") - Created by " + warp.createdBy)
                                .method_27692(class_124.field_1054),
                        false);
            });
        }

        if (!privateWarps.isEmpty()) {
            // The blank line appears only between the two sections, so a listing with only private
            // warps starts directly with its header.
            if (!publicWarps.isEmpty()) {
                player.method_7353(class_2561.method_43470(""), false); // Empty line separator
            }

            player.method_7353(
                    class_2561.method_43470("=== Your Private Warps ===")
                            .method_27692(class_124.field_1075),
                    false);

            // Private entries leave out the creator, because the filter already ensures it is the
            // caller's own name.
            privateWarps.forEach(warp -> {
                String location = String.format("%.1f, %.1f, %.1f", warp.x, warp.y, warp.z);
                player.method_7353(
                        class_2561.method_43470("• " + warp.name + " (" + location + ")")
                                .method_27692(class_124.field_1080),
                        false);
            });
        }

        return 1;
    }

    private static int showWarpInfo(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command can only be used by players"));
            return 0;
        }

        String warpName = StringArgumentType.getString(context, "warpname");
        String playerName = player.method_5477().getString();
        // The name is matched ignoring case, unlike the exact match on createdBy. If two visible
        // warps differ only in case, findFirst returns whichever one getAllWarps yields first.
        Optional<WarpManager.WarpPoint> warp = TPAWARP.getWarpManager().getAllWarps().stream()
                .filter(w -> w.name.equalsIgnoreCase(warpName))
                .filter(w -> w.isPublic || w.createdBy.equals(playerName))
                .findFirst();

        // A private warp belonging to someone else is filtered out before this check, so it gets
        // the same 'does not exist' reply as a name that matches nothing.
        if (warp.isEmpty()) {
            player.method_7353(
                    class_2561.method_43470("Warp '" + warpName + "' does not exist!")
                            .method_27692(class_124.field_1061),
                    false);
            return 0;
        }

        WarpManager.WarpPoint w = warp.get();

        player.method_7353(
                class_2561.method_43470("=== Warp Info: " + w.name + " ===")
                        .method_27692(class_124.field_1065),
                false);

        // This uses two decimals where listWarps uses one, so x = 100.5 shows as 100.50.
        player.method_7353(
                class_2561.method_43470("Location: " + String.format("%.2f, %.2f, %.2f", w.x, w.y, w.z))
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("World: " + w.world)
                        .method_27692(class_124.field_1054),
                false);

        player.method_7353(
                class_2561.method_43470("Created by: " + w.createdBy)
                        .method_27692(class_124.field_1054),
                false);

        // world and createdAt are printed by string concatenation, that is in their toString form,
        // with no further formatting.
        player.method_7353(
                class_2561.method_43470("Created at: " + w.createdAt)
                        .method_27692(class_124.field_1054),
                false);

        return 1;
    }
}
