/*
 * A report event for a stream type call, carrying the stream type name and a switch code through
 * public fields or their getters and setters, plus the inherited eventDataVer.
 */
package com.privilin.hmcp.beans.report;

import com.privilin.hmcp.beans.ReportEventDataVer;

public class ReportStreamTypeCall  extends ReportEventDataVer {
    private static final long serialVersionUID = 1L;

    public String streamType;
    public int switchCode;

    public String getStreamType() {
        return streamType;
    }

    public int getSwitchCode() {
        return switchCode;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setSwitchCode(int switchCode) {
        this.switchCode = switchCode;
    }

    @Override
    public String toString() {
        // The output is labelled ReportStreamTypeResult and shows switchCode under the key code,
        // so logs must be searched by those names.
        return "ReportStreamTypeResult{" +
                "eventDataVer='" + eventDataVer + '\'' +
                ", streamType='" + streamType + '\'' +
                ", code=" + switchCode +
                '}';
    }
}
