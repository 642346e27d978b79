// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnGetControlResultListener), written from its callers: the result of a control request.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.ContronResult;

public interface OnGetControlResultListener {
    void getControlResult(ContronResult controlData);
}
