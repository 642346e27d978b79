/*
 * Delivers one string to one CGPlaySessionImpl handler when run: mode 0 goes to onCloudMessage, 1
 * to onGameEnd, 2 to onToastMessage, and any other value to onClipboardText.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

public final class GameEndCallbackHolder implements Runnable {

    public final int mode;
    public final CGPlaySessionImpl session;
    /**
     * Passed unchanged to whichever handler mode selects; its content is not checked here.
     */
    public final String id;

    public GameEndCallbackHolder(CGPlaySessionImpl session, String id, int mode) {

        this.mode = mode;
        this.session = session;
        this.id = id;
    }

    @Override
    public final void run() {

        switch (this.mode) {

            case 0: {
                CGPlaySessionImpl.onCloudMessage(this.session, this.id);
                break;
            }

            case 1: {
                CGPlaySessionImpl.onGameEnd(this.session, this.id);
                break;
            }

            case 2: {
                CGPlaySessionImpl.onToastMessage(this.session, this.id);
                break;
            }

            default: {
                CGPlaySessionImpl.onClipboardText(this.session, this.id);
                break;
            }
        }
    }
}
