/*
 * Defers tracking of one end-of-play model. run() sends it to the SolarEngineManager singleton for
 * kind 0, or to the static SolarEngineSDKAdapter for any other kind.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppEndPlayModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class EndPlayTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppEndPlayModel mModel;

    public EndPlayTask(SEAppEndPlayModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            // Negative and large kind values both fall through to this adapter call.
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
