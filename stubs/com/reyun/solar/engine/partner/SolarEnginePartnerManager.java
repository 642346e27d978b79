// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): the partner manager
package com.reyun.solar.engine.partner;

/** Sets up the ad partners; there are none here. */
public class SolarEnginePartnerManager {
    public static void initPartners(SolarEnginePartnerManager manager) {
    }
}
