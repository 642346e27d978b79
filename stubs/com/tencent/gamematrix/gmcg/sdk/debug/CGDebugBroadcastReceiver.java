// Stand-in for the Tencent cloud-game SDK's debug broadcast receiver (com.tencent.gamematrix.gmcg.sdk.debug.CGDebugBroadcastReceiver):
// only the callback a debug broadcast hands a game scene to.
package com.tencent.gamematrix.gmcg.sdk.debug;

public final class CGDebugBroadcastReceiver {
    private CGDebugBroadcastReceiver() {
    }

    public interface Listener {
        void onGameScene(int gameScene);
    }
}
