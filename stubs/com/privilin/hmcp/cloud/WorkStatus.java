// Enum of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.WorkStatus), written from its callers: whether a cloud-file work is busy.
package com.privilin.hmcp.cloud;

public enum WorkStatus {
    IDLE, RUNNING
}
