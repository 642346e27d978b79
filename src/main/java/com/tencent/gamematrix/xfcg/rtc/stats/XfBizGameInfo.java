/*
 * Plain holder of game session identifiers and a hardware type, all defaulting to empty strings,
 * with toString printing every field for logs.
 */
package com.tencent.gamematrix.xfcg.rtc.stats;

/**
 * 定义了游戏相关的信息
 */
public class XfBizGameInfo {

    public String bizId = "";

    public String gameId = "";

    public String deviceId = "";

    public String userId = "";

    public String serverType = "";

    public String cluster = "";

    public String sessionId = "";

    /**
     * 硬件类型
     */
    public String hardwareType = "";


    @Override
    public String toString() {
        // Fields start as "", so the output shows empty quotes rather than null unless a field has
        // been assigned null.
        return "XfBizGameInfo{" +
                "bizId='" + bizId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", serverType='" + serverType + '\'' +
                ", cluster='" + cluster + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", hardwareType='" + hardwareType + '\'' +
                '}';
    }
}
