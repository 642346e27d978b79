package com.privilin.hmcp.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.ReportTimer;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.CountDownTimerWrapper;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.VolumeUtils;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view for cloud play. Its receivers and timers are inner classes that read and change this
 * view's state fields directly.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback , HmPermissionHandler ,DeviceInputListener , HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    public class TimeOutTask extends CountDownTimer {
        private String rootCause;

        public TimeOutTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // rootCause defaults to an empty string, so the reported error always has a rootCause
            // entry.
            this.rootCause = "";
        }

        public TimeOutTask(long millisInFuture, long countDownInterval, String rootCause) {
            super(millisInFuture, countDownInterval);
            this.rootCause = rootCause;
        }

        @Override
        public void onFinish() {
            // Without a request manager there is nothing to report or retry, so the timer ends
            // silently.
            if (mRequestManager == null) {
                return;
            }
            // With control already granted or play stopped, the timeout is final and is reported
            // as error type 23; otherwise the service is requested again.
            if (isGetControl || mRequestManager.isStopPlay) {
                // When the last ping-pong with the cloud was not normal the code is 100099099,
                // otherwise 100099009; the cloud id is appended after a dash, e.g. "100099009-"
                // followed by the id.
                String errorCode = (cloudPlayInfo != null && !cloudPlayInfo.isPingPongNormal()) ? "100099099" : "100099009";
                if (!TextUtils.isEmpty(mRequestManager.getCloudId())) {
                    errorCode = errorCode + "-" + mRequestManager.getCloudId();
                }
                // This overwrites the shared object field, and the handler message below carries
                // the same JSON as a string.
                object = callbackHmcpError(new ErrorInfo()
                        .put("errorCode", errorCode)
                        .put("rootCause", rootCause)
                        .put("errorMessage", ResourceManager.getString(R.string.privilin_hmcp_net_timeout)), 23);
                // With no handler the error still goes through callbackHmcpError, but message 222
                // is not posted.
                if (AbsIjkVideoView.this.mHmcpHandler != null) {
                    android.os.Message MediaObtainMessage = AbsIjkVideoView.this.mHmcpHandler.obtainMessage();
                    MediaObtainMessage.what = 222;
                    MediaObtainMessage.obj = object.toString();
                    AbsIjkVideoView.this.mHmcpHandler.sendMessage(MediaObtainMessage);
                }
                LogUtils.e("AbsIjkVideoView", "imeOutTask extends TimerTask");

            } else {
                AbsIjkVideoView.this.reCloudServiceRequestV2();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Posted as a delayed Runnable; cancel() only suppresses the timeout if it is called before
     * run() starts.
     */
    public class SwitchIMEAckTimer implements Runnable {
        private String ime;
        private boolean cancel = false;

        public SwitchIMEAckTimer(String ime) {
            this.ime = ime;
        }

        public void cancel() {
            this.cancel = true;
        }

        public String getIME() {
            return ime;
        }

        public boolean isCancel() {
            return cancel;
        }

        @Override
        public void run() {
            // if is cancel ,return
            if (this.cancel) {
                return;
            }
            // The timeout is configured in seconds and reported in milliseconds, e.g. 5 is
            // reported as 5000.
            CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(
                    new ReportTimer("SwitchIMEAckTimer", this.hashCode() + "", AbsIjkVideoView.this.mIMEConfig.getSwitchIMEAckTimeout() * 1000, false, ReportTimer.Action.EXECUTE)
            ));
            switchIMETimeout(this.ime);
        }
    }

    private int currentVolume;

    public abstract void callbackCloudDeviceStatus(String deviceStatus);

    public abstract void callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus keyboardStatus);

    public abstract void callbackLocalKeyboardShow();

    public abstract void initManagerSpecial();

    /**
     * volume Changed listener
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * The private constructor means only this view can create the receiver.
         */
        private VolumeChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("AbsIjkVideoView", "==volumeChangeReceiver-----");

            // Events are ignored only when both the app name and the gid are empty; either one
            // alone is enough to continue.
            if (TextUtils.isEmpty(mAppName) && TextUtils.isEmpty(mGid)) {
                LogUtils.d("AbsIjkVideoView", "==volumeChangeReceiver appName && mGid isEmpty -----");
                return;
            }

            // Changes made in the background are dropped and currentVolume keeps its old value, so
            // the first foreground change is compared against that value.
            if(isBackground){
                return;
            }

            // Only music-stream changes count; a missing stream type extra reads as -1 and never
            // matches.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE",-1) == AudioManager.STREAM_MUSIC) {
                int currentVolumeInt = VolumeUtils.getCurrentMediaVolumeInt(context);
                if (currentVolume != currentVolumeInt) {
                    currentVolume = currentVolumeInt;
                    // A burst of changes collapses into one message 22, sent 2 s after the last
                    // change.
                    mHmcpHandler.removeMessages(22);
                    mHmcpHandler.sendEmptyMessageDelayed(22, 2000);// debounce volume changes by 2s
                }
            }
        }


    }

    /**
     * network status listener
     */
    public class HmNetworkBroadcastReceiver extends BroadcastReceiver {
        /**
         * The private constructor means only this view can create the receiver.
         */
        private HmNetworkBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("AbsIjkVideoView", "==networkReceiver-----");

            if (TextUtils.isEmpty(mAppName) && TextUtils.isEmpty(mGid)) {
                LogUtils.d("AbsIjkVideoView", "==networkReceiver appName && mGid isEmpty -----");
                return;
            }

            // in background only update the play state, then return
            if (isBackground) {

                getCurrentNetType();
                if (isNetworkOk) {
                    if (mRequestManager != null && !mRequestManager.isStopPlay) {
                        // State 4 is reset to 0 only when the network is ok and play has not been
                        // stopped.
                        if (mPlayerState == 4) {
                            mPlayerState = 0;
                        }
                    }

                } else {
                    pauseDownloadTask();
                }
                return;
            }

            //do something when network changes
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                ConnectivityManager manager = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();

                // currentNetType still holds the previous type here, and any type other than wifi
                // is logged as mobile.
                String currentTpye = currentNetType == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
                LogUtils.e("AbsIjkVideoView","==networkReceiver currentNetType = "+currentTpye);

                // A null or unavailable active network takes the no-network branch.
                if (info != null && info.isAvailable()) {
                    int currentNetTpye = info.getType();

                    LogUtils.e("AbsIjkVideoView", "networkReceiver=>TYPE_WIFI== ok ===>" + currentNetTpye);
                    // Only mobile-to-wifi and wifi-to-mobile switches notify the app; other
                    // transitions skip the notices but still update currentNetType below.
                    if (currentNetTpye == ConnectivityManager.TYPE_WIFI && currentNetType == ConnectivityManager.TYPE_MOBILE) {

                        LogUtils.e("AbsIjkVideoView", "==networkReceiver networkReceiver=>mobile to wifif and isNetworkOk is " + isNetworkOk);

                        UiMessageSend(getCallbackData(4, ""));

                        CountlyUtil.recordEvent("12018");

                        SendSceneState.networkCuts(mListener, NetWorkState.ISWIFI);


                    } else if (currentNetTpye == ConnectivityManager.TYPE_MOBILE && currentNetType == ConnectivityManager.TYPE_WIFI) {

                        LogUtils.e("AbsIjkVideoView", "==networkReceiver=>wifi to mobile and isNetworkOk is " + isNetworkOk);

                        UiMessageSend(getCallbackData(5 , getMetaInfoByKey("tips_change_wifi_to_4g")));

                        CountlyUtil.recordEvent("12017");
                        SendSceneState.networkCuts(mListener, NetWorkState.NOTWIFI);
                    }

                    // The network came back after being marked not ok, so message 0 asks the
                    // handler to replay; isNetworkOk is not set to true in this branch.
                    if (!isNetworkOk) {
                        LogUtils.e("AbsIjkVideoView", "==networkReceiver=>set replay is true");

                        LogUtils.e("AbsIjkVideoView", "==networkReceiver=>to replay");
                        mHmcpHandler.sendEmptyMessage(0);
                    }
                    // This must compare before currentNetType is overwritten below, or a type
                    // change would never stop the speed test.
                    if(currentNetType != currentNetTpye){
                        if (mFileDownloadUtil != null) {
                            mFileDownloadUtil.stopSpeedTest();

                            JSONObject callBackMessage = new JSONObject();
                            try {
                                callBackMessage.put("status", "stop");
                                callBackMessage.put("stopByApp", "0");
                                callBackMessage.put("msg","network change");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            CountlyUtil.recordEvent("13704", callBackMessage.toString());
                        }
                    }
                    currentNetType = currentNetTpye;

                    ConfigUtil.updateNetInfo(getContext());
                } else {
                    // The flag is set before the download pause and notifyNetworkChanged() run.
                    isNetworkOk = false;

                    LogUtils.e("AbsIjkVideoView", "==networkReceiver=>TYPE_WIFI==not ok and isNetworkOk:" + isNetworkOk);

                    pauseDownloadTask();
                    notifyNetworkChanged();
                    if (mFileDownloadUtil != null) {
                        mFileDownloadUtil.stopSpeedTest();

                        JSONObject callBackMessage = new JSONObject();
                        try {
                            callBackMessage.put("status", "stop");
                            callBackMessage.put("stopByApp", "0");
                            callBackMessage.put("msg","no network");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CountlyUtil.recordEvent("13704", callBackMessage.toString());
                    }
                    SendSceneState.networkCuts(mListener, NetWorkState.NO_NETWORK);
                }
            }
        }
    }

    /**
     * Timeout while waiting for operation five; re-requests the cloud service if control was not obtained
     */
    public class WaitOperationFive extends CountDownTimer {

        public WaitOperationFive(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {

            // In player state 5 play is over, and the timer does nothing.
            if (mPlayerState == 5) {
                LogUtils.e("AbsIjkVideoView", "=OperationStream===game over no WaitOperationFive ====");
                return;
            }

            // Only when control was never granted is preparation reset and the cloud service
            // requested again.
            if(!isGetControl){

                LogUtils.e("AbsIjkVideoView", "=OperationStream=WaitOperationFive time out, reapply 211");
                rePreparation();
                reCloudServiceRequestV2();

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Timeout while waiting for the stream to be confirmed
     */
    public class WaitOperationStreamingConfirm extends CountDownTimer {
        public WaitOperationStreamingConfirm(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {

            if (mPlayerState == 5) {
                LogUtils.e("AbsIjkVideoView", "=OperationStream===game over no WaitOperationStreamingConfirm ====");
                return;
            }


            // The stream is stopped before the state is reset, so the stop acts on the current
            // session.
            if(streamModel != null) {
                streamModel.stopPlay(false,true);
            }

            resetState();

            // Elapsed play time is sent in whole seconds, e.g. 95 400 ms gives 95.
            sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_stream_ready_timeout));


        }


        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * WAIT STREAM TIMEOUT
     */
    public class WaitOperationStreamingTimeOut extends CountDownTimer {
        public WaitOperationStreamingTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            // This is the same teardown as the confirm timeout, but it reports a streaming timeout
            // instead of a stop scene.
            if (mPlayerState == 5) {
                LogUtils.e("AbsIjkVideoView", "=OperationStream===game over no WaitOperationStreamingConfirm ====");
                return;
            }


            if(streamModel != null) {
                streamModel.stopPlay(false,true);
            }

            resetState();

            SendSceneState.waitStreamingTimeout(getContext(), mListener);
        }



        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * refresh stoken
     */
    public class RefreshStokenTask extends CountDownTimer {

        public RefreshStokenTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtils.i("AbsIjkVideoView", "===RefreshStokenTask implements Runnable====");
            // Either the player state or the connection state reaching 5 cancels the refresh.
            if (mPlayerState == 5 || curConnectState == 5) {
                LogUtils.e("AbsIjkVideoView", "===game over no refresh ====");
                return;
            }
            //如果重用协程收到了4.5，但一直没收到5，则终止重连操作
            if(isWaitStreamUrlPre()) {
                LogUtils.d("AbsIjkVideoView","refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                CountlyUtil.recordEvent("12200", "refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                return;
            }
            // The old socket is disconnected before the UI is told (type 8) and a new cloud
            // service request is made, so two sessions never overlap.
            if (mRequestManager != null) {
                disconnectSocketIo(true, true, true);
                UiMessageSend(getCallbackData(8, ""));
                mRequestManager.getCloudService(0, 1, false);
            }
        }

        @Override
        public void onTick(long l) {

        }
    }

    /**
     * reconnect timeout access
     */
    public class ReconnectAccess extends CountDownTimer {

        public ReconnectAccess(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            beginReconnect();
        }

        @Override
        public void onTick(long l) {

        }
    }

    /**
     * exitQueueFail Count Down
     */
    public class ExitQueueInBGTimer extends CountDownTimer {

        public ExitQueueInBGTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer ends play and leaves the queue before reporting error 100099080, with the
            // cid appended after a dash when present.
            mPlayerState = 5;
            mEntryQueue = false;

            CountlyUtil.recordEvent("12283");

            String errorCode = "100099080";
            String cid = getCid();
            if (!TextUtils.isEmpty(cid)) {
                errorCode = errorCode + "-" + cid;
            }

            removeScene(1);
            showRetryPrompt("prompt_hmcp_error",errorCode,"queue timeout in bg");
            // The reference is cleared last so that a later background queue can create a new
            // timer.
            mExitQueueInBGTimer = null;

        }

        @Override
        public void onTick(long l) {

        }
    }


    /**
     * hang up upload
     */
    public class HangUpUpCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String data) {

            CountlyUtil.recordEvent("12607","hang up time out");
            LogUtils.d("AbsIjkVideoView", "cloud-file: upload task hang up is time out");

            // The return value is not used; the log marks this step as clearing the hung-up upload
            // content.
            if (mCloudFileManager != null) {
                mCloudFileManager.getHandUpContent(CloudOperation.UPLOAD);
                LogUtils.d("AbsIjkVideoView", "cloud-file: clean hang up content");
            }

            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.UPLOAD,
                        getMessage("upload task is time out"));
                LogUtils.d("AbsIjkVideoView", "cloud-file: callback app to stop task");
            }

        }
    }


    /**
     * batch upload hang up
     */
    public class HangUpBatchUploadCountDown extends CountDownTimerWrapper<String>{

        @Override
        public void onTimeOut(String data) {
            CountlyUtil.recordEvent("12617","batch upload hang up time out");

            LogUtils.d("AbsIjkVideoView", "cloud-file: batch upload task hang up is time out");

            if (mCloudFileManager != null) {
                mCloudFileManager.clearHandUpBatchContent(CloudOperation.BATCH_UPLOAD);
                LogUtils.d("AbsIjkVideoView", "cloud-file: clean hang up content");
            }

            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.BATCH_UPLOAD,
                        getMessage("batch upload task is time out"));
                LogUtils.d("AbsIjkVideoView", "cloud-file: callback app to stop task");
            }
        }
    }


    /**
     * hang up download
     */
    public class HangUpDownCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String data) {
            CountlyUtil.recordEvent("12617","hang up time out");

            LogUtils.d("AbsIjkVideoView", "cloud-file: download task hang up is time out");

            if (mCloudFileManager != null) {
                // The return value is not used; the log marks this step as clearing the hung-up
                // download content.
                mCloudFileManager.getHandUpContent(CloudOperation.DOWNLOAD);
                LogUtils.d("AbsIjkVideoView", "cloud-file: clean hang up content");
            }

            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.DOWNLOAD,
                        getMessage("download task is time out"));
                LogUtils.d("AbsIjkVideoView", "cloud-file: callback app to stop task");
            }

        }

    }

    public class RequestImageListCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String data) {
            // The flag is set before the listener is called, so a late reply can be told apart
            // from a timed-out one.
            isRequestImageListTimeout = true;

            CountlyUtil.recordEvent("12626","request image list time out");

            LogUtils.e("AbsIjkVideoView", "cloud-file: request image list time out");

            // The field is copied to a local so that the null check and the call use the same
            // listener.
            OnCloudImageListListener cloudImageListListener = mCloudImageListListener;
            if (cloudImageListListener != null) {
                cloudImageListListener.onError("request image list time out");
            }
        }

    }


    /**************************************************************************
     * *************** variable declaration **********************************
     * ************************************************************************
     */
    public JSONObject object;
    //hmcp player listener
    public HmcpPlayerListener mListener;
    protected String mGid;
    protected String mAppName;
    protected long startPlayTime;

    /*****************************   5. Cloud-file var ************************************/
    protected ExitQueueInBGTimer mExitQueueInBGTimer;

    /**
     * cloud file
     */
    protected CloudFileManager mCloudFileManager;

    /**
     * This is static, so every instance of the view shares the same play info, and the timeout
     * task reads it.
     */
    public static CloudPlayInfo cloudPlayInfo;



    protected OnCloudImageListListener mCloudImageListListener;
    protected boolean isRequestImageListTimeout = false;

    //queue play background exit
    protected boolean mEntryQueue;


    /**
     * rtc cloud file
     */
    protected CloudOperationListener mCloudOperationListener;

    protected IStreamModel streamModel = null;




    protected FileDownloadUtil mFileDownloadUtil;

    /*****************************   3. network listener var ************************************/

    /**
     * background
     */
    protected boolean isBackground;



    /**
     * network is ok
     */
    protected boolean isNetworkOk;


    /**
     * current network type
     */
    protected int currentNetType;


    public int mPlayerState;

    protected Handler mHmcpHandler;


    /*****************************   1. connect state var ************************************/

    protected int curConnectState;


    protected IMEConfig mIMEConfig;


    //im get control
    protected boolean isGetControl;

    //request cloudGame.getCloudService manager
    //request manager
    protected HmcpRequest mRequestManager;


    private static  <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
