// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): the partner adapter
package com.reyun.solar.engine.partner.adapter;

import com.reyun.solar.engine.SolarEngineManager;

/** Forwards game and ad events to the ad partners; the stand-in records them as "partner" events. */
public class SolarEngineSDKAdapter {
    public static void trackModel(Object model) {
        SolarEngineManager.trackPartner(model, null);
    }
}
