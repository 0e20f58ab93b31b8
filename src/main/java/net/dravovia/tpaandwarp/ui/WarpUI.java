/*
 * Builds and opens the paged warp menu, a 54-slot inventory filled from the warp manager's warps.
 * Warps are split into pages of 45. Each visible warp on the page becomes an item, empty slots get
 * filler, and page buttons go in the bottom-row corners. WarpScreenHandler receives the page
 * number and calls back into openWarpGUI to change page or to redraw after a visibility toggle.
 */
package net.dravovia.tpaandwarp.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.dravovia.tpaandwarp.TPAWARP;
import net.dravovia.tpaandwarp.managers.WarpManager;

public class WarpUI {
    public static void openWarpGUI(class_3222 player) {
        // The default entry point starts at page 1.
        openWarpGUI(player, 1);
    }

    public static void openWarpGUI(class_3222 player, int page) {
        List<WarpManager.WarpPoint> warpList = new ArrayList<>(TPAWARP.getWarpManager().getAllWarps());
        
        // With no warps the math below would still produce an empty page 1, so the player gets a
        // message instead of an empty menu.
        if (warpList.isEmpty()) {
            player.method_7353(
                class_2561.method_43470("No warps available! Create one with /warp new <name>")
                        .method_27692(class_124.field_1061),
                false
            );
            return;
        }

        // The bottom row is kept free for the page buttons
        int itemsPerPage = 45;
        // Ceiling division: 46 warps give (46 + 44) / 45 = 2 pages, and 45 warps give 1.
        int totalPages = (warpList.size() + itemsPerPage - 1) / itemsPerPage;
        // Clamps the requested page into 1..totalPages, so a page number from a button click
        // always lands on a real page. For example, page 3 with 2 pages becomes 2.
        page = Math.max(1, Math.min(page, totalPages));
        int startIndex = (page - 1) * itemsPerPage;
        int endIndex = Math.min(startIndex + itemsPerPage, warpList.size());
        // The slice views the local copy, not the manager's own collection.
        List<WarpManager.WarpPoint> pageWarps = warpList.subList(startIndex, endIndex);

        final int currentPage = page;
        final int rows = 6;
        // Six rows of nine. The override lets any player use the inventory.
        class_1277 inventory = new class_1277(rows * 9) {
            @Override
            public boolean method_5443(class_1657 player) {
                return true;
            }
        };

        int slot = 0;
        // Other players' private warps are skipped after the page slice. Slots stay packed from 0,
        // so a page can show fewer than 45 warps while totalPages still counts the hidden ones.
        for (WarpManager.WarpPoint warp : pageWarps) {
            if (!warp.isPublic && !warp.createdBy.equals(player.method_5477().getString())) {
                continue;
            }
            inventory.method_5447(slot++, createWarpItem(warp, player));
        }

        // Every slot from the first free one through 53, bottom row included, gets a blank-named
        // filler. The buttons below overwrite two of these slots.
        for (int i = slot; i < rows * 9; i++) {
            class_1799 glass = new class_1799(class_1802.field_8871);
            glass.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
            inventory.method_5447(i, glass);
        }

        // Previous goes in slot 45 (54 - 9), bottom left, and Next in slot 53, bottom right. Their
        // names must contain the text WarpScreenHandler checks for.
        if (currentPage > 1) {
            class_1799 prev = new class_1799(class_1802.field_8107);
            prev.method_57379(class_9334.field_49631, 
                class_2561.method_43470("Previous Page")
                    .method_27695(class_124.field_1061, class_124.field_1067));
            inventory.method_5447(rows * 9 - 9, prev);
        }
        if (currentPage < totalPages) {
            class_1799 next = new class_1799(class_1802.field_8107);
            next.method_57379(class_9334.field_49631, 
                class_2561.method_43470("Next Page")
                    .method_27695(class_124.field_1060, class_124.field_1067));
            inventory.method_5447(rows * 9 - 1, next);
        }

        // The factory captures this page's inventory and page number, so each opening gets a
        // handler tied to that page.
        player.method_17355(new class_747(
            (syncId, playerInventory, playerEntity) -> new WarpScreenHandler(
                class_3917.field_17327,
                syncId,
                playerInventory,
                inventory,
                rows,
                currentPage
            ),
            class_2561.method_43470("Warps").method_27695(class_124.field_1067, class_124.field_1064)
        ));
    }

    /**
     * Public and private warps use different item types. WarpScreenHandler recognises warp items
     * by exactly these two types and finds the warp again by the display name set here. The toggle
     * hint appears only for the creator, matching the right-click ownership rule.
     */
    private static class_1799 createWarpItem(WarpManager.WarpPoint warp, class_1657 player) {
        class_1799 item;
        if (warp.isPublic) {
            item = new class_1799(class_1802.field_8634);
            item.method_57379(class_9334.field_49631, class_2561.method_43470(warp.name)
                    .method_27695(class_124.field_1075, class_124.field_1067));
            
            List<class_2561> lore = new ArrayList<>();
            // Coordinates are shown to one decimal place, for example "12.0, 64.5, -3.2".
            lore.add(class_2561.method_43470("Location: " + String.format("%.1f, %.1f, %.1f", warp.x, warp.y, warp.z))
                    .method_27692(class_124.field_1080));
            lore.add(class_2561.method_43470("World: " + getWorldName(warp.world))
                    .method_27692(class_124.field_1080));
            lore.add(class_2561.method_43470("Created by: " + warp.createdBy)
                    .method_27692(class_124.field_1080));
            // An empty line separates the details from the click hints.
            lore.add(class_2561.method_43473());
            lore.add(class_2561.method_43470("Left Click to warp!")
                    .method_27695(class_124.field_1060, class_124.field_1056));

            if (warp.createdBy.equals(player.method_5477().getString())) {
                lore.add(class_2561.method_43470("Right Click to make private!")
                        .method_27695(class_124.field_1054, class_124.field_1056));
            }

            item.method_57379(class_9334.field_49632, new class_9290(lore));
        } else {
            item = new class_1799(class_1802.field_8449);
            item.method_57379(class_9334.field_49631, class_2561.method_43470(warp.name)
                    .method_27695(class_124.field_1061, class_124.field_1067));
            
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43470("Location: " + String.format("%.1f, %.1f, %.1f", warp.x, warp.y, warp.z))
                    .method_27692(class_124.field_1080));
            lore.add(class_2561.method_43470("World: " + getWorldName(warp.world))
                    .method_27692(class_124.field_1080));
            lore.add(class_2561.method_43470("Created by: " + warp.createdBy)
                    .method_27692(class_124.field_1080));
            lore.add(class_2561.method_43473());
            lore.add(class_2561.method_43470("Left Click to warp!")
                    .method_27695(class_124.field_1060, class_124.field_1056));

            if (warp.createdBy.equals(player.method_5477().getString())) {
                lore.add(class_2561.method_43470("Right Click to make public!")
                        .method_27695(class_124.field_1054, class_124.field_1056));
            }

            item.method_57379(class_9334.field_49632, new class_9290(lore));
        }
        
        return item;
    }

    /**
     * Ids containing the three known dimension names map to fixed labels by substring. Any other
     * id shows the part after the first colon with underscores as spaces, so "mymod:sky_islands"
     * becomes "sky islands". An id without a colon is returned unchanged.
     */
    private static String getWorldName(String worldId) {
        if (worldId.contains("overworld")) return "Overworld";
        if (worldId.contains("the_nether")) return "The Nether";
        if (worldId.contains("the_end")) return "The End";
        
        String[] parts = worldId.split(":");
        return parts.length > 1 ? parts[1].replace("_", " ") : worldId;
    }
}
