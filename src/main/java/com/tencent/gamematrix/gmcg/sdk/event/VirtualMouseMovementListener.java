/*
 * Callback for relative mouse movement given as x and y deltas; NULL ignores every move.
 */
package com.tencent.gamematrix.gmcg.sdk.event;

public interface VirtualMouseMovementListener {
    void onMove(float deltaX, float deltaY);
    VirtualMouseMovementListener NULL = new VirtualMouseMovementListener() {
        @Override public void onMove(float deltaX, float deltaY) {
            // no-op
        }
    };
}
