/*
 * Defers one of four user-property calls on the SolarEngineManager singleton, each passing the
 * same JSONObject: kind 0 calls userInit, 1 calls userAppend, 2 calls userAdd, and any other value
 * calls userUpdate.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;

import org.json.JSONObject;

public final class SolarEngineJsonTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final JSONObject mEvent;

    public SolarEngineJsonTask(JSONObject event, int kind) {
        mKind = kind;
        mEvent = event;
    }

    @Override
    public void run() {
        // The singleton is fetched when run() executes, not when the task is built.
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().userInit(mEvent);
                break;
            case 1:
                SolarEngineManager.getInstance().userAppend(mEvent);
                break;
            case 2:
                SolarEngineManager.getInstance().userAdd(mEvent);
                break;
            // Kinds 3 and above, as well as negative kinds, all reach userUpdate.
            default:
                SolarEngineManager.getInstance().userUpdate(mEvent);
                break;
        }
    }
}
