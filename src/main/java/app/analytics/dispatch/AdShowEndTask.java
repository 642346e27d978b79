/*
 * Defers tracking of one ad-show-end model. run() hands it to the SolarEngineManager singleton
 * when the kind is 0, and to the static SolarEngineSDKAdapter for any other kind.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppAdShowEndModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class AdShowEndTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final SEAppAdShowEndModel mModel;

    public AdShowEndTask(SEAppAdShowEndModel model, int kind) {
        mKind = kind;
        mModel = model;
    }

    @Override
    public void run() {
        // The singleton is looked up inside run(), so the lookup happens on whichever thread
        // executes the task.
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
