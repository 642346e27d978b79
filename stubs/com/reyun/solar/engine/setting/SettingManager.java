// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): remote settings
package com.reyun.solar.engine.setting;

import com.reyun.solar.engine.network.Request;

import org.json.JSONObject;

/** Holds the settings the SDK fetches from its server. */
public class SettingManager {
    public JSONObject settings;

    public void onSettingResponse(JSONObject response, Request request) {
        settings = response;
    }
}
