/*
 * Runs single-file upload, batch upload and download of cloud files through per-operation workers
 * obtained from getInternalCloudFile. Each public entry point first requires the operation's
 * worker to be IDLE. It then pulls the url, web socket, bid and cid from the caller's listener
 * into the shared mConfig, stopping with onStop and cancel at the first missing value, and hands
 * the files to the worker. Worker callbacks are translated into IUpDownloadListener calls. Files
 * saved with hangUp or hangUpBatch make hasHangUpTask true, which suppresses stop callbacks until
 * the content is read once through getHandUpContent or getHandUpBatchContent. Retry counters
 * decide whether a hang-up is reported with isShow true.
 */
package com.privilin.hmcp.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.WebSocketObserver;
import com.privilin.hmcp.utils.FileUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; mConfig, mContext and TAG are used here without being declared in this
 * class, so they come from BaseCloudFileManager. The instance also serves as its own
 * WebSocketObserver through getObserver.
 */
public class CloudFileManager extends BaseCloudFileManager implements WebSocketObserver {
    /**
     * With a limit of 1, only the first hang-up after a reset is shown. The counter goes 0 < 1,
     * giving true, and becomes 1; on the next hang-up 1 < 1 gives false, and the counter keeps
     * rising.
     */
    private static final int  RETRY_MAX = 1;

    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a fresh instance with empty hang-up slots and zeroed counters.
     */
    private static CloudFileManager mCloudFileManager;

    /**
     * Hang-up slots hold a copy of the file's name, path and image type (upload) or name, path and
     * cloud path (download). A non-null slot is what makes hasHangUpTask true for that operation.
     */
    private CloudFile mHandUpUploadFile;
    /**
     * Holds the caller's own list reference as passed to hangUpBatch, not a copy.
     */
    private List<CloudFile>  mHandUpUploadBatchFiles;
    private CloudFile mHandUpDownloadFile;

    /**
     * Raised on every onHangUp and only cleared by resetUploadRetry or resetDownloadRetry. Single
     * upload and batch upload share the upload counter.
     */
    private int uploadSocketRetryCount = 0;
    private int downloadSocketRetryCount = 0;

    private CloudFileManager() {
    }

    /**
     * Checks the field, then rechecks it inside the class lock, so two threads racing on the first
     * call still end up with one instance.
     */
    public static CloudFileManager getInstance() {
        if (mCloudFileManager == null) {
            synchronized (CloudFileManager.class) {
                if (mCloudFileManager == null) {
                    mCloudFileManager = new CloudFileManager();
                }
            }
        }
        return mCloudFileManager;
    }

    private void getStatus(CloudOperation operation) {
        getInternalCloudFile(operation).getStatus();
    }

    /**
     * Always uses the BATCH_UPLOAD worker, whatever operation is passed. A missing worker reports
     * code -1 through onUploadError. The work starts only when the worker is a BatchUploadWork;
     * for any other worker type nothing runs and the listener gets no call.
     */
    private void interBatchUploadTask(final CloudOperation operation, final IWebSocket webSocket,
                                      CloudFileConfig config, List<InternalCloudFile> uploadFiles, final List<InternalCloudFile> disabledFile, final IUploadSummaryListener listener) {
        ICloudFile cloudFile = getInternalCloudFile(CloudOperation.BATCH_UPLOAD);
        if (cloudFile == null) {
            LogUtils.d(TAG, "cloud-file: : need call checkFile() first");
            if (listener != null) {
                listener.onUploadError(-1, "need call checkFile() first");
            }
            return;
        }
        if (cloudFile instanceof BatchUploadWork) {
            ((BatchUploadWork) cloudFile).batchUploadTaskExecute(webSocket, config, uploadFiles, disabledFile, listener);
        }
    }

    /**
     * A missing worker is reported as a stop carrying the files that were to be sent. Otherwise
     * the worker runs with an adapter that forwards its error, finish, hang-up, stop and per-file
     * success events to the caller's listener, tagged with the operation.
     */
    private void internalExecute(final CloudOperation operation, final IWebSocket webSocket,
                                 CloudFileConfig config, List<InternalCloudFile> uploadFiles, final IUpDownloadListener listener) {
        ICloudFile cloudFile = getInternalCloudFile(operation);
        if (cloudFile == null) {
            LogUtils.d(TAG, "cloud-file: : need call checkFile() first");
            if (listener != null) {
                listener.onStop(operation, getMessage("need call checkFile() first"), getCloudFile(uploadFiles));
            }
            return;
        }
        cloudFile.execute(webSocket, uploadFiles, config, new IWorkListener() {
            @Override
            public void onError(InternalCloudFile cloudFile, String msg) {
                if (listener != null) {
                    listener.onError(operation, getMessage(msg));
                }
            }

            @Override
            public void onFinish(ArrayList<InternalCloudFile> complete) {
                if (listener != null) {
                    listener.onComplete(operation);
                }
            }

            @Override
            public boolean onHangUp() {
                // The log always prints the upload counter, even when the download counter is the
                // one being checked below.
                DialogHelper.logDebugWithTwoStrings("cloud-file: ",
                        "onHangUp->socketRetryCount: " + uploadSocketRetryCount + "; RETRY_MAX:" + RETRY_MAX,
                        TAG);
                boolean isShow = false;
                // UPLOAD uses the upload counter and every other operation uses the download
                // counter. The counter is incremented even after the limit is passed, so isShow
                // stays false until a reset. The same value is returned to the worker and passed
                // to listener.onHangUp.
                if (operation == CloudOperation.UPLOAD) {
                    if (uploadSocketRetryCount < RETRY_MAX) {
                        isShow = true;
                    }
                    uploadSocketRetryCount++;
                } else {
                    if (downloadSocketRetryCount < RETRY_MAX) {
                        isShow = true;
                    }
                    downloadSocketRetryCount++;
                }
                if (listener != null) {
                    listener.onHangUp(isShow);
                }
                return isShow;
            }

            @Override
            public void onStop(int errorCode, String stopReason, List<InternalCloudFile> notUploadFileList) {
                // While a hang-up slot for this operation holds content, the stop is swallowed, so
                // a task kept for later is not also reported to the caller as stopped.
                if (hasHangUpTask(operation)) {
                    LogUtils.d(TAG, "cloud-file: has hang up task and intercept stop callback");
                    return;
                }
                DialogHelper.logDebugWithTwoStrings("cloud-file: ", stopReason, TAG);
                if (listener != null) {
                    listener.onStop(operation, getMessage(stopReason), getCloudFile(notUploadFileList));
                }
            }

            @Override
            public void onSuccess(InternalCloudFile cloudFile) {
                // The caller only gets name and path; other fields of the worker's file are not
                // copied over.
                CloudFile file = new CloudFile();
                file.setName(cloudFile.getName());
                file.setPath(cloudFile.getPath());
                if (listener != null) {
                    listener.onSuccess(operation, file);
                }
            }
        });
    }

    private void interrupt(CloudOperation operation) {
        getInternalCloudFile(operation).interrupt();
    }

    /**
     * Only the UPLOAD and DOWNLOAD workers are interrupted here. Dropping the context and the
     * singleton means callers must call getInstance and setContext again before further use.
     */
    public static void release() {
        if (mCloudFileManager != null) {
            mCloudFileManager.cancel(CloudOperation.UPLOAD);
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
            mCloudFileManager.mContext = null;
            mCloudFileManager = null;
        }
    }

    public void cancel(CloudOperation operation) {
        interrupt(operation);
    }

    /**
     * Compares the milliseconds elapsed since cacheStokenTime with a limit. The limit is 120000 ms
     * when there is no config, and mConfig.getStokenValidTime() otherwise. The check is strict:
     * with the default, 119999 ms elapsed is valid and 120000 ms is not. A future cache time gives
     * a negative elapsed value and counts as valid.
     */
    public boolean checkTokenValid(long cacheStokenTime) {
        long now = System.currentTimeMillis();
        if (mConfig == null) {
            LogUtils.d(TAG, "cloud-file: valid time:" + (1000 * 120) + "; check time:" + (now - cacheStokenTime));
            return (System.currentTimeMillis() - cacheStokenTime < 1000 * 120) ? true : false;
        } else {
            LogUtils.d(TAG, "cloud-file: valid time:" + mConfig.getStokenValidTime() + "; check time:" + (now - cacheStokenTime));
            return (now - cacheStokenTime < mConfig.getStokenValidTime()) ? true : false;
        }
    }

    /**
     * Only BATCH_UPLOAD has a batch slot; any other operation leaves all state untouched.
     */
    public void clearHandUpBatchContent(CloudOperation operation) {
        if (operation == CloudOperation.BATCH_UPLOAD) {
            mHandUpUploadBatchFiles = null;
        }
    }

    /**
     * Without a listener there is nobody to report to, so the call returns silently. A busy worker
     * is reported with the plain message rather than through getMessage. Validation runs in this
     * order: file list, url, web socket, bid, cid. Every failure after the busy check also calls
     * cancel on the download worker.
     */
    public void download(final List<CloudFile> files, final IUpDownloadListener listener) {
        if (listener == null) {
            LogUtils.d(TAG, "cloud-file: prepare upload fail: IUploadListener is null");
            return;
        }
        final CloudOperation operation = CloudOperation.DOWNLOAD;
        WorkStatus status = getInternalCloudFile(operation).getStatus();
        if (status != WorkStatus.IDLE) {
            String msg = "download task is running";
            LogUtils.d(TAG, "cloud-file: " + msg);
            listener.onStop(operation, msg, files);
            return;
        }

        if (files == null || files.size() == 0) {
            listener.onStop(operation, getMessage("no files to download"), files);
            cancel(operation);
            LogUtils.d(TAG, "cloud-file: no files to download");
            return;
        }

        LogUtils.d(TAG, "cloud-file: to prepare download");
        // mConfig is shared by all operations, so a download overwrites the url, bid and cid an
        // upload wrote. The url is stored before the web socket, bid and cid checks, so a later
        // failure still leaves the new url in place.
        if (mConfig == null) {
            mConfig = new CloudFileConfig();
        }
        String uploadUrl = listener.getDownloadUrl();
        if (TextUtils.isEmpty(uploadUrl)) {
            String msg = "web-socket url is null";
            LogUtils.d(TAG, "cloud-file: " + msg);
            listener.onStop(operation, getMessage(msg), files);
            cancel(operation);
            return;
        }
        mConfig.url = uploadUrl;

        IWebSocket webSocket = listener.getWebSocket();
        if (webSocket == null) {
            String msg = "web-socket instance is null";
            LogUtils.d(TAG, "cloud-file: " + msg);
            listener.onStop(operation, getMessage(msg), files);
            cancel(operation);
            return;
        }
        String bid = listener.getBid();
        if (TextUtils.isEmpty(bid)) {
            String msg = "access key is null";
            LogUtils.d(TAG, "cloud-file: " + msg);
            listener.onStop(operation, getMessage(msg), files);
            cancel(operation);
            return;
        }
        mConfig.bid = bid;

        String cid = listener.getCid();
        if (TextUtils.isEmpty(cid)) {
            String msg = "cid is null";
            LogUtils.d(TAG, "cloud-file: " + msg);
            listener.onStop(operation, getMessage(msg), files);
            cancel(operation);
            return;
        }
        mConfig.cid = cid;

        List<InternalCloudFile> cloudFiles = new ArrayList<>();
        for (CloudFile temp : files) {
            InternalCloudFile cloudFile = new InternalCloudFile();
            cloudFile.setName(temp.getName());
            // An empty local path marks the file for the gallery and also writes the default
            // storage path into the caller's own CloudFile. The caller will see that change after
            // the call. The caller's object is kept in cloudFile.
            if (TextUtils.isEmpty(temp.getPath())) {
                cloudFile.isSaveToGallery = true;
                temp.setPath(FileUtil.S_DEFAULT_STORAGE_PATH);
            }
            cloudFile.setPath(temp.getPath());
            cloudFile.setCloudPath(temp.getCloudPath());
            cloudFile.cloudFile = temp;
            cloudFiles.add(cloudFile);
        }
        internalExecute(CloudOperation.DOWNLOAD, webSocket, mConfig, cloudFiles, listener);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns a shallow copy of the saved batch and clears the slot, so a second call returns
     * null. An empty saved list is also reported as null.
     */
    public List<CloudFile> getHandUpBatchContent() {
        if (mHandUpUploadBatchFiles == null || mHandUpUploadBatchFiles.isEmpty()) {
            return null;
        }
        // memory copy
        List<CloudFile> cloudFiles = new ArrayList<>(mHandUpUploadBatchFiles);
        // save memory
        mHandUpUploadBatchFiles = null;
        return cloudFiles;
    }

    /**
     * One-shot read that returns a new CloudFile and clears the slot. UPLOAD reads the upload slot
     * with its image type. Every other operation, BATCH_UPLOAD included, reads the download slot
     * with its cloud path.
     */
    public CloudFile getHandUpContent(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            if (mHandUpUploadFile == null) {
                return null;
            }
            CloudFile file = new CloudFile();
            file.setName(mHandUpUploadFile.getName());
            file.setPath(mHandUpUploadFile.getPath());
            file.setImageType(mHandUpUploadFile.getImageType());
            // save memory
            mHandUpUploadFile = null;
            return file;
        } else {
            if (mHandUpDownloadFile == null) {
                return null;
            }
            CloudFile file = new CloudFile();
            file.setName(mHandUpDownloadFile.getName());
            file.setPath(mHandUpDownloadFile.getPath());
            file.setCloudPath(mHandUpDownloadFile.getCloudPath());
            // save memory
            mHandUpDownloadFile = null;
            return file;
        }
    }

    public WebSocketObserver getObserver() {
        return this;
    }

    /**
     * For UPLOAD, both name and path must be non-empty. For any other operation only the name is
     * checked, and the download slot is filled. The file's fields are copied, so later changes to
     * the caller's object do not affect the saved content. A rejected file leaves any previously
     * saved content in place.
     */
    public void hangUp(CloudOperation operation, CloudFile file) {
        if (operation == CloudOperation.UPLOAD) {
            if (file == null) {
                LogUtils.d(TAG, "cloud-file: hang up file fail because file is null");
                return;
            }
            if (TextUtils.isEmpty(file.getName()) ||
                    TextUtils.isEmpty(file.getPath())) {
                LogUtils.d(TAG, "cloud-file: hang up file fail because name or path is null");
                return;
            }
            LogUtils.d(TAG, "cloud-file: task is hang up");
            mHandUpUploadFile = new CloudFile();
            mHandUpUploadFile.setName(file.getName());
            mHandUpUploadFile.setPath(file.getPath());
            mHandUpUploadFile.setImageType(file.getImageType());
        } else {
            if (file == null || TextUtils.isEmpty(file.getName())) {
                LogUtils.d(TAG, "cloud-file: hang up file fail because file is null");
                return;
            }
            LogUtils.d(TAG, "cloud-file: task is hang up");
            mHandUpDownloadFile = new CloudFile();
            mHandUpDownloadFile.setName(file.getName());
            mHandUpDownloadFile.setPath(file.getPath());
            mHandUpDownloadFile.setCloudPath(file.getCloudPath());
        }
    }

    /**
     * A null or empty list and any operation other than BATCH_UPLOAD are ignored. The list is
     * stored by reference, so later changes by the caller show up in the saved batch.
     */
    public void hangUpBatch(CloudOperation operation, List<CloudFile> files) {
        if (operation == CloudOperation.BATCH_UPLOAD) {
            if (files == null || files.size() == 0) {
                LogUtils.d(TAG, "cloud-file: hang up file fail because file is null");
                return;
            }
            LogUtils.d(TAG, "cloud-file: batch task is hang up");
            mHandUpUploadBatchFiles = files;
        }
    }

    /**
     * UPLOAD checks the single-upload slot, and BATCH_UPLOAD needs a non-empty batch list. Every
     * other operation checks the download slot. internalExecute's stop callback relies on this
     * result to decide whether to suppress a stop.
     */
    @Override
    public boolean hasHangUpTask(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            if (mHandUpUploadFile == null) {
                return false;
            }
        }else if (operation == CloudOperation.BATCH_UPLOAD) {
            if (mHandUpUploadBatchFiles == null || mHandUpUploadBatchFiles.size() <= 0) {
                return false;
            }
        } else {
            if (mHandUpDownloadFile == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onMessage(WebSocketManager.WebSocketType type, String text) {
        if (type == WebSocketManager.WebSocketType.TYPE_INSTANCE) {
        }
    }

    @Override
    public void onObserver(WebSocketManager.WebSocketType type, int code) {
    }

    /**
     * After a reset, the next hang-up on this direction is shown again, as traced at RETRY_MAX.
     */
    public void resetDownloadRetry() {
        downloadSocketRetryCount = 0;
    }

    public void resetUploadRetry() {
        uploadSocketRetryCount = 0;
    }

    /**
     * Only the application context is kept, so the singleton does not hold on to a shorter-lived
     * context passed in by the caller.
     */
    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The busy check comes first and tolerates a null listener. After the worker's file check, a
     * null listener ends the call silently. Files the check rejects are forwarded one by one
     * through onFail. The remaining files then go through the same url, web socket, bid and cid
     * checks as download before execution.
     */
    public void upload(final List<CloudFile> files, final IUpDownloadListener listener) {
        final CloudOperation operation = CloudOperation.UPLOAD;
        ICloudFile cloudFile = getInternalCloudFile(operation);
        WorkStatus status = cloudFile.getStatus();
        if (status != WorkStatus.IDLE) {
            String msg = "upload task is running";
            LogUtils.d(TAG, "cloud-file: " + msg);
            if (listener != null) {
                listener.onStop(operation, msg, files);
            }
            return;
        }
        cloudFile.check(files, new IFileCheckListener() {
            @Override
            public void onCheckComplete(List<InternalCloudFile> uploadFiles) {
                LogUtils.d(TAG, "cloud-file: file check complete and to prepare upload");
                if (listener == null) {
                    LogUtils.d(TAG, "cloud-file: prepare upload fail: IUploadListener is null");
                    return;
                }

                // An empty result after checking is reported as a stop with an empty or null file
                // list, and the worker is cancelled so it does not stay non-IDLE.
                if (uploadFiles == null || uploadFiles.size() == 0) {
                    if (listener != null) {
                        listener.onStop(operation, getMessage("no files to upload after file check"), getCloudFile(uploadFiles));
                    }
                    cancel(operation);
                    LogUtils.d(TAG, "cloud-file: no files to upload after file check");
                    return;
                }

                LogUtils.d(TAG, "cloud-file: to prepare upload");

                String uploadUrl = listener.getUploadUrl();
                if (TextUtils.isEmpty(uploadUrl)) {
                    String msg = "web-socket url is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), getCloudFile(uploadFiles));
                    }
                    cancel(operation);
                    return;
                }
                if (mConfig == null) {
                    mConfig = new CloudFileConfig();
                }
                // The url is written to the shared config before the web socket and credential
                // checks, so a later failure still leaves it changed.
                mConfig.url = uploadUrl;

                IWebSocket webSocket = listener.getWebSocket();
                if (webSocket == null) {
                    String msg = "web-socket instance is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), getCloudFile(uploadFiles));
                    }
                    cancel(operation);
                    return;
                }
                if (mConfig == null) {
                    mConfig = new CloudFileConfig();
                }
                String bid = listener.getBid();
                if (TextUtils.isEmpty(bid)) {
                    String msg = "access key is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), getCloudFile(uploadFiles));
                    }
                    cancel(operation);
                    return;
                }
                mConfig.bid = bid;
                String cid = listener.getCid();
                if (TextUtils.isEmpty(cid)) {
                    String msg = "cid is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), getCloudFile(uploadFiles));
                    }
                    cancel(operation);
                    return;
                }
                mConfig.cid = cid;

                // The files passed on are those that survived the worker's check, not the caller's
                // original list.
                internalExecute(operation, webSocket, mConfig, uploadFiles, listener);
            }

            @Override
            public void onFail(CloudFile file, String msg) {
                if (listener != null) {
                    listener.onFail(file, msg);
                }
            }
        });
    }

    /**
     * Follows upload's flow. The check also returns disabledFiles, which are handed to the batch
     * worker alongside the accepted files. Every stop here reports a null file list instead of the
     * files involved.
     */
    public void uploadBatch(final List<CloudFile> files, final IUpDownloadListener listener) {
        final CloudOperation operation = CloudOperation.BATCH_UPLOAD;
        ICloudFile cloudFile = getInternalCloudFile(operation);
        WorkStatus status = cloudFile.getStatus();
        if (status != WorkStatus.IDLE) {
            String msg = "batch_upload task is running";
            LogUtils.d(TAG, "cloud-file: " + msg);
            if (listener != null) {
                listener.onStop(operation, msg, files);
            }
            return;
        }
        cloudFile.check(files, new IBatchFileCheckListener() {
            @Override
            public void onCheckComplete(List<InternalCloudFile> uploadFiles, final List<InternalCloudFile> disabledFiles) {
                LogUtils.d(TAG, "cloud-file: file check complete and to prepare upload");
                if (listener == null) {
                    LogUtils.d(TAG, "cloud-file: prepare upload fail: IUploadListener is null");
                    return;
                }

                if (uploadFiles == null || uploadFiles.size() == 0) {
                    if (listener != null) {
                        listener.onStop(operation, getMessage("no files to upload after file check"), null);
                    }
                    cancel(operation);
                    LogUtils.d(TAG, "cloud-file: no files to upload after file check");
                    return;
                }

                LogUtils.d(TAG, "cloud-file: to prepare upload");

                String uploadUrl = listener.getUploadUrl();
                if (TextUtils.isEmpty(uploadUrl)) {
                    String msg = "web-socket url is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), null);
                    }
                    cancel(operation);
                    return;
                }


                IWebSocket webSocket = listener.getWebSocket();
                if (webSocket == null) {
                    String msg = "web-socket instance is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), null);
                    }
                    cancel(operation);
                    return;
                }
                if (mConfig == null) {
                    mConfig = new CloudFileConfig();
                }
                // Unlike upload, the url is stored only after the web socket check passes.
                mConfig.url = uploadUrl;
                String bid = listener.getBid();
                if (TextUtils.isEmpty(bid)) {
                    String msg = "access key is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), null);
                    }
                    cancel(operation);
                    return;
                }
                mConfig.bid = bid;
                String cid = listener.getCid();
                if (TextUtils.isEmpty(cid)) {
                    String msg = "cid is null";
                    LogUtils.d(TAG, "cloud-file: " + msg);
                    if (listener != null) {
                        listener.onStop(operation, getMessage(msg), null);
                    }
                    cancel(operation);
                    return;
                }
                mConfig.cid = cid;
                // Adapts the batch worker's summary callbacks to the caller's listener. A hang-up
                // uses the upload counter shared with single upload, so a hang-up in either mode
                // uses up the one shown retry for both until resetUploadRetry.
                interBatchUploadTask(operation, webSocket, mConfig, uploadFiles, disabledFiles, new IUploadSummaryListener() {
                    @Override
                    public boolean onHangUp() {
                        DialogHelper.logDebugWithTwoStrings("cloud-file: ",
                                "onHangBatchUp->socketRetryCount: " + uploadSocketRetryCount + "; RETRY_MAX:" + RETRY_MAX,
                                TAG);
                        boolean isShow = false;
                        if (uploadSocketRetryCount < RETRY_MAX) {
                            isShow = true;
                        }
                        uploadSocketRetryCount++;
                        if (listener != null) {
                            listener.onHangUp(isShow);
                        }
                        return isShow;
                    }

                    @Override
                    public void onUploadComplete(List<BatchCloudOperationListener.FileStatus> success,
                                                 List<BatchCloudOperationListener.FileStatus> failure) {
                        if (listener != null) {
                            listener.onBatchComplete(operation, success, failure);
                        }
                    }

                    @Override
                    public void onUploadError(int code, String message) {
                        if (listener != null) {
                            listener.onStop(operation, getMessage(message), null);
                        }
                    }
                });
            }

            // In batch mode a file rejected by the check causes no listener call.
            @Override
            public void onFail(CloudFile file, String msg) {
            }
        });
    }

}
