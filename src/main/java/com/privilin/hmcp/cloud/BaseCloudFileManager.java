/*
 * Shared base for the cloud file manager. It lazily creates and caches one work object each for
 * upload, batch upload and download. It forwards incoming text messages to the upload or download
 * work only while that work is busy, and it answers whether an operation is running. Subclasses
 * decide through hasHangUpTask whether a hung-up task counts as running. mContext is handed to the
 * download work when that work is first created, and it is not assigned in this class.
 */
package com.privilin.hmcp.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class BaseCloudFileManager {
    public static final int EXTERNAL_ERROR = 1;

    public static final int INTERNAL_ERROR = 2;

    public static final int FILE_CACHE_SIZE_DEFAULT = 1;
    public static final int FILE_CACHE_SIZE_MAX = 2;
    public static final int FILE_SEGMENT_MAX_COUNT = 128;
    public static final int FILE_SEGMENT_COUNT = 2;
    public static final int FILE_SEGMENT_COEFFICIENT = 2;
    public static final int ERROR_PARAM_NULL = 1;
    public static final int ERROR_FILE_PATH_NAME = 2;
    public static final int ERROR_FILE_NOT_EXISTS = 3;
    public static final int ERROR_FILE_TYPE_NOT_SUPPORT = 4;
    public static final int ERROR_FILE_SIZE_OUT_OF_GAUGE = 5;
    public static final int ERROR_FILE_MD5 = 6;
    public static final int ERROR_SYSTEM = 7;
    public static final long ACK_TIMEOUT = 3000;
    public static final long STOKEN_VALID_TIME = 1000 * 60 * 2;
    public static final String FILTER_TAG = "cloud-file: ";

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_CODE = "code";
    public static final long FILE_SIZE_MIN = 1L * 1024L;
    public static final long FILE_SIZE_MAX = 1L * 1024L * 1024L * 10L;
    /**
     * Log tag taken from the CloudFileManager class name rather than this base class.
     */
    public static final String TAG = CloudFileManager.class.getSimpleName();
    public static final int STATUS_RUNNING = 1;
    protected Context mContext;
    CloudFileConfig mConfig;
    private DownloadWork mDownloadWork;
    private UploadWork mUploadWork;
    private BatchUploadWork mBatchUploadWork;
    /**
     * Scratch map reused by getMessage, cleared on each call so only the message key remains.
     */
    private Map<String, Object> jsonMap = new HashMap<>();

    public BaseCloudFileManager() {
    }

    public abstract boolean hasHangUpTask(CloudOperation action);

    public List<CloudFile> getCloudFile(List<InternalCloudFile> internalCloudFiles) {
        List<CloudFile> cloudFiles = new ArrayList<>();
        if (internalCloudFiles == null) {
            return cloudFiles;
        }
        for (InternalCloudFile icf : internalCloudFiles) {
            cloudFiles.add(icf.makeCloudFile());
        }
        return cloudFiles;
    }

    /**
     * Synchronized, so two callers cannot each create a work object for the same operation. Any
     * action other than UPLOAD or BATCH_UPLOAD, including null, gets the download work.
     */
    public synchronized ICloudFile getInternalCloudFile(CloudOperation action) {
        if (action == CloudOperation.UPLOAD) {
            if (mUploadWork == null) {
                mUploadWork = new UploadWork();
            }
            return mUploadWork;
        } else if (action == CloudOperation.BATCH_UPLOAD) {
            if (mBatchUploadWork == null) {
                mBatchUploadWork = new BatchUploadWork();
            }
            return mBatchUploadWork;
        }

        if (mDownloadWork == null) {
            mDownloadWork = new DownloadWork(mContext);
        }
        return mDownloadWork;
    }

    /**
     * Builds a one-key JSON object through the shared jsonMap; for example, "done" becomes
     * {"message":"done"}.
     */
    public String getMessage(String message) {
        jsonMap.clear();
        jsonMap.put(KEY_MESSAGE, message);
        return JsonUtil.getJsonObj(jsonMap).toString();
    }

    /**
     * Forwards only while the download work exists and is not idle; otherwise the message is
     * dropped with just a debug log.
     */
    public void handleDownloadMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (mDownloadWork != null && mDownloadWork.getStatus() != WorkStatus.IDLE) {
            mDownloadWork.onMessage(message);
        } else {
            LogUtils.d(TAG, "download work is running");
        }
    }

    /**
     * Same routing as for downloads; the batch upload work never receives messages through this
     * class.
     */
    public void handleUploadMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (mUploadWork != null && mUploadWork.getStatus() != WorkStatus.IDLE) {
            mUploadWork.onMessage(message);
        } else {
            LogUtils.d(TAG, "upload work is running");
        }
    }

    /**
     * A hung-up task makes the operation count as running before any work status is read. A work
     * that was never created counts as idle, and any action other than the two upload kinds is
     * answered from the download work.
     */
    public boolean isRunning(CloudOperation action) {
        if (hasHangUpTask(action)) {
            return true;
        }
        if (action == CloudOperation.UPLOAD) {
            if (mUploadWork == null) {
                return false;
            } else {
                return mUploadWork.getStatus() != WorkStatus.IDLE;
            }
        } else if (action == CloudOperation.BATCH_UPLOAD) {
            if (mBatchUploadWork == null) {
                return false;
            } else {
                return mBatchUploadWork.getStatus() != WorkStatus.IDLE;
            }
        } else {
            if (mDownloadWork == null) {
                return false;
            } else {
                return mDownloadWork.getStatus() != WorkStatus.IDLE;
            }
        }
    }

    public void setConfig(CloudFileConfig config) {
        this.mConfig = config;
    }
}
