// Stand-in for the Tencent RTC SDK's network type (com.tencent.gamematrix.xfcg.rtc.network.GmCgNetworkType).
package com.tencent.gamematrix.xfcg.rtc.network;

public enum GmCgNetworkType {
    NET_INVALID(0), NET_WIFI(1), NET_MOBILE(2), NET_2G(3), NET_3G(4), NET_4G(5), NET_5G(6), NET_WIRED(7);

    private final int value;

    GmCgNetworkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
