/*
 * Response of a control query: a list of ControlInfo entries next to the BaseResult fields.
 * toString prints the inherited code, messages and retry count, then the list.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class ControlQueryResult extends BaseResult {
    private List<ControlInfo> controlInfos;

    public List<ControlInfo> getControlInfos() {
        return controlInfos;
    }

    public void setControlInfos(List<ControlInfo> controlInfos) {
        this.controlInfos = controlInfos;
    }

    @Override
    public String toString() {
        return "ControlQueryResult{" +
                "code=" + code  +
                ", msg='" + msg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                ", controlInfos=" + controlInfos +
                '}';
    }
}
