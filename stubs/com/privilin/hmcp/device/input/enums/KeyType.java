// Stand-in for the hmcp SDK's enum com.privilin.hmcp.device.input.enums.KeyType: the keys an app may send
// to the cloud instance through sendKeyEvent; the constants the code names.
package com.privilin.hmcp.device.input.enums;

public enum KeyType {
    KEY_BACK
}
