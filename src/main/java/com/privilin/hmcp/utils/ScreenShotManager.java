/*
 * Captures one frame from the current stream's render view and passes the bitmap to a callback. A
 * caller sets a ScreenShotConfig and then calls screenShot, which stores the callback and checks
 * the config. It then uses the WEBRTC render, or the RTMP render for any other stream type, and
 * forwards the captured frame to the stored callback. The manager is a lazily created singleton;
 * clearCallback drops the config, the callback and the instance, so the next getInstance builds a
 * fresh manager with no config.
 */
package com.privilin.hmcp.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.rtc.widgets.IRenderView;

public class ScreenShotManager {

    private static final String TAG = ScreenShotManager.class.getSimpleName();
    private IScreenShotCallback mCallback;
    private static ScreenShotManager mScreenShotManager;
    private ScreenShotConfig mConfig;

    private ScreenShotManager() {}

    /**
     * Creates the instance on first use under the class lock, and creates it again after
     * clearCallback has cleared the static field.
     */
    public static ScreenShotManager getInstance(){
        if (null == mScreenShotManager){
            synchronized (ScreenShotManager.class) {
                if (null == mScreenShotManager) {
                    mScreenShotManager = new ScreenShotManager();
                }
            }
        }
        return mScreenShotManager;
    }

    private void rtcScreenShot(IRenderView rtcRender){
        // Without a render, the failure is reported to the callback; when there is no callback,
        // nothing happens.
        if (rtcRender != null && mCallback != null){
            rtcRender.frameCapture(new FrameCaptureCallback() {
                @Override
                public void onFrameCapture(Bitmap bitmap) {
                    // Checked again when the frame arrives because clearCallback may have run in
                    // between; in that case the bitmap is not delivered.
                    if (mCallback != null){
                        mCallback.onScreenShot(bitmap);
                    }
                }
            });
        } else {
            if (mCallback != null){
                mCallback.onScreenShotFailed("rtc render is null");
            }
        }
    }

    private void rtmpScreenShot(com.privilin.hmcp.rtmp.widgets.IRenderView rtmpRender){
        if (rtmpRender != null && mCallback != null){
            rtmpRender.frameCapture(new FrameCaptureCallback() {
                @Override
                public void onFrameCapture(Bitmap bitmap) {
                    if (mCallback != null){
                        mCallback.onScreenShot(bitmap);
                    }
                }
            });
        } else {
            if (mCallback != null){
                mCallback.onScreenShotFailed("rtmp render is null");
            }
        }
    }

    /**
     * A caller that still holds the old instance keeps using it, but with no config or callback,
     * so screenShot on it fails until setConfig is called again.
     */
    public void clearCallback(){

        if (mScreenShotManager != null){
            mScreenShotManager.mConfig = null;
        }
        this.mConfig = null;

        this.mCallback = null;
        ScreenShotManager.mScreenShotManager = null;
    }

    public void screenShot(IScreenShotCallback callback){
        if (callback == null){
            LogUtils.d(TAG, "screen shot callback is null");
            return;
        }
        // Stored before validation so both render paths, including their later frame results,
        // report to this callback; a later call replaces it.
        mCallback = callback;
        if (mConfig == null || !mConfig.validate()){
            callback.onScreenShotFailed("ScreenShotConfig is null or parameters is not validate");
        } else {
            // Any type other than WEBRTC takes the RTMP path, e.g. "HLS" passes validate and then
            // fails with "rtmp render is null" when no RTMP render is set.
            if ("WEBRTC".equals(mConfig.streamType)){
                rtcScreenShot(mConfig.rtcRenderView);
            } else {
                rtmpScreenShot(mConfig.rtmpRenderView);
            }
        }
    }

    public void setConfig(ScreenShotConfig config){
        this.mConfig = config;
    }

    public interface IScreenShotCallback{
        void onScreenShot(Bitmap bitmap);
        void onScreenShotFailed(String msg);
    }

    /**
     * Each setter returns this, so a config can be built in one chain.
     */
    public static class ScreenShotConfig{
        public com.privilin.hmcp.rtmp.widgets.IRenderView rtmpRenderView;
        public IRenderView rtcRenderView;
        public String streamType;

        public ScreenShotConfig setRtcRender(IRenderView rtcRenderView){
            this.rtcRenderView = rtcRenderView;
            return this;
        }

        public ScreenShotConfig setRtmpRender(com.privilin.hmcp.rtmp.widgets.IRenderView rtmpRenderView){
            this.rtmpRenderView = rtmpRenderView;
            return this;
        }

        public ScreenShotConfig setStreamType(String streamType){
            this.streamType = streamType;
            return this;
        }

        /**
         * Only checks that the render matching the stream type is present: an empty type fails,
         * and types other than WEBRTC and RTMP pass without any render check.
         */
        public boolean validate(){

            if (TextUtils.isEmpty(streamType)){
                return false;
            } else if ("WEBRTC".equals(streamType) && rtcRenderView == null){
                return false;
            } else if ("RTMP".equals(streamType) && rtmpRenderView == null){
                return false;
            } else {
                return true;
            }

        }
    }

}
