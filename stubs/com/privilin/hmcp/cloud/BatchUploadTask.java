// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.BatchUploadTask), written from its callers: uploads a batch through the SDK's UploadTask and sums up each file's outcome.
package com.privilin.hmcp.cloud;

import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;

import java.util.ArrayList;
import java.util.List;

class BatchUploadTask {
    static final int CODE_SUCCESS = 0;
    static final int CODE_UPLOAD_FAILED = 1;
    private final UploadTask mUploadTask;
    private final List<BatchCloudOperationListener.FileStatus> mSuccess = new ArrayList<>();
    private final List<BatchCloudOperationListener.FileStatus> mFailure = new ArrayList<>();
    private volatile boolean mStopped;

    BatchUploadTask(IWebSocket socket, CloudFileConfig config) {
        mUploadTask = new UploadTask(socket, config);
    }

    /** The upload task's own status. */
    int getStatus() {
        return mUploadTask.getStatus();
    }

    boolean isRunning() {
        return !mStopped && mUploadTask.isRunning();
    }

    /** Stops the upload; the listener hears nothing more. */
    void stopTask() {
        mStopped = true;
        mUploadTask.stop();
    }

    /**
     * Files are uploaded one after another. A file the upload reports an error for, and every file
     * a stop leaves behind, go to the failure list; the summary comes once, at the end.
     */
    void start(List<InternalCloudFile> files, final IUploadSummaryListener listener) {
        mSuccess.clear();
        mFailure.clear();
        mUploadTask.start(files, new IWorkListener() {
            @Override
            public void onSuccess(InternalCloudFile cloudFile) {
                mSuccess.add(new BatchCloudOperationListener.FileStatus(cloudFile.makeCloudFile(), CODE_SUCCESS, "success"));
            }

            @Override
            public void onError(InternalCloudFile cloudFile, String message) {
                if (cloudFile != null) {
                    mFailure.add(new BatchCloudOperationListener.FileStatus(cloudFile.makeCloudFile(), CODE_UPLOAD_FAILED, message));
                }
                complete(listener);
            }

            @Override
            public boolean onHangUp() {
                return !mStopped && listener != null && listener.onHangUp();
            }

            @Override
            public void onStop(int code, String message, List<InternalCloudFile> notUploaded) {
                if (mStopped) {
                    return;
                }
                if (notUploaded == null || notUploaded.isEmpty()) {
                    if (listener != null) {
                        listener.onUploadError(code, message);
                    }
                    return;
                }
                for (InternalCloudFile file : notUploaded) {
                    mFailure.add(new BatchCloudOperationListener.FileStatus(file.makeCloudFile(), CODE_UPLOAD_FAILED, message));
                }
                complete(listener);
            }

            @Override
            public void onFinish(ArrayList<InternalCloudFile> finished) {
                complete(listener);
            }
        });
    }

    private void complete(IUploadSummaryListener listener) {
        if (!mStopped && listener != null) {
            listener.onUploadComplete(new ArrayList<>(mSuccess), new ArrayList<>(mFailure));
        }
    }
}
