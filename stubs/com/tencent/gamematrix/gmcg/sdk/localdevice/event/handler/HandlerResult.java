// Stand-in for the Tencent cloud-game SDK's input handler outcome (com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult):
// whether a handler took the event, and if so the result the event callback returns.
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler;

public enum HandlerResult {
    NOT_HANDLED(false, false),
    HANDLED_SUCCESS(true, true),
    HANDLED_FAILED(true, false);

    private final boolean handled;
    private final boolean result;

    HandlerResult(boolean handled, boolean result) {
        this.handled = handled;
        this.result = result;
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean getResult() {
        return result;
    }
}
