/*
 * Builds messages for a virtual gamepad the same way as the cloud-app variant: factory methods set
 * a type tag and a msg, and generateDcEventDataToSend nests them through DataBody, Data and
 * AndroidEvent as Gson strings. Here every msg is itself a JSON object string, and three of them
 * are made by serializing a small payload class for handshake, VIP status or quality choice. As a
 * result, msg ends up encoded one level deeper than the envelope.
 */
package com.tencent.gamematrix.gmcg.sdk.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;

import app.fenreza.callback.DcEventRequestResolver;

import java.util.List;

/**
 * 接收new terminal消息，封装后转发给virtualGamePad
 */
public class CloudGameNewTerminalMsgToVirtualGamePad implements GmCgDcEventRequest {
    private static final String TAG = "CGDEventCloudAppWindowStatusRequest";

    public static class AndroidEvent {
        @SerializedName("cmd")
        public String cmd = "CMD_ANDROID_EVENT";
        @SerializedName("androidEvent")
        public String androidEvent;

        private AndroidEvent() {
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

    public static class Data {
        /**
         * Middle-layer cmd; the same value is returned by provideDcEventCmd.
         */
        String cmd = "CMD_VIR_GAME_PAD_FROM_CLIENT_TO_VIR";
        String data;

        private Data() {
        }
    }

    public String type;
    public String msg;

    /**
     * Payload of TYPE_CONFIG; Gson writes qualityCfgs as a JSON array of config objects and omits
     * it when the list is null.
     */
    public static class HandShakeFromClientToVirGamePad {
        List<GmCgGameStreamQualityCfg> qualityCfgs;
        boolean isVip;

        private HandShakeFromClientToVirGamePad() {
        }
    }

    public static class VIPStatusFromClientToVirGamePad {
        boolean isVip;

        private VIPStatusFromClientToVirGamePad() {
        }
    }

    /**
     * Payload of TYPE_SELECT_QUALITY; pid is passed through as given.
     */
    public static class SelectQuality {
        int pid;

        private SelectQuality() {
        }
    }

    /**
     * 握手消息，下发画质配置和VIP状态
     */
    public static CloudGameNewTerminalMsgToVirtualGamePad createHandShakeEvent(List<GmCgGameStreamQualityCfg> qualityCfgs, boolean isQtvVip) {
        CloudGameNewTerminalMsgToVirtualGamePad cgDEventVirtualGamePadHandShake = new CloudGameNewTerminalMsgToVirtualGamePad();
        cgDEventVirtualGamePadHandShake.type = "TYPE_CONFIG";
        HandShakeFromClientToVirGamePad handShakeFromClientToVirGamePad = new HandShakeFromClientToVirGamePad();
        handShakeFromClientToVirGamePad.qualityCfgs = qualityCfgs;
        handShakeFromClientToVirGamePad.isVip = isQtvVip;
        // Example: an empty list with isQtvVip true gives msg {"qualityCfgs":[],"isVip":true}.
        cgDEventVirtualGamePadHandShake.msg = new Gson().toJson(handShakeFromClientToVirGamePad);
        return cgDEventVirtualGamePadHandShake;
    }

    public static CloudGameNewTerminalMsgToVirtualGamePad createSelectQuality(int pid) {
        CloudGameNewTerminalMsgToVirtualGamePad cgDEventVirtualGamePadHandShake = new CloudGameNewTerminalMsgToVirtualGamePad();
        cgDEventVirtualGamePadHandShake.type = "TYPE_SELECT_QUALITY";
        SelectQuality selectQuality = new SelectQuality();
        selectQuality.pid = pid;
        // Example: pid 3 gives msg {"pid":3}, with the int written as a JSON number.
        cgDEventVirtualGamePadHandShake.msg = new Gson().toJson(selectQuality);
        return cgDEventVirtualGamePadHandShake;
    }

    /**
     * VIP状态消息
     */
    public static CloudGameNewTerminalMsgToVirtualGamePad createVipEvent(boolean isQtvVip) {
        CloudGameNewTerminalMsgToVirtualGamePad cgDEventVirtualGamePadVIP = new CloudGameNewTerminalMsgToVirtualGamePad();
        cgDEventVirtualGamePadVIP.type = "TYPE_VIP_STATUS";
        VIPStatusFromClientToVirGamePad vipStatusFromClientToVirGamePad = new VIPStatusFromClientToVirGamePad();
        vipStatusFromClientToVirGamePad.isVip = isQtvVip;
        // isQtvVip is stored under the key isVip, the same key the handshake payload uses.
        cgDEventVirtualGamePadVIP.msg = new Gson().toJson(vipStatusFromClientToVirGamePad);
        return cgDEventVirtualGamePadVIP;
    }

    /**
     * 释放消息
     */
    public static CloudGameNewTerminalMsgToVirtualGamePad createReleaseEvent() {
        CloudGameNewTerminalMsgToVirtualGamePad cgDEventVirtualGamePadRelease = new CloudGameNewTerminalMsgToVirtualGamePad();
        cgDEventVirtualGamePadRelease.type = "TYPE_RELEASE";
        // A literal empty object keeps msg a JSON object like the other types, even though there
        // is no payload.
        cgDEventVirtualGamePadRelease.msg = "{}";
        return cgDEventVirtualGamePadRelease;
    }

    @Override
    public final int provideDcEventSeq() {
        // Final, so subclasses keep the resolver's lookup; the lifecycle requests return 0
        // instead.
        return DcEventRequestResolver.resolveDcEventCode(this);
    }

    @Override
    public String generateDcEventDataToSend() {
        // Because msg is already JSON, the receiver sees it as an escaped string inside DataBody's
        // JSON. That is escaped again inside Data and once more inside AndroidEvent, so it takes
        // four parses to reach a field such as pid.
        Data data = new Data();
        data.data = new Gson().toJson(new DataBody(type, msg));
        AndroidEvent androidEvent = new AndroidEvent();
        androidEvent.androidEvent = new Gson().toJson(data);
        return new Gson().toJson(androidEvent);
    }

    @Override
    public String provideDcEventCmd() {
        return "CMD_VIR_GAME_PAD_FROM_CLIENT_TO_VIR";
    }
}
