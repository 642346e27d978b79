/*
 * Routes incoming data-channel messages for the command returned by provideDcEventCmd to a
 * ResultListener. The payload carries a JSON string under androidEvent, which is parsed a second
 * time, and its inner cmd picks the branch. For a transparent message, the cmd, type and msg of
 * its data object are unpacked as strings and passed to the gamepad callback. For a game-event
 * notification, the whole parsed androidEvent object goes to the big-screen callback. Any other
 * inner cmd, or an empty androidEvent, produces no callback.
 */
package com.tencent.gamematrix.gmcg.sdk.event.dcevent;

import android.text.TextUtils;

import com.tencent.gamematrix.gmcg.api.GmCgDcEventParser;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGJsonUtil;
import com.tencent.gamematrix.gmcg.base.utils.CGStringUtil;

import org.json.JSONObject;

/**
 * 大屏场景 消息通知
 */
public class CGDcEventBigScreenEventParser implements GmCgDcEventParser {
    private static final String CMD_TRANSPARENT_MESSAGE_FROM_CLOUD_APP = "CMD_TRANSPARENT_MESSAGE_FROM_CLIENT";
    private static final String CMD_CGSDK_NOTIFY_GAME_EVENT = "CGSDK_NOTIFY_GAME_EVENT";

    /**
     * The interface Result listener.
     */
    public interface ResultListener {
        /**
         * On gmcg virtual gamepad msg data.
         *
         * @param cmd  the cmd
         * @param type the type
         * @param msg  the msg
         */
        void onGmCgVirtualGamepadMsgData(String cmd, String type, String msg);

        void onGmCgBigScreenCloudGameMsgData(JSONObject msgJson);
    }


    /**
     * Set once in the constructor and may be null; parsing then still runs, but its results are
     * dropped.
     */
    ResultListener mResultListener;

    public CGDcEventBigScreenEventParser(ResultListener listener) {
        mResultListener = listener;
    }

    @Override
    public void parseDcEventDataFromReceive(String data) {
        JSONObject rootObject = CGJsonUtil.getJsonObjectFromString(data);
        // androidEvent is read as a string rather than an object, so the sender must embed it as
        // serialized JSON; it is logged before the emptiness check, so empty events also show up
        // in the log.
        String androidEvent = CGJsonUtil.getStringFromJsonObject(rootObject, "androidEvent");
        CGLog.d("parseDcEventDataFromReceive " + androidEvent);
        if (CGStringUtil.notEmpty(androidEvent)) {
            JSONObject androidEventObject = CGJsonUtil.getJsonObjectFromString(androidEvent);
            String cmd = CGJsonUtil.getStringFromJsonObject(androidEventObject, "cmd");
            if (TextUtils.equals(cmd, CMD_TRANSPARENT_MESSAGE_FROM_CLOUD_APP)) {
                JSONObject innerData = CGJsonUtil.getJsonObjectFromJsonObject(androidEventObject, "data");
                String dataCmd = CGJsonUtil.getStringFromJsonObject(innerData, "cmd");
                String dataType = CGJsonUtil.getStringFromJsonObject(innerData, "type");
                String dataMsg = CGJsonUtil.getStringFromJsonObject(innerData, "msg");
                if (mResultListener != null) {
                    mResultListener.onGmCgVirtualGamepadMsgData(dataCmd, dataType, dataMsg);
                }
            } else if (TextUtils.equals(cmd, CMD_CGSDK_NOTIFY_GAME_EVENT)) {
                CGLog.d("parseDcEventDataFromReceive CGSDK_NOTIFY_GAME_EVENT");
                if (mResultListener != null) {
                    mResultListener.onGmCgBigScreenCloudGameMsgData(androidEventObject);
                }
            }
        }
    }

    @Override
    public String provideDcEventCmd() {
        return "CMD_ANDROID_EVENT";
    }
}
