/*
 * Turns clicks in the warp menu built by WarpUI into actions instead of item moves. A click on the
 * page-button item reopens the menu one page over. A left click on a warp item teleports the
 * player, unless the warp is private and owned by someone else. A right click by the owner flips
 * the warp between public and private and redraws the page. Items can't be taken out of the
 * display.
 */
package net.dravovia.tpaandwarp.ui;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_9334;
import net.dravovia.tpaandwarp.TPAWARP;
import net.dravovia.tpaandwarp.managers.WarpManager;

public class WarpScreenHandler extends class_1707 {
    /**
     * The 1-based page this menu shows. The page buttons pass this value plus or minus one, and
     * WarpUI clamps the result into range.
     */
    private final int currentPage;

    public WarpScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows, int page) {
        super(type, syncId, playerInventory, inventory, rows);
        this.currentPage = page;
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Clicks from anything but a server player are ignored, because every action below needs
        // the server player to reopen menus or send messages.
        if (!(player instanceof class_3222 serverPlayer)) return;
        
        class_1799 clickedStack = method_7629().method_5438(slotIndex);
        
        if (clickedStack.method_31574(class_1802.field_8107)) {
            String buttonName = clickedStack.method_7964().getString();
            // The button's direction is read from its display name, so these strings must match
            // the names WarpUI gives the buttons.
            if (buttonName.contains("Next Page")) {
                WarpUI.openWarpGUI(serverPlayer, this.currentPage + 1);
            } else if (buttonName.contains("Previous Page")) {
                WarpUI.openWarpGUI(serverPlayer, this.currentPage - 1);
            }
            return;
        }
        
        if (clickedStack.method_31574(class_1802.field_8634) || clickedStack.method_31574(class_1802.field_8449)) {
            // The warp is looked up by the item's shown name. A null result skips the privacy
            // check below but still lets the teleport be attempted.
            WarpManager.WarpPoint warp = WarpManager.getWarpByName(clickedStack.method_7964().getString());
            
            if (button == 0) {
                // Ownership is a plain comparison of the player's name string against createdBy.
                if (warp != null && !warp.isPublic && !warp.createdBy.equals(player.method_5477().getString())) {
                    serverPlayer.method_7346();
                    serverPlayer.method_7353(
                        class_2561.method_43470("This warp is private!")
                        .method_27692(class_124.field_1061),
                        false
                    );
                    return;
                }
                
                class_2561 customName = clickedStack.method_58694(class_9334.field_49631);
                if (customName != null) {
                    String warpName = customName.getString();
                    serverPlayer.method_7346();
                    // The teleport is queued on the server after the menu is closed, rather than
                    // run inside the click handling. A failure only produces a chat message.
                    serverPlayer.method_5682().execute(() -> {
                        boolean success = TPAWARP.getWarpManager().warpPlayer(warpName, serverPlayer);
                        if (!success) {
                            serverPlayer.method_7353(
                                class_2561.method_43470("Failed to warp to " + warpName)
                                    .method_27692(class_124.field_1061),
                                false
                            );
                        }
                    });
                }
            } else if (button == 1) {
                if (warp == null || !warp.createdBy.equals(player.method_5477().getString())) {
                    return;
                }
                // Flips visibility in place on the warp object, then reopens the same page so the
                // item type and lore show the new state.
                warp.isPublic = !warp.isPublic;
                WarpUI.openWarpGUI(serverPlayer, this.currentPage);
            }
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Returning the empty stack makes shift-click transfers do nothing.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        // Refusing insertion and drag for every slot keeps the warp items and filler fixed.
        return false;
    }

    @Override
    public boolean method_7615(class_1735 slot) {
        return false;
    }
}
