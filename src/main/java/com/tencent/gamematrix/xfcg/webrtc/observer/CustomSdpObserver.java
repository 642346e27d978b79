/*
 * Logs each result of an SDP create or set operation under the tag given at construction: failures
 * at error level with the reported message, successes at debug level, with a created description's
 * full SDP text.
 */
package com.tencent.gamematrix.xfcg.webrtc.observer;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import org.pelvoria.SdpObserver;
import org.pelvoria.SessionDescription;

public class CustomSdpObserver implements SdpObserver {

    private String tag;

    public CustomSdpObserver(String tag) {
        super();
        this.tag = tag;
    }

    @Override
    public void onCreateFailure(String s) {
        CGLog.e(tag, "onCreateFailure: " + s);
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        CGLog.d(tag, "onCreateSuccess: " + sessionDescription.description);
    }

    @Override
    public void onSetFailure(String s) {
        CGLog.e(tag, "onSetFailure: " + s);
    }

    @Override
    public void onSetSuccess() {
        CGLog.d(tag, "onSetSuccess");
    }
}
