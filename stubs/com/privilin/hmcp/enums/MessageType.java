// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.MessageType: the constants the code names.
package com.privilin.hmcp.enums;

public enum MessageType {
    PAY_TYPE, SYSTEM_TYPE, TRANSFER, TYPE_VIRTUAL_GAME_PAD
}
