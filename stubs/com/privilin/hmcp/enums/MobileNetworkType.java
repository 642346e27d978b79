// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.MobileNetworkType: the constants the code names, each with the name that NetworkUtil reports.
package com.privilin.hmcp.enums;

public enum MobileNetworkType {
    UNKNOWN("unknown"),
    NETWORK_TYPE_2G("2G"),
    NETWORK_TYPE_2_5G("2.5G"),
    NETWORK_TYPE_3G("3G"),
    NETWORK_TYPE_4G("4G"),
    NETWORK_TYPE_5G("5G");

    private final String networkTypeName;

    MobileNetworkType(String networkTypeName) {
        this.networkTypeName = networkTypeName;
    }

    public String getNetworkTypeName() {
        return networkTypeName;
    }
}
