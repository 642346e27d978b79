/*
 * Describes one controller slot: whether a device was plugged in or removed, a device info string,
 * and whether the slot is active. toJson turns these into a JSON string.
 */
package com.privilin.hmcp.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceState {

    public final static String JOYSTICK_XBOX_VIRTUAL = "PS";
    public final static String JOYSTICK_PS = "PS";

    public final static String JOYSTICK_XBOX = "XBOX";

     /* 若插入手柄 connect为true */
     public final static boolean STATE_CONNECT = true;
    /* 若拔出手柄 connect为false */
    public final static boolean STATE_DISCONNECT = false;

    /**
     *slot   手柄连接槽位
     */
    private int slot;
    /**
     * connect true为插入 false为拔出
     */
    private boolean connect;
    /**
     * deviceInfo : json
     * {"routeType":"xbox","hotKey":{"key":"????","button":"X"}}
     * {"routeType":"ps","hotKey":{"key":"????","button":"X"}}
     */
    private String deviceInfo;
    /**
     * active激活时候传true
     * 非激活连接的时候，传false 默认全是false
     * active为true 射线的焦点可走
     */
    private boolean active;


    /**
     * Takes all four values at once; pass STATE_CONNECT or STATE_DISCONNECT as connect.
     */
    public DeviceState(int slot, boolean connect, String deviceInfo, boolean active) {
        this.slot = slot;
        this.connect = connect;
        this.deviceInfo = deviceInfo;
        this.active = active;
    }


    public boolean getActive() {
        return active;
    }

    public boolean getConnect() {
        return connect;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public int getSlot() {
        return slot;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connect", connect);
            jsonObject.put("slot", slot);
            // deviceInfo goes in as a string value, so any JSON it contains is escaped inside
            // quotes rather than nested as an object. A null deviceInfo removes the key from the
            // output.
            jsonObject.put("deviceInfo", deviceInfo);
            jsonObject.put("active", active);
        } catch (JSONException exception) {

        }
        // A JSONException is swallowed, so whatever keys were put before it are still returned.
        return jsonObject.toString();

    }

    @Override
    public String toString() {
        // Output is labelled SceneDevice rather than the class name, and slot is quoted like text;
        // search logs accordingly.
        return "SceneDevice{" +
                ", connect=" + connect +
                ", slot='" + slot + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", active=" + active +
                '}';
    }
}
