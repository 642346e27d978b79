/*
 * Defers tracking of one start-of-play model. The kind set in the constructor decides whether
 * run() hands it to the SolarEngineManager singleton or to the static SolarEngineSDKAdapter.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppStartPlayModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class StartPlayTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppStartPlayModel mModel;

    public StartPlayTask(SEAppStartPlayModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            // Every kind except 0 goes through the adapter.
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
