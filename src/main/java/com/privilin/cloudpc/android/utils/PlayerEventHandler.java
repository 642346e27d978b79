/*
 * Receives every SDK player callback for the shared CloudPlayerManager and routes it. Most
 * callbacks only pass through to the manager's outer playerListener when one is set. The status
 * callback instead parses a JSON status code and, when there is no outer listener but a
 * PlayerCallback exists, drives the video view, updates the manager's queue, layout and
 * interaction state, and raises PlayerCallback events. onSceneChanged also records a
 * boss-fight-ready marker, and onPlayerError falls back to the PlayerCallback when no listener is
 * set.
 */
package com.privilin.cloudpc.android.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.network.entity.QueueInfo;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;

import java.util.List;

import com.blankj.utilcode.util.JsonUtils;

/**
 * HmcpPlayerListener 事件分发。
 *   - 设置了外部 playerListener 时，回调直接转交给它。
 *   - 否则 HmcpPlayerStatusCallback 的状态码转成 PlayerCallback 事件。
 */
public final class PlayerEventHandler implements HmcpPlayerListener {

    /**
     * All state reads and writes go through this manager; it must be non-null because every
     * callback dereferences it.
     */
    public final CloudPlayerManager m;

    public PlayerEventHandler(CloudPlayerManager manager) {
        this.m = manager;
    }

    @Override
    public void onPlayStatus(int sdkStatus, long playerStatus, String description) {
        // Without an outer listener this event is dropped, since play status has no PlayerCallback
        // counterpart.
        if (m.playerListener != null) {
            m.playerListener.onPlayStatus(sdkStatus, playerStatus, description);
        }
    }

    @Override
    public void HmcpPlayerStatusCallback(String data) {
        LogUtils.d(m.logTag, "HmcpPlayerStatusCallback:" + data);
        // An empty payload is ignored before any forwarding, so the outer listener never sees it
        // either.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // 设置了外部监听时直接转发，不再自行处理。
        if (m.playerListener != null) {
            m.playerListener.HmcpPlayerStatusCallback(data);
            return;
        }

        // Parsing happens only when a PlayerCallback exists to receive the result.
        if (m.callback == null) {
            return;
        }

        // A message without a status key is dropped here.
        JSONObject statusObj = JSON.parseObject(data);
        if (!statusObj.containsKey("status")) {
            return;
        }
        String statusData = statusObj.getString("data");
        // The key was checked above; any code not listed in the switch reaches the default branch
        // and is ignored.
        int status = statusObj.getIntValue("status");

        switch (status) {
            // Status 1 starts playback directly on the view and raises no callback event.
            case 1:
                if (m.videoView != null) {
                    m.videoView.play();
                }
                return;

            // Status 7 enters the server queue; the inQueue flag is set later, by the first status
            // 13.
            case 7:
                if (m.videoView != null) {
                    m.videoView.entryQueue();
                }
                return;

            case 6:
                m.callback.onReconnecting();
                return;

            // Status 102 reconfigures the session: the queue flag clears, the pixel ratio is
            // reapplied, layout and interaction modes are chosen, onReset fires, the selected
            // resolution tier is switched to, and PlayerHelper settings are applied to the view.
            case 102: {
                m.inQueue = false;
                if (m.videoView != null) {
                    m.videoView.setDevicePixelRatio(m.devicePixelRatio);
                }

                // 根据虚拟操作类型得到默认布局模式：键盘 1，手柄 2，其他 0。
                int defaultLayoutMode;
                // With no view there is no virtual device to read, so the default layout falls
                // back to 0.
                if (m.videoView == null) {
                    LogUtils.e(m.logTag, "getVideoViewLayoutMode: mVideoView is null");
                    defaultLayoutMode = 0;
                } else {
                    VirtualOperateType virtualDeviceType = m.videoView.getVirtualDeviceType();
                    LogUtils.d(m.logTag, "getVideoViewLayoutMode() = " + virtualDeviceType);
                    switch (virtualDeviceType) {
                        case VIRTUAL_KEYBOARD:
                            defaultLayoutMode = 1;
                            break;
                        case VIRTUAL_STICK_XBOX:
                            defaultLayoutMode = 2;
                            break;
                        default:
                            defaultLayoutMode = 0;
                            break;
                    }
                }

                // 为 true 时布局与交互模式读取本地保存的值。
                if (PcGameManager.INSTANCE.isConnecting()) {
                    // If no layout was saved, the virtual-device default from above is used; if no
                    // interaction mode was saved, 1 is used.
                    m.layoutMode = SpHelper.getInstance("spInfo").prefs.getInt("sp_key_layout_mode", defaultLayoutMode);
                    // gamePlay is read here without a null check, so it must be set before status
                    // 102 arrives. For X86_GAME the interaction mode is read live from the view's
                    // touch mode, e.g. multi-touch gives 0; COMPUTER forces layout 0 in both
                    // branches after the other choices.
                    if (TextUtils.equals(m.gamePlay.getType(), "X86_GAME")) {
                        m.interactionMode = m.getInteractionMode();
                    } else {
                        m.interactionMode = SpHelper.getInstance("spInfo").prefs.getInt("sp_interaction_mode", 1);
                    }
                    if (TextUtils.equals(m.gamePlay.getType(), "COMPUTER")) {
                        m.layoutMode = 0;
                    }
                } else {
                    m.layoutMode = defaultLayoutMode;
                    if (TextUtils.equals(m.gamePlay.getType(), "X86_GAME")) {
                        m.interactionMode = m.getInteractionMode();
                    } else {
                        // When not connecting and not X86_GAME, interaction mode is 1 regardless
                        // of any saved value.
                        m.interactionMode = 1;
                    }
                    if (TextUtils.equals(m.gamePlay.getType(), "COMPUTER")) {
                        m.layoutMode = 0;
                    }
                }
                // onReset fires only after both modes are stored, so the callback can read them
                // from the manager.
                m.callback.onReset();

                // 切换到与所选档位 id 相同的分辨率。
                if (m.videoView != null) {
                    List<ResolutionInfo> resolutions = m.videoView.getResolutionList();
                    if (resolutions != null && resolutions.size() != 0) {
                        for (ResolutionInfo info : resolutions) {
                            // The tier id is compared as a string with each entry's id, e.g. tier
                            // 3 matches id "3". m.resolution must be non-null here, and if nothing
                            // matches the resolution stays unchanged.
                            if (TextUtils.equals(String.valueOf(m.resolution.getId()), info.id)) {
                                m.videoView.onSwitchResolution(1, info, 0);
                                break;
                            }
                        }
                    }
                }
                PlayerHelper.instance.applyTo(m.videoView);
                return;
            }

            case 10:
                // The callback is notified before inQueue is cleared, so it still sees the earlier
                // queue state.
                m.callback.onPlayStarted();
                m.inQueue = false;
                return;

            case 15:
                m.callback.onDisconnected();
                return;

            case 16:
                m.callback.onQuit();
                return;

            case 13: {
                // The queue position defaults to -1 when index is absent. The first 13 while not
                // queued reports entry; later ones report updates until something clears the flag,
                // such as status 10 or 102.
                int index = JsonUtils.getInt(statusData, "index", -1);
                String time = JsonUtils.getString(statusData, "time");
                QueueInfo queueInfo = new QueueInfo();
                queueInfo.setIndex(index);
                queueInfo.setTime(time);
                if (!m.inQueue) {
                    m.inQueue = true;
                    m.callback.onQueueEntered(queueInfo);
                } else {
                    m.callback.onQueueUpdated(queueInfo);
                }
                return;
            }

            case 17:
            case 18:
            case 19:
            case 22:
            case 23:
            case 24: {
                // Each of these codes reads errorCode and errorMessage from the data object and
                // reports them through onError.
                String errorCode = JsonUtils.getString(statusData, "errorCode");
                String errorMessage = JsonUtils.getString(statusData, "errorMessage");
                m.callback.onError(errorCode, errorMessage);
                return;
            }

            case 9:
            case 29:
            case 42: {
                // 错误状态统一通过 onError(code, msg) 上报。
                String errorCode = JsonUtils.getString(statusData, "errorCode");
                String errorMessage = JsonUtils.getString(statusData, "errorMessage");
                m.callback.onError(errorCode, errorMessage);
                return;
            }

            case 27:
                m.callback.onStreamStopped();
                return;

            // Any other code is ignored silently.
            default:
                return;
        }
    }

    @Override
    public void onSuccess() {
        if (m.playerListener != null) {
            m.playerListener.onSuccess();
        }
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {
        if (m.playerListener != null) {
            m.playerListener.onError(errorType, errorMessage);
        }
    }

    @Override
    public void onExitQueue() {
        if (m.playerListener != null) {
            m.playerListener.onExitQueue();
        }
    }

    @Override
    public void onMessage(String message) {
        if (m.playerListener != null) {
            m.playerListener.onMessage(message);
        }
    }

    @Override
    public void onNetworkChanged(NetWorkState netWorkState) {
        if (m.playerListener != null) {
            m.playerListener.onNetworkChanged(netWorkState);
        }
    }

    @Override
    public void onSceneChanged(String scene) {
        // Unlike the other pass-through callbacks, this one continues after forwarding, so the
        // boss-fight check runs whether or not a listener is set.
        if (m.playerListener != null) {
            m.playerListener.onSceneChanged(scene);
        }

        // BOSS 战状态：写 CONFIG_BOSS_FIGHT_IS_READY 标记。
        if (scene.contains("game_state")
                && JsonUtils.getInt(JsonUtils.getString(scene, "extraInfo"), "state_type", -1) == 2) {
            // Reached only when the scene text contains "game_state" and its extraInfo has
            // state_type 2. A null scene would throw at the contains call above.
            if (m.gamePlay != null && m.gamePlay.getCid() != null) {
                // Stores the current cid as the value under a single fixed key.
                SpHelper.getInstance("spInfo").putString("CONFIG_BOSS_FIGHT_IS_READY", m.gamePlay.getCid(), false);
            }
        }
    }

    @Override
    public void onInterceptIntent(String value) {
        if (m.playerListener != null) {
            m.playerListener.onInterceptIntent(value);
        }
    }

    @Override
    public void onInputMessage(String value) {
        if (m.playerListener != null) {
            m.playerListener.onInputMessage(value);
        }
    }

    @Override
    public void onInputDevice(int deviceType, int deviceId) {
        if (m.playerListener != null) {
            m.playerListener.onInputDevice(deviceType, deviceId);
        }
    }

    @Override
    public void onMiscResponse(String value) {
        // Logged before forwarding, so every misc response is logged even when no listener is set.
        LogUtils.d("onMiscResponse: data  =" + value);
        if (m.playerListener != null) {
            m.playerListener.onMiscResponse(value);
        }
    }

    @Override
    public void onPermissionNotGranted(String permission) {
        if (m.playerListener != null) {
            m.playerListener.onPermissionNotGranted(permission);
        }
    }

    @Override
    public void onCloudDeviceStatus(String value) {
        if (m.playerListener != null) {
            m.playerListener.onCloudDeviceStatus(value);
        }
    }

    @Override
    public void onCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus status) {
        if (m.playerListener != null) {
            m.playerListener.onCloudPlayerKeyboardStatusChanged(status);
        }
    }

    @Override
    public void onPlayerError(String s, String s1) {
        LogUtils.e("onPlayerError: " + s + " , " + s1);
        // The outer listener takes precedence; the PlayerCallback receives the two strings as code
        // and message only when no listener is set.
        if (m.playerListener != null) {
            m.playerListener.onPlayerError(s, s1);
        } else if (m.callback != null) {
            m.callback.onError(s, s1);
        }
    }
}
