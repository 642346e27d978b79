// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): device info
package com.reyun.solar.engine.core;

import android.content.Context;

/** Collects device information for the events. */
public class DeviceInfoManager {
    public String packageName;

    public void collect(Context context) {
        packageName = context.getPackageName();
    }
}
