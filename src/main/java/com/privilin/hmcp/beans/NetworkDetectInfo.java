/*
 * Bundles a host, port and telnet and traceroute logs for a network detection report. The uid, cid
 * and clientTransId fields are filled from CountlyUtil's static fields at the moment the object is
 * built.
 */
package com.privilin.hmcp.beans;

import com.privilin.hmcp.countly.CountlyUtil;

import java.io.Serializable;

public class NetworkDetectInfo implements Serializable {

    public String uid = CountlyUtil.mUID;
    public String cid = CountlyUtil.mNetCheckReportCloudID;
    public String host;
    public int port;
    /**
     * Only a positive sequence is appended with a dot, so transId "t" with mSEQ 3 gives "t.3",
     * while mSEQ 0 gives plain "t"; later changes to CountlyUtil do not alter an existing object.
     */
    public String clientTransId = CountlyUtil.mTransid + (CountlyUtil.mSEQ > 0 ? "." + CountlyUtil.mSEQ : "");
    public String telNetLog;
    public String traceRouteLog;

    @Override
    public String toString() {
        return "NetworkDetectInfo{" +
                "uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", clientTransId='" + clientTransId + '\'' +
                ", telNetLog='" + telNetLog + '\'' +
                ", traceRouteLog='" + traceRouteLog + '\'' +
                '}';
    }
}
