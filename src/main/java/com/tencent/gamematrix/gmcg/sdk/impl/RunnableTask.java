/*
 * Applies one boolean setting to a CGPlaySessionImpl when run: mode 0 for audio, 1 for video, 2
 * for input, and any other value for the foreground change.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

public final class RunnableTask implements Runnable {

    public final int mode;
    public final CGPlaySessionImpl session;
    /**
     * Handed unchanged to the selected apply method, whether true or false.
     */
    public final boolean flag;

    public RunnableTask(CGPlaySessionImpl session, boolean flag, int mode) {

        this.mode = mode;
        this.session = session;
        this.flag = flag;
    }

    @Override
    public final void run() {

        switch (this.mode) {

            case 0: {
                CGPlaySessionImpl.applyAudioEnabled(this.session, this.flag);
                break;
            }

            case 1: {
                CGPlaySessionImpl.applyVideoEnabled(this.session, this.flag);
                break;
            }

            case 2: {
                CGPlaySessionImpl.applyInputEnabled(this.session, this.flag);
                break;
            }

            default: {
                CGPlaySessionImpl.applyForegroundChanged(this.session, this.flag);
                break;
            }
        }
    }
}
