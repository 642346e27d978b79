// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.CloudOperationListener), written from its callers: the result of a cloud-file upload or download.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.enums.CloudOperation;

public interface CloudOperationListener {
    void onSuccess(CloudOperation operation, CloudFile file);

    void onError(CloudOperation operation, String message);

    void onStop(CloudOperation operation, String message);

    void onCancel(CloudOperation operation);

    void onFinish(CloudOperation operation);
}
