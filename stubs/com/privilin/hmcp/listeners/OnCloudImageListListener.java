// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnCloudImageListListener), written from its callers: the cloud instance's image list as JSON text.
package com.privilin.hmcp.listeners;

public interface OnCloudImageListListener {
    void onSuccess(String message);

    void onError(String message);
}
