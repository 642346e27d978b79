/*
 * Defers tracking of one coin-gain model. run() gives it to the SolarEngineManager singleton for
 * kind 0, or to the static SolarEngineSDKAdapter for any other kind.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppGetCoinsModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class GetCoinsTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppGetCoinsModel mModel;

    public GetCoinsTask(SEAppGetCoinsModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            // Any nonzero kind, negative values included, uses the adapter.
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
