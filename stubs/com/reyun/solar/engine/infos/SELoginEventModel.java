// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): login event model
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** Login event: method, status ("success"/"fail") and custom properties. */
public class SELoginEventModel {
    public final String loginType;
    public final String loginStatus;
    public final JSONObject customProperties;

    public SELoginEventModel(String loginType, String loginStatus, JSONObject customProperties) {
        this.loginType = loginType;
        this.loginStatus = loginStatus;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "SELoginEventModel{loginType=" + loginType + ", loginStatus=" + loginStatus
                + ", customProperties=" + customProperties + "}";
    }
}
