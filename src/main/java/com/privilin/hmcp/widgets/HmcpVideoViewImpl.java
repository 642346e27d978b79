/*
 * Concrete video view implementation that fills in the hooks called by its base classes. It links
 * the shared cloud-play info with the request and web socket managers, and prepares playback
 * according to a finish flag. It also passes cloud device status and keyboard status changes to
 * mListener, returning early when no listener is set.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.LogUtils;

public class HmcpVideoViewImpl extends HmcpVideoViewImplExtension {
    private static final String TAG = "HmcpVideoViewImplBase";

    public HmcpVideoViewImpl(Context context, String streamType) {
        super(context, streamType);
    }

    public HmcpVideoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmcpVideoViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initManagerSpecial() {
        // Links run both ways: cloudPlayInfo receives the socket manager, and both managers
        // receive cloudPlayInfo, even when it is null.
        if(cloudPlayInfo != null) {
            // The cast assumes mWebSocketManager is a WebSocketManager; another type would throw
            // ClassCastException here.
            cloudPlayInfo.setWebSocketManager((WebSocketManager) mWebSocketManager);
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set cloudPlayInfo.setWebSocketManager(mWebSocketManager)");
        }
        if(mRequestManager != null) {
            mRequestManager.setCloudPlayInfo(cloudPlayInfo);
        }
        if(mWebSocketManager != null) {
            ((WebSocketManager) mWebSocketManager).setCloudPlayInfo(cloudPlayInfo);
        }
    }

    @Override
    public void internalPlayPreparation(int finish, PlayStreamPayloadData playStreamPayloadData) {
        // A finish value of 1 mutes sound and video and records that; any other value cancels the
        // no-access timer instead.
        if(finish == 1) {
            turnOffSound();
            turnOffVideo();
            CountlyUtil.recordEvent("13062","turn off video, add cover");
        } else {
            cleanTimerNoAccess();
        }
    }

    @Override
    public void callbackCloudDeviceStatus(String status) {
        LogUtils.d(TAG, "onCloudDeviceStatus :" + status);
        // The status is recorded for analytics even when no listener is set.
        CountlyUtil.recordEvent("13504", status);
        if (mListener == null) {
            LogUtils.e(TAG, "mListener is null");
            return;
        }
        mListener.onCloudDeviceStatus(status);
    }

    @Override
    public void hideKeyboard() {
        // Calls localKeyboardModel without a null check, so it must already be initialised.
        localKeyboardModel.hideInput();
    }

    @Override
    public void callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus status) {
        LogUtils.d(TAG, "onCloudPlayerKeyboardStatusChanged :" + status);
        if (mListener == null) {
            LogUtils.e(TAG, "mListener is null");
            return;
        }
        mListener.onCloudPlayerKeyboardStatusChanged(status);
    }

    @Override
    public void callbackLocalKeyboardShow() {
        // A show event is reported only when HmIMEManager says the input is not already showing
        // and this is not a fast call.
        if(mListener != null&&!HmIMEManager.getInstance().isShowInput()
                &&!HmIMEManager.getInstance().isFastCall()) {
            LogUtils.e(TAG, "onCloudPlayerKeyboardStatusChanged show");
            mListener.onCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_SHOW);
        }
    }
}
