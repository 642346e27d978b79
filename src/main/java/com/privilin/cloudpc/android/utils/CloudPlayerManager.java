package com.privilin.cloudpc.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.network.entity.GamePlay;
import com.privilin.cloudpc.android.network.entity.MyUserStatus;
import com.privilin.cloudpc.android.network.entity.QueueInfo;
import com.privilin.cloudpc.android.network.entity.Resolution;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.widgets.BaseVideoView;
import com.privilin.hmcp.widgets.HmcpVideoView;

/**
 * Process-wide holder for the current streaming session's view, modes and counters. Obtain it
 * through getInstance.
 */
public final class CloudPlayerManager {

    // ---- 基础依赖 ----
    public final Context context;
    /** Callback driven by player status events. */
    public PlayerCallback callback;
    /** Optional outer listener; events are forwarded here when set. */
    public HmcpPlayerListener playerListener;
    /** Tag for log output. */
    public final String logTag;

    // ---- 串流会话状态 ----
    /** Underlying SDK video view; null after release. */
    public HmcpVideoView videoView;
    public MyUserStatus userStatus;
    public GamePlay gamePlay;
    /** Selected resolution tier. */
    public Resolution resolution;
    public int pendingCount = 0;

    // ---- 显示 / 模式 ----
    /**
     * Device pixel ratio (HDPI).
     */
    public int devicePixelRatio = 100;
    /** True while the user is currently in a server-side queue. */
    public boolean inQueue = false;
    /** PC mouse mode flag. */
    public boolean pcMouseMode = false;
    /** Cached SDK interaction mode; recomputed on demand. */
    public int interactionMode = 1;
    /** Last touch mode read from the video view. */
    public TouchMode touchMode = TouchMode.TOUCH_MODE_MOUSE;
    /** Cached layout mode index. */
    public int layoutMode = 0;
    public boolean paused = false;
    /** Downloaded image count for the current cid. */
    public int downloadedImageCount = 0;
    public int lastImageCount = 0;
    /** True while the cloud game is paused (a boss fight waiting to start). */
    public boolean isPaused = false;

    private CloudPlayerManager(Context ctx) {
        this.context = ctx;
        this.logTag = CloudPlayerManager.class.getSimpleName();
    }

    /**
     * When the view is already gone, this does nothing and inQueue keeps its value.
     */
    public void exitQueueAndRelease() {
        if (videoView != null) {
            inQueue = false;
            videoView.exitQueue();
            videoView.release();
        }
    }

    /**
     * If gamePlay has a cid, the count is reloaded from preferences under that cid. Otherwise the count is
     * reloaded from preferences under the SDK cid, e.g. key "sp_downloaded_image_count_abc" for
     * cid "abc", and defaults to 0.
     */
    public int getDownloadedImageCount() {
        int count;
        if (gamePlay != null && !TextUtils.isEmpty(gamePlay.getCid())) {
            downloadedImageCount = SpHelper.getInstance("spInfo").prefs.getInt("sp_downloaded_image_count_" + gamePlay.getCid(), 0);
            count = downloadedImageCount;
        } else {
            String cid = getCid();
            if (!TextUtils.isEmpty(cid)) {
                String key = "sp_downloaded_image_count_" + cid;
                downloadedImageCount = SpHelper.getInstance("spInfo").prefs.getInt(key, 0);
                return downloadedImageCount;
            }
            count = downloadedImageCount;
        }
        return count;
    }

    /**
     * The count stored for the cid is loaded and grown by one. It is saved only when a cid is
     * known; without one only the in-memory counter grows.
     */
    public void increaseImageCount() {
        downloadedImageCount = getDownloadedImageCount() + 1;
        String cid = getCid();
        if (TextUtils.isEmpty(cid)) {
            LogUtils.d(logTag, "下载图片数量增加 1，当前总数: " + downloadedImageCount + "，cid为空，未保存到SharedPreferences");
            return;
        }
        String key = "sp_downloaded_image_count_" + cid;
        SpHelper.getInstance("spInfo").putInt(key, downloadedImageCount);
        LogUtils.d(logTag, "下载图片数量增加 1，当前总数: " + downloadedImageCount + "，已保存到SharedPreferences");
    }

    public interface PlayerCallback {
        void onDisconnected();

        void onQueueEntered(QueueInfo queueInfo);

        void onError(String errorCode, String errorMsg);

        void onQuit();

        void onReset();

        void onPlayStarted();

        void onReconnecting();

        void onQueueUpdated(QueueInfo queueInfo);

        void onStreamStopped();
    }


    public static CloudPlayerManager instance;

    /**
     * The context from the first call is kept; later calls ignore their argument.
     */
    public static CloudPlayerManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new CloudPlayerManager(ctx);
        }
        return instance;
    }

    /** 多点触控为 0，其他触控模式为 1。 */
    public int getInteractionMode() {
        // Without a view, the cached value is returned unchanged.
        BaseVideoView baseView = videoView;
        if (baseView == null) {
            return interactionMode;
        }
        touchMode = baseView.getTouchMode();
        LogUtils.d(logTag, "getVideoViewInteractionMode() = " + touchMode);
        switch (touchMode) {
            case TOUCH_MODE_MULTIPLE:
                interactionMode = 0;
                break;
            default:
                interactionMode = 1;
                break;
        }
        return interactionMode;
    }

    public void setMouseTouchMode() {
        boolean needChange = videoView != null
                && videoView.getTouchMode() != TouchMode.TOUCH_MODE_MOUSE;
        // This also leaves PC mouse mode. It returns early only when PC mode is off and the view
        // is missing or already in mouse mode.
        if (!pcMouseMode && !needChange) {
            return;
        }
        // The flag is cleared even without a view, so a later setPcMouseEnabled(true) is not
        // treated as a no-op.
        pcMouseMode = false;
        if (videoView == null) {
            return;
        }
        videoView.setPCMouseMode(false);
        if (needChange) {
            videoView.setTouchMode(TouchMode.TOUCH_MODE_MOUSE);
            LogUtils.d("setTouchMode TOUCH_MODE_MOUSE");
        }
    }

    /** true - 开启Pc模式; false - 退出Pc模式 */
    public void setPcMouseEnabled(boolean enabled) {
        // Calls with the current value do nothing, so view state is pushed only on a change.
        if (enabled == pcMouseMode) {
            return;
        }
        pcMouseMode = enabled;
        // With no view, only the flag is recorded.
        if (videoView == null) {
            return;
        }
        videoView.setPCMouseMode(enabled);
        // Disabling leaves the current touch mode unchanged.
        if (enabled) {
            // 开启 PC 模式时将触控切到 SCREEN。
            videoView.setTouchMode(TouchMode.TOUCH_MODE_SCREEN);
        }
    }

    /**
     * Same rules as setMouseTouchMode, with TOUCH_MODE_MULTIPLE as the target.
     */
    public void setMultipleTouchMode() {
        boolean needChange = videoView != null
                && videoView.getTouchMode() != TouchMode.TOUCH_MODE_MULTIPLE;
        if (!pcMouseMode && !needChange) {
            return;
        }
        pcMouseMode = false;
        if (videoView == null) {
            return;
        }
        videoView.setPCMouseMode(false);
        if (needChange) {
            videoView.setTouchMode(TouchMode.TOUCH_MODE_MULTIPLE);
            LogUtils.d("setTouchMode TOUCH_MODE_MULTIPLE");
        }
    }

    /**
     * The field is always nulled, so later null checks skip the destroyed view.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.onDestroy();
        }
        videoView = null;
    }

    /**
     * gamePlay's cid comes first, then the SDK cloud id. A missing id or any exception yields an
     * empty string, never null.
     */
    public String getCid() {
        String id;
        if (gamePlay != null && !TextUtils.isEmpty(gamePlay.getCid())) {
            id = gamePlay.getCid();
        } else {
            try {
                String sdkCloudId = HmcpManager.getInstance().getCloudId();
                if (!TextUtils.isEmpty(sdkCloudId)) {
                    id = sdkCloudId;
                } else {
                    id = "";
                }
            } catch (Exception e) {
                LogUtils.e(logTag, "获取cid失败: " + e.getMessage());
                return "";
            }
        }
        return id;
    }
}
