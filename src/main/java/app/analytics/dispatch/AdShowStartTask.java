/*
 * Defers tracking of one ad-show-start model. The kind set in the constructor decides whether
 * run() gives it to the SolarEngineManager singleton or to the static SolarEngineSDKAdapter.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppAdShowStartModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class AdShowStartTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppAdShowStartModel mModel;

    public AdShowStartTask(SEAppAdShowStartModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            // Every nonzero kind, including negative ones, takes this adapter route.
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
