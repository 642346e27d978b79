// Stand-in for the Tencent cloud-game SDK's local key handler (com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.KeyEventHandler).
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler;

import android.view.KeyEvent;

public interface KeyEventHandler {
    HandlerResult onKeyDown(int keyCode, KeyEvent event);

    HandlerResult onKeyUp(int keyCode, KeyEvent event);
}
