// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): remote config
package com.reyun.solar.engine.remoteconfig;

/** Remote config globals. */
public class RCGlobal {
    public static Thread newThread(Runnable r) {
        return new Thread(r, "SE-remote-config");
    }

    /** Fetches the remote config; there is no server here, so the defaults stay. */
    public static void fetchRemoteConfig() {
    }
}
