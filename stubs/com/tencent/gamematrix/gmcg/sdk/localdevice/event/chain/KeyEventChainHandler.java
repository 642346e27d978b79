// Stand-in for the Tencent cloud-game SDK's key handler chain (com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.KeyEventChainHandler).
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain;

import android.view.KeyEvent;

public interface KeyEventChainHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void transferGamepadIntoMouse(boolean transfer);
}
