/*
 * Runs a download batch through a DownloadTask and relays its callbacks to the caller's listener
 * while keeping a RUNNING or IDLE status. execute marks the work RUNNING, stops an earlier task
 * that is still running, and starts a new one. The error, stop and finish callbacks set the status
 * back to IDLE before they forward. onMessage passes websocket text that mentions "download_image"
 * to the current task's ack dispatcher, and interrupt sets IDLE and drops the task.
 */
package com.privilin.hmcp.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.listeners.OrderListener;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务
 */

class DownloadWork implements ICloudFile, OrderListener {
    private static final String TAG = DownloadWork.class.getSimpleName();

    /**
     * Replaced on each execute and nulled by interrupt; only this task receives acks from
     * onMessage.
     */
    private ITask mDownloadTask;
    /**
     * Read by getStatus; set by execute, the ending callbacks and interrupt.
     */
    private WorkStatus mWorkStatus = WorkStatus.IDLE;
    private Context mContext;

    public DownloadWork(Context context) {
        mContext = context;
    }

    @Override
    public void check(List<CloudFile> mCloudFiles, IBaseCheckListener listener) {

    }

    @Override
    public void execute(IWebSocket webSocket, List<InternalCloudFile> cloudFiles,
                        CloudFileConfig config, final IWorkListener listener) {
        setWorkStatus(WorkStatus.RUNNING);
        LogUtils.d(TAG, "cloud-file: source files size: " + cloudFiles.size());

        // A previous task that has already stopped running is replaced without calling stop.
        if (mDownloadTask != null && mDownloadTask.isRunning()) {
            mDownloadTask.stop();
            mDownloadTask = null;
        }
        mDownloadTask = new DownloadTask(mContext, webSocket, config);
        mDownloadTask.start(cloudFiles, new IWorkListener() {
            @Override
            public void onError(InternalCloudFile cloudFile, String msg) {
                // The status is reset before forwarding, so a listener that calls getStatus inside
                // the callback already sees IDLE.
                setWorkStatus(WorkStatus.IDLE);

                if (listener != null) {
                    listener.onError(cloudFile, msg);
                }
            }

            @Override
            public void onSuccess(InternalCloudFile cloudFile) {
                // A per-file success leaves the status at RUNNING.
                if (listener != null) {
                    listener.onSuccess(cloudFile);
                }
            }

            @Override
            public boolean onHangUp() {
                // With no listener, a hang-up request is answered with false.
                if (listener != null) {
                    return listener.onHangUp();
                } else {
                    return false;
                }
            }

            @Override
            public void onStop(int code, String msg, List<InternalCloudFile> stopCloudFiles) {
                setWorkStatus(WorkStatus.IDLE);

                if (listener != null) {
                    listener.onStop(code, msg, stopCloudFiles);
                }
            }

            @Override
            public void onFinish(ArrayList<InternalCloudFile> cloudFiles) {
                setWorkStatus(WorkStatus.IDLE);

                if (listener != null) {
                    listener.onFinish(cloudFiles);
                }
            }
        });
    }

    @Override
    public WorkStatus getStatus() {
        if (mDownloadTask != null) {
            mDownloadTask.getStatus();
        }
        // The returned value is this object's own field, not the task's status.
        return mWorkStatus;
    }

    @Override
    public void interrupt() {
        setWorkStatus(WorkStatus.IDLE);
        if (mDownloadTask != null) {
            mDownloadTask.stop();
            mDownloadTask = null;
        }
    }

    private void setWorkStatus(WorkStatus workStatus) {
        LogUtils.d(TAG, "cloud-file: setWorkStatus: " + workStatus);
        mWorkStatus = workStatus;
    }

    @Override
    public void onMessage(String message) {
        // Empty text and any message without the "download_image" marker are dropped, and acks
        // arrive only while a task is running.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!message.contains("download_image")) {
            return;
        }
        if (mDownloadTask != null && mDownloadTask.isRunning()) {
            ((DownloadTask) mDownloadTask).orderAckDispatcher(message);
        }
    }
}
