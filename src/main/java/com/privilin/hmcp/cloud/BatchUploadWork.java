/*
 * Batch image upload work that runs in two phases, each started by the caller. check wraps the
 * given files as internal files, validates them with a PictureFileCheckTask and reports passing
 * and failing files to an IBatchFileCheckListener. batchUploadTaskExecute then uploads a list
 * through a BatchUploadTask and merges earlier check failures into the final failure list. The
 * status is RUNNING while a phase is active. It goes back to IDLE when a check finishes, when an
 * upload completes or fails, and on interrupt. Socket messages and the execute path are ignored.
 */
package com.privilin.hmcp.cloud;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.OrderListener;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchUploadWork implements ICloudFile, OrderListener {


    private static final String TAG = BatchUploadWork.class.getSimpleName();
    /**
     * The only status callers see; getStatus returns it without consulting either task.
     */
    private WorkStatus mWorkStatus = WorkStatus.IDLE;
    private ITask mCheckTask;
    private BatchUploadTask mBatchUploadTask;
    //检查的文件两类：成功和失败
    private List<InternalCloudFile> mCheckFiles = new ArrayList<>();
    /**
     * Filled through the check listener's onError, one entry per rejected file.
     */
    private List<InternalCloudFile> mCheckFailedFiles = new ArrayList<>();
    private List<InternalCloudFile> mCheckSuccessFiles = new ArrayList<>();

    @Override
    public void onMessage(String message) {
        //nothing to do
    }

    @Override
    public void check(List<CloudFile> needCheckFiles, final IBaseCheckListener listener) {
        // needCheckFiles must not be null, since its size is read right after the status is set.
        setWorkStatus(WorkStatus.RUNNING);
        final int sourceCheckFilesSize = needCheckFiles.size();
        LogUtils.d(TAG, "cloud-file: source files size: " + sourceCheckFilesSize);
        // Only one check task is kept; an earlier one is stopped before the lists it uses are
        // cleared for the new one.
        if (mCheckTask != null) {
            mCheckTask.stop();
            mCheckTask = null;
        }
        mCheckFiles.clear();
        mCheckFailedFiles.clear();
        mCheckSuccessFiles.clear();
        // An alias, not a copy: the check task is given mCheckFiles itself.
        final List<InternalCloudFile> pictureFiles = mCheckFiles;
        for (CloudFile f : needCheckFiles) {
            InternalCloudFile icf = new InternalCloudFile(f);
            pictureFiles.add(icf);
        }
        mCheckTask = new PictureFileCheckTask();
        mCheckTask.start(pictureFiles, new IWorkListener() {
            @Override
            public void onSuccess(InternalCloudFile internalCloudFile) {

            }

            @Override
            public void onError(InternalCloudFile toCloudFile, String errorMessage) {
                // Each rejected file arrives on the main thread with its error text, which is not
                // kept here.
                mCheckFailedFiles.add(toCloudFile);
            }

            @Override
            public boolean onHangUp() {
                return false;
            }

            @Override
            public void onFinish(ArrayList<InternalCloudFile> checkFiles) {
                // Checking ends here, so the work stays idle until batchUploadTaskExecute is
                // called.
                setWorkStatus(WorkStatus.IDLE);
                mCheckSuccessFiles.addAll(checkFiles);
                // Only an IBatchFileCheckListener receives the two lists; any other listener gets
                // no result from the check.
                if (listener != null && listener instanceof IBatchFileCheckListener) {
                    ((IBatchFileCheckListener) listener).onCheckComplete(mCheckSuccessFiles, mCheckFailedFiles);
                }
            }

            @Override
            public void onStop(int code, String msg, List<InternalCloudFile> checkFiles) {

            }
        });
    }

    private void setWorkStatus(WorkStatus workStatus) {
        LogUtils.d(TAG, "cloud-file: setWorkStatus: " + workStatus);
        mWorkStatus = workStatus;
    }

    @Override
    public void execute(IWebSocket socket, List<InternalCloudFile> toUploadFiles, CloudFileConfig config, IWorkListener listener) {
        //nothing to do
    }

    /**
     * Uploads toUploadFiles and adds the entries of checkFailedFiles to the reported failure list,
     * so the caller gets one summary that covers both sources.
     */
    public void batchUploadTaskExecute(IWebSocket socket, CloudFileConfig config, List<InternalCloudFile> toUploadFiles,
                                       final List<InternalCloudFile> checkFailedFiles, final IUploadSummaryListener listener) {


        // An earlier task is stopped only while it is still running; a finished one is simply
        // replaced.
        if (mBatchUploadTask != null) {
            if (mBatchUploadTask.isRunning()) {
                mBatchUploadTask.stopTask();
                mBatchUploadTask = null;
            }
        }
        setWorkStatus(WorkStatus.RUNNING);
        mBatchUploadTask = new BatchUploadTask(socket, config);
        IUploadSummaryListener uploadListener = new IUploadSummaryListener() {

            @Override
            public void onUploadComplete(List<BatchCloudOperationListener.FileStatus> successList,
                                         List<BatchCloudOperationListener.FileStatus> failList) {
                //add the check fail files though upload success list and failed list
                List<BatchCloudOperationListener.FileStatus> failedFiles = new ArrayList<>(failList);
                if (checkFailedFiles != null && !checkFailedFiles.isEmpty()) {
                    failedFiles.addAll(convertToFileStatus(checkFailedFiles, "File check failed"));
                }
                //reset the status when upload task is complete
                setWorkStatus(WorkStatus.IDLE);
                if (listener != null) {
                    listener.onUploadComplete(successList, failedFiles);
                }
            }

            @Override
            public boolean onHangUp() {
                // Leaves the hang-up decision to the caller's listener; with no listener the task
                // is never hung up.
                return listener != null && listener.onHangUp();
            }

            @Override
            public void onUploadError(int errorCode, String message) {
                //reset the status when upload task occur error
                setWorkStatus(WorkStatus.IDLE);
                if (listener != null) {
                    listener.onUploadError(errorCode, message);
                }
            }
        };
        mBatchUploadTask.start(toUploadFiles, uploadListener);
    }

    @Override
    public WorkStatus getStatus() {
        if (mCheckTask != null) {
            mCheckTask.getStatus();
        }
        if (mBatchUploadTask != null) {
            mBatchUploadTask.getStatus();
        }
        return mWorkStatus;
    }

    @Override
    public void interrupt() {
        setWorkStatus(WorkStatus.IDLE);
        if (mBatchUploadTask != null) {
            mBatchUploadTask.stopTask();
            mBatchUploadTask = null;
        }

        if (mCheckTask != null) {
            mCheckTask.stop();
            mCheckTask = null;
        }
    }

    private List<BatchCloudOperationListener.FileStatus> convertToFileStatus(List<InternalCloudFile> files, String msg) {
        List<BatchCloudOperationListener.FileStatus> fileStatusList = new ArrayList<>();
        if (files != null) {
            for (InternalCloudFile file : files) {
                // Every file that failed the check is reported with status code 19 and the given
                // message.
                fileStatusList.add(new BatchCloudOperationListener.FileStatus(file.makeCloudFile(), 19, msg));
            }
        }
        return fileStatusList;
    }
}
