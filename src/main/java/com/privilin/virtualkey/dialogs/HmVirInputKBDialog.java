package com.privilin.virtualkey.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.view.WindowManager;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;

public class HmVirInputKBDialog extends Dialog {

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * The window is sized to HmVirtualDeviceManager.rawRootPoint, not ScreenHolder.screenSize. A
     * null rawRootPoint already throws in the log call and is caught, which leaves the default
     * size.
     */
    @Override
    public final void show() {
        super.show();
        try {
            LogUtils.d(null, "screen  = " + HmVirtualDeviceManager.rawRootPoint.toString());
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            Point screenSize = HmVirtualDeviceManager.rawRootPoint;
            layoutParams.width = screenSize.x;
            layoutParams.height =  screenSize.y;
            getWindow().setAttributes(layoutParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected HmVirInputKBDialog() {
        super(null);
    }
}
