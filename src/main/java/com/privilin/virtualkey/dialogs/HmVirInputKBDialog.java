/*
 * Declares a dialog that show sizes to HmVirtualDeviceManager.rawRootPoint, with a hook that
 * redraws its window. The constructor passes only the context on to Dialog.
 */
package com.privilin.virtualkey.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.AbsIjkVideoView;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;

public class HmVirInputKBDialog extends Dialog {

    /**
     * Declared final so subclasses cannot override it; it adds nothing to Dialog.dismiss.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        // Sizing happens after super.show. A null window or a null rawRootPoint is caught as
        // NullPointerException, and the default size stays.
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

    /** The full keyboard of [videoView]'s game, shown over it. */
    public HmVirInputKBDialog(Context context, AbsIjkVideoView videoView) {
        super(context);
    }

    /** Redraws the keys after the game's caps lock changed (HmVirFullKeyBoardLayout.IS_UPPER). */
    public void updateKeyboardLayout() {
        // Does nothing while the dialog has no window. invalidate only schedules a redraw and must
        // run on the UI thread.
        if (getWindow() != null) {
            getWindow().getDecorView().invalidate();
        }
    }
}
