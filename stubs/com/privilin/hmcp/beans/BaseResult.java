// Stand-in for the hmcp cloud-game SDK's result base (com.privilin.hmcp.beans.BaseResult): the status
// fields every answer of the SDK's request layer carries.
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;
    public String errorCode;
    public String errorMsg;
    public int retryRequestCount;

    @Override
    public String toString() {
        return "code=" + code + ", msg=" + msg + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg
                + ", retryRequestCount=" + retryRequestCount;
    }
}
