// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): remote config service
package com.reyun.solar.engine.remoteconfig.api;

import com.reyun.solar.engine.remoteconfig.OnRemoteConfigReceivedGenericsData;

/** Reads remote config values. With no server, each key answers its default value. */
public class GetRemoteConfigService {
    public static Thread newThread(Runnable r) {
        return new Thread(r, "SE-remote-config-api");
    }

    @SuppressWarnings("unchecked")
    public void fetch(OnRemoteConfigReceivedGenericsData listener, String key, Object defaultValue) {
        if (listener != null) {
            listener.onResult(defaultValue);
        }
    }
}
