/*
 * Builds messages for a cloud app: each factory method sets a type tag and a string msg, and
 * generateDcEventDataToSend wraps that pair in three layers of Gson JSON, each inner layer
 * becoming an escaped string field of the next. provideDcEventCmd returns the channel command, and
 * the sequence number comes from DcEventRequestResolver.
 */
package com.tencent.gamematrix.gmcg.sdk.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;

import app.fenreza.callback.DcEventRequestResolver;

/**
 * 接收new terminal消息，封装后转发给cloudApp
 */
public class CloudGameNewTerminalMsgToCloudApp implements GmCgDcEventRequest {
    private static final String TAG = "CGDEventCloudAppWindowStatusRequest";

    /**
     * Outermost envelope; androidEvent holds the already serialized Data as a string, not as a
     * nested object.
     */
    public static class AndroidEvent {
        @SerializedName("cmd")
        public String cmd = "CMD_ANDROID_EVENT";
        @SerializedName("androidEvent")
        public String androidEvent;

        private AndroidEvent() {
        }
    }

    /**
     * Innermost layer; Gson drops a null type or msg from its JSON, which only happens if an
     * instance is built without a factory method.
     */
    public static class DataBody {
        String type;
        String msg;

        public DataBody(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }
    }

    /**
     * Middle layer; its cmd is the same value that provideDcEventCmd returns.
     */
    public static class Data {
        String cmd = "CMD_MSG_FROM_NEW_TERMINAL";
        String data;

        private Data() {
        }
    }

    public String type;
    public String msg;

    /**
     * 触屏模式切换消息
     */
    public static CloudGameNewTerminalMsgToCloudApp createChangeGameModeEvent(String msg) {
        CloudGameNewTerminalMsgToCloudApp cgDEventCloudAppKeyMapVisiability = new CloudGameNewTerminalMsgToCloudApp();
        cgDEventCloudAppKeyMapVisiability.type = "TYPE_CLOUD_SET_GAME_KEYMAP_MODE";
        cgDEventCloudAppKeyMapVisiability.msg = msg;
        return cgDEventCloudAppKeyMapVisiability;
    }

    /**
     * 按键映射显示/隐藏消息
     */
    public static CloudGameNewTerminalMsgToCloudApp createKeyMapVisiableEvent(boolean visiable) {
        CloudGameNewTerminalMsgToCloudApp cgDEventCloudAppKeyMapVisiability = new CloudGameNewTerminalMsgToCloudApp();
        cgDEventCloudAppKeyMapVisiability.type = "TYPE_CLOUD_KEYMAP_VISIABLITY";
        // Booleans travel as the strings "true" or "false", not as JSON booleans.
        cgDEventCloudAppKeyMapVisiability.msg = String.valueOf(visiable);
        return cgDEventCloudAppKeyMapVisiability;
    }

    /**
     * 获取当前游戏的模式
     */
    public static CloudGameNewTerminalMsgToCloudApp createGetCurrentGameModeEvent() {
        CloudGameNewTerminalMsgToCloudApp cgDEventCloudAppKeyMapVisiability = new CloudGameNewTerminalMsgToCloudApp();
        cgDEventCloudAppKeyMapVisiability.type = "TYPE_CLOUD_GET_CURRENT_GAME_MODE";
        // A query has no argument, so msg is filled with the fixed string "true".
        cgDEventCloudAppKeyMapVisiability.msg = "true";
        return cgDEventCloudAppKeyMapVisiability;
    }

    /**
     * 鼠标显示/隐藏消息
     */
    public static CloudGameNewTerminalMsgToCloudApp createMouseVisiableEvent(boolean visiable) {
        CloudGameNewTerminalMsgToCloudApp cgDEventCloudAppMouseVisiability = new CloudGameNewTerminalMsgToCloudApp();
        cgDEventCloudAppMouseVisiability.type = "TYPE_CLOUD_MOUSE_VISIABLITY";
        cgDEventCloudAppMouseVisiability.msg = String.valueOf(visiable);
        return cgDEventCloudAppMouseVisiability;
    }

    @Override
    public final int provideDcEventSeq() {
        // Final, so every subclass keeps the resolver's lookup.
        return DcEventRequestResolver.resolveDcEventCode(this);
    }

    @Override
    public String generateDcEventDataToSend() {
        // Example: createKeyMapVisiableEvent(true) gives DataBody
        // {"type":"TYPE_CLOUD_KEYMAP_VISIABLITY","msg":"true"}. That becomes the escaped data
        // string of a Data with cmd CMD_MSG_FROM_NEW_TERMINAL, which in turn becomes the escaped
        // androidEvent string under cmd CMD_ANDROID_EVENT. A receiver must parse JSON three times
        // to reach msg.
        Data data = new Data();
        data.data = new Gson().toJson(new DataBody(type, msg));
        CloudGameNewTerminalMsgToCloudApp.AndroidEvent androidEvent = new CloudGameNewTerminalMsgToCloudApp.AndroidEvent();
        androidEvent.androidEvent = new Gson().toJson(data);
        return new Gson().toJson(androidEvent);
    }

    @Override
    public String provideDcEventCmd() {
        return "CMD_MSG_FROM_NEW_TERMINAL";
    }
}
