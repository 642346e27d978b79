// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): custom event model
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** A custom event: its name, preset properties and custom properties. */
public class SECustomEventModel {
    public final String customEventName;
    public final JSONObject presetProperties;
    public final JSONObject customProperties;

    public SECustomEventModel(String customEventName, JSONObject presetProperties, JSONObject customProperties) {
        this.customEventName = customEventName;
        this.presetProperties = presetProperties;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "SECustomEventModel{customEventName=" + customEventName + ", presetProperties=" + presetProperties
                + ", customProperties=" + customProperties + "}";
    }
}
