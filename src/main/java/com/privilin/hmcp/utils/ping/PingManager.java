/*
 * Runs one process-wide ping job for the current cloud id, gated by a percentage rollout. Callers
 * set the cloud id, context and parameters. start() then hands the stored parameters to a PingTask
 * and registers this manager as its callback; stop() detaches the callback and release() frees the
 * task. When the task reports failure under a user-supplied configuration (type 1), the manager
 * tears the task down. It then retries once with a fresh default configuration that keeps the same
 * rollout percentage.
 */
package com.privilin.hmcp.utils.ping;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;

/**
 * 云机 PING 任务管理类
 *
 */
public class PingManager implements PingCallback {
    private static final String TAG = "NetPingManager";
    private String mCloudId;
    private static PingManager mPingManager;

    private PingPara mPingPara;
    private Context mContext;

    /**
     * Replaced with a new instance on the failure fallback, so getPingResult after a fallback
     * reads from the new task.
     */
    private PingTask mPingTask = new PingTask();
    /**
     * Package-level defaults and bounds; PingPara's initial values and paraCheck use the same
     * literals.
     */
    static final int PING_GRAY_ENABLE_PERCENT = 0;
    static final int PING_INTERVAL_DEFAULT = 1000;
    static final int PING_COUNTS_DEFAULT = 15;
    static final int PING_COUNTS_MIN = 1;
    static final int PING_COUNTS_MAX = 60;
    static final String PING_HOST_DEFAULT = "www.baidu.com";


    private PingManager() {
    }

    public static PingManager getInstance() {
        if (mPingManager == null) {
            synchronized (PingManager.class) {
                if (mPingManager == null) {
                    mPingManager = new PingManager();
                }
            }
        }
        return mPingManager;
    }


    public void setCloudId(String cloudId) {
        mCloudId = cloudId;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setPingPara(PingPara para) {
        try {
            // Stores a clone, so later field assignments on the caller's object do not change the
            // stored copy. If cloning fails, a default configuration is used instead.
            mPingPara = (PingPara) para.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            mPingPara = new PingPara();
        }
    }
    private PingPara getPingPara(){
        if (mPingPara == null) {
            mPingPara = new PingPara();
        }
        return mPingPara;
    }

    private boolean isEnable(PingPara para){
        if (TextUtils.isEmpty(mCloudId)) {
            LogUtils.d(TAG, "is not enable: cloud id is null");
            return false;
        }

        if (para != null && para.pingGrayPercent > 0) {
            // Gives each id a stable bucket: the absolute hash modulo 100 yields 0 to 99, and the
            // id is enabled when the bucket is below the percent. Example: a hash of 1234 gives
            // bucket 34, enabled at percent 50 but not at 30. A percent of 0 never enables.
            int hash = Math.abs(mCloudId.hashCode());
            return (hash % 100) < para.pingGrayPercent;
        }else if(para == null){
            LogUtils.d(TAG, "is not enable: ping para is null");
        }else{
            LogUtils.d(TAG, "is not enable: pingGrayPercent is " +para.pingGrayPercent);
        }

        return false;

    }

    public PingResult getPingResult() {
        return mPingTask.getPingResult();
    }

    public void start() {
        LogUtils.e(TAG + " " + WebSocketConnection.TAG, "ping start");
        // Without setPingPara a default PingPara is used, and its rollout percent of 0 makes
        // isEnable return false, so nothing starts.
        PingPara para = getPingPara();
        if (!isEnable(para)) {
            return;
        }
        mPingTask.setContext(mContext);
        mPingTask.start(para);
        mPingTask.setPingCallback(this);
    }

    public void stop() {
        LogUtils.e(TAG + " " + WebSocketConnection.TAG, "ping stop");
        mPingTask.stop();
        mPingTask.setPingCallback(null);

    }

    public void release() {
        LogUtils.e(TAG + " " + WebSocketConnection.TAG, "ping release");
        mPingTask.release();
    }

    @Override
    public void pingFailed(PingPara para) {
        LogUtils.d(TAG, "ping failed and stop, release");
        // The failed task is stopped and released before any retry is considered.
        stop();
        release();
        // 0 is default, 1 is user
        if (mPingPara != null && mPingPara.type == 1) {
            LogUtils.d(TAG, "set default ping para and start");
            // The replacement is type 0, so a second failure does not retry again. Only the
            // rollout percent carries over; interval, count and host return to their defaults.
            PingPara newPara = new PingPara();
            newPara.type = 0;
            newPara.pingGrayPercent = mPingPara.pingGrayPercent;
            mPingPara = newPara;
            // A fresh task is needed because the old one was released; start() then reuses the
            // stored context and cloud id.
            mPingTask = new PingTask();
            start();
        }
    }
}
