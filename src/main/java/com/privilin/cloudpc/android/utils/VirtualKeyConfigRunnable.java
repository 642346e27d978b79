/*
 * Runs one of two virtual key tasks against a VirtualKeyLayoutManager, and skips both when the
 * manager has no video view. Action 0 reads the current virtual device type from
 * CloudPlayerManager's video view and records a matching layoutMode there. Any other action first
 * loads the stick key map, when the manager takes it from local storage. It then switches the
 * video view to the Xbox stick and refreshes key alpha.
 */
package com.privilin.cloudpc.android.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.hmcp.widgets.BaseVideoView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;

public final class VirtualKeyConfigRunnable implements Runnable {
    public final int action;
    public final VirtualKeyLayoutManager controller;

    public VirtualKeyConfigRunnable(VirtualKeyLayoutManager virtualKeyLayoutManager, int action) {
        this.action = action;
        this.controller = virtualKeyLayoutManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                if (this.controller.getVideoView() != null) {
                    // The guard checks the manager's video view, but the mode is read from the
                    // player manager's own videoView, which has its own null check.
                    CloudPlayerManager playerManager = CloudPlayerManager.getInstance(this.controller.getContext());
                    BaseVideoView videoView = playerManager.videoView;
                    if (videoView != null) {
                        VirtualOperateType virtualDeviceType = videoView.getVirtualDeviceType();
                        LogUtils.d(playerManager.logTag, "retryVideoViewLayoutMode() = " + virtualDeviceType);
                        // Keyboard gives layoutMode 1, Xbox stick gives 2, and any other type
                        // gives 0.
                        switch (virtualDeviceType) {
                            case VIRTUAL_KEYBOARD:
                                playerManager.layoutMode = 1;
                                break;
                            case VIRTUAL_STICK_XBOX:
                                playerManager.layoutMode = 2;
                                break;
                            default:
                                playerManager.layoutMode = 0;
                                break;
                        }
                    }
                    return;
                }
                return;
            default:
                VirtualKeyLayoutManager virtualKeyLayoutManager = this.controller;
                if (virtualKeyLayoutManager.getVideoView() != null) {
                    if (virtualKeyLayoutManager.isKeyMapFromLocal()) {
                        String customKeyMapConfig = SpHelper.getInstance("spInfo").prefs.getString("sp_xbox_map_user_custom", "");
                        // With no saved custom map, the flag is cleared and a built-in config from
                        // getXboxConfigByRation is used; a saved map sets the flag instead. The
                        // flag is set before loading, so the load below receives it.
                        if (TextUtils.isEmpty(customKeyMapConfig)) {
                            virtualKeyLayoutManager.setUserCustomKeyMap(false);
                            customKeyMapConfig = virtualKeyLayoutManager.getXboxConfigByRation();
                        } else {
                            virtualKeyLayoutManager.setUserCustomKeyMap(true);
                        }
                        virtualKeyLayoutManager.getVideoView().loadKeyboardConfigFromJson(customKeyMapConfig, virtualKeyLayoutManager.isUserCustomKeyMap());
                    }
                    virtualKeyLayoutManager.getVideoView().setVirtualDeviceType(VirtualOperateType.VIRTUAL_STICK_XBOX);
                    virtualKeyLayoutManager.refreshVirtualKeyAlpha();
                    return;
                }
                return;
        }
    }
}
