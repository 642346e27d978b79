// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.ExitQueueInBGCancelType: the constants the code names.
package com.privilin.hmcp.enums;

public enum ExitQueueInBGCancelType {
    ACTIVITY_FINISH, ENTER_FRONT, QUEUE_COMPLETE
}
