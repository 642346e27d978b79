// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): screen auto-tracking
package com.reyun.solar.engine.core;

import android.app.Activity;

import com.reyun.solar.engine.SolarEngineManager;

/** Auto-tracks screen views from activity lifecycle events. */
public class AutoTrackLifecycleManager {
    public void trackScreen(Activity activity) {
        SolarEngineManager.getInstance().track("_appViewScreen:" + activity.getClass().getSimpleName(), null);
    }
}
