package com.privilin.virtualkey.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.view.WindowManager;

import com.privilin.hmcp.utils.LogUtils;

import screen.ScreenHolder;

public abstract class HmBaseAddDialog extends Dialog {

    /**
     * show() is final so subclasses keep this sizing. After showing, the window is stretched to
     * ScreenHolder.screenSize. A null size or window is caught and logged.
     */
    @Override
    public final void show() {
        super.show();
        try {
            LogUtils.d(null, "screen  = " + ScreenHolder.screenSize.toString());
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            Point screenSize = ScreenHolder.screenSize;
            layoutParams.width = screenSize.x;
            layoutParams.height =  screenSize.y;
            getWindow().setAttributes(layoutParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected HmBaseAddDialog() {
        super(null);
    }
}
