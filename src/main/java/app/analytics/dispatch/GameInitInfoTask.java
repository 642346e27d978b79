/*
 * Defers tracking of one game-init model. The kind chosen at construction routes it in run()
 * either to the SolarEngineManager singleton or to the static SolarEngineSDKAdapter.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppGameInitInfoModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class GameInitInfoTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppGameInitInfoModel mModel;

    public GameInitInfoTask(SEAppGameInitInfoModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        // Only kind 0 reaches the singleton; every other value, negative ones included, calls the
        // adapter.
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
