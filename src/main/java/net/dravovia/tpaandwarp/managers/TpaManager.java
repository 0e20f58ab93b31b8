/*
 * Handles player-to-player teleport requests, held only in memory. Each target player has at most
 * one pending request, keyed by their UUID, which stores the requester and the time it was sent.
 * sendTpaRequest stores a request, and acceptTpaRequest or denyTpaRequest consumes it; both go
 * through getRequest, which drops requests older than one minute. Accepting moves the requester to
 * the target's current world, position and facing.
 */
package net.dravovia.tpaandwarp.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.dravovia.tpaandwarp.TPAWARP;

public class TpaManager {
    /**
     * A new request to the same target replaces the old one, whoever sent it, and the earlier
     * requester is not told.
     */
    private final Map<UUID, TpaRequest> pendingRequests = new HashMap<>();
    /**
     * 60000 ms is 60 seconds.
     */
    private static final long REQUEST_TIMEOUT_MS = 60000L;

    /**
     * Holds the requester's player object itself, so acceptTpaRequest checks it before
     * teleporting.
     */
    private static record TpaRequest(class_3222 requester, long timestamp) { }

    /**
     * Only a request to oneself is refused; the map entry is written before any message is sent.
     */
    public boolean sendTpaRequest(class_3222 requester, class_3222 target) {
        if (requester.equals(target)) {
            send(requester, "You cannot send a TPA request to yourself!", class_124.field_1061);
            return false;
        }

        pendingRequests.put(target.method_5667(), new TpaRequest(requester, System.currentTimeMillis()));

        send(requester, "TPA request sent to " + target.method_5477().getString(), class_124.field_1060);
        send(target, requester.method_5477().getString() + " has sent you a TPA request!", class_124.field_1054);
        send(target, "Use '/tpa accept' to accept or '/tpa deny' to deny", class_124.field_1080);

        TPAWARP.LOGGER.info("TPA request sent from {} to {}", requester.method_5477().getString(), target.method_5477().getString());
        return true;
    }

    public boolean acceptTpaRequest(class_3222 target) {
        TpaRequest request = getRequest(target);
        if (request == null) {
            send(target, "No pending TPA request found!", class_124.field_1061);
            return false;
        }

        // Removed before teleporting, so a second accept finds nothing and cannot move the
        // requester again.
        pendingRequests.remove(target.method_5667());
        class_3222 requester = request.requester();

        // If this check fails, the request is still used up and the target is told the requester
        // is gone.
        if (requester != null && requester.method_5805()) {
            class_3218 targetWorld = target.method_51469();
            requester.method_48105(targetWorld, target.method_23317(), target.method_23318(), target.method_23321(), Set.of(), target.method_36454(), target.method_36455(), false);

            send(requester, "TPA request accepted! Teleporting to " + target.method_5477().getString(), class_124.field_1060);
            send(target, "TPA request accepted! " + requester.method_5477().getString() + " has been teleported to you", class_124.field_1060);

            TPAWARP.LOGGER.info("TPA request accepted: {} teleported to {}", requester.method_5477().getString(), target.method_5477().getString());
            return true;
        } else {
            send(target, "The player who sent the request is no longer online!", class_124.field_1061);
            return false;
        }
    }

    public boolean denyTpaRequest(class_3222 target) {
        TpaRequest request = getRequest(target);
        if (request == null) {
            send(target, "No pending TPA request found!", class_124.field_1061);
            return false;
        }

        pendingRequests.remove(target.method_5667());
        class_3222 requester = request.requester();

        if (requester != null) {
            send(requester, "Your TPA request to " + target.method_5477().getString() + " was denied", class_124.field_1061);
        }
        send(target, "TPA request from " + requester.method_5477().getString() + " denied", class_124.field_1054);

        TPAWARP.LOGGER.info("TPA request denied: {} denied request from {}", target.method_5477().getString(), requester.method_5477().getString());
        return true;
    }

    /**
     * Not a pure query: for an expired request it also removes the request and sends the player
     * the expiry message.
     */
    public boolean hasPendingRequest(class_3222 player) {
        return getRequest(player) != null;
    }

    private TpaRequest getRequest(class_3222 target) {
        TpaRequest request = pendingRequests.get(target.method_5667());
        if (request == null) {
            return null;
        }
        // The comparison is strictly greater, so a request sent at time t still counts at t+60000
        // ms and expires at t+60001 ms.
        if (System.currentTimeMillis() - request.timestamp() > REQUEST_TIMEOUT_MS) {
            pendingRequests.remove(target.method_5667());
            send(target, "TPA request has expired.", class_124.field_1061);
            return null;
        }
        return request;
    }

    /**
     * Every reply in this class goes through here, so each message is built the same way as
     * single-colour text.
     */
    private void send(class_3222 player, String message, class_124 color) {
        player.method_7353(class_2561.method_43470(message).method_27692(color), false);
    }
}
