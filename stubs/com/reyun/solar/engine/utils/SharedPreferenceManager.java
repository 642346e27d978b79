// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): preference store
package com.reyun.solar.engine.utils;

/** The SDK's preference store. */
public class SharedPreferenceManager {
    public static void commit(SharedPreferenceManager manager) {
    }
}
