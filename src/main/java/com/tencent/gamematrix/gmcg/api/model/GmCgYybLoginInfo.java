/*
 * Groups the fields of one login as public, mutable data with no checks, and joins them into one
 * string in toString.
 */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgYybLoginInfo {
    public String deviceid;

    /**
     * 应用宝申请的appid
     */
    public String srcAppid;

    /**
     * 平台信息编号
     */
    public int channel;

    /**
     * 账号类型
     */
    public int loginType;

    public int sdkType;

    public String openid;
    public String accessToken;
    public String param1;
    public String param2;
    public String param3;

    @Override
    public String toString() {
        // Fields print in a different order from their declarations, with openid and accessToken
        // before loginType and sdkType; strings are quoted, so a null prints as 'null', and
        // accessToken appears in full.
        return "GmCgYybLoginInfo{" +
                "deviceid='" + deviceid + '\'' +
                ", srcAppid='" + srcAppid + '\'' +
                ", channel=" + channel +
                ", openid='" + openid + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", loginType=" + loginType +
                ", sdkType=" + sdkType +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                ", param3='" + param3 + '\'' +
                '}';
    }
}
