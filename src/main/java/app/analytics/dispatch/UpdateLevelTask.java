/*
 * Defers tracking of one level-update model. run() passes it to the SolarEngineManager singleton
 * for kind 0, or to the static SolarEngineSDKAdapter otherwise.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppUpdateLevelModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class UpdateLevelTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppUpdateLevelModel mModel;

    public UpdateLevelTask(SEAppUpdateLevelModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            // Negative and large kinds alike fall through to the adapter.
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
