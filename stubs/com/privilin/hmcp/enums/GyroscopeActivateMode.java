// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.GyroscopeActivateMode: the constants the code names.
package com.privilin.hmcp.enums;

public enum GyroscopeActivateMode {
    NO_CURSOR
}
