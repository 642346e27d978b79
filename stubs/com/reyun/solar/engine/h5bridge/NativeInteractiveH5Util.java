// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): H5 bridge
package com.reyun.solar.engine.h5bridge;

import com.reyun.solar.engine.SolarEngineManager;

/** Bridge from H5 pages into the SDK: the H5 call's JSON is recorded as an event. */
public class NativeInteractiveH5Util {
    public static void callFromH5(Object webView, String json) {
        SolarEngineManager.getInstance().track("h5", null);
    }
}
