/*
 * Abstract base for the video view that builds its parts during construction in a fixed order:
 * view, ping context, IME, handler, cloud info, managers and finally the stream model. The stream
 * type picks the concrete types. Exactly "WEBRTC" yields RtcCloudPlayInfo and RtcModel; any other
 * value yields CloudPlayInfo and RtmpModel. Data sending and special bundles go to the stream
 * model. Control-user, control-permit and remote-capture requests go to mRequestManager only for
 * X86 platforms with a request manager and a non-empty cid. Otherwise they return without calling
 * the listener.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.rtc.widgets.RtcModel;
import com.privilin.hmcp.rtc.widgets.beans.RtcCloudPlayInfo;
import com.privilin.hmcp.rtmp.widgets.RtmpModel;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;

import java.util.List;

public abstract class HmcpVideoViewImplBase extends AbsIjkVideoView {

    private static final String TAG = "HmcpVideoViewImplBase";

    /**
     * The default applies to the attribute-based constructors; the String constructor replaces it
     * before init reads it.
     */
    private String mStreamType = "WEBRTC";//RTMP or WEBRTC 默认WEBRTC


    public HmcpVideoViewImplBase(Context context, String streamType) {
        super(context);
        // Must be assigned before init, because initCloudInfo and initModelByStreamType both
        // branch on it.
        mStreamType = streamType;
        init(context);
    }

    public HmcpVideoViewImplBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HmcpVideoViewImplBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * initModelByStreamType runs after initManager and hands mRequestManager to the model, so the
     * model sees whatever value exists at that point.
     */
    private void init(Context context) {
        LogUtils.d(TAG, "HmcpVideoViewAndroidImpl.init");
        mHmcpManager = HmcpManager.getInstance();

        initView(context);//初始化视图

        //初始化网络质量类
        PingManager.getInstance().setContext(context.getApplicationContext());

        initIME(context);

        initHandler();

        /*初始化云信息*/
        initCloudInfo();

        /*拉取一些管理的东西出来*/
        initManager();

        /*按推流类型初始化流模型*/
        initModelByStreamType(context);
    }

    /**
     * 初始化云信息
     */
    private void initCloudInfo() {
        // Comparing from the literal avoids a NullPointerException; null, "RTMP" or any other text
        // selects the plain CloudPlayInfo.
        if("WEBRTC".equals(mStreamType)) {
            cloudPlayInfo = new RtcCloudPlayInfo();
        } else {
            cloudPlayInfo = new CloudPlayInfo();
        }
    }

    /**
     * 根据推流类型创建并初始化流模型
     */
    public void initModelByStreamType(Context context) {
        if("WEBRTC".equals(mStreamType)) {
            streamModel = new RtcModel();
        } else {
            streamModel = new RtmpModel();
        }
        // The model is given this view and the request manager, then the current colour mode with
        // a null second argument.
        streamModel.init(context,this,mRequestManager);
        streamModel.setColorMode(mColorMode, null);
    }

    @Override
    public void handleSpecialBundle(Bundle bundle) {
        // Bundles arriving before a model exists are dropped.
        if(isModelNull()) {
            return;
        }
        streamModel.handleSpecialBundle(bundle);
    }

    /**
     * 发送数据
     */
    @Override
    public boolean sendEvent(byte[] data) {
        // No model check here, unlike handleSpecialBundle, so streamModel must already exist.
        return streamModel.sendEvent(data);
    }

    @Override
    public void queryControlUsers(final OnContronListener listener) {
        LogUtils.i(TAG,"queryControlUsers() " +mRequestManager+";"+getCid());
        // The guard checks getCid, but the request uses the cloud id from HmcpManager; when any
        // condition fails the listener is never called.
        if (mGamePlatformType == GamePlatformType.X86 && mRequestManager != null && !TextUtils.isEmpty(getCid())) {
            mRequestManager.queryX86ControlInfo(HmcpManager.getInstance().getCloudId(), listener);
        }
    }

    @Override
    public void distributeControlPermit(List<ControlInfo> mInfo, OnContronListener listener) {
        LogUtils.i(TAG,"distributeControlPermit()"+mRequestManager+"; "+getCid());
        // Same X86, manager and cid guard as queryControlUsers; the permit list is passed through
        // unchecked.
        if (mGamePlatformType == GamePlatformType.X86 && mRequestManager != null && !TextUtils.isEmpty(getCid())) {
            mRequestManager.requestX86ControlDistribute(HmcpManager.getInstance().getCloudId(), mInfo, listener);
        }
    }

    @Override
    public void remoteCapture(RemoteCaptureParameters param, final RemoteCaptureListener listener) {
        LogUtils.i(TAG,"remoteCapture()"+mRequestManager+"; "+getCid());
        // Same guard as the other X86 control calls; otherwise nothing happens and the listener
        // gets no result.
        if (mGamePlatformType == GamePlatformType.X86 && mRequestManager != null && !TextUtils.isEmpty(getCid())) {
            mRequestManager.remoteCapture(param, listener);
        }
    }

    @Override
    public void setSeiListener(ISeiListener listener) {
        // Only stores the listener in mSeiListener; nothing is forwarded from here.
        mSeiListener = listener;
    }

    @Override
    public VirtualOperateType getOperateType() {
        // Non-X86 platforms, or X86 without a default type, report NONE.
        if(mGamePlatformType == GamePlatformType.X86&&mDefaultOperateType != null) {
            return mDefaultOperateType;
        }
        return VirtualOperateType.NONE;
    }

}
