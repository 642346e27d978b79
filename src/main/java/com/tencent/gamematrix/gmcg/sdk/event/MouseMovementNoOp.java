package com.tencent.gamematrix.gmcg.sdk.event;

/**
 * No-op handler for virtual mouse movement.
 */
public final class MouseMovementNoOp {
    /**
     * Same shape as VirtualMouseMovementListener.onMove, so MouseMovementNoOp::onMove works as a
     * listener.
     */
    public static void onMove(final float deltaX, final float deltaY) {
    }
}
