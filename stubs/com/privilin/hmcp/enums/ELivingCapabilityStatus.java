// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.ELivingCapabilityStatus: the constants the code names.
package com.privilin.hmcp.enums;

public enum ELivingCapabilityStatus {
    UNKNOWN, SUPPORTED, UNSUPPORTED
}
