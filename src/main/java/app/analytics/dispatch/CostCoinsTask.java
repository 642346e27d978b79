/*
 * Wraps one coin-spend model in a Runnable so it can be posted to an executor. The kind set in the
 * constructor decides whether run() hands it to the SolarEngineManager singleton or to the
 * SolarEngineSDKAdapter.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppCostCoinsModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class CostCoinsTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppCostCoinsModel mModel;

    public CostCoinsTask(SEAppCostCoinsModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            // All kinds except 0 end up here.
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
