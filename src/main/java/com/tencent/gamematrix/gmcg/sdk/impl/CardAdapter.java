/*
 * Runs one of two IME steps on an ImeInputHandler when executed: mode 0 calls runImeCloudStart,
 * and any other mode calls runImeCloudFinish.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

public final class CardAdapter implements Runnable {

    public final int mode;
    public final CGPlaySessionImpl.ImeInputHandler session;

    public CardAdapter(CGPlaySessionImpl.ImeInputHandler session, int mode) {

        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {

        // Only 0 selects the start step, so mode 1 and mode -1 both reach the finish branch.
        switch (this.mode) {

            case 0: {
                CGPlaySessionImpl.ImeInputHandler.runImeCloudStart(this.session);
                break;
            }

            default: {
                CGPlaySessionImpl.ImeInputHandler.runImeCloudFinish(this.session);
                break;
            }
        }
    }
}
