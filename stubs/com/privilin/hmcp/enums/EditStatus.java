// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.EditStatus: the constants the code names.
package com.privilin.hmcp.enums;

public enum EditStatus {
    EDIT_STATE_MODIFIED_SAVE, EDIT_STATE_RESTORE
}
