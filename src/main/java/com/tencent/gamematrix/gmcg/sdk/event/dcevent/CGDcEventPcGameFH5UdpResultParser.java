/*
 * Extracts the data string from the udpDataForwardEvent object of incoming messages for the FH5
 * UDP command and hands it to a ResultListener.
 */
package com.tencent.gamematrix.gmcg.sdk.event.dcevent;

import com.tencent.gamematrix.gmcg.api.GmCgDcEventParser;
import com.tencent.gamematrix.gmcg.base.utils.CGJsonUtil;

import org.json.JSONObject;

public class CGDcEventPcGameFH5UdpResultParser implements GmCgDcEventParser {

    public interface ResultListener {

        void onGmCgFH5Udp(String data);

    }

    private ResultListener mResultListener;

    public CGDcEventPcGameFH5UdpResultParser(ResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * Leaves the listener null, so parsed messages are discarded; only the other constructor
     * enables delivery.
     */
    public CGDcEventPcGameFH5UdpResultParser() {
    }

    @Override
    public void parseDcEventDataFromReceive(String data) {
        // 转发的数据位于 udpDataForwardEvent.data
        JSONObject forwardObj = CGJsonUtil.getJsonObjectFromString(data);
        JSONObject forwardEvent = CGJsonUtil.getJsonObjectFromJsonObject(forwardObj, "udpDataForwardEvent");
        // The forwarded payload is passed on as a string and is not parsed further.
        String forwardData = CGJsonUtil.getStringFromJsonObject(forwardEvent, "data");

        if (mResultListener != null) {
            mResultListener.onGmCgFH5Udp(forwardData);
        }
    }

    @Override
    public String provideDcEventCmd() {
        return "CMD_DATA_FROM_GAME_FH5_UDP";
    }
}
