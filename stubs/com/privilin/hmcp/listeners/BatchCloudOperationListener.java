// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.BatchCloudOperationListener), written from its callers: the outcome of a batch upload, file by file.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.enums.CloudOperation;

import java.util.List;

public interface BatchCloudOperationListener {
    void onBatchFinish(CloudOperation operation, BatchOperationResult result);

    void onStop(CloudOperation operation, String message);

    /** One file of a batch with the code and message of its outcome. */
    class FileStatus {
        public CloudFile file;
        public int code;
        public String message;

        public FileStatus(CloudFile file, int code, String message) {
            this.file = file;
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "FileStatus{file=" + file + ", code=" + code + ", message='" + message + "'}";
        }
    }

    /** The files that succeeded and those that failed. */
    class BatchOperationResult {
        public List<FileStatus> operationSuccessStatusList;
        public List<FileStatus> operationFailedStatusList;

        @Override
        public String toString() {
            return "BatchOperationResult{success=" + operationSuccessStatusList + ", failed=" + operationFailedStatusList + '}';
        }
    }
}
