/*
 * Request parameters for a forced keep-alive: the cid, a hang-up time in seconds, and a hang-up
 * type that defaults to 0.
 */
package com.privilin.hmcp.beans;

/**
 * 描述：强制保活的请求参数
 */
public class ForceKeepAliveParameters implements IParameter {
    public String cid;
    public long hangupTimeSeconds;
    public int hangupType = 0;

    @Override
    public String toString() {
        return "ForceKeepAliveParameters{" +
                "cid='" + cid + '\'' +
                ", hangupTimeSeconds=" + hangupTimeSeconds +
                ", hangupType=" + hangupType +
                '}';
    }
}
