// The SDK's SEI record for the app (com.privilin.hmcp.beans.RtcSeiData), written from its callers: one frame's SEI
// timings with the cloud id and user id.
package com.privilin.hmcp.beans;

import org.zallenor.SeiData;

public class RtcSeiData {
    private final long frameId;
    private final long preEncoderTimestamp;
    private final long encodedTimestamp;
    private final long preDecoderTimestamp;
    private final long decodedTimestamp;
    private final String cid;
    private final String uid;

    public RtcSeiData(SeiData seiData, String cid, String uid) {
        frameId = seiData.frameId;
        preEncoderTimestamp = seiData.preEncoderTimestamp;
        encodedTimestamp = seiData.encodedTimestamp;
        preDecoderTimestamp = seiData.preDecoderTimestamp;
        decodedTimestamp = seiData.decodedTimestamp;
        this.cid = cid;
        this.uid = uid;
    }

    public long getFrameId() {
        return frameId;
    }

    public long getPreEncoderTimestamp() {
        return preEncoderTimestamp;
    }

    public long getEncodedTimestamp() {
        return encodedTimestamp;
    }

    public long getPreDecoderTimestamp() {
        return preDecoderTimestamp;
    }

    public long getDecodedTimestamp() {
        return decodedTimestamp;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }
}
