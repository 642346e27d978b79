package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppCostCoinsModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class CostCoinsTask implements Runnable {
    // Selects which call run() makes.
    public final int mIdentityHashCode;
    public final SEAppCostCoinsModel mModel;

    public CostCoinsTask(SEAppCostCoinsModel model, int identityHashCode) {
        mIdentityHashCode = identityHashCode;
        mModel = model;
    }

    @Override
    public void run() {
        // Selector 0 routes to SolarEngineManager and every other int to the adapter, so a wrong
        // selector sends the model elsewhere without any error.
        switch (mIdentityHashCode) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
