// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): registration event model
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** Registration event: method, status ("success"/"fail") and custom properties. */
public class SERegisterEventModel {
    public final String registerType;
    public final String registerStatus;
    public final JSONObject customProperties;

    public SERegisterEventModel(String registerType, String registerStatus, JSONObject customProperties) {
        this.registerType = registerType;
        this.registerStatus = registerStatus;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "SERegisterEventModel{registerType=" + registerType + ", registerStatus=" + registerStatus
                + ", customProperties=" + customProperties + "}";
    }
}
