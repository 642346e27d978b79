package com.privilin.virtualkey.dialogs;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;

public class EnsureDialog extends Dialog {
    /**
     * The window is resized after super.show() to a fixed 247×134 dp, converted to pixels, and
     * centered. A null window is caught and logged, and the default size is kept.
     */
    @Override
    public final void show() {
        super.show();
        try {
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = HmVirtualDeviceUtils.dp2px(247, getContext());
            layoutParams.height = HmVirtualDeviceUtils.dp2px(134, getContext());
            window.setAttributes(layoutParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected EnsureDialog() {
        super(null);
    }
}
