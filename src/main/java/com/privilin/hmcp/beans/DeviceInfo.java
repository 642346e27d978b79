package com.privilin.hmcp.beans;

import java.io.Serializable;

/**
 * osType uses the numeric codes listed below. isWifi is the string "1" or "0", not a boolean.
 */
public class DeviceInfo implements Serializable {
    /**
     * osType : int ：0为手机端不区分Android/iOS，1为web端，2为PC端；3为Androd端；4为iOS端
     * osVersion: 操作系统版本
     * osName : str ：Android/iOS/mac/ 操作系统
     * brand : str ：三星/华为/HUAWEI
     * model : str ：SCV...
     * language : "zh-CN"
     * isWifi : str 1/0
     * networkType : str 4g/5g/wlan
     * androidInfo : json androidIMEI
     * screenInfo : json  windowWidth/windowHeight
     */
    public int osType;
    /**
     * All string fields stay null if unset, and toString() prints them as 'null'.
     */
    public String osVersion;
    public String brand;
    public String model;
    public String language;
    public String isWifi;
    public String networkType;
    public AndroidInfo androidInfo;
    public ScreenInfo screenInfo;
    public String osName;

    @Override
    public String toString() {
        return "DeviceInfo{, osType=" + osType +
                ", osVersion='" + osVersion + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", language='" + language + '\'' +
                ", isWifi='" + isWifi + '\'' +
                ", networkType='" + networkType + '\'' +
                ", androidInfo=" + androidInfo +
                ", screenInfo=" + screenInfo +
                ", osName='" + osName + '\'' +
                '}';
    }
}
