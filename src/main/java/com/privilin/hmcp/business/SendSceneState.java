/*
 * Turns player lifecycle events into scene messages through one private sender, and reports
 * network changes separately. Each public method picks a scene id from string resources and
 * sometimes builds a small fastjson payload of extra info. The sender wraps the id and payload in
 * one JSON message, records it with CountlyUtil under a fixed event key, and then passes it to the
 * listener's onSceneChanged. None of the methods keep state, so they can be called in any order.
 */
package com.privilin.hmcp.business;

import android.content.Context;

import com.privilin.hmcp.R;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.EditStatus;
import com.privilin.hmcp.enums.NetWorkState;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.proto.GSSDK;

/**
 * 用于发送状态回调
 */
public class SendSceneState {

    /**
     * 开始等待的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void startWait(Context context, HmcpPlayerListener listener) {
        // Scene methods with no payload pass null extra info, so the message carries only the
        // scene id; fastjson leaves null values out of toJSONString by default.
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_start_wait), null);
    }

    /**
     * 需要等待的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void needWait(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_need_wait), null);
    }

    /**
     * 第一帧显示回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void firstFrameArrival(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_first_frame_arrival), null);
    }

    /**
     * 开始测速的回调
     */
    public static void speedTestStart(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_speed_test_start), null);
    }

    /**
     * 测速完成的回调
     */
    public static void speedTestCompleted(Context context, HmcpPlayerListener listener, float speed) {
        // The payload key comes from string resources, like the scene id, rather than being a
        // literal as in some methods below.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_extra_info_speed), speed);
        // The payload is sent as already-serialised text, so it ends up escaped inside the outer
        // message. For a speed of 2.5, extraInfo is {"k":2.5} and the listener sees it as the
        // string "{\"k\":2.5}", not as a nested object.
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_speed_test_completed), jsonObject.toJSONString());
    }

    /**
     * 申请云实例的回调
     */
    public static void applyCloudInstance(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_apply_cloud_instance), null);
    }

    /**
     * 申请云实例失败的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void applyCloudInstanceFail(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_apply_cloud_instance_fail), null);
    }

    /**
     * 等待推流中触发会话确认回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void waitStreamingConfirm(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_wait_streaming_confirm), null);
    }

    /**
     * 等待推流超时的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void waitStreamingTimeout(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_wait_streaming_timeout), null);
    }

    /**
     * 开始推流失败的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void startStreamingFailed(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_start_streaming_failed), null);
    }

    /**
     * 触发网络变化的回调
     *
     * @param listener 回调
     * @param state    网络状态
     */
    public static void networkCuts(HmcpPlayerListener listener, NetWorkState state) {
        // Unlike the scene methods, this neither builds JSON nor records an event; it calls
        // onNetworkChanged directly and does nothing when there is no listener.
        if (listener != null) {
            listener.onNetworkChanged(state);
        }
    }

    /**
     * 播放片头完成的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void completePlayingTitles(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_complete_play_titles), null);
    }

    /**
     * 游戏正在维护的回调
     *
     * @param context    上下文
     * @param listener   回调
     * @param inQueued   是否排队时维护
     * @param startTime  开始时间
     * @param finishTime 结束时间
     */
    public static void gameMaintenance(Context context, HmcpPlayerListener listener, boolean inQueued, String startTime,
                                       String finishTime) {
        // The keys here are literal strings rather than resource strings. A null start or finish
        // time drops that key from the serialised payload, while inQueued is always present.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("gameMaintenanceStart", startTime);
        jsonObject.put("gameMaintenanceEnd", finishTime);
        jsonObject.put("inQueued", inQueued);
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_game_maintenance), jsonObject.toJSONString());
    }

    /**
     * 用于触发设备支持的信息回调
     * @param context
     * @param listener
     * @param isInBlackList 是否处于TV RTC黑名单中
     */
    public static void inTvRtcBlackList(Context context, HmcpPlayerListener listener, boolean isInBlackList) {
        final JSONObject jsonObject = new JSONObject();
        // The resource key holds the blacklist flag, and the message is sent under the general
        // device support scene id.
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_extra_info_in_tv_rtc_black_list), isInBlackList);
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_device_support_info), jsonObject.toJSONString());
    }

    /**
     * 按键配置编辑通知
     *
     * @param context        上下文
     * @param listener       回调
     * @param keyboardConfig 按键配置
     * @param status         编辑状态
     */
    public static void editKeyboardConfigNotify(Context context, HmcpPlayerListener listener, String keyboardConfig,
                                                EditStatus status) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyboardConfig", keyboardConfig);
        // The status is turned into its enum name, so a null status throws before any message is
        // recorded or delivered.
        jsonObject.put("editStatus", status.toString());
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_extra_info_edit_keyboard_config_notify),
                jsonObject.toJSONString());
    }

    /**
     * 输入模式通知
     *
     * @param context  上下文
     * @param listener 回调
     * @param mode     输入模式
     */
    public static void inputModeNotify(Context context, HmcpPlayerListener listener, int mode) {
        final JSONObject jsonObject = new JSONObject();
        // The mode is stored as a plain int; this method does not check its range.
        jsonObject.put("mode", mode);
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_extra_info_input_mode_notify),
                jsonObject.toJSONString());
    }

    /**
     * 长按按钮通知
     *
     * @param context  上下文
     * @param listener 回调
     * @param btn      按钮
     * @param type     类型
     */
    public static void longTouchBtnNotify(Context context, HmcpPlayerListener listener, String btn, String type) {
        final JSONObject jsonObject = new JSONObject();
        // A null type or button drops that key from the payload.
        jsonObject.put("type", type);
        jsonObject.put("btn", btn);
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_long_touch_btn_notify), jsonObject.toJSONString());
    }

    /**
     * 系统配置通知
     *
     * @param context  上下文
     * @param listener 回调
     * @param status   状态
     * @param type     类型
     */
    public static void hmSysConfigNotify(Context context, HmcpPlayerListener listener, String status, String type) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        jsonObject.put("type", type);
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_sys_config_notify), jsonObject.toJSONString());
    }

    /**
     * 交换控制权成功的回调
     */
    public static void exchangeControlSuccess(Context context, HmcpPlayerListener listener) {
        // These control exchange and restore methods differ only in their scene id resource, and
        // send null extra info.
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_exchange_control_success), null);
    }

    /**
     * 交换控制权失败的回调
     */
    public static void exchangeControlFail(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_exchange_control_fail), null);
    }

    /**
     * 交换控制权其他错误的回调
     */
    public static void exchangeControlOtherFail(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_exchange_control_other_error), null);
    }

    /**
     * 恢复控制权成功的回调
     */
    public static void exchangeControlRestoreSuccess(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_exchange_control_restore_success), null);
    }

    /**
     * 恢复控制权失败的回调
     */
    public static void exchangeControlRestoreFail(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_exchange_control_restore_fail), null);
    }

    /**
     * 触发播放片头的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void startPlayingTitles(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener, ResourceManager.getString(R.string.privilin_hmcp_scene_start_playing_titles), null);
    }

    /**
     * 无剩余时间的回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void noRemainingTime(Context context, HmcpPlayerListener listener) {
        sendhaima_hmcp_sceneChangedMessage(context, listener,
                ResourceManager.getString(R.string.privilin_hmcp_scene_no_remaining_time), null);
    }

    /**
     * 游戏存档恢复进度的回调
     *
     * @param context         上下文
     * @param listener        回调
     * @param restoreProgress 恢复进度
     */
    public static void gameArchiveRestoreProgress(Context context, HmcpPlayerListener listener, GSSDK.ArchiveRestoreProgress restoreProgress) {
        // The payload starts empty, so a null or progress-less argument still sends the string
        // "{}" as extra info, not null, and the extra info key stays in the message.
        JSONObject object = new JSONObject();
        if (restoreProgress != null) {
            // The field is read only when hasProgress reports it is set, which keeps a default
            // value from being presented as real progress.
            if (restoreProgress.hasProgress()) {
                object.put("progress", restoreProgress.getProgress());
            }
        }
        // The scene id is read through context.getString, not ResourceManager, so this method
        // needs a non-null context, while the other scene methods never use the context they are
        // given.
        sendhaima_hmcp_sceneChangedMessage(context, listener, context.getString(R.string.privilin_hmcp_scene_archive_restore_progress), object.toJSONString());

    }

    /**
     * 游戏状态的回调
     */
    public static void gameState(Context context, HmcpPlayerListener listener, GSSDK.GameState gameState) {
        // As with archive progress, a null game state still produces an empty "{}" payload rather
        // than null extra info.
        JSONObject object = new JSONObject();
        if (gameState != null) {
            // All six fields are copied whether or not they are set, so the listener gets whatever
            // the getters return for unset fields, not missing keys.
            object.put("state_type", gameState.getStateType());
            object.put("game_id", gameState.getGameId());
            object.put("exe_name", gameState.getExeName());
            object.put("error_code", gameState.getErrorCode());
            object.put("error_msg", gameState.getErrorMsg());
            object.put("ext_info", gameState.getExtInfo());
        }
        // Like the archive progress method, this needs a non-null context to resolve the scene id.
        sendhaima_hmcp_sceneChangedMessage(context, listener, context.getString(R.string.privilin_hmcp_scene_game_state), object.toJSONString());
    }

    // 组装场景消息，记录事件并通知回调
    private static void sendhaima_hmcp_sceneChangedMessage(Context context, HmcpPlayerListener listener, String sceneId, String extraInfo) {
        // The context argument is passed through every caller but is not read here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_id), sceneId);
        // extraInfo goes in as a string value, not parsed JSON, which is why payloads arrive
        // double-encoded. With null extraInfo the key is left out of the output.
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_extra_info), extraInfo);
        String message = jsonObject.toJSONString();
        // The event is recorded before the listener check, so scene changes are logged even when
        // nobody is listening. The same message string is then passed to the listener unchanged.
        CountlyUtil.recordEvent("13505", message);
        // A null listener is skipped quietly, so callers can fire any scene method without
        // checking for one.
        if (listener != null) {
            listener.onSceneChanged(message);
        }
    }
}
