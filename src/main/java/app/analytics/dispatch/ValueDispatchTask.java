/*
 * Carries an object and a double for two unrelated deferred calls. Kind 0 passes the String in
 * mThiz and the value to userAdd on the SolarEngineManager singleton; any other kind sets an
 * XfRTCClient's audio volume to the value.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.tencent.gamematrix.xfcg.api.rtc.XfRTCClient;

public final class ValueDispatchTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    /**
     * Holds a String key for kind 0 and the XfRTCClient for every other kind; run() casts it to
     * match.
     */
    public final Object mThiz;
    public final double mValue;

    public ValueDispatchTask(Object thiz, double value, int kind) {
        mKind = kind;
        mThiz = thiz;
        mValue = value;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().userAdd((String) mThiz, mValue);
                break;
            default:
                ((XfRTCClient) mThiz).setAudioVolumeInner(mValue);
                break;
        }
    }
}
