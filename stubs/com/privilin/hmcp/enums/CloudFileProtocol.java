// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.CloudFileProtocol: the constants the code names.
package com.privilin.hmcp.enums;

public enum CloudFileProtocol {
    HTTP
}
