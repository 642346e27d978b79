/*
 * Exposes the cloud-game video view to callers and forwards proxy, keyboard, network-transport,
 * message and callback requests to the inherited hmcpVideoViewInterface. Most forwarders check
 * that interface first. Proxy and transport calls only log when it is missing, while callback
 * setters then neither forward nor store the callback. getStreamType can override the inherited
 * stream-type choice, though as written every path returns the inherited result.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.utils.LogUtils;

/**
 * 云游戏的播放视图的一个继承
 */
public class HmcpVideoView extends BaseVideoView {

    public HmcpVideoView(Context context) {
        super(context);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmcpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 接入代理
     */
    public void connectAccProxy(String proxyIP, int proxyPort, String token, String userId) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.connectAccProxy(proxyIP, proxyPort, token, userId);
        } else {
            LogUtils.d("HmcpVideoView", "接口未开放");
        }
    }

    /**
     * 断开代理
     */
    public void disconnectAccProxy() {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.disconnectAccProxy();
        } else {
            LogUtils.d("HmcpVideoView", "接口未开放");
        }
    }

    @Override
    public String getStreamType(int streamedVersion) {
        // When Constants.ANDROID_TYPE equals 2, the inherited choice is returned unchanged before
        // any other check.
        if (Constants.ANDROID_TYPE == 2) {
            return super.getStreamType(streamedVersion);
        }
        // X86 games always use the stream type chosen by the inherited method.
        if (null != hmcpVideoViewInterface && hmcpVideoViewInterface.isX86Game()) {
            /*如果是X86的话就直接返回服务端推来的*/
            return super.getStreamType(streamedVersion);
        }
        // Because onlyRtmpStream returns false, version 1 also falls through to the inherited
        // choice here.
        if (streamedVersion == 1 && onlyRtmpStream()) {
            return "RTMP";
        }

        return super.getStreamType(streamedVersion);
    }


    /**
     * 仅RTMP
     *
     * @return true：仅是RTMP推流能力   false：有RTC推流能力
     */
    private boolean onlyRtmpStream() {
        return false;
    }

    public void hideKeyboard() {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.hideKeyboard();
        }
    }

    @Override
    public boolean sendWsMessage(String message, WsMessageType type, OnSendWsMessageListener listener) {
        // Unlike the other forwarders there is no null check, so hmcpVideoViewInterface must exist
        // before this is called.
        return hmcpVideoViewInterface.sendWsMessage(message, type, listener);
    }

    public void setHmFrameCallback(HmFrameCallback callback) {
        if (null != hmcpVideoViewInterface) {
            // The callback is stored only when the interface exists; otherwise the call leaves
            // mHmFrameCallback untouched.
            mHmFrameCallback = callback;
            hmcpVideoViewInterface.setHmFrameCallback(callback);
        }
    }

    /**
     * 设置sei监听
     */
    public void setSeiListener(ISeiListener listener) {
        if (null != hmcpVideoViewInterface) {
            // Stored and forwarded only when the interface exists; with a null interface the
            // listener is dropped entirely.
            mISeiListener = listener;
            hmcpVideoViewInterface.setSeiListener(mISeiListener);
        }
    }

    /**
     * 切换移动网络模式
     */
    public void switchMobileNetworkTransport(boolean connectType) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.switchMobileNetworkTransport(connectType);
        } else {
            LogUtils.d("HmcpVideoView", "接口未开放");
        }
    }

    @Override
    public void setHmStreamerIPCallback(HmStreamerIPCallback callback) {
        if (null != hmcpVideoViewInterface) {
            // As with the other setters, a missing interface means the callback is neither stored
            // nor forwarded.
            mHmStreamerIPCallback = callback;
            hmcpVideoViewInterface.setHmStreamerIPCallback(mHmStreamerIPCallback);
        }
    }
}
