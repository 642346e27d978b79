// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): remote config callback
package com.reyun.solar.engine.remoteconfig;

/** Receives one remote config value. */
public interface OnRemoteConfigReceivedGenericsData<T> {
    void onResult(T data);
}
