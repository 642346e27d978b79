/*
 * Runs an upload in two stages. check wraps the caller's CloudFiles as InternalCloudFiles and
 * validates them with a PictureFileCheckTask, then execute sends a prepared list through an
 * UploadTask. A file that fails the check goes to the listener's onFail, and the finished list
 * goes to onCheckComplete only when the listener is an IFileCheckListener. Upload callbacks are
 * relayed to the caller, and the status returns to IDLE after an error, stop or finish. onMessage
 * routes websocket text that mentions "upload_image" to the running upload task, and interrupt
 * stops both tasks.
 */
package com.privilin.hmcp.cloud;

import android.text.TextUtils;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.listeners.OrderListener;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务
 */

class UploadWork implements ICloudFile, OrderListener {

    private static final String TAG = UploadWork.class.getSimpleName();

    private ITask mUploadTask;
    private ITask mCheckTask;
    /**
     * One list is reused by every check and handed to the check task as the same object.
     */
    private List<InternalCloudFile> mCheckFiles;
    private WorkStatus mWorkStatus = WorkStatus.IDLE;

    public UploadWork() {
        mCheckFiles = new ArrayList<>();
    }

    @Override
    public void check(List<CloudFile> cloudFiles, final IBaseCheckListener listener) {
        // check sets RUNNING, but none of the check callbacks reset it; only execute's ending
        // callbacks or interrupt bring the status back to IDLE.
        setWorkStatus(WorkStatus.RUNNING);
        LogUtils.d(TAG, "cloud-file: source files size: " + cloudFiles.size());
        // Any earlier check task is stopped whether or not it is running, before its list is
        // cleared.
        if (mCheckTask != null) {
            mCheckTask.stop();
            mCheckTask = null;
        }
        mCheckFiles.clear();
        for (CloudFile cloudFile : cloudFiles) {
            // The wrappers copy only name, path and imageType, so md5 and type start out null and
            // isAvailable(UPLOAD) is false for them.
            mCheckFiles.add(new InternalCloudFile(cloudFile));
        }

        mCheckTask = new PictureFileCheckTask();
        mCheckTask.start(mCheckFiles, new IWorkListener() {
            @Override
            public void onError(InternalCloudFile internalCloudFile, String errorMsg) {
                if (listener != null) {
                    listener.onFail(internalCloudFile, errorMsg);
                }
            }

            // During a check, per-file success and stop events are ignored, and a hang-up is
            // always refused.
            @Override
            public void onSuccess(InternalCloudFile internalCloudFile) {

            }

            @Override
            public boolean onHangUp() {
                return false;
            }

            @Override
            public void onStop(int code, String errorMsg, List<InternalCloudFile> filePaths) {

            }

            @Override
            public void onFinish(ArrayList<InternalCloudFile> cloudFiles) {
                // A listener that is only an IBaseCheckListener receives the failures but never
                // the list of files that passed.
                if (listener != null && listener instanceof IFileCheckListener) {
                    ((IFileCheckListener) listener).onCheckComplete(cloudFiles);
                }
            }
        });
    }

    @Override
    public void execute(IWebSocket webSocket, List<InternalCloudFile> files,
                        CloudFileConfig cloudFileConfig,  final IWorkListener listener) {
        // As in a download, an earlier task that is no longer running is replaced without calling
        // stop.
        if (mUploadTask != null && mUploadTask.isRunning()) {
            mUploadTask.stop();
            mUploadTask = null;
        }
        mUploadTask = new UploadTask(webSocket, cloudFileConfig);
        mUploadTask.start(files, new IWorkListener() {
            @Override
            public void onError(InternalCloudFile cloudFile, String msg) {
                if (listener != null) {
                    listener.onError(cloudFile, msg);
                }

                // The listener is called before the status is reset, so getStatus still returns
                // RUNNING inside the callback; DownloadWork resets first.
                setWorkStatus(WorkStatus.IDLE);
            }

            @Override
            public void onSuccess(InternalCloudFile cloudFile) {
                if (listener != null) {
                    listener.onSuccess(cloudFile);
                }
            }

            @Override
            public boolean onHangUp() {
                // With no listener, the hang-up query returns false.
                if (listener != null) {
                    return listener.onHangUp();
                } else {
                    return false;
                }
            }

            @Override
            public void onStop(int code, String msg, List<InternalCloudFile> stopCloudFiles) {
                if (listener != null) {
                    listener.onStop(code, msg, stopCloudFiles);
                }

                setWorkStatus(WorkStatus.IDLE);
            }

            @Override
            public void onFinish(ArrayList<InternalCloudFile> cloudFiles) {
                if (listener != null) {
                    listener.onFinish(cloudFiles);
                }
                setWorkStatus(WorkStatus.IDLE);
            }
        });
    }

    @Override
    public WorkStatus getStatus() {
        if (mCheckTask != null){
            mCheckTask.getStatus();
        }

        if (mUploadTask != null) {
            mUploadTask.getStatus();
        }
        // The value comes from this object's own field, whichever tasks exist.
        return mWorkStatus;
    }


    @Override
    public void interrupt() {
        // interrupt stops the upload task and the check task and drops both.
        setWorkStatus(WorkStatus.IDLE);
        if (mUploadTask != null) {
            mUploadTask.stop();
            mUploadTask = null;
        }

        if (mCheckTask != null) {
            mCheckTask.stop();
            mCheckTask = null;
        }
    }

    private void setWorkStatus(WorkStatus workStatus) {
        LogUtils.d(TAG, "cloud-file: setWorkStatus: " + workStatus);
        mWorkStatus = workStatus;
    }

    @Override
    public void onMessage(String message) {
        // Empty messages and any without the "upload_image" marker are ignored, and acks go only
        // to an upload task that is running.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (!message.contains("upload_image")) {
            return;
        }
        if (mUploadTask != null && mUploadTask.isRunning()) {
            ((UploadTask) mUploadTask).orderAckDispatcher(message);
        }
    }
}
