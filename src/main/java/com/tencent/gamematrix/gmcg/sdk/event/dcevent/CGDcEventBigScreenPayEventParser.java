/*
 * Forwards data-channel messages for the payment command from provideDcEventCmd to a
 * ResultListener without interpreting them; androidEvent is extracted only for the debug log.
 */
package com.tencent.gamematrix.gmcg.sdk.event.dcevent;

import com.tencent.gamematrix.gmcg.api.GmCgDcEventParser;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGJsonUtil;

import org.json.JSONObject;

public class CGDcEventBigScreenPayEventParser implements GmCgDcEventParser {

    private static final String CMD_TRANSPARENT_MESSAGE_FROM_CLOUD_APP = "CMD_TRANSPARENT_MESSAGE_FROM_CLIENT";

    private static final String CMD_CGSDK_NOTIFY_GAME_EVENT = "CGSDK_NOTIFY_GAME_EVENT";

    public interface ResultListener {
        void onBigScreenMidasPayFromGame(String androidEventStr);
    }


    /**
     * Given at construction and may be null.
     */
    ResultListener mResultListener;

    public CGDcEventBigScreenPayEventParser(ResultListener listener) {
        mResultListener = listener;
    }

    @Override
    public void parseDcEventDataFromReceive(String data) {
        JSONObject rootObject = CGJsonUtil.getJsonObjectFromString(data);
        String androidEvent = CGJsonUtil.getStringFromJsonObject(rootObject, "androidEvent");
        CGLog.d("parseDcEventDataFromReceive " + androidEvent);

        // 目前支付事件没有解析androidEvent里面的信息
        if (mResultListener != null) {
            // The listener gets the full raw data string, not the androidEvent value, so it must
            // do its own parsing; with a null listener the message is silently dropped.
            mResultListener.onBigScreenMidasPayFromGame(data);
        }
    }

    @Override
    public String provideDcEventCmd() {
        return "CMD_MIDAS_PAY_EVENT_FROM_GAME";
    }
}
