/*
 * Request parameters for a control call: identity and pin strings, input method type, requested
 * streaming types and mode, client location and routing hints, and display options.
 */
package com.privilin.hmcp.beans;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ControlParameters implements IParameter {
    public String masterId;
    public String followCid;
    public String pin;
    public int imeType;
    public List<String> streamingTypes;
    public int streamingMode;
    public String clientISP;
    public String clientProvince;
    public String clientCity;
    public String routingIp;
    public String ext;
    public String timeZone;
    public String viewFrameRate;
    /**
     * Boxed so it can stay null, meaning not chosen, as a third state beside true and false.
     */
    public Boolean enlargeBitRate = null;
    public ControlParameters() {
        // The zone is read once, at construction, as the default zone's short standard-time name
        // in US locale. A later change of device zone is therefore not reflected unless the field
        // is reassigned.
        timeZone = TimeZone.getDefault().getDisplayName(false,TimeZone.SHORT, Locale.US);
    }

    @Override
    public String toString() {
        return "ControlParameters{" +
                "masterId='" + masterId + '\'' +
                "followCid='" + followCid + '\'' +
                ", pin='" + pin + '\'' +
                ", imeType=" + imeType +
                ", streamingTypes=" + streamingTypes +
                ", clientISP='" + clientISP + '\'' +
                ", clientProvince='" + clientProvince + '\'' +
                ", clientCity='" + clientCity + '\'' +
                ", routingIp='" + routingIp + '\'' +
                ", ext='" + ext + '\'' +
                ", enlargeBitRate=" + enlargeBitRate +
                ", timeZone='" + timeZone + '\'' +
                ", viewFrameRate='" + viewFrameRate + '\'' +
                '}';
    }
}
