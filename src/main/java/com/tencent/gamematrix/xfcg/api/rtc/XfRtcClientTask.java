/*
 * Defers a switch on an XfRTCClient as a Runnable: mode 0 passes the stored flag to
 * invokeSwitchOnVoice, and any other mode passes it to invokeSwitchOnAudio.
 */
package com.tencent.gamematrix.xfcg.api.rtc;

public final class XfRtcClientTask implements Runnable {
    public final int mode;
    public final XfRTCClient client;
    public final boolean flag;


    public XfRtcClientTask(XfRTCClient client, boolean flag, int mode) {
        this.mode = mode;
        this.client = client;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                XfRTCClient.invokeSwitchOnVoice(this.client, this.flag);
                return;
            default:
                XfRTCClient.invokeSwitchOnAudio(this.client, this.flag);
                return;
        }
    }
}
