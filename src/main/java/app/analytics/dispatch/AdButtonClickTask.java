/*
 * Defers tracking of one ad-button-click model. run() passes it either to the SolarEngineManager
 * singleton or to the static SolarEngineSDKAdapter, depending on the kind fixed at construction.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppAdButtonClickModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class AdButtonClickTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppAdButtonClickModel mModel;

    public AdButtonClickTask(SEAppAdButtonClickModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackModel(mModel);
                break;
            // Any kind other than 0 goes to the adapter, negative values included.
            default:
                SolarEngineSDKAdapter.trackModel(mModel);
                break;
        }
    }
}
