/*
 * A report event for a virtual gamepad pay pull, holding an mId and message fixed by the
 * constructor plus the inherited eventDataVer, which toString appends.
 */
package com.privilin.hmcp.beans.report;

import com.privilin.hmcp.beans.ReportEventDataVer;

public class ReportVirtualGamePadPayPullResult extends ReportEventDataVer {

    public ReportVirtualGamePadPayPullResult(String mId, String msg) {
        this.mId = mId;
        this.msg = msg;
    }

    public String mId;
    public String msg;


    @Override
    public String toString() {
        return "ReportVirtualGamePadPayPullResult{" +
                "mId='" + mId + '\'' +
                ", msg='" + msg + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
