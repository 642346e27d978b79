// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.NetWorkState: the constants the code names.
package com.privilin.hmcp.enums;

public enum NetWorkState {
    ISWIFI, NOTWIFI, NO_NETWORK
}
