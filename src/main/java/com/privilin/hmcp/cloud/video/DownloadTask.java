/*
 * Runs a queue of cloud-file downloads as a chain of small steps, each posted through nextStepPost
 * onto one background HandlerThread, while app callbacks are posted to the main looper. After
 * execute, the chain creates the map file, waits for the access socket, then for each file runs
 * scheduleTask, the file checks, the break-point lookup, a disk check, a forced keep-alive
 * handshake, a map record, the DownloadJob and the temp-file move, returning to scheduleTask until
 * mFiles is empty. Pausing stores unfinished files in mHangUpData for continueTask and
 * getTransferData. queryFiles and scanFile run separately over the ws-server socket and the temp
 * folder.
 */
package com.privilin.hmcp.cloud.video;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.cloud.video.bean.HangUpData;
import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;
import com.privilin.hmcp.cloud.video.bean.KeepAliveResponseValidation;
import com.privilin.hmcp.cloud.video.job.CheckDownloadProgressJob;
import com.privilin.hmcp.cloud.video.job.DownloadJob;
import com.privilin.hmcp.cloud.video.job.DownloadRetryJob;
import com.privilin.hmcp.cloud.video.job.KeepAliveTimerJob;
import com.privilin.hmcp.cloud.video.job.MoveFileJob;
import com.privilin.hmcp.cloud.video.job.QueryTimerJob;
import com.privilin.hmcp.cloud.video.job.ScanFileJob;
import com.privilin.hmcp.cloud.video.job.TimerJob;
import com.privilin.hmcp.cloud.video.job.WebSocketOpenTimerJob;
import com.privilin.hmcp.cloud.video.listener.TransferDataCallback;
import com.privilin.hmcp.cloud.video.observer.KeepAliveObserver;
import com.privilin.hmcp.cloud.video.observer.QueryObserver;
import com.privilin.hmcp.cloud.video.observer.WebSocketOpenObserver;
import com.privilin.hmcp.cloud.video.strategy.DownloadRetryStrategy;
import com.privilin.hmcp.cloud.video.strategy.KeepAliveRetryStrategy;
import com.privilin.hmcp.cloud.video.strategy.KeepAliveWaitStrategy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.InnerDownloadCallback;
import com.privilin.hmcp.listeners.OnForceKeepAliveListener;
import com.privilin.hmcp.listeners.QueryCallback;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.listeners.WebSocketObserver;
import com.privilin.hmcp.listeners.WorkingFileCallback;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MediaUtil;
import com.privilin.hmcp.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载逻辑处理
 */
class DownloadTask implements IDownloadTask, InnerDownloadCallback {
    public static final String TAG = "DownloadTask";
    /**
     * Prefix put before the download-flow log messages so they can be filtered together; several
     * messages spell out the same text literally.
     */
    public static final String FILTER_TAG = "download-file: ";
    /**
     * Block size in bytes (6144) used by checkBreakPoint: the length of a resumed temp file is
     * rounded down to a whole multiple of it, and a temp file no longer than one block restarts
     * from zero.
     */
    private static final int FILE_WRITE_BUFFER = 6 * 1024;// 6k
    /**
     * Token for the delayed keep-alive retries posted by handleKeepAliveResponse; internalCancel
     * passes it to removeMessage so every still-delayed retry carrying it is dropped and a
     * cancelled file is not handshaked again.
     */
    private static final String TOKEN_START_KEEP_ALIVE_RETRY = "token_start_keep_alive_retry";
    private final Context mContext;
    /**
     * Queue of files still waiting; scheduleTask removes index 0 as the next file. Some paths lock
     * on the list itself, and several replace or clear its whole content: initTask,
     * internalUpdateFiles, pause, cancel and the release methods.
     */
    private final ArrayList<InnerCloudFile> mFiles = new ArrayList<>();
    /**
     * Per-cid temp folder made by initTask; checkBreakPoint lists it to look for a temp file left
     * by an earlier attempt.
     */
    private File defaultDownloadFolder;
    /**
     * Base URL to which startDownloadJob appends the cloud path and file name, with no separator
     * added between the URL and the cloud path.
     */
    private String url;
    private String mCid;
    //下载配置
    private DownloadConfig mConfig = new DownloadConfig();
    /**
     * File that has left the queue but has no DownloadJob yet: during the file checks,
     * break-point, disk and keep-alive steps, or after a retry job fires. startDownloadJob and
     * both onDownloadFail methods clear it; waitKeepAliveResult and toRequestKeepAlive compare
     * against it to end the chain of a file that is no longer current.
     */
    private InnerCloudFile mCurrentInnerCloudFile;
    /**
     * Job for the file being transferred; it is built with this task as an argument and reports
     * back through the InnerDownloadCallback methods below. At most one exists because
     * startDownloadJob cancels any earlier one.
     */
    private DownloadJob mDownloadJob;
    /**
     * Worker thread whose looper runs every step posted by nextStepPost; started in the
     * constructor and quit by release.
     */
    private HandlerThread mHandlerThread;
    /**
     * Handler bound to mHandlerThread; the cancel helpers also call removeCallbacks on it to take
     * jobs off its queue.
     */
    private DownloadHandler mDownloadHandler;
    /**
     * Main-looper handler used only by dispatchMainThread, so the app's callbacks run on the UI
     * thread.
     */
    private Handler mainHandler;
    /**
     * Set only while checkWebSocketState waits for the access socket; together with
     * mAccessOpenTimerJob it tells internalCancel that such a wait is pending.
     */
    private WebSocketOpenObserver mAccessOpenObserver;//通道链接监听
    /**
     * Registered on the access socket by waitKeepAliveResult and released in onStartKeepAlive
     * before the start result is handled, and again before each new registration.
     */
    private KeepAliveObserver mKeepAliveObserver;//保活接口的请求结果监听器
    /**
     * 5000 ms timeout for a file-list query, started just before the query is sent and cancelled
     * by each query result path.
     */
    private QueryTimerJob mQueryTimerJob;
    /**
     * Non-null while a query is outstanding; internalQueryFiles refuses a new query while it is
     * set.
     */
    private QueryObserver mQueryObserver;//查询接口监听器
    /**
     * 5000 ms timeout for the access socket to open, started by checkWebSocketState; its timeout
     * fails the whole task.
     */
    private WebSocketOpenTimerJob mAccessOpenTimerJob;
    /**
     * Timeout for the start-keep-alive result; it also carries the file and wait strategy that
     * handleStartKeepAliveOperationMessage reads back when the result arrives.
     */
    private KeepAliveTimerJob mKeepAliveTimerJob;
    private CheckDownloadProgressJob mCheckDownloadProgressJob;
    /**
     * Pending delayed retry of a failed transfer; while it is set no DownloadJob is running and
     * mCurrentInnerCloudFile is usually null.
     */
    private DownloadRetryJob mDownloadRetryJob;
    private MoveFileJob mMoveFileJob;//移动临时文件job
    private ScanFileJob mScanFileJob;//扫描临时下载目录
    /**
     * Mode passed to execute and echoed in onStart, onFail and onFinish; releaseDownload sets it
     * to null, which is why the failure and finish methods copy it to a local first.
     */
    private DownloadMode mDownloadMode;
    /**
     * Issues the start and stop forced keep-alive requests; execute and toRequestKeepAlive cast it
     * to HmcpRequestManager to read isStopPlay.
     */
    private HmcpRequest mHmcpRequest;
    /**
     * Socket manager holding the access and ws-server connections; when it is null, downloads and
     * queries fail early with 1001 or 1004.
     */
    IWebSocket mWebSocketManager;
    /**
     * Observer waiting for the ws-server socket to open, used only by the query path.
     */
    private WebSocketOpenObserver mWsServerOpenObserver;
    /**
     * 5000 ms ws-server open timeout; while it is set, internalQueryFiles also treats a query as
     * in flight.
     */
    private WebSocketOpenTimerJob mWsServerOpenTimerJob;
    /**
     * Callback of the latest queryFiles call; each call overwrites it, so results and failures
     * reach whichever callback was stored last.
     */
    QueryCallback mQueryCallback;
    /**
     * Set by execute; most calls go through dispatchMainThread, but initialisation and map-file
     * failures call onFail directly on the current thread.
     */
    private DownloadLifeCycleCallback mCallbackToApp;//回调给上层
    /**
     * Files and cid saved by a pause. continueTask consumes it, getTransferData reads it, and a
     * firing retry job adds its file to it instead of downloading.
     */
    private HangUpData mHangUpData;
    /**
     * DOWNLOAD_TEMP_FILE_PATH followed by the cid, set by initTask; the map file name and the
     * checkBreakPoint folder come from it.
     */
    private String mTempDownloadPath;
    /**
     * Path of the map file whose lines link temp file names to cloud-file metadata; set in
     * createMapFile.
     */
    private String mTempMapFileName;
    /**
     * WORKING from checkStatus until releaseDownload, releaseTask or a pause sets IDLE again;
     * isRunning reads it on the caller's thread.
     */
    private DownloadState mState;// 标记下载线程的状态
    //响应结果验证
    private KeepAliveResponseValidation keepAliveResponseValidation;

    /**
     * Starts the worker thread at once, so each instance owns a live looper until release is
     * called; every posted step depends on mDownloadHandler built here.
     */
    public DownloadTask(Context context) {
        this.mContext = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mHandlerThread = new HandlerThread("download-task-thread");
        this.mHandlerThread.start();
        this.mDownloadHandler = new DownloadHandler(mHandlerThread.getLooper());
    }

    /**
     * Both cancel() and removeCallbacks are used so a timer that has not run yet is taken off the
     * handler as well as marked cancelled; the field is nulled so the next wait starts clean. The
     * other cancel helpers follow the same pattern.
     */
    final void cancelAccessOpenTimerJob() {
        if (mAccessOpenTimerJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "cancel access open timer job");
            mAccessOpenTimerJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mAccessOpenTimerJob);
            }
            mAccessOpenTimerJob = null;
        }
    }

    /**
     * 取消文件下载job
     */
    private void cancelDownloadJob() {
        if (mDownloadJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "cancel download job");
            mDownloadJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mDownloadJob);
            }
            mDownloadJob = null;
        }
    }

    /**
     * 取消文件下载重试job
     */
    private void cancelDownloadRetryJob() {
        // Unlike the other cancel helpers this one also records an analytics event, and it returns
        // early when nothing is pending.
        if (mDownloadRetryJob == null) {
            return;
        }
        LogUtils.d(TAG, FILTER_TAG + "cancel download retry job");
        CountlyUtil.recordEvent("12630", "cancel download retry job");
        mDownloadRetryJob.cancel();
        if (mDownloadHandler != null) {
            mDownloadHandler.removeCallbacks(mDownloadRetryJob);
        }
        mDownloadRetryJob = null;
    }

    /**
     * 取消下载文件
     * 寻找的是否有匹配的file，有的话cancel掉，否则返回false
     */
    private boolean cancelDownloadingFile(CloudFile file) {
        // Matches by file name only. An active DownloadJob is checked first; only when nothing is
        // downloading is a pending retry job compared. On a match the server keep-alive is stopped
        // and its timer cancelled; on a miss nothing changes and false is returned.
        boolean cancelled;
        if (mDownloadJob != null && mDownloadJob.isDownloading()) {
            LogUtils.d(TAG, FILTER_TAG + "prepare to cancel downloading file");
            CloudFile cancelFile = mDownloadJob.getFile().cloudFile;
            LogUtils.d(TAG, FILTER_TAG + "downloading file=" + cancelFile + "; cancel file=" + file);
            // A different name leaves the running job alone and returns false, so callers fall
            // back to their other checks.
            if (cancelFile.getName().equals((file.getName()))) {
                mDownloadJob.cancel();
                mDownloadJob = null;
                cancelled = true;
            } else {
                cancelled = false;
            }
        } else if (mDownloadRetryJob != null
                && mDownloadRetryJob.getFile().cloudFile.getName().equals(file.getName())) {
            LogUtils.d(TAG, FILTER_TAG + "cancel retry download file");
            cancelDownloadRetryJob();
            cancelled = true;
        } else {
            LogUtils.d(TAG, FILTER_TAG + "no downloading file to cancel");
            cancelled = false;
        }
        if (cancelled) {
            // Only a real cancellation stops the keep-alive, so a miss does not cut the running
            // file's server-side time.
            stopKeepAlive();
            cancelKeepAliveTimerJob();
        }
        return cancelled;
    }

    /**
     * 取消保活timer job
     */
    final void cancelKeepAliveTimerJob() {
        if (mKeepAliveTimerJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "cancel keep alive timer job");
            mKeepAliveTimerJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mKeepAliveTimerJob);
            }
            mKeepAliveTimerJob = null;
        }
    }

    /**
     * Removes a pending move job; used when a move ends either way and by releaseDownload.
     */
    private void cancelMoveFileJob() {
        if (mMoveFileJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "cancel move file job");
            mMoveFileJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mMoveFileJob);
            }
            mMoveFileJob = null;
        }
    }

    /**
     * Stops the periodic progress polling; onProgressCheck re-posts the same job, so removing it
     * from the handler ends the loop.
     */
    private void cancelProgressChecker() {
        if (mCheckDownloadProgressJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "cancel progress check job");
            mCheckDownloadProgressJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mCheckDownloadProgressJob);
            }
            mCheckDownloadProgressJob = null;
        }
    }

    /**
     * Stops the query timeout; called from each query result path and from releaseJob.
     */
    private void cancelQueryTimerJob() {
        if (mQueryTimerJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "cancel query timer");
            mQueryTimerJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mQueryTimerJob);
            }
            mQueryTimerJob = null;
        }
    }

    /**
     * Posted when a scan completes, which lets scanFile accept a new scan afterwards.
     */
    final void cancelScanFileJob() {
        if (mScanFileJob != null) {
            mScanFileJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mScanFileJob);
            }
            mScanFileJob = null;
        }
    }

    private void cancelTask(CancelCallback callback) {
        // Cancels everything: keep-alive, the socket wait, the current file in whichever phase it
        // is, and all queued files, then reports them together through onCanceled. When at least
        // one file was collected, scheduleTask runs on the now empty queue and leads to
        // onDownloadFinish; with nothing collected no finish is reported and the state stays as it
        // was.
        ArrayList<CloudFile> files = new ArrayList<>();
        //step 0 尝试保活取消；
        stopKeepAlive();
        //step 1 取消保活计时Job
        cancelKeepAliveTimerJob();
        //step 2 取消web socket监听
        releaseAccessOpenObserver();
        //step 3 取消web socket超时计时Job
        cancelAccessOpenTimerJob();
        //step 4 取消正在下载文件
        if (mDownloadJob != null && mDownloadJob.isDownloading()) {
            // Passing the downloading file's own CloudFile makes the name match inside
            // cancelDownloadingFile certain.
            CloudFile downloadingFile = mDownloadJob.getFile().cloudFile;
            if (cancelDownloadingFile(downloadingFile)) {
                files.add(downloadingFile);
            }
        } else if (mDownloadRetryJob != null) {
            files.add(mDownloadRetryJob.getFile().cloudFile);
            cancelDownloadRetryJob();
        } else if (mCurrentInnerCloudFile != null) {
            // A file still in break-point, storage or keep-alive checks ends its chain here.
            files.add(mCurrentInnerCloudFile.cloudFile);
            mCurrentInnerCloudFile = null;
            releaseKeepAliveObserver();
        }
        synchronized (mFiles) {
            for (InnerCloudFile file : mFiles) {
                files.add(file.cloudFile);
            }
            //step 5 清空缓冲取文件列表；
            mFiles.clear();
        }
        // The callback receives the list even when it is empty.
        dispatchMainThread(() -> {
            if (callback != null) {
                callback.onCanceled(files);
            }
        });
        if (!files.isEmpty()) {
            //step 6 all end;
            nextStepPost(this::scheduleTask);
        }
    }

    /**
     * 取消web-socket成功打开计数job
     */
    final void cancelWsServerOpenTimerJob() {
        if (mWsServerOpenTimerJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "cancel ws-server open timer job");
            mWsServerOpenTimerJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mWsServerOpenTimerJob);
            }
            mWsServerOpenTimerJob = null;
        }
    }

    /**
     * Decides the resume offset. downloadedSize is reset first so a retried file does not keep a
     * stale offset. The map record found by name must have the same cloud path and a temp name,
     * and that temp file must exist in defaultDownloadFolder; otherwise downloadedSize stays 0.
     * Every path continues with checkDiskStorage except an exception, which fails this file with
     * 1003.
     */
    private void checkBreakPoint(final InnerCloudFile file) {
        LogUtils.d(TAG, FILTER_TAG + "check file break-point, file name: " + file.cloudFile.getName());
        try {
            file.downloadedSize = 0L;
            CloudFile cloudFile = file.cloudFile;
            Map<String, InnerCloudFile> filesMap = getDownloadMaps(1);
            // The temp name is looked up by file name in the map file. Only a file already
            // recorded there under the same cloud path can resume.
            InnerCloudFile exsit = filesMap.get(cloudFile.getName());
            if (exsit == null || !TextUtils.equals(exsit.cloudFile.getCloudPath(), cloudFile.getCloudPath())) {
                LogUtils.d(TAG, FILTER_TAG + "check file break-point, the " + cloudFile.getName() + " not find in file-map");
                nextStepPost(() -> checkDiskStorage(file));
                return;
            }
            LogUtils.d(TAG, FILTER_TAG + "check file break-point, the " + cloudFile.getName() + " find in file-map, tmp name: " + exsit.tempFileName);
            String tmpName = exsit.tempFileName;
            // The recorded temp name replaces the one chosen in prepareDownloadFile, even when
            // empty, so a resumed file keeps writing to its old temp file.
            file.tempFileName = tmpName;
            if (TextUtils.isEmpty(tmpName)) {
                nextStepPost(() -> checkDiskStorage(file));
                return;
            }
            File[] files = defaultDownloadFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equals(tmpName);
                }
            });
            // listFiles returns null when the folder is missing or unreadable; that is treated
            // like no temp file and the download starts from zero.
            if (files == null || files.length <= 0) {
                LogUtils.d(TAG, FILTER_TAG + "not find tmp file from sdcard");
                nextStepPost(() -> checkDiskStorage(file));
                return;
            }
            LogUtils.d(TAG, FILTER_TAG + "find tmp file from sdcard");
            long tmpLength = files[0].length();
            // Example: a 20000-byte temp file gives 20000 - 20000 % 6144 = 18432, three whole
            // blocks; a 6144-byte file gives 0 because only lengths above one block are kept.
            if (tmpLength > FILE_WRITE_BUFFER) {
                tmpLength = tmpLength - tmpLength % FILE_WRITE_BUFFER;
            } else {
                tmpLength = 0L;
            }
            file.downloadedSize = tmpLength;
            LogUtils.d(TAG, FILTER_TAG + "the tmp file break point: " + file.downloadedSize);
            nextStepPost(() -> checkDiskStorage(file));
        } catch (Exception e) {
            String message = Log.getStackTraceString(e);
            LogUtils.d(TAG, FILTER_TAG + "check file break-point exception： " + message);
            CountlyUtil.recordEvent("12630", message);
            nextStepPost(() -> onDownloadFail(file, 1003, "IO error"));
        }
    }

    private boolean checkContinueTask() {
        /*1.判断是还有暂停的任务 2.判断任务是不是不是同一cid，是不是能够继续执行  3.检查任务是否有数据*/
        if (mHangUpData == null) {
            LogUtils.d(TAG, "download-file: no paused task");
            return false;
        }
        if (mHangUpData.mHangUpFiles.isEmpty()) {
            mHangUpData = null;
            LogUtils.d(TAG, "download-file: no file to continue task");
            return false;
        }
        if (!TextUtils.equals(mHangUpData.mHangUpCid, mCid)) {
            LogUtils.d(TAG, "download-file: not match cid to continue task");
            nextStepPost(() -> {
                mHangUpData = null;
                onDownloadFail(1002, "cid not match for task");
            });
            return false;
        }
        nextStepPost(this::internalContinueTask);
        return true;
    }

    /**
     * 检测磁盘存储空间
     */
    private void checkDiskStorage(final InnerCloudFile file) {
        // Bytes needed: with a break point, the remaining part plus one whole file size; without
        // one, twice the file size; then 20 MiB (20971520 bytes) is added. Example: a 100 MiB file
        // with 40 MiB on disk needs 60 + 100 + 20 = 180 MiB, and the check passes only if strictly
        // more is available. An unreadable volume (-1) fails this file; too little space fails the
        // whole task with 1005.
        long fileSize = file.cloudFile.getSize();
        long alreadyDownloadSize = file.downloadedSize;
        long downloadNeedSize = alreadyDownloadSize > 0 ? fileSize - alreadyDownloadSize + fileSize : 2 * fileSize;
        long storageSize = 1024 * 1024 * 20;
        long checkNeedSize = downloadNeedSize + storageSize;
        long availableBlock = getDiskAvailableStorage();
        if (availableBlock == -1) {
            String errorMessage = "external storage state error, state: " + Environment.getExternalStorageState();
            LogUtils.d(TAG, FILTER_TAG + errorMessage);
            CountlyUtil.recordEvent("12630", errorMessage);
            nextStepPost(() -> onDownloadFail(file, 1003, errorMessage));
            return;
        }
        String message = "check external storage: " + "block available total=" + availableBlock
                + "; file size=" + fileSize
                + "; download need storage=" + checkNeedSize;
        LogUtils.d(TAG, FILTER_TAG + message);
        CountlyUtil.recordEvent("12630", message);
        if (checkNeedSize < availableBlock) {
            // New retry and wait strategy objects start this file's keep-alive handshake, so no
            // state from an earlier file carries over.
            nextStepPost(() -> startKeepAlive(file, new KeepAliveRetryStrategy(mConfig), new KeepAliveWaitStrategy(mConfig)));
        } else {
            String outMessage = "is not enough storage to download file: " + file;
            LogUtils.d(TAG, FILTER_TAG + outMessage);
            nextStepPost(() -> onDownloadFail(1005, "Not enough external storage"));
        }
    }

    private void checkStatus(List<CloudFile> files) {
        // Entry for a new list. If the task is already WORKING, the list is not queued and the app
        // only hears onDownloading. Otherwise the state turns WORKING before initialisation, so a
        // second execute arriving before init ends is treated as running. On init failure onFail
        // is called directly on the current thread, not through dispatchMainThread.
        if (mState == DownloadState.WORKING) {
            LogUtils.d(TAG, FILTER_TAG + "download task is running...");
            onRunning(files);
        } else {
            LogUtils.d(TAG, FILTER_TAG + "download task init");
            mState = DownloadState.WORKING;
            if (initTask(files)) {
                dispatchMainThread(() -> {
                    if (mCallbackToApp != null) {
                        mCallbackToApp.onStart(mDownloadMode);
                    }
                });
                // The app hears onStart before any file work; the map file is created in its own
                // posted step.
                nextStepPost(this::createMapFile);
            } else {
                LogUtils.d(TAG, FILTER_TAG + "task init fail");
                mState = DownloadState.IDLE;
                if (mCallbackToApp != null) {
                    mCallbackToApp.onFail(mDownloadMode, 1003, "IO exception");
                }
            }
        }
    }

    /**
     * Gate before scheduling downloads. With the access socket connected the runnable is posted at
     * once. Otherwise an open observer is registered and a 5000 ms timer started in two posted
     * steps; the observer's success posts the runnable, while its failure, its own timeout or the
     * timer's timeout fails the whole task with 1001.
     */
    private void checkWebSocketState(final Runnable runnable) {
        LogUtils.d(TAG, FILTER_TAG + "check web-socket state");
        if (mWebSocketManager == null) {
            LogUtils.d(TAG, FILTER_TAG + "WebSocketManager is null or is not connect");
            nextStepPost(() -> onDownloadFail(1001, "web-socket is not ready"));
            return;
        }
        final WebSocketManager.WebSocketType type = WebSocketManager.WebSocketType.TYPE_ACCESS;
        boolean accessOpen = mWebSocketManager.isConnect(type);
        if (!accessOpen) {
            LogUtils.d(TAG, FILTER_TAG + "access is not connect and wait access`s open");
            CountlyUtil.recordEvent("12630", "access is not connect and wait access`s open");
            // Any earlier observer is released first so this task keeps only one open observer
            // registered on the access socket.
            nextStepPost(() -> {
                releaseAccessOpenObserver();
                mWebSocketManager.addObserver(type, createAccessOpenObserver(runnable));
            });
            nextStepPost(() -> {
                cancelAccessOpenTimerJob();
                startAccessOpenTimerJob(runnable);
            });
        } else {
            nextStepPost(runnable);
        }
    }

    /**
     * Same gate for the ws-server socket used by queries; failures are reported to the stored
     * query callback with 1004 instead of failing the download task.
     */
    private void checkWsServerSocketState(final Runnable runnable) {
        LogUtils.d(TAG, FILTER_TAG + "check ws-server socket state");
        if (mWebSocketManager == null) {
            LogUtils.d(TAG, FILTER_TAG + "WebSocketManager is null");
            dispatchMainThread(() -> {
                if (mQueryCallback != null) {
                    mQueryCallback.onQueryFail(1004, "web-socket is not init");
                }
            });
        } else {
            WebSocketManager.WebSocketType type = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
            boolean accessOpen = mWebSocketManager.isConnect(type);
            if (!accessOpen) {
                LogUtils.d(TAG, FILTER_TAG + "ws-server is not connect and wait ws-server`s open");
                CountlyUtil.recordEvent("12630", "ws-server is not connect and wait ws-server`s open");
                nextStepPost(() -> {
                    releaseWsServerOpenObserver();
                    mWebSocketManager.addObserver(type, createWsServerOpenObserver(runnable));
                });
                nextStepPost(() -> {
                    cancelWsServerOpenTimerJob();
                    startWsServerOpenTimerJob(runnable);
                });
            } else {
                nextStepPost(runnable);
            }
        }
    }

    /**
     * The observer is kept in mAccessOpenObserver so releaseAccessOpenObserver can unregister it.
     * Its success branch also cancels the timer before retrying, so the timer cannot fail a task
     * that has already moved on.
     */
    private WebSocketObserver createAccessOpenObserver(final Runnable retryRunnable) {
        LogUtils.d(TAG, FILTER_TAG + "create access link open observer");
        CountlyUtil.recordEvent("12630", "create access link open observer");
        mAccessOpenObserver = new WebSocketOpenObserver(new WebSocketOpenObserver.WebSocketOpenListener() {
            @Override
            public void onCallback(boolean success, String message) {
                LogUtils.d(TAG, "download-file: access`s web-socket onCallback=" + success);
                if (success) {
                    releaseAccessOpenObserver();
                    cancelAccessOpenTimerJob();
                    nextStepPost(retryRunnable);
                } else {
                    releaseAccessOpenObserver();
                    cancelAccessOpenTimerJob();
                    nextStepPost(() -> onDownloadFail(1001, "web-socket is not ready"));
                }
            }

            @Override
            public void onTimeOut() {
                releaseAccessOpenObserver();
                nextStepPost(() -> onDownloadFail(1001, "web-socket is not ready"));
            }
        });
        return mAccessOpenObserver;
    }

    /**
     * Passes this task to the observer and keeps it in mKeepAliveObserver so
     * releaseKeepAliveObserver can unregister it from the access socket.
     */
    private WebSocketObserver createKeepAliveObserver() {
        mKeepAliveObserver = new KeepAliveObserver(this);
        return mKeepAliveObserver;
    }

    /**
     * 开始下载前，初始化下载映射文件
     */
    private void createMapFile() {
        // Makes sure the per-cid map file exists before any download. Only an IOException counts
        // as failure; createNewFile returning false is ignored. A failure reports onFail on the
        // worker thread and resets through releaseDownload; success waits for the access socket
        // and then runs scheduleTask.
        mTempMapFileName = InnerCloudFile.getDownloadMapFile(mTempDownloadPath);
        if (TextUtils.isEmpty(mTempMapFileName)) {
            LogUtils.d(TAG, FILTER_TAG + "download map file name is null");
            CountlyUtil.recordEvent("12630", "download map file name is null");
            if (mCallbackToApp != null) {
                mCallbackToApp.onFail(mDownloadMode, 1003, "IO exception");
            }
            releaseDownload();
            return;
        }
        File mapFile;
        try {
            mapFile = new File(mTempMapFileName);
            if (!mapFile.exists()) {
                mapFile.createNewFile();
            }
        } catch (IOException e) {
            mapFile = null;
        }
        if (mapFile == null) {
            LogUtils.d(TAG, FILTER_TAG + "download map file create fail");
            CountlyUtil.recordEvent("12630", "download map file create fail");
            if (mCallbackToApp != null) {
                mCallbackToApp.onFail(mDownloadMode, 1003, "IO exception");
            }
            releaseDownload();
            return;
        }
        nextStepPost(() -> checkWebSocketState(this::scheduleTask));
    }

    /**
     * Keeps the new observer in mQueryObserver, which also marks a query as in flight for
     * internalQueryFiles.
     */
    private WebSocketObserver createQueryObserver() {
        mQueryObserver = new QueryObserver(this);
        return mQueryObserver;
    }

    /**
     * Same shape as createAccessOpenObserver for the ws-server socket. Success re-runs the stored
     * query through retryRunnable; failure and timeout report 1004 to mQueryCallback.
     */
    private WebSocketObserver createWsServerOpenObserver(final Runnable retryRunnable) {
        LogUtils.d(TAG, FILTER_TAG + "create ws-server open observer");
        CountlyUtil.recordEvent("12630", "create ws-server open observer");
        mWsServerOpenObserver = new WebSocketOpenObserver(new WebSocketOpenObserver.WebSocketOpenListener() {
            @Override
            public void onCallback(boolean success, String message) {
                LogUtils.d(TAG, FILTER_TAG + "ws-server`s web-socket onCallback=" + success);
                if (success) {
                    releaseWsServerOpenObserver();
                    cancelWsServerOpenTimerJob();
                    nextStepPost(retryRunnable);
                } else {
                    dispatchMainThread(() -> {
                        if (mQueryCallback != null) {
                            mQueryCallback.onQueryFail(1004, "web-socket is not init");
                        }
                    });
                }
            }

            @Override
            public void onTimeOut() {
                releaseWsServerOpenObserver();
                dispatchMainThread(() -> {
                    if (mQueryCallback != null) {
                        mQueryCallback.onQueryFail(1004, "web-socket is not init");
                    }
                });
            }
        });
        return mWsServerOpenObserver;
    }

    /**
     * 清除一个临时文件在下载映射文件中的记录
     */
    private void deleteDownloadMap(final InnerCloudFile file) {
        // Removes one record from the map file by rewriting it. The whole file is read first, then
        // the first line whose data matches name, cloud path, size and duration is dropped. Size
        // is written as a number and read back with optString, so both sides compare as the same
        // long value.
        LogUtils.d(TAG, FILTER_TAG + "delete map data: " + file.tempFileName);
        String mapName = InnerCloudFile.getDownloadMapFile(mTempDownloadPath);
        if (TextUtils.isEmpty(mapName)) {
            LogUtils.d(TAG, FILTER_TAG + "delete download map data fail, cause: tmp map file name is null");
            CountlyUtil.recordEvent("12630", "delete download map data fail, cause: tmp map file name is null");
            onDownloadFail(file, 1003, "IO error");
            return;
        }
        //1.读取映射文件内容
        ArrayList<String> lines = new ArrayList<>();
        boolean removed = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            int index = -1;
            final int size = lines.size();
            final CloudFile input = file.cloudFile;
            for (int i = 0; i < size; i++) {
                String mateLine = lines.get(i);
                JSONObject obj = new JSONObject(mateLine);
                String fileString = obj.optString("data");
                JSONObject fileObj = new JSONObject(fileString);
                final String fileName = fileObj.optString("name", "");
                final String filePath = fileObj.optString("cloudPath", "");
                final String fileSize = fileObj.optString("size", "");
                final double duration = fileObj.optDouble("duration", 0.00d);
                final String fileType = fileObj.optString("type", "");
                boolean isNameSame = fileName.equals(input.getName());
                boolean isPathSame = filePath.equals(input.getCloudPath());
                boolean isSizeSame = Long.parseLong(fileSize) == input.getSize();
                boolean isDurationSame = duration == input.getVideoDuration();
                if (isNameSame && isPathSame && isSizeSame && isDurationSame) {
                    index = i;
                    LogUtils.d(TAG, FILTER_TAG + "match delete mapping file, index: " + index);
                    break;
                }
            }
            //2.把删除的移除
            if (index > -1 && index < lines.size()) {
                LogUtils.d(TAG, FILTER_TAG + "match mapping file and delete, index: " + index);
                lines.remove(index);
                removed = true;
            } else {
                LogUtils.d(TAG, FILTER_TAG + "no mapping file to delete");
                // With no match the list is emptied and removed stays false, so the check below
                // skips the rewrite and the file is left untouched.
                lines.clear();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (FileNotFoundException fileNotFindException) {
            fileNotFindException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodException) {
            unsupportedEncodException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        // An empty list with no removed line means nothing is rewritten. The file is overwritten
        // whenever a line was removed, even if no line remains.
        if (lines.isEmpty() && !removed) {// 没有需要写回的内容
            return;
        }
        //3.把最新的映射写入文件
        BufferedWriter writer = null;
        try {
            // Opening without append truncates the file, so only the remaining lines survive.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mapName), "UTF-8"));
            for (String line : lines) {
                writer.write(line);
                writer.newLine();
            }
            writer.flush();
        } catch (FileNotFoundException fileNotFindException) {
            fileNotFindException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodException) {
            unsupportedEncodException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除临时文件及其映射记录
     */
    private void deleteTmpFile(InnerCloudFile file) {
        // Clears the map record before deleting the temp file itself. A file without a temp path
        // is skipped completely, which leaves any record it has in place.
        if (file == null) {
            return;
        }
        String tmpName = file.getTempFileNameWithPath();
        if (TextUtils.isEmpty(tmpName)) {
            return;
        }
        String logDn = "delete tmp file: " + tmpName;
        LogUtils.d(TAG, FILTER_TAG + logDn);
        //1.删除映射数据
        deleteDownloadMap(file);
        //2.删除临时文件本身
        File f = new File(tmpName);
        if (f.exists()) {
            String log = "delete tmp file: " + f.delete();
            LogUtils.d(TAG, FILTER_TAG + log);
        } else {
            LogUtils.d(TAG, FILTER_TAG + "no tmp file to delete");
        }
    }

    /**
     * Posts to the main looper so app callbacks never run on the worker thread; a null runnable or
     * handler is only logged.
     */
    final void dispatchMainThread(Runnable runnable) {
        if (runnable == null) {
            LogUtils.d(TAG, FILTER_TAG + "dispatchMainThread fail, cause: runnable is null");
            return;
        }
        if (mainHandler == null) {
            LogUtils.d(TAG, FILTER_TAG + "dispatchMainThread fail, cause: mainHandler is null");
            return;
        }
        mainHandler.post(runnable);
    }

    /**
     * Free bytes on the volume of the app's external files folder: available blocks times block
     * size, e.g. 1000 blocks of 4096 bytes give 4096000. Returns -1 when that folder is
     * unavailable, storage is not mounted, or StatFs throws.
     */
    private long getDiskAvailableStorage() {
        long blockSize = -1L;
        try {
            String sdState = Environment.getExternalStorageState();
            File sdFile = mContext.getExternalFilesDir(null);
            if (sdFile == null) {
                return blockSize;
            }
            String sdCard = sdFile.getPath();
            StatFs statFs = new StatFs(sdCard);
            if (Environment.MEDIA_MOUNTED.equals(sdState)) {
                long blockCount = statFs.getAvailableBlocks();
                long blockSizeExternal = statFs.getBlockSize();
                blockSize = blockCount * blockSizeExternal;
            } else {
                LogUtils.d(TAG, FILTER_TAG + "external storage state is not MEDIA_MOUNTED");
                CountlyUtil.recordEvent("12630", "external storage state is not MEDIA_MOUNTED");
            }
        } catch (Exception e) {
            String message = "get external storage exception: " + e;
            LogUtils.d(TAG, FILTER_TAG + message);
            CountlyUtil.recordEvent("12630", message);
        }
        return blockSize;
    }

    /**
     * Parses the map file, one JSON object per line, into InnerCloudFile entries. type 1 keys them
     * by cloud file name, as checkBreakPoint needs; any other value keys them by temp file name.
     * Blank lines, lines without data and unparsable lines are skipped, and when two lines share a
     * key the later one wins.
     */
    private Map<String, InnerCloudFile> getDownloadMaps(int type) {
        Map<String, InnerCloudFile> map = new HashMap<>();
        String mapName = InnerCloudFile.getDownloadMapFile(mTempDownloadPath);
        if (TextUtils.isEmpty(mapName)) {
            LogUtils.d(TAG, FILTER_TAG + "get download maps fail, cause: tmp map file name is null");
            CountlyUtil.recordEvent("12630", "get download maps fail, cause: tmp map file name is null");
            return map;
        }
        ArrayList<String> ary = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                ary.add(line);
            }
        } catch (FileNotFoundException fileNotFindException) {
            fileNotFindException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodException) {
            unsupportedEncodException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        if (ary.isEmpty()) {
            return map;
        }
        for (String mate : ary) {
            if (TextUtils.isEmpty(mate)) {
                continue;
            }
            try {
                JSONObject obj = new JSONObject(mate);
                InnerCloudFile file = new InnerCloudFile();
                file.tempFileName = obj.optString("tmp_file_name", "");
                // tempPath is rebuilt from the current cid rather than read from the record.
                file.tempPath = InnerCloudFile.DOWNLOAD_TEMP_FILE_PATH + mCid;
                CloudFile cloudFile = new CloudFile();
                String fileString = obj.optString("data");
                if (TextUtils.isEmpty(fileString)) {
                    continue;
                }
                JSONObject fileObj = new JSONObject(fileString);
                cloudFile.setName(fileObj.optString("name", ""));
                cloudFile.setPath(fileObj.optString("path", ""));
                cloudFile.setCloudPath(fileObj.optString("cloudPath", ""));
                cloudFile.setSize(fileObj.optLong("size", 0L));
                try {
                    // A missing duration reads as an empty string, which Double.parseDouble
                    // rejects, so the duration simply stays unset.
                    cloudFile.setVideoDuration(Double.parseDouble(fileObj.optString("duration", "")));
                } catch (NumberFormatException e) {
                    // 时长缺失或非法时不设置
                }
                cloudFile.setFileType(fileObj.optString("type", ""));
                file.cloudFile = cloudFile;
                if (type == 1) {
                    map.put(cloudFile.getName(), file);
                } else {
                    map.put(file.tempFileName, file);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ary.clear();
        return map;
    }

    /**
     * Fallback when a step cannot be posted. The task-level failure is queued on the main looper,
     * so its releaseDownload runs there, while releaseTask clears the queue and stops the scan and
     * query jobs at once.
     */
    private void handleExceptionStata(String originMessage) {
        dispatchMainThread(() -> onDownloadFail(1006, "Download task error"));
        releaseTask();
        LogUtils.d(TAG, FILTER_TAG + "download task is exception stata: " + originMessage);
        CountlyUtil.recordEvent("12630", originMessage);
    }

    /**
     * Handles the reply to requestStartForceKeepAlive. Replies are dropped unless
     * keepAliveResponseValidation still holds the same request time and file, so a late reply to
     * an older request is ignored. Success only logs; the download continues only when
     * handleStartKeepAliveOperationMessage sees a successful start result. On failure the retry
     * strategy gives the delay, and -1 means its limit is reached.
     */
    private void handleKeepAliveResponse(long timeStamp, boolean success, String msg, InnerCloudFile file,
                                         KeepAliveRetryStrategy keepAliveRetryStrategy, KeepAliveWaitStrategy keepAliveWaitStrategy) {
        if (keepAliveResponseValidation == null) {//没有对应的验证对象
            LogUtils.d(TAG, "download-file: a invalid keep alive response");
            return;
        }
        if (!keepAliveResponseValidation.checkResponseValidity(timeStamp, file.cloudFile)) {//验证失败 排除其他保活验证
            LogUtils.d(TAG, "download-file: a invalid keep alive response");
            return;
        }
        CountlyUtil.recordEvent("12634", "response: " + success);
        if (success) {
            LogUtils.d(TAG, FILTER_TAG + "request download keep alive success, request time-stamp: " + timeStamp);
        } else {
            long retryInterval = keepAliveRetryStrategy.getInterval();
            if (retryInterval != -1) {
                String message = "request keep alive fail and retry; cause: " + msg + "; retry interval: " + retryInterval + " ms";
                LogUtils.d(TAG, FILTER_TAG + message);
                nextStepPost(() -> {
                    cancelKeepAliveTimerJob();
                    releaseKeepAliveObserver();
                });
                // The retry reuses the same retry strategy object, so whatever it tracks carries
                // over, but gets a new wait strategy. It is posted with
                // TOKEN_START_KEEP_ALIVE_RETRY so internalCancel can remove it while it is still
                // delayed.
                nextStepPost(() -> startKeepAlive(file, keepAliveRetryStrategy, new KeepAliveWaitStrategy(mConfig)), retryInterval, TOKEN_START_KEEP_ALIVE_RETRY);
            } else {
                LogUtils.d(TAG, FILTER_TAG + "request download keep alive retry over limit");
                cancelKeepAliveTimerJob();
                releaseKeepAliveObserver();
                // With retries exhausted the file fails with 1004, which also deletes its temp
                // file and moves to the next one.
                nextStepPost(() -> onDownloadFail(file, 1004, "Network request timeout"));
            }
        }
    }

    /**
     * Acts on the start result. The file and wait strategy come from the pending keep-alive timer,
     * which is cancelled here. Without a timer the result has no owner, so keep-alive is stopped
     * and scheduling moves on. A failure retries with a new retry strategy while the wait strategy
     * is still valid; success records the file in the map and then starts the download.
     */
    private void handleStartKeepAliveOperationMessage(boolean success) {
        InnerCloudFile file;
        KeepAliveWaitStrategy waitStrategy;
        if (mKeepAliveTimerJob != null) {
            LogUtils.d(TAG, FILTER_TAG + "get file from keep alive timer job");
            file = mKeepAliveTimerJob.getInnerCloudFile();
            waitStrategy = mKeepAliveTimerJob.getStrategy();
            cancelKeepAliveTimerJob();
        } else {
            file = null;
            waitStrategy = null;
        }
        if (file == null || waitStrategy == null) {
            String message = file == null ? "file is null when start keep alive response" : "strategy is null when start keep alive response";
            CountlyUtil.recordEvent("12630", message);
            LogUtils.d(TAG, FILTER_TAG + message);
            stopKeepAlive();
            nextStepPost(this::scheduleTask);
        } else if (!success) {
            if (!waitStrategy.isValid()) {
                LogUtils.d(TAG, FILTER_TAG + "wait strategy invalid when op 41 is false");
                CountlyUtil.recordEvent("12630", "wait strategy invalid when op 41 is false");
                nextStepPost(() -> onDownloadFail(file, 1004, "Network error"));
            } else {
                nextStepPost(() -> startKeepAlive(file, new KeepAliveRetryStrategy(mConfig), waitStrategy));
            }
        } else {
            nextStepPost(() -> insertDownloadMap(file));
        }
    }

    /**
     * Wraps each non-null CloudFile for the queue and normalises its destination path in place on
     * the caller's object: an empty path becomes DOWNLOAD_DEFAULT_PATH and marks the file for the
     * gallery, otherwise a trailing slash is added, so Movies becomes Movies/.
     */
    private List<InnerCloudFile> initFiles(List<CloudFile> files) {
        ArrayList<InnerCloudFile> fs = new ArrayList<>();
        for (CloudFile file : files) {
            if (file == null) {
                continue;
            }
            InnerCloudFile inner = new InnerCloudFile();
            inner.cloudFile = file;
            // Each file gets its own retry strategy built from the current mConfig.
            inner.downloadRetryStrategy = new DownloadRetryStrategy(mConfig);
            if (TextUtils.isEmpty(inner.cloudFile.getPath())) {
                inner.isSaveToGallery = true;
                inner.cloudFile.setPath(InnerCloudFile.DOWNLOAD_DEFAULT_PATH);
            } else {
                String path = inner.cloudFile.getPath();
                if (!path.endsWith("/")) {
                    path += "/";
                }
                inner.cloudFile.setPath(path);
            }
            inner.tempPath = mTempDownloadPath;
            fs.add(inner);
        }
        return fs;
    }

    /**
     * 初始化下载任务，例如创建下载目录等。
     */
    private boolean initTask(List<CloudFile> files) {
        // Prepares the per-cid temp folder and refills the queue. The emptiness check on the
        // joined path only trips when both parts are empty; execute has already rejected an empty
        // cid. The result of mkdirs is not checked, so a folder that could not be made only shows
        // as no temp file in checkBreakPoint.
        if (TextUtils.isEmpty(InnerCloudFile.DOWNLOAD_DEFAULT_PATH)) {
            LogUtils.d(TAG, FILTER_TAG + "DOWNLOAD_DEFAULT_PATH folder is null");
            CountlyUtil.recordEvent("12630", "DOWNLOAD_DEFAULT_PATH folder is null");
            return false;
        }
        mTempDownloadPath = InnerCloudFile.DOWNLOAD_TEMP_FILE_PATH + mCid;
        if (TextUtils.isEmpty(mTempDownloadPath)) {
            String message = "create cid folder error: " + (TextUtils.isEmpty(mCid) ? "cid is null" : "folder is null");
            LogUtils.d(TAG, FILTER_TAG + message);
            CountlyUtil.recordEvent("12630", message);
            return false;
        }
        defaultDownloadFolder = new File(mTempDownloadPath);
        if (!defaultDownloadFolder.exists()) {//如果路径不存在
            defaultDownloadFolder.mkdirs();
        }
        mFiles.clear();
        mFiles.addAll(initFiles(files));
        return true;
    }

    /**
     * 插入一组文件信息到下载映射文件中
     */
    private void insertDownloadMap(InnerCloudFile file) {
        // Appends one JSON line linking the temp file name to the file metadata, shaped as
        // tmp_file_name, tmp_file_map_name and a data object with name, path, cloudPath, size,
        // duration and type; getDownloadMaps and deleteDownloadMap read this layout back. If the
        // record cannot be built, the file is skipped and scheduling moves to the next file.
        LogUtils.d(TAG, FILTER_TAG + "insert map data: " + file.tempFileName);
        String mapName = InnerCloudFile.getDownloadMapFile(mTempDownloadPath);
        if (TextUtils.isEmpty(mapName)) {
            LogUtils.d(TAG, FILTER_TAG + "insert download map data fail, cause: tmp map file name is null");
            CountlyUtil.recordEvent("12630", "insert download map data fail, cause: tmp map file name is null");
            onDownloadFail(file, 1003, "IO error");
            return;
        }

        String logMessage = "";
        String mateData = null;
        try {
            JSONObject map = new JSONObject();
            final CloudFile cloudFile = file.cloudFile;
            map.put("name", cloudFile.getName());
            map.put("path", cloudFile.getPath());
            map.put("cloudPath", cloudFile.getCloudPath());
            map.put("size", cloudFile.getSize());
            map.put("duration", cloudFile.getVideoDuration());
            map.put("type", cloudFile.getFileType());
            JSONObject mateMap = new JSONObject();
            mateMap.put("tmp_file_name", file.tempFileName);
            mateMap.put("tmp_file_map_name", file.cloudFile.getName());
            mateMap.put("data", map);
            mateData = mateMap.toString();
        } catch (JSONException e) {
            logMessage = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            logMessage = e.getMessage();
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(mateData)) {
            String message = "make map data error when insert download map data, cause " + logMessage;
            LogUtils.d(TAG, FILTER_TAG + message);
            CountlyUtil.recordEvent("12630", message);
            nextStepPost(this::scheduleTask);
            return;
        }

        BufferedWriter writer = null;
        try {
            // Append mode keeps earlier records; a file inserted twice gets two lines, and
            // getDownloadMaps keeps the later one. Write errors are only printed, and the download
            // still starts below.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mapName, true), "UTF-8"));
            writer.write(mateData);
            writer.newLine();
        } catch (FileNotFoundException fileNotFindException) {
            fileNotFindException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodException) {
            unsupportedEncodException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        nextStepPost(() -> startDownloadJob(file));
    }

    /**
     * Cancels one file wherever it is. A queued match is removed and reported at once. Otherwise
     * an active download or retry with the same name is cancelled, or the file in its pre-download
     * checks is accepted when name and path match. Then delayed keep-alive retries are removed and
     * scheduleTask takes the next file, replacing mCurrentInnerCloudFile so the old file's posted
     * steps stop at their current-file checks.
     */
    private void internalCancel(CloudFile file, CancelCallback callback) {
        if (TextUtils.isEmpty(file.getName())) {
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onCancelFail(file, 1002, "The file name is null");
                }
            });
            return;
        }
        ArrayList<CloudFile> result = new ArrayList<>();
        result.add(file);
        if (!mFiles.isEmpty()) {
            int index = -1;
            synchronized (mFiles) {
                for (int i = 0, size = mFiles.size(); i < size; i++) {
                    InnerCloudFile innerFile = mFiles.get(i);
                    boolean isNameSame = innerFile.cloudFile.getName().equals(file.getName());
                    // True when the request gives no path or the paths are equal. Queued paths end
                    // in a slash after initFiles, so a request for Movies does not match a queued
                    // Movies/.
                    boolean isPathSame = !TextUtils.isEmpty(file.getPath())
                            && !innerFile.cloudFile.getPath().equals(file.getPath()) ? false : true;
                    if (isNameSame && isPathSame) {
                        index = i;
                        break;
                    }
                }
                if (index > -1 && index < mFiles.size()) {
                    mFiles.remove(index);
                } else {
                    index = -1;
                }
            }
            if (index != -1) {
                dispatchMainThread(() -> {
                    if (callback != null) {
                        callback.onCanceled(result);
                    }
                });
                return;
            }
        }
        // The running file is matched by name alone here, whatever path the request gives.
        boolean cancelled = cancelDownloadingFile(file);
        if (!cancelled) {
            if (mCurrentInnerCloudFile == null) {
                dispatchMainThread(() -> {
                    if (callback != null) {
                        callback.onCancelFail(file, 1006, "The file is not exist");
                    }
                });
                return;
            }
            // 符合当前下载文件要求
            boolean isNameSame = mCurrentInnerCloudFile.cloudFile.getName().equals(file.getName());
            // Same path rule as for queued files, applied to the file still in its pre-download
            // checks.
            boolean isPathSame = TextUtils.isEmpty(file.getPath())
                    || mCurrentInnerCloudFile.cloudFile.getPath().equals(file.getPath()) ? true : false;
            if (!(isNameSame && isPathSame)) {
                // 不能取消
                dispatchMainThread(() -> {
                    if (callback != null) {
                        callback.onCancelFail(file, 1006, "The file is not exist");
                    }
                });
                return;
            }
        }
        dispatchMainThread(() -> {
            if (callback != null) {
                callback.onCanceled(result);
            }
        });
        // While the access socket wait is pending, its runnable (scheduleTask from createMapFile)
        // runs once the socket opens, so with files still queued nothing more is posted here; with
        // an empty queue the wait is torn down and the scheduleTask below ends the task.
        if (mAccessOpenObserver != null && mAccessOpenTimerJob != null) {
            if (mFiles.isEmpty()) {
                releaseAccessOpenObserver();
                cancelAccessOpenTimerJob();
            } else {
                return;
            }
        }
        removeMessage(TOKEN_START_KEEP_ALIVE_RETRY);
        nextStepPost(this::scheduleTask);
    }

    /**
     * Re-checks the hang-up data on the worker thread, where the other changes to it run, then
     * clears mHangUpData and restarts through checkStatus with a copy of the saved files. Because
     * a pause sets IDLE, this runs the full init path again: queue rebuilt, map file ensured,
     * onStart sent. If a new execute has made the task WORKING meanwhile, the saved files are only
     * answered with onDownloading.
     */
    private void internalContinueTask() {
        /*1.判断是还有暂停的任务 2.判断任务是不是不是同一cid，是不是能够继续执行  3.检查任务是否有数据*/
        if (mHangUpData == null) {
            LogUtils.d(TAG, "download-file: no paused task");
            return;
        }
        if (mHangUpData.mHangUpFiles.isEmpty()) {
            mHangUpData = null;
            LogUtils.d(TAG, "download-file: no file to continue task");
            return;
        }

        if (!TextUtils.equals(mHangUpData.mHangUpCid, mCid)) {
            LogUtils.d(TAG, "download-file: not match cid to continue task");
            nextStepPost(() -> {
                mHangUpData = null;
                onDownloadFail(1002, "cid not match for task");
            });
            return;
        }

        StringBuffer msg = new StringBuffer("check hang up files: ");
        for (CloudFile file : mHangUpData.mHangUpFiles) {
            msg.append("[").append(file).append("], ");
        }
        LogUtils.d(TAG, FILTER_TAG + msg);
        CountlyUtil.recordEvent("12630", msg.toString());
        ArrayList<CloudFile> files = new ArrayList<>(mHangUpData.mHangUpFiles);
        mHangUpData = null;
        nextStepPost(() -> checkStatus(files));
    }

    /**
     * Pauses and stores the returned files with the current cid, replacing any earlier hang-up
     * data even when the list is empty; an empty list is discarded later by the continue checks.
     */
    private void internalHangUp() {
        ArrayList<CloudFile> files = internalPauseTask();
        mHangUpData = new HangUpData();
        mHangUpData.mHangUpCid = mCid;
        mHangUpData.mHangUpFiles = new ArrayList<>(files);

        StringBuffer msg = new StringBuffer("hang up files: ");
        for (CloudFile file : files) {
            msg.append("[").append(file).append("], ");
        }
        LogUtils.d(TAG, FILTER_TAG + msg);
        CountlyUtil.recordEvent("12630", msg.toString());
    }

    /**
     * Stops all download activity and returns the files that still need downloading. The server is
     * asked to stop keep-alive only while the network is connected. Files are gathered into a
     * HashMap keyed by string forms, so the returned order is not the queue order. The state
     * becomes IDLE, while mDownloadMode and the app callback are kept for a later continue.
     */
    private ArrayList<CloudFile> internalPauseTask() {
        ArrayList<CloudFile> files = new ArrayList<>();
        /*1.网络正常时才请求停止保活*/
        if (mContext != null && NetworkUtil.isNetworkConnected(mContext)) {
            stopKeepAlive();
        }
        //step 1 取消保活计时Job
        cancelAccessOpenTimerJob();
        cancelKeepAliveTimerJob();
        releaseKeepAliveObserver();
        /*2.去重后把能拿到的文件保存起来*/
        HashMap<String, CloudFile> fileHashMap = new HashMap<String, CloudFile>();
        if (mDownloadRetryJob != null) {
            InnerCloudFile retryFile = mDownloadRetryJob.getFile();
            // A pending retry file is collected before its job is cancelled.
            if (retryFile != null && retryFile.cloudFile != null && !fileHashMap.containsKey(retryFile.cloudFile.toString())) {
                fileHashMap.put(retryFile.cloudFile.toString(), retryFile.cloudFile);
            }
            cancelDownloadRetryJob();
        }
        if (mDownloadJob != null && mDownloadJob.isDownloading()) {
            //将正在下载的文件放入暂停列表
            CloudFile downloadingFile = mDownloadJob.getFile().cloudFile;
            // A downloading file is kept only when cancelDownloadingFile confirms the cancel.
            if (cancelDownloadingFile(downloadingFile) && !fileHashMap.containsKey(downloadingFile.toString())) {
                fileHashMap.put(downloadingFile.toString(), downloadingFile);
            }
        } else {
            // Without an active download, the file in its pre-download checks is collected and
            // cleared, which also ends its posted keep-alive steps.
            if (mCurrentInnerCloudFile != null && !fileHashMap.containsKey(mCurrentInnerCloudFile.cloudFile.toString())) {
                fileHashMap.put(mCurrentInnerCloudFile.cloudFile.toString(), mCurrentInnerCloudFile.cloudFile);
            }
            mCurrentInnerCloudFile = null;
        }
        synchronized (mFiles) {
            for (InnerCloudFile file : mFiles) {
                if (!fileHashMap.containsKey(file.toString())) {
                    fileHashMap.put(file.toString(), file.cloudFile);
                }
            }
            //step 5 清空缓冲取文件列表；
            mFiles.clear();
        }
        for (CloudFile f : fileHashMap.values()) {
            files.add(f);
        }
        //step 6 all end;
        mState = DownloadState.IDLE;
        return files;
    }

    /**
     * Requests the cloud file list over the ws-server socket. The callback is stored first, so a
     * refusal and the pending query's result both go to this new callback. Only one query may be
     * in flight: while a query observer or ws-server open timer exists, the caller gets 1001. If
     * the socket is closed, the open wait re-runs this method with the stored callback. A null
     * manager is reported directly on the worker thread.
     */
    private void internalQueryFiles(QueryCallback callback) {
        this.mQueryCallback = callback;
        if (mWebSocketManager == null) {
            LogUtils.e(TAG, "cloud-file: query cloud file error: WebSocketManager is null");
            CountlyUtil.recordEvent("12647", "fail; query cloud file error: WebSocketManager is null");
            if (callback != null) {
                callback.onQueryFail(1001, "web-socket is not init");
            }
            return;
        }
        if (mQueryObserver != null || mWsServerOpenTimerJob != null) {
            dispatchMainThread(() -> {
                if (mQueryCallback != null) {
                    mQueryCallback.onQueryFail(1001, "wait for query result");
                }
            });
            return;
        }
        WebSocketManager.WebSocketType type = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        boolean accessOpen = mWebSocketManager.isConnect(type);
        if (!accessOpen) {
            nextStepPost(() -> checkWsServerSocketState(() -> internalQueryFiles(mQueryCallback)));
            return;
        }
        String message = null;
        JSONObject object = null;
        try {
            // The message sent is the JSON text with type download_file and event
            // download_file_list.
            object = new JSONObject();
            object.put("type", "download_file");
            object.put("event", "download_file_list");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (object != null) {
            message = object.toString();
        }
        LogUtils.d(TAG, FILTER_TAG + "query cloud file order: " + message);
        // The timeout is armed and the observer registered before the message goes out, so a fast
        // reply has a listener and a slow one is timed.
        startQueryTimerJob();
        mWebSocketManager.addObserver(type, createQueryObserver());
        mWebSocketManager.sendTextMessage(type, message);
    }

    /**
     * Reports the paused task to the app: null when nothing is hung up or the saved list is empty,
     * otherwise the cid, a copy of the files and the mode. mHangUpData itself stays in place.
     */
    private void internalTransferData(TransferDataCallback callback) {
        if (mHangUpData == null) {
            LogUtils.d(TAG, "download-file: not data to transfer");
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onData(null);
                }
            });
        } else if (mHangUpData.mHangUpFiles == null || mHangUpData.mHangUpFiles.isEmpty()) {
            LogUtils.d(TAG, "download-file: no file to transfer");
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onData(null);
                }
            });
        } else {
            DownloadTransferData data = new DownloadTransferData();
            data.cid = mCid;
            data.files = new ArrayList<>(mHangUpData.mHangUpFiles);
            data.downloadMode = getMode();
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onData(data);
                }
            });
        }
    }

    /**
     * Replaces the waiting queue with a new list while the task runs. The current file keeps
     * downloading; if it appears in the list only its destination path changes. Every other file
     * in the list becomes the new queue, and the app gets the current file first followed by the
     * queued ones.
     */
    private void internalUpdateFiles(List<CloudFile> files, UpdateCallback callback) {
        if (files == null || files.isEmpty()) {
            LogUtils.d(TAG, FILTER_TAG + " update files callback is null");
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onUpdateFail(1002, "The file list is null or size is 0");
                }
            });
            return;
        } else if (!isRunning()) {
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onUpdateFail(1001, "The download task is not running");
                }
            });
            return;
        }
        InnerCloudFile currentFile;
        // The current file is the active download, or else the file in its pre-download checks. A
        // pending retry is dropped and scheduleTask posted, so the retried file only continues if
        // it is in the new list.
        if (mDownloadJob != null && mDownloadJob.isDownloading()) {
            currentFile = mDownloadJob.getFile();
        } else {
            if (mDownloadRetryJob != null) {
                nextStepPost(this::scheduleTask);
            }
            cancelDownloadRetryJob();
            currentFile = mCurrentInnerCloudFile;
        }
        String currentFileName = "";
        if (currentFile != null) {
            // Identity key is cloud path plus name, e.g. videos/ with a.mp4 gives videos/a.mp4; an
            // absent current file leaves the key empty, so every listed file is queued.
            currentFileName = currentFile.cloudFile.getCloudPath() + currentFile.cloudFile.getName();
        }
        ArrayList<CloudFile> result = new ArrayList<>();
        for (CloudFile file : files) {
            String fileName = file.getCloudPath() + file.getName();
            if (currentFileName.equals(fileName)) {
                String currentPath = currentFile.cloudFile.getPath();
                String futurePath = file.getPath();
                if (TextUtils.isEmpty(currentPath)) {
                    currentPath = InnerCloudFile.DOWNLOAD_DEFAULT_PATH;
                    currentFile.cloudFile.setPath(currentPath);
                }
                if (TextUtils.isEmpty(futurePath)) {
                    futurePath = InnerCloudFile.DOWNLOAD_DEFAULT_PATH;
                    file.setPath(futurePath);
                }
                String msg = "downloading path=" + currentPath + ", update path=" + futurePath;
                LogUtils.d(TAG, FILTER_TAG + msg);
                // The separator is added so the path can be joined directly with the file name
                // later, as onMovedSuccess does.
                if (!currentPath.equals(futurePath)) {
                    if (!futurePath.endsWith("/")) {
                        futurePath = new StringBuilder(futurePath).append(File.separator).toString();
                    }
                    currentFile.cloudFile.setPath(futurePath);
                    LogUtils.d(TAG, FILTER_TAG + "update downloading file path");
                } else {
                    if (!currentPath.endsWith("/")) {
                        currentPath = new StringBuilder(currentPath).append(File.separator).toString();
                        currentFile.cloudFile.setPath(currentPath);
                        LogUtils.d(TAG, FILTER_TAG + "reset downloading file path");
                    }
                }
            } else {
                result.add(file);
            }
        }
        // The new list replaces the whole queue, so files missing from it are dropped without any
        // callback.
        synchronized (mFiles) {
            mFiles.clear();
            mFiles.addAll(initFiles(result));
        }
        if (currentFile != null) {
            result.add(0, currentFile.cloudFile);
        }
        //回调所有的任务
        dispatchMainThread(() -> {
            if (callback != null) {
                callback.onUpdated(result);
            }
        });
    }

    /**
     * Snapshot for getWorkingFiles: the downloading or pre-download file first, then the queue. A
     * file waiting for a retry is not included.
     */
    private List<CloudFile> internalWorkingFiles() {
        ArrayList<CloudFile> currentFiles = new ArrayList<>();
        if (mDownloadJob != null && mDownloadJob.isDownloading()) {
            LogUtils.d(TAG, FILTER_TAG + "get downloading file");
            currentFiles.add(mDownloadJob.getFile().cloudFile);
        } else if (mCurrentInnerCloudFile != null) {
            currentFiles.add(mCurrentInnerCloudFile.cloudFile);
        }
        synchronized (mFiles) {
            for (InnerCloudFile file : mFiles) {
                currentFiles.add(file.cloudFile);
            }
        }
        return currentFiles;
    }

    /**
     * Compares the string forms of the two CloudFiles; any null side counts as different.
     */
    private boolean isSameFile(InnerCloudFile first, InnerCloudFile second) {
        if (first == null || second == null || first.cloudFile == null || second.cloudFile == null) {
            return false;
        }
        return first.cloudFile.toString().equals(second.cloudFile.toString());
    }

    /**
     * 取消所下载文件
     */
    @Override
    public void cancelDownload(final CloudFile file, final CancelCallback callback) {
        // A null file cancels the whole task through cancelTask; otherwise only the matching file.
        // Both run on the worker thread, and only the not-ready answer is given on the caller's
        // thread.
        if (mDownloadHandler == null) {
            if (callback != null) {
                callback.onCancelFail(file, 1001, "The download task is not ready");
            }
            return;
        }
        if (file == null) {
            // 取消所有文件
            nextStepPost(() -> cancelTask(callback));
            return;
        }
        // 取消指定文件，如果是正在执行的
        nextStepPost(() -> internalCancel(file, callback));
    }

    /**
     * True while paused files are saved, including a saved list that turned out empty.
     */
    @Override
    public boolean checkHangUpData() {
        return mHangUpData != null;
    }

    /**
     * Answers synchronously whether a restart was posted; see checkContinueTask.
     */
    @Override
    public boolean continueTask() {
        LogUtils.d(TAG, "download-file: continue task");
        return checkContinueTask();
    }

    /**
     * Checks service state, cid and base URL before starting. The callback and mode are stored
     * first, so each rejection reaches the app through the task-level onDownloadFail. The cast
     * expects mHmcpRequest to be a HmcpRequestManager. checkStatus then runs on the caller's
     * thread.
     */
    @Override
    public void execute(List<CloudFile> list, DownloadMode mode, DownloadLifeCycleCallback callback) {
        LogUtils.d(TAG, FILTER_TAG + "download task execute...");
        this.mCallbackToApp = callback;
        this.mDownloadMode = mode;
        if (mHmcpRequest == null) {
            // 发送错误消息
            LogUtils.d(TAG, FILTER_TAG + "The download task fail, cause mHmcpRequest is null");
            nextStepPost(() -> onDownloadFail(1001, "Not in service"));
        } else if (((HmcpRequestManager) mHmcpRequest).isStopPlay) {
            // 发送错误消息
            LogUtils.d(TAG, FILTER_TAG + "The download task fail, cause mHmcpRequest.isStopPlay is true");
            nextStepPost(() -> onDownloadFail(1001, "Not in service"));
        } else if (TextUtils.isEmpty(mCid)) {
            LogUtils.d(TAG, FILTER_TAG + "The download task fail, cause cid is null");
            nextStepPost(() -> onDownloadFail(1002, "cid is null"));
        } else if (TextUtils.isEmpty(url)) {
            LogUtils.d(TAG, FILTER_TAG + "The download task fail, download url is null");
            nextStepPost(() -> onDownloadFail(1002, "download url is null"));
        } else {
            checkStatus(list);
        }
    }

    @Override
    public DownloadMode getMode() {
        return mDownloadMode;
    }

    /**
     * Posted so the hang-up data is read on the worker thread between steps.
     */
    @Override
    public void getTransferData(TransferDataCallback callback) {
        LogUtils.d(TAG, "download-file: transfer data");
        nextStepPost(() -> internalTransferData(callback));
    }

    @Override
    public void getWorkingFiles(CloudOperation operation, final WorkingFileCallback callback) {
        if (mDownloadHandler == null) {
            LogUtils.d(TAG, "download-file: DownloadHandler is null");
            callback.onWorkingFail(1001, "The download task is not ready");
            return;
        }
        nextStepPost(() -> {
            List<CloudFile> files = internalWorkingFiles();
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onWorking(files);
                }
            });
        });
    }

    /**
     * Reads mState on the caller's thread; updateFiles and pauseTask use it as a quick gate.
     */
    @Override
    public boolean isRunning() {
        return mState == DownloadState.WORKING;
    }

    /**
     * Fails the downloading file with 1006 when its keep-alive time is used up. With nothing
     * downloading it does nothing, so a file still in its checks is not affected.
     */
    @Override
    public void keepAliveTimeUp() {
        if (mDownloadHandler == null) {
            LogUtils.d(TAG, FILTER_TAG + " The task is not ready");
            return;
        }
        // Equivalent to no job or a job that is not downloading.
        if (mDownloadJob == null || mDownloadJob != null && !mDownloadJob.isDownloading()) {
            LogUtils.d(TAG, FILTER_TAG + " No file is downloading");
            return;
        }
        InnerCloudFile downloadFile = mDownloadJob.getFile();
        String errorMessage = "Cancel " + downloadFile.cloudFile.getName()
                + " download cause: Keep alive is time out";
        LogUtils.d(TAG, FILTER_TAG + " " + errorMessage);
        CountlyUtil.recordEvent("12630", errorMessage + "; " + downloadFile.cloudFile);
        nextStepPost(() -> onDownloadFail(downloadFile, 1006, "Download time is use up"));
    }

    /**
     * Progress polling starts when the transfer begins, and the app hears onDownload for the file.
     */
    @Override
    public void onDownload(InnerCloudFile file) {
        startProgressChecker();
        dispatchMainThread(() -> {
            if (mCallbackToApp != null) {
                mCallbackToApp.onDownload(file.cloudFile);
            }
        });
    }

    /**
     * Ends one file and moves on. The steps are posted in order: stop the progress checker and
     * job, stop keep-alive, delete the temp file and its map record, then scheduleTask, so the job
     * stops before its temp file is removed and the next file starts last. A failed file therefore
     * cannot resume later.
     */
    @Override
    public void onDownloadFail(InnerCloudFile file, int errorType, String errorMsg) {
        LogUtils.d(TAG, FILTER_TAG + " download " + file.cloudFile.getName() + " fail: " + errorMsg);
        mCurrentInnerCloudFile = null;
        dispatchMainThread(() -> {
            if (mCallbackToApp != null) {
                mCallbackToApp.onDownloadFail(file.cloudFile, errorType, errorMsg);
            }
        });
        nextStepPost(() -> {
            cancelProgressChecker();
            if (mDownloadJob != null) {
                mDownloadJob.cancel();
                mDownloadJob = null;
            }
        });
        nextStepPost(this::stopKeepAlive);
        //删除临时文件及其在下载映射文件中的记录
        nextStepPost(() -> deleteTmpFile(file));
        //继续下载下一个
        nextStepPost(this::scheduleTask);
    }

    /**
     * Fails the whole task rather than one file: the app hears onFail and the queue is dropped.
     */
    private void onDownloadFail(int errorType, String errorMsg) {
        // mCurrentInnerCloudFile is cleared so pending keep-alive steps for it stop, and
        // releaseDownload drops the queue without per-file callbacks.
        LogUtils.d(TAG, FILTER_TAG + "download task fail: " + errorMsg);
        // The mode is copied before releaseDownload sets mDownloadMode to null, because the lambda
        // runs later on the main thread.
        DownloadMode mode = mDownloadMode;
        mCurrentInnerCloudFile = null;
        dispatchMainThread(() -> {
            if (mCallbackToApp != null) {
                mCallbackToApp.onFail(mode, errorType, errorMsg);
            }
        });
        releaseDownload();
    }

    /**
     * Reached when scheduleTask finds the queue empty; the mode copy below has the same reason as
     * in the task-level failure.
     */
    @Override
    public void onDownloadFinish() {
        LogUtils.d(TAG, FILTER_TAG + "download task finish, DownloadMode: " + mDownloadMode);
        //分发下载完成事件
        DownloadMode mode = mDownloadMode;
        dispatchMainThread(() -> {
            if (mCallbackToApp != null) {
                mCallbackToApp.onFinish(mode);
            }
        });
        //清空下载相关数据
        releaseDownload();
    }

    /**
     * Runs the ending steps in order: stop progress checks, drop the job, release keep-alive, then
     * move the temp file with a MoveFileJob built with this task as an argument.
     */
    @Override
    public void onDownloaded(InnerCloudFile file) {
        nextStepPost(this::cancelProgressChecker);
        nextStepPost(this::cancelDownloadJob);
        nextStepPost(this::stopKeepAlive);
        nextStepPost(() -> startMoveFileJob(file));
    }

    /**
     * The app gets a generic I/O error message while the job's own message goes only to logs and
     * analytics; the next file then starts.
     */
    @Override
    public void onMovedFail(InnerCloudFile file, int errorType, String errorMsg) {
        LogUtils.e(TAG, FILTER_TAG + "move temp file fail: " + errorMsg);
        CountlyUtil.recordEvent("12630", errorMsg);
        nextStepPost(this::cancelMoveFileJob);
        dispatchMainThread(() -> {
            if (mCallbackToApp != null) {
                mCallbackToApp.onDownloadFail(file.cloudFile, errorType, "I/O error");
            }
        });
        nextStepPost(this::scheduleTask);
    }

    /**
     * Only videos and pictures that MediaUtil supports are scanned into the media store, using the
     * destination folder plus the downloaded name. The map record is removed because the file has
     * reached its destination.
     */
    @Override
    public void onMovedSuccess(InnerCloudFile file) {
        LogUtils.d(TAG, FILTER_TAG + "move temp file success");
        // 将下载的文件提交到媒体库
        if (MediaUtil.isSupportVideo(file.getFileSuffix()) ||
                MediaUtil.isSupportPicture(file.getFileSuffix())) {
            nextStepPost(() -> {
                String path = file.cloudFile.getPath() + file.cloudFile.getDownloadedName();
                LogUtils.d(TAG, FILTER_TAG + "scan move success file: " + path);
                MediaUtil.scanMedia(mContext, path);
            });
        }
        nextStepPost(this::cancelMoveFileJob);
        nextStepPost(() -> deleteDownloadMap(file));
        dispatchMainThread(() -> {
            if (mCallbackToApp != null) {
                mCallbackToApp.onDownloaded(file.cloudFile);
            }
        });
        //尝试取下一个文件
        nextStepPost(this::scheduleTask);
    }

    /**
     * Progress is forwarded to the main thread unchanged; no throttling happens here.
     */
    @Override
    public void onProgress(final InnerCloudFile file, final long current, final long total) {
        dispatchMainThread(new Runnable() {
            @Override
            public void run() {
                if (mCallbackToApp != null) {
                    mCallbackToApp.onProgress(file.cloudFile, current, total);
                }
            }
        });
    }

    /**
     * Returns the bytes downloaded so far, or -1 when nothing is downloading. While downloading it
     * re-posts the same checker job for the next interval, so polling continues exactly as long as
     * a download is active.
     */
    @Override
    public long onProgressCheck() {
        long downloadSize = -1;
        if (mDownloadJob != null && mDownloadJob.isDownloading()) {
            downloadSize = mDownloadJob.getProgress();
            nextStepPost(mCheckDownloadProgressJob, mConfig.progressCheckInterval);
        }
        return downloadSize;
    }

    /**
     * mDownloadJob must be non-null here. The job is cancelled at once, and the file then fails
     * with 1004 through the usual cleanup.
     */
    @Override
    public void onProgressFreeze() {
        LogUtils.d(TAG, "download-file: file download progress freeze");
        InnerCloudFile downloadFile = mDownloadJob.getFile();
        mDownloadJob.cancel();
        nextStepPost(() -> onDownloadFail(downloadFile, 1004, "Network error"));
    }

    /**
     * The failure goes to the main thread, while the timer and observer are released in a posted
     * step; after that step internalQueryFiles accepts a new query.
     */
    @Override
    public void onQueryFail(final int errorCode, final String errorMessage) {
        dispatchMainThread(() -> {
            if (mQueryCallback != null) {
                mQueryCallback.onQueryFail(errorCode, errorMessage);
            }
        });
        nextStepPost(() -> {
            cancelQueryTimerJob();
            releaseQueryObserver();
        });
    }

    /**
     * Same cleanup as onQueryFail after delivering the list.
     */
    @Override
    public void onQuerySuccess(final List<CloudFile> files) {
        dispatchMainThread(() -> {
            if (mQueryCallback != null) {
                mQueryCallback.onQuery(files);
            }
        });
        nextStepPost(() -> {
            cancelQueryTimerJob();
            releaseQueryObserver();
        });
    }

    /**
     * Cleans up directly instead of posting, then a new query is accepted.
     */
    @Override
    public void onQueryTimeOut() {
        dispatchMainThread(() -> {
            if (mQueryCallback != null) {
                mQueryCallback.onQueryFail(1004, "Query time out");
            }
        });
        cancelQueryTimerJob();
        releaseQueryObserver();
    }

    /**
     * Ignored once the download job is gone, for example after a cancel. Otherwise the job stops
     * and a DownloadRetryJob re-enters the chain at checkBreakPoint after interval ms, skipping
     * prepareDownloadFile.
     */
    @Override
    public void onRetry(InnerCloudFile sourceFile, long interval) {
        if (mDownloadJob == null) {
            return;
        }
        String message = "download retry, file=" + sourceFile + ", delay=" + interval;
        CountlyUtil.recordEvent("12630", message);
        cancelProgressChecker();
        cancelDownloadJob();
        startDownloadRetryJob(sourceFile, interval);
    }

    /**
     * The list is ignored; only the downloading event reaches the app.
     */
    @Override
    public void onRunning(List<CloudFile> files) {
        // 分发下载中事件
        dispatchMainThread(() -> {
            if (mCallbackToApp != null) {
                mCallbackToApp.onDownloading();
            }
        });
    }

    /**
     * The observer is released before handling, and handling is posted so it runs in order with
     * the other steps.
     */
    @Override
    public void onStartKeepAlive(boolean success) {
        LogUtils.d(TAG, FILTER_TAG + "start keep alive result: " + success);
        releaseKeepAliveObserver();
        nextStepPost(() -> handleStartKeepAliveOperationMessage(success));
    }

    /**
     * Nothing depends on the stop result.
     */
    @Override
    public void onStopKeepAlive(final boolean success) {
    }

    /**
     * Does nothing unless the task is WORKING; the hang-up itself runs on the worker thread.
     */
    @Override
    public void pauseTask() {
        if (!isRunning()) {
            return;
        }
        LogUtils.d(TAG, FILTER_TAG + "hang up task");
        nextStepPost(this::internalHangUp);
    }

    @Override
    public void queryFiles(final QueryCallback callback) {
        nextStepPost(() -> internalQueryFiles(callback));
    }

    /**
     * quitSafely lets messages that are already due finish and drops the delayed ones.
     */
    @Override
    public void release() {
        if (mHandlerThread != null) {
            try {
                mHandlerThread.quitSafely();
            } catch (Exception e) {
                LogUtils.e(TAG, "release HandlerThread error: " + e.getMessage());
            }
        }
    }

    /**
     * Only one scan at a time; a running scan makes a second request fail with 1006 on the
     * caller's thread.
     */
    @Override
    public void scanFile(String cid, SearchCallback callback) {
        if (mDownloadHandler == null) {
            LogUtils.d(TAG, FILTER_TAG + " Scan file fail cause: the task is not ready");
            if (callback != null) {
                callback.onSearchFail(1001, "Scan file fail cause: the task is not ready");
            }
            return;
        }
        if (mScanFileJob != null) {
            LogUtils.d(TAG, FILTER_TAG + " Scan file task is running");
            if (callback != null) {
                callback.onSearchFail(1006, "Scan file task is running");
            }
            return;
        }
        startScanFileJob(cid, callback);
    }

    /**
     * Read by execute and by the map and temp paths created later.
     */
    @Override
    public void setCid(String cid) {
        this.mCid = cid;
    }

    /**
     * Read when strategies and jobs are created, so a new config applies to files handled
     * afterwards.
     */
    @Override
    public void setConfig(DownloadConfig config) {
        this.mConfig = config;
        LogUtils.d(TAG, FILTER_TAG + "config: " + this.mConfig);
    }

    @Override
    public void setHmcpRequest(HmcpRequest mHmcpRequest) {
        this.mHmcpRequest = mHmcpRequest;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setWebSocketManager(IWebSocket IWebSocketManager) {
        this.mWebSocketManager = IWebSocketManager;
    }

    /**
     * Checks isRunning on the caller's thread; internalUpdateFiles checks it again on the worker
     * thread.
     */
    @Override
    public void updateFiles(CloudOperation op, final List<CloudFile> files, final UpdateCallback callback) {
        if (callback == null) {
            LogUtils.d(TAG, FILTER_TAG + " update files callback is null");
            return;
        }
        if (!isRunning()) {
            LogUtils.d(TAG, FILTER_TAG + "download task is not running");
            callback.onUpdateFail(1001, "The download task is not ready");
            return;
        }
        nextStepPost(() -> internalUpdateFiles(files, callback));
    }

    /**
     * Any post failure ends the task through handleExceptionStata instead of being retried.
     */
    private void nextStepPost(Runnable runnable, long intervals) {
        if (runnable == null || mDownloadHandler == null) {
            handleExceptionStata("download handler is null when post runnable");
        } else {
            mDownloadHandler.postDelayed(runnable, intervals);
        }
    }

    /**
     * 延时执行带token的任务
     *
     * @param runnable  待执行任务
     * @param intervals 延迟时间(ms)
     * @param token     一起执行的任务定义同一个token，可以被一起取消
     */
    private void nextStepPost(Runnable runnable, long intervals, String token) {
        // postAtTime with a token object lets removeCallbacksAndMessages(token) drop the message
        // later, which postDelayed does not offer. The due time is uptimeMillis plus the delay,
        // the same clock postDelayed uses.
        if (runnable == null || mDownloadHandler == null) {
            handleExceptionStata("download handler is null when post runnable");
        } else {
            mDownloadHandler.postAtTime(runnable, token, SystemClock.uptimeMillis() + intervals);
        }
    }

    /**
     * Entry used throughout to run the next step on the worker thread; runnables posted one after
     * another without delay run in posting order.
     */
    final void nextStepPost(Runnable runnable) {
        if (runnable == null || mDownloadHandler == null) {
            handleExceptionStata("download handler is null when post runnable");
        } else {
            mDownloadHandler.post(runnable);
        }
    }

    /**
     * Checks the file before any network work: name, destination folder writable or creatable,
     * cloud path and a positive size, each failing only this file with 1002. It then fixes the
     * keep-alive time and a temp name and continues with checkBreakPoint.
     */
    private void prepareDownloadFile(final InnerCloudFile file) {
        LogUtils.d(TAG, FILTER_TAG + "prepare to download file: " + file);

        //检查文件正确性，获取文件断点位置；创建下载文件
        if (file == null) {
            nextStepPost(() -> onDownloadFail(null, 1002, "The file is null"));
            return;
        }
        final CloudFile cf = file.cloudFile;
        if (TextUtils.isEmpty(cf.getName())) {
            nextStepPost(() -> onDownloadFail(file, 1002, "illegal argument error: name is null"));
            return;
        }
        final File path = new File(cf.getPath());
        if (path.exists()) {
            if (!path.canWrite()) {
                LogUtils.d(TAG, "download-file: illegal argument error: path can`t write, " + cf.getPath());
                nextStepPost(() -> onDownloadFail(file, 1002, "illegal argument error: path can`t write"));
                return;
            }
        } else {
            if (!path.mkdirs()) {
                LogUtils.d(TAG, "download-file: illegal argument error: path can`t write, " + cf.getPath());
                nextStepPost(() -> onDownloadFail(file, 1002, "illegal argument error: path can`t write"));
                return;
            }
        }
        if (TextUtils.isEmpty(cf.getCloudPath())) {
            nextStepPost(() -> onDownloadFail(file, 1002, "illegal argument error: cloudPath is null"));
            return;
        }
        if (cf.getSize() <= 0L) {
            nextStepPost(() -> onDownloadFail(file, 1002, "illegal argument error: size is null"));
            return;
        }
        try {
            if (cf.getSize() <= 0L) {
                String message = "illegal argument error: size=" + cf.getSize();
                nextStepPost(() -> onDownloadFail(file, 1002, message));
                return;
            }
        } catch (NumberFormatException numberFormatException) {
            // 继续执行
        }
        long cfDownloadTime = file.cloudFile.getDownloadTime();
        if (cfDownloadTime != 0) {//确保单次下载保活时间在60秒到60分钟之间
            // Example: 30 becomes 60 and 5000 becomes 3600; a value of 0 takes
            // mConfig.keepAliveDefaultTime instead. The time is later sent with the
            // start-keep-alive request.
            cfDownloadTime = Math.min(Math.max(cfDownloadTime, 60), 3600);
            file.cloudFile.setDownloadTime(cfDownloadTime);
            LogUtils.d(TAG, FILTER_TAG + "reset keep alive time: " + file.cloudFile.getDownloadTime());
        } else {
            file.cloudFile.setDownloadTime(mConfig.keepAliveDefaultTime);
        }
        // A fresh temp name from the current time; checkBreakPoint replaces it with the recorded
        // name when the map holds one for this file.
        file.tempFileName = System.currentTimeMillis() + ".tmp";
        nextStepPost(() -> checkBreakPoint(file));
    }

    /**
     * Unregisters the access-open observer from the socket and nulls it; internalCancel reads this
     * field to see whether a socket wait is pending.
     */
    final void releaseAccessOpenObserver() {
        if (mAccessOpenObserver != null) {
            LogUtils.d(TAG, FILTER_TAG + "release access open observer");
            CountlyUtil.recordEvent("12630", "release access open observer");
            if (mWebSocketManager != null) {
                mWebSocketManager.removeObserver(WebSocketManager.WebSocketType.TYPE_ACCESS, mAccessOpenObserver);
            }
            mAccessOpenObserver.release();
            mAccessOpenObserver = null;
        }
    }

    /**
     * 释放Job，移除消息处理者
     */
    private void releaseDownload() {
        // Returns the download side to IDLE: jobs, timers and the queue are dropped. It does not
        // stop the server keep-alive, release socket observers or touch mHangUpData, and scan and
        // query jobs keep running.
        LogUtils.d(TAG, FILTER_TAG + " release download task...");
        mDownloadMode = null;
        cancelDownloadJob();
        cancelProgressChecker();
        cancelMoveFileJob();
        cancelKeepAliveTimerJob();
        cancelDownloadRetryJob();
        mFiles.clear();
        LogUtils.d(TAG, FILTER_TAG + "clear download files");
        mState = DownloadState.IDLE;
    }

    /**
     * Stops the scan and query jobs, the part releaseDownload leaves alone.
     */
    private void releaseJob() {
        cancelScanFileJob();
        cancelQueryTimerJob();
    }

    /**
     * Unregisters the keep-alive observer from the access socket, where waitKeepAliveResult
     * registered it.
     */
    private void releaseKeepAliveObserver() {
        if (mKeepAliveObserver != null) {
            LogUtils.d(TAG, FILTER_TAG + "release keep alive observer");
            if (mWebSocketManager != null) {
                mWebSocketManager.removeObserver(WebSocketManager.WebSocketType.TYPE_ACCESS, mKeepAliveObserver);
            }
            mKeepAliveObserver.release();
            mKeepAliveObserver = null;
        }
    }

    /**
     * Unregisters the query observer; once it is null internalQueryFiles accepts a new query.
     */
    private void releaseQueryObserver() {
        if (mQueryObserver != null) {
            LogUtils.d(TAG, FILTER_TAG + "release query observer");
            if (mWebSocketManager != null) {
                mWebSocketManager.removeObserver(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mQueryObserver);
            }
            mQueryObserver.release();
            mQueryObserver = null;
        }
    }

    /**
     * Used after a failed post: stops scan and query jobs, clears the queue and sets IDLE without
     * cancelling download jobs.
     */
    private void releaseTask() {
        LogUtils.d(TAG, FILTER_TAG + " release download task...");
        releaseJob();
        mFiles.clear();
        LogUtils.d(TAG, FILTER_TAG + "clear download files");
        mState = DownloadState.IDLE;
    }

    final void releaseWsServerOpenObserver() {
        if (mWsServerOpenObserver != null) {
            LogUtils.d(TAG, FILTER_TAG + "release ws-server open observer");
            CountlyUtil.recordEvent("12630", "release ws-server open observer");
            if (mWebSocketManager != null) {
                mWebSocketManager.removeObserver(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mWsServerOpenObserver);
            }
            mWsServerOpenObserver.release();
            mWsServerOpenObserver = null;
        }
    }

    /**
     * Removes every message posted with this token, whether still delayed or due.
     */
    private void removeMessage(String token) {
        if (mDownloadHandler == null) {
            return;
        }
        LogUtils.d(TAG, FILTER_TAG + "remove job token: " + token);
        mDownloadHandler.removeCallbacksAndMessages(token);
    }

    /**
     * 调用此方法，挑选文件下载，进行下载前的检测；
     */
    private void scheduleTask() {
        // The point that advances the queue: the head becomes mCurrentInnerCloudFile before
        // prepareDownloadFile, and an empty queue ends the task with onDownloadFinish. The
        // success, failure, move and cancel paths all post this.
        if (mFiles.isEmpty()) {
            nextStepPost(this::onDownloadFinish);
        } else {
            LogUtils.d(TAG, FILTER_TAG + "get download file from file list");
            InnerCloudFile file = mCurrentInnerCloudFile = mFiles.remove(0);
            nextStepPost(() -> prepareDownloadFile(file));
        }
    }

    /**
     * The 5000 ms timeout fails the whole task with 1001 and releases the open observer.
     */
    private void startAccessOpenTimerJob(final Runnable retryRunnable) {
        LogUtils.d(TAG, FILTER_TAG + "start access open timer-out job, delay: " + 5000);
        CountlyUtil.recordEvent("12630", "start access open timer-out job, delay: " + 5000);
        this.mAccessOpenTimerJob = new WebSocketOpenTimerJob(new WebSocketOpenTimerJob.OnWebSocketOpenTimerListener() {
            @Override
            public void onTimeout() {
                LogUtils.d(TAG, "download-file: access`s timer-out callback");
                releaseAccessOpenObserver();
                nextStepPost(() -> onDownloadFail(1001, "web-socket is not ready"));
            }
        });
        nextStepPost(mAccessOpenTimerJob, 5000);//累计计时器，当超时之后执行
    }

    /**
     * Builds the file URL as base URL plus cloud path with a trailing slash plus name, e.g. base
     * B, cloud path videos and name a.mp4 give Bvideos/a.mp4, then starts a new DownloadJob on the
     * worker thread.
     */
    private void startDownloadJob(InnerCloudFile cloudFile) {

        String cloudPath = cloudFile.cloudFile.getCloudPath();
        String fileName = cloudFile.cloudFile.getName();
        //补充最后的/
        if (!cloudPath.endsWith("/")) {
            cloudPath += "/";
        }
        cloudPath = new StringBuilder().append(url).append(cloudPath).append(fileName).toString();
        final String log = "download url: " + cloudPath;
        LogUtils.d(TAG, FILTER_TAG + log);
        CountlyUtil.recordEvent("12630", log);
        // A job still present is cancelled so at most one DownloadJob exists; if it was still
        // downloading, that is logged as an error.
        if (mDownloadJob != null) {
            if (mDownloadJob.isDownloading()) {
                final String logUnfinishedMessage =  mDownloadJob.getFile().cloudFile.getName()
                        + " is downloading when the next file to download";
                LogUtils.e(TAG, FILTER_TAG + " " + logUnfinishedMessage);
                CountlyUtil.recordEvent("12630", logUnfinishedMessage);
            }
            mDownloadJob.cancel();
            mDownloadJob = null;
        }
        // From here the file belongs to the job, so the pre-download checks no longer see it as
        // current.
        mCurrentInnerCloudFile = null;
        mDownloadJob = new DownloadJob(mContext, cloudFile, this);
        mDownloadJob.setUrl(cloudPath);
        mDownloadJob.setCid(mCid);
        mDownloadJob.setConfig(mConfig);
        nextStepPost(mDownloadJob);
    }

    /**
     * Replaces any earlier retry job with one for this file, run after delay ms on the worker
     * thread.
     */
    private void startDownloadRetryJob(final InnerCloudFile file, long delay) {
        cancelDownloadRetryJob();
        String msg = "start download retry job, file=" + file + ", delay=" + delay;
        CountlyUtil.recordEvent("12630", msg);
        LogUtils.d(TAG, FILTER_TAG + msg);
        mDownloadRetryJob = new DownloadRetryJob(file, innerCloudFile -> {
            String retryMsg = "to retry download retry, file=" + innerCloudFile;
            LogUtils.d(TAG, FILTER_TAG + retryMsg);
            // While paused, the retry does not download: it makes sure its file is in the hang-up
            // list, compared by cloud path plus name, so continueTask picks it up.
            if (mHangUpData != null) {
                LogUtils.d(TAG, "download-file: the task is hang up, don`t to download retry");
                if (mHangUpData.mHangUpFiles.isEmpty()) {
                    mHangUpData.mHangUpFiles.add(innerCloudFile.cloudFile);
                    LogUtils.d(TAG, "download-file: no file in hang up task, add retry file into hang up task");
                } else {
                    boolean match = false;
                    String retryPath = innerCloudFile.cloudFile.getCloudPath() + innerCloudFile.cloudFile.getName();
                    for (CloudFile f : mHangUpData.mHangUpFiles) {
                        String path = f.getCloudPath() + f.getName();
                        if (path.equals(retryPath)) {
                            match = true;
                            break;
                        }
                    }
                    if (!match) {
                        LogUtils.d(TAG, "download-file: retry file is not in hang up task list, add retry file into hang up task");
                        mHangUpData.mHangUpFiles.add(innerCloudFile.cloudFile);
                    }
                }
                cancelDownloadRetryJob();
                return;
            }
            mDownloadRetryJob = null;
            // The file becomes current again so the keep-alive steps accept it; its map record,
            // written before the first attempt, lets checkBreakPoint resume it.
            mCurrentInnerCloudFile = innerCloudFile;
            nextStepPost(() -> checkBreakPoint(innerCloudFile));
        });
        nextStepPost(mDownloadRetryJob, delay);
    }

    /**
     * 播放端开始保活
     */
    final void startKeepAlive(final InnerCloudFile file, final KeepAliveRetryStrategy keepAliveRetryStrategy, final KeepAliveWaitStrategy keepAliveWaitStrategy) {
        // Posting instead of calling directly lets cleanup that is already queued run first.
        nextStepPost(() -> waitKeepAliveResult(file, keepAliveRetryStrategy, keepAliveWaitStrategy));
    }

    /**
     * 启动keep alive 计时器
     */
    private boolean startKeepAliveTimerJob(InnerCloudFile file, KeepAliveRetryStrategy keepAliveRetryStrategy, KeepAliveWaitStrategy waitStrategy) {
        // Arms the wait for the start-keep-alive result. Any timer still pending is replaced and
        // reported as an error event. The timer keeps the file and wait strategy for
        // handleStartKeepAliveOperationMessage.
        if (mKeepAliveTimerJob != null) {
            InnerCloudFile waitFile = mKeepAliveTimerJob.getInnerCloudFile();
            mKeepAliveTimerJob.cancel();
            if (mDownloadHandler != null) {
                mDownloadHandler.removeCallbacks(mKeepAliveTimerJob);
            }
            mKeepAliveTimerJob = null;
            String message = "has a keep alive timer when wait keep alive result, file: " + waitFile;
            LogUtils.e(TAG, FILTER_TAG + message);
            CountlyUtil.recordErrorEvent(message);
        }
        final long time = waitStrategy.getInterval();
        String message = "to start keep alive timer, timeout=" + time + "; file=" + file;
        LogUtils.d(TAG, FILTER_TAG + message);
        // -1 from the wait strategy means its limit is reached: the file fails right here, and
        // false stops waitKeepAliveResult before it registers an observer or sends a request.
        if (time == -1) {
            String errorMessage = "keep alive result strategy over limit: " + waitStrategy;
            LogUtils.e(TAG, FILTER_TAG + errorMessage);
            CountlyUtil.recordEvent("12630", errorMessage);
            keepAliveResponseValidation = null;
            onDownloadFail(file, 1004, "Keep alive over limit");
            return false;
        } else {
            TimerJob.OnTimerListener waitRunnable = new TimerJob.OnTimerListener() {
                @Override
                public void onTimeOut() {
                    mKeepAliveTimerJob = null;
                    startKeepAlive(file, keepAliveRetryStrategy, waitStrategy);
                }
            };
            mKeepAliveTimerJob = new KeepAliveTimerJob(file, waitRunnable);
            mKeepAliveTimerJob.setStrategy(waitStrategy);
            nextStepPost(mKeepAliveTimerJob, time);
        }
        return true;
    }

    /**
     * The move runs as its own posted job, and this task is passed to it as an argument.
     */
    private void startMoveFileJob(InnerCloudFile file) {
        mMoveFileJob = new MoveFileJob(mContext, mCid, file,
                this);
        nextStepPost(mMoveFileJob);
    }

    /**
     * The first check runs one interval after the transfer starts; later checks are re-posted by
     * onProgressCheck.
     */
    private void startProgressChecker() {
        cancelProgressChecker();
        String message = "start file download progress checker, interval: " + mConfig.progressCheckInterval;
        LogUtils.d(TAG, FILTER_TAG + message);
        mCheckDownloadProgressJob = new CheckDownloadProgressJob(mConfig, this);
        nextStepPost(mCheckDownloadProgressJob, mConfig.progressCheckInterval);
    }

    /**
     * A fresh 5000 ms query timeout replaces any earlier one.
     */
    private void startQueryTimerJob() {
        cancelQueryTimerJob();
        LogUtils.d(TAG, FILTER_TAG + "start query timer; time=" + 5000);
        mQueryTimerJob = new QueryTimerJob(this);
        nextStepPost(mQueryTimerJob, 5000);
    }

    /**
     * The currently downloading file, if any, is handed to the scan job. Completion clears the job
     * field through a posted step, which allows the next scan. An empty temp root answers with an
     * empty list without running the job.
     */
    private void startScanFileJob(String cid, final SearchCallback callback) {
        InnerCloudFile downFile = null;
        if (mDownloadJob != null && mDownloadJob.isDownloading()) {
            downFile = mDownloadJob.getFile();
        }
        LogUtils.d(TAG, FILTER_TAG + "start scan file job");
        mScanFileJob = new ScanFileJob(downFile, new ScanFileJob.OnScanFileJobCallback() {
            @Override
            public void onScanned(List<CloudFile> files) {
                dispatchMainThread(() -> {
                    if (callback != null) {
                        callback.onSearched(files);
                    }
                });
                nextStepPost(DownloadTask.this::cancelScanFileJob);
            }
        });
        final String tempPath = InnerCloudFile.DOWNLOAD_TEMP_FILE_PATH;
        if (TextUtils.isEmpty(tempPath)) {
            LogUtils.d(TAG, FILTER_TAG + "scan file exception, cause tmp folder is null");
            CountlyUtil.recordEvent("12630", "scan file exception, cause tmp folder is null");
            dispatchMainThread(() -> {
                if (callback != null) {
                    callback.onSearched(new ArrayList<>());
                }
            });
            return;
        }
        mScanFileJob.setCid(cid);
        mScanFileJob.setScanPath(tempPath);
        nextStepPost(mScanFileJob);
    }

    /**
     * 启动ws-server打开超时计时，若在时间里没有成功打开走失败回调
     *
     * @param retryRunnable 待执行任务
     */
    private void startWsServerOpenTimerJob(final Runnable retryRunnable) {
        // 5000 ms like the access timer; the timeout only reports 1004 to the query callback and
        // does not retry the query.
        LogUtils.d(TAG, FILTER_TAG + "start ws-server open timer-out job, delay: " + 5000);
        CountlyUtil.recordEvent("12630", "start ws-server open timer-out job, delay: " + 5000);
        mWsServerOpenTimerJob = new WebSocketOpenTimerJob(new WebSocketOpenTimerJob.OnWebSocketOpenTimerListener() {
            @Override
            public void onTimeout() {
                LogUtils.d(TAG, FILTER_TAG + "ws-server`s timer-out callback");
                releaseWsServerOpenObserver();
                dispatchMainThread(() -> {
                    if (mQueryCallback != null) {
                        mQueryCallback.onQueryFail(1004, "web-socket is not init");
                    }
                });
            }
        });
        nextStepPost(mWsServerOpenTimerJob, 5000);
    }

    /**
     * The reply is only logged and counted; no step waits for it, and a null request object is
     * just logged.
     */
    private void stopKeepAlive() {
        if (mHmcpRequest == null) {
            LogUtils.d(TAG, FILTER_TAG + "stop keep alive error: mHmcpRequest is null");
            CountlyUtil.recordErrorEvent("stop keep alive error: mHmcpRequest is null");
            return;
        }
        LogUtils.d(TAG, FILTER_TAG + "request stop download keep alive");
        CountlyUtil.recordEvent("12635", "request");
        mHmcpRequest.requestStopForceKeepAlive(mCid, new OnForceKeepAliveListener() {
            @Override
            public void onKeepAlive(boolean success, final String message) {
                CountlyUtil.recordEvent("12635", "response: " + success);
                LogUtils.d(TAG, FILTER_TAG + "request stop download keep alive response: success=" + success + "; message=" + message);
            }
        });
    }

    /**
     * Sends the start-keep-alive request for the file. A missing request object or a stopped
     * session clears the keep-alive state and fails the whole task with 1004.
     */
    private void toRequestKeepAlive(final InnerCloudFile file,
                                    final KeepAliveRetryStrategy keepAliveRetryStrategy, final KeepAliveWaitStrategy keepAliveWaitStrategy) {
        if (mHmcpRequest == null || ((HmcpRequestManager) mHmcpRequest).isStopPlay) {
            LogUtils.d(TAG, FILTER_TAG + "request keep alive, mHmcpRequest is null or mHmcpRequest.isStopPlay is true");
            CountlyUtil.recordEvent("12630", "mHmcpRequest is null or mHmcpRequest.isStopPlay is true");
            cancelKeepAliveTimerJob();
            releaseKeepAliveObserver();
            keepAliveResponseValidation = null;
            nextStepPost(() -> onDownloadFail(1004, "Network status error"));
            return;
        }
        // A different current file means this chain is stale, so it ends silently; a null current
        // file does not stop it.
        final boolean isSame = isSameFile(mCurrentInnerCloudFile, file);
        if (mCurrentInnerCloudFile != null && !isSame) {
            String message = "before request keep alive, the file is check failed: " + file;
            LogUtils.d(TAG, FILTER_TAG + message);
            CountlyUtil.recordEvent("12630", message);
            return;
        }
        LogUtils.d(TAG, FILTER_TAG + "before request keep alive, check file is same");
        long downloadTime = file.cloudFile.getDownloadTime();
        final String msg = "time: " + downloadTime + ", strategy: " + keepAliveRetryStrategy + "; " + keepAliveWaitStrategy;
        LogUtils.d(TAG, FILTER_TAG + "request keep alive, " + msg);
        CountlyUtil.recordEvent("12634", msg);
        //响应结果验证
        if (keepAliveResponseValidation != null) {
            keepAliveResponseValidation = null;
        }
        // A fresh validation object records this request's time and file; handleKeepAliveResponse
        // drops replies for any other request.
        keepAliveResponseValidation = new KeepAliveResponseValidation();
        final long timeStamp = System.currentTimeMillis();
        keepAliveResponseValidation.setRequestTime(timeStamp);//设置请求的时间戳
        keepAliveResponseValidation.setCloudFile(file.cloudFile);//设置请求回调的云机文件
        mHmcpRequest.requestStartForceKeepAlive(mCid, downloadTime, new OnForceKeepAliveListener() {
            @Override
            public void onKeepAlive(final boolean success, final String message) {
                LogUtils.d(TAG, FILTER_TAG + "success:" + success + "; message:" + message);
                // The reply is handled on the worker thread in order with the other steps.
                nextStepPost(() -> handleKeepAliveResponse(timeStamp, success, message, file, keepAliveRetryStrategy, keepAliveWaitStrategy));
            }
        });
    }

    /**
     * 检测是否收到WebSocket回调，若在时间内没能收到回调走失败回调
     *
     * @param file                   文件信息
     * @param keepAliveRetryStrategy 保活请求策略
     * @param waitStrategy           等待策略
     */
    private void waitKeepAliveResult(InnerCloudFile file,
                                     final KeepAliveRetryStrategy keepAliveRetryStrategy,
                                     KeepAliveWaitStrategy waitStrategy) {
        // The timer is armed and the observer registered before the request goes out, so a quick
        // start result is not missed and still finds its file and wait strategy.
        final WebSocketManager.WebSocketType type = WebSocketManager.WebSocketType.TYPE_ACCESS;
        // A chain whose file is no longer current (cancelled, paused or replaced) ends here,
        // before any timer or observer is set up.
        if (mCurrentInnerCloudFile != file) {
            LogUtils.d(TAG, FILTER_TAG + "wait keep alive result, the file is not current: " + file);
            return;
        }
        if (mWebSocketManager == null || !mWebSocketManager.isConnect(type)) {
            LogUtils.d(TAG, FILTER_TAG + "WebSocketManager is null or is not connect");
            nextStepPost(() -> onDownloadFail(file, 1001, "web-socket is not ready"));
            return;
        }
        if (!startKeepAliveTimerJob(file, keepAliveRetryStrategy, waitStrategy)) {
            return;
        }
        releaseKeepAliveObserver();
        mWebSocketManager.addObserver(type, createKeepAliveObserver());
        nextStepPost(() -> toRequestKeepAlive(file, keepAliveRetryStrategy, waitStrategy));
    }

    /**
     * Plain Handler bound to the worker looper; it adds no message handling, since all work
     * arrives as posted runnables.
     */
    public class DownloadHandler extends Handler {

        public DownloadHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * IDLE until a list is accepted, WORKING while files are being processed.
     */
    public enum DownloadState {
        IDLE,
        WORKING,
    }
}
