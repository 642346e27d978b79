/*
 * Builds a data-channel event acknowledging a Midas result: the given ack command goes inside the
 * JSON payload and also serves as the event's cmd, while its sequence number comes from
 * DcEventRequestResolver.
 */
package com.tencent.gamematrix.gmcg.sdk.event.dcevent.khmidgame;

import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;
import com.tencent.gamematrix.gmcg.base.helper.CGNestedJsonBuilder;

import app.fenreza.callback.DcEventRequestResolver;

public class CGDcEventMidasResAck implements GmCgDcEventRequest {
    private String mAckCmd;

    public CGDcEventMidasResAck(String ackCmd) {
        mAckCmd = ackCmd;
    }

    @Override
    public String generateDcEventDataToSend() {
        // The ack command is placed in a nested level, while the outermost cmd is always
        // CMD_ANDROID_EVENT.
        return new CGNestedJsonBuilder()
                .put("", "")
                .wrapUp("data", false)
                .put("cmd", mAckCmd)
                .wrapUp("androidEvent", false)
                .put("cmd", "CMD_ANDROID_EVENT")
                .build().toString();
    }

    @Override
    public String provideDcEventCmd() {
        return mAckCmd;
    }

    @Override
    public final int provideDcEventSeq() {
        // Final, so subclasses cannot change how the sequence is resolved from this request.
        return DcEventRequestResolver.resolveDcEventCode(this);
    }
}
