// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): attribution requests
package com.reyun.solar.engine.core;

/** Asks the attribution server for the install's attribution; there is no server here, so nothing is asked. */
public class AttributionManager {
    public void requestAttribution(boolean force, String message) {
    }
}
