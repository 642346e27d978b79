// Stand-in for the Tencent cloud-game SDK's input-method controller (com.tencent.gamematrix.gmcg.api.GmCgImeInputController):
// the local keyboard for the cloud game's text fields, told when the cloud game opens and closes one.
package com.tencent.gamematrix.gmcg.api;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;

public interface GmCgImeInputController {
    void closeImeInput();

    void enableImeInput(boolean enable, Activity activity, FrameLayout layout, GmCgImeInputEvtListener listener);

    EditText getTextEditor();

    void onImeInputCloudStart();

    void onImeInputCloudFinish();

    void setInputTextVisible();

    void setTextEditor(EditText editText);

    /** Told the share of the screen the keyboard takes. */
    interface GmCgImeInputEvtListener {
        void onImeInputEvtSizeRatioGot(float ratio);
    }
}
