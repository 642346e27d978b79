/*
 * Carries the parameters for a remote capture request: cid, operation type, transaction id, pixel,
 * size, upload settings, format and interval. Every field except opType is kept as a string.
 */
package com.privilin.hmcp.beans;

public class RemoteCaptureParameters implements IParameter {

    public String cid;
    public int opType;
    public String txId;
    public String pixel;
    public String size;
    public String uploadType;
    public String uploadUrl;
    public String format;
    public String interval;

    @Override
    public String toString() {
        // cid is printed without quotes, unlike the other string fields.
        return "RemoteCaptureParameters{" +
                "cid=" + cid +
                ", opType=" + opType +
                ", txId='" + txId + '\'' +
                ", pixel='" + pixel + '\'' +
                ", size='" + size + '\'' +
                ", uploadType='" + uploadType + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", format='" + format + '\'' +
                ", interval='" + interval + '\'' +
                '}';
    }
}
