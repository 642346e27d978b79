/*
 * When run, switches the manager's video view to the virtual keyboard and refreshes key alpha.
 * With no video view, it does nothing.
 */
package com.privilin.cloudpc.android.utils;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;

public final class VirtualKeyboardSwitchRunnable implements Runnable {
    public final VirtualKeyLayoutManager controller;

    public VirtualKeyboardSwitchRunnable(VirtualKeyLayoutManager virtualKeyLayoutManager) {
        this.controller = virtualKeyLayoutManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VirtualKeyLayoutManager virtualKeyLayoutManager = this.controller;
        if (virtualKeyLayoutManager.getVideoView() != null) {
            LogUtils.d("initVirtualKeyConfig: isKeyMapFromLocal = " + virtualKeyLayoutManager.isKeyMapFromLocal() + ", switchKeyMap to SDK");
            // Unlike the stick switch in VirtualKeyConfigRunnable, no key map is loaded here; only
            // the device type changes.
            virtualKeyLayoutManager.getVideoView().setVirtualDeviceType(VirtualOperateType.VIRTUAL_KEYBOARD);
            virtualKeyLayoutManager.refreshVirtualKeyAlpha();
        }
    }
}
