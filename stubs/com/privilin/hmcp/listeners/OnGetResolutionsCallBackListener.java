// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnGetResolutionsCallBackListener), written from its callers: the resolutions a game offers.
package com.privilin.hmcp.listeners;

import java.util.List;

public interface OnGetResolutionsCallBackListener {
    void success(List list);
    void fail(String msg);
}
