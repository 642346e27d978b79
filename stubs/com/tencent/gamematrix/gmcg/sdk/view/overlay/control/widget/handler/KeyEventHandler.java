// Stand-in for the Tencent cloud-game SDK's overlay key callback (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler).
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler;

public interface KeyEventHandler {
    void onKeyDown(int keyCode);

    void onKeyUp(int keyCode);
}
