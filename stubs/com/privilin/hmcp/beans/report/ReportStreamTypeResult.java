// Stand-in for the hmcp SDK's stream-type switch report (com.privilin.hmcp.beans.report.ReportStreamTypeResult).
package com.privilin.hmcp.beans.report;

import com.privilin.hmcp.beans.ReportEventDataVer;

public class ReportStreamTypeResult extends ReportEventDataVer {
    private static final long serialVersionUID = 1L;
    public String streamType;
    public int switchCode;
    public boolean success;
    public int errorCode;
    public String errorMsg;

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setSwitchCode(int switchCode) {
        this.switchCode = switchCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
