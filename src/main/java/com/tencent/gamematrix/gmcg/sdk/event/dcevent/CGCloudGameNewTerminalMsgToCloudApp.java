/*
 * Builds a data-channel request that carries a type and message string to the cloud app under the
 * command CMD_MSG_FROM_NEW_TERMINAL. generateDcEventDataToSend nests the JSON three levels deep.
 * The type and msg pair goes into Data.data, Data goes into AndroidEvent.androidEvent, and that
 * wrapper becomes the final string. The two factory methods set type for keymap or mouse
 * visibility and store the boolean as msg.
 */
package com.tencent.gamematrix.gmcg.sdk.event.dcevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;

import app.fenreza.callback.DcEventRequestResolver;

public class CGCloudGameNewTerminalMsgToCloudApp implements GmCgDcEventRequest {

    private static final String TAG = "CGDEventCloudAppWindowStatusRequest";

    public String type;
    public String msg;

    @Override
    public final int provideDcEventSeq() {
        // The sequence number comes from an external resolver keyed on this instance.
        return DcEventRequestResolver.resolveDcEventCode(this);
    }

    @Override
    public String provideDcEventCmd() {
        return "CMD_MSG_FROM_NEW_TERMINAL";
    }

    public static class Data {
        String data;
        String cmd = "CMD_MSG_FROM_NEW_TERMINAL";

        private Data() {
        }
    }

    public static class DataBody {
        String type;
        String msg;

        public DataBody(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }
    }

    /**
     * Outermost wrapper, whose cmd differs from the cmd of the inner Data.
     */
    public static class AndroidEvent {
        @SerializedName("androidEvent")
        public String androidEvent;
        @SerializedName("cmd")
        public String cmd = "CMD_ANDROID_EVENT";

        private AndroidEvent() {
        }
    }

    @Override
    public String generateDcEventDataToSend() {
        Data data = new Data();
        // Inner layers are embedded as escaped JSON strings, not as nested objects.
        data.data = new Gson().toJson(new DataBody(this.type, this.msg));
        AndroidEvent androidEvent = new AndroidEvent();
        androidEvent.androidEvent = new Gson().toJson(data);
        return new Gson().toJson(androidEvent);
    }

    public static CGCloudGameNewTerminalMsgToCloudApp createKeyMapVisiableEvent(boolean isVisiable) {
        CGCloudGameNewTerminalMsgToCloudApp event = new CGCloudGameNewTerminalMsgToCloudApp();
        event.type = "TYPE_CLOUD_KEYMAP_VISIABLITY";
        // msg holds the text "true" or "false".
        event.msg = String.valueOf(isVisiable);
        return event;
    }

    public static CGCloudGameNewTerminalMsgToCloudApp createMouseVisiableEvent(boolean isVisiable) {
        CGCloudGameNewTerminalMsgToCloudApp event = new CGCloudGameNewTerminalMsgToCloudApp();
        event.type = "TYPE_CLOUD_MOUSE_VISIABLITY";
        event.msg = String.valueOf(isVisiable);
        return event;
    }
}
