/*
 * Translates the device's network state, given as a text label by CGNetworkUtil, into the integer
 * value of a GmCgNetworkType constant. One static method reads the label, logs it and picks the
 * value through a switch, with the invalid type as the fallback.
 */
package com.tencent.gamematrix.xfcg.rtc.utils;

import android.content.Context;

import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.utils.CGNetworkUtil;
import com.tencent.gamematrix.xfcg.rtc.network.GmCgNetworkType;

public class NetworkHelper {
    public static int getGmCgNetworkType(Context context) {
        // Without a Context there is nothing to query, so the invalid type is returned at once.
        if (context == null) {
            return GmCgNetworkType.NET_INVALID.getValue();
        }

        String networkStatus = CGNetworkUtil.getNetworkState(context);
        CloudIdEncoder.log("network State: ", networkStatus);

        // The invalid type is the default, so a label not listed below gives the same value as
        // "unknown". String switches are case-sensitive, and "MOBILE" is upper case while the rest
        // are lower case, so "WIFI" would give the invalid type.
        int netType = GmCgNetworkType.NET_INVALID.getValue();
        switch (networkStatus) {
            case "MOBILE":
                netType = GmCgNetworkType.NET_MOBILE.getValue();
                break;
            case "wifi":
                netType = GmCgNetworkType.NET_WIFI.getValue();
                break;
            case "2g":
                netType = GmCgNetworkType.NET_2G.getValue();
                break;
            case "3g":
                netType = GmCgNetworkType.NET_3G.getValue();
                break;
            case "4g":
                netType = GmCgNetworkType.NET_4G.getValue();
                break;
            case "5g":
                netType = GmCgNetworkType.NET_5G.getValue();
                break;
            case "wire":
                netType = GmCgNetworkType.NET_WIRED.getValue();
                break;
            case "unknown":
                netType = GmCgNetworkType.NET_INVALID.getValue();
                break;
        }
        return netType;
    }
}
