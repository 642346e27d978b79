/*
 * Controls the keyboard by forwarding open and close requests to the singleton virtual input
 * transfer instead of showing a system keyboard. enableImeInput stores the listener that
 * onImeInputCloudStart later uses. The simulated 0.1 height ratio on cloud start is therefore only
 * reported after enableImeInput has run with a non-null listener. The editor is only held so
 * callers of getTextEditor can read it back.
 */
package com.tencent.gamematrix.gmcg.sdk.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.gamematrix.gmcg.api.GmCgImeInputController;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.view.XfCgVirtualTextEditor;

/**
 * 通过虚拟输入转发控制键盘显隐
 *
 */
public class CGImeInputVirtualControllerInternal implements GmCgImeInputController {
    public static final String TAG = "VirtualInputTransfer-controller";

    /**
     * Set only through setTextEditor; the constructor ignores its arguments, so this stays null
     * until then.
     */
    private EditText mCgTextEditor;

    private GmCgImeInputController.GmCgImeInputEvtListener mImeInputEventListener;

    public CGImeInputVirtualControllerInternal(FrameLayout gmLayout, int viewId) {

    }

    private void setupCgTextEditor(EditText editText) {
        this.mCgTextEditor = editText;
    }

    /**
     * 尝试关闭键盘
     */
    @Override
    public void closeImeInput() {
        CGLog.d(TAG, "closeImeInput");
        XfCgVirtualTextEditor.VirtualInputTransfer.getInstance().closeNativeEditText();
    }

    @Override
    public void enableImeInput(boolean enable, Activity activity, FrameLayout layout, GmCgImeInputEvtListener imeInputEvtListener) {
        CGLog.d(TAG, "enableImeInput");
        // Stored even when null, which replaces any earlier listener and stops
        // onImeInputCloudStart from reporting a ratio.
        this.mImeInputEventListener = imeInputEvtListener;

        if (imeInputEvtListener != null) {
            CGLog.d(TAG, "enableImeInput set radio 0.1f");
            //模拟键盘高度
            imeInputEvtListener.onImeInputEvtSizeRatioGot(0.1f);
        }
    }

    @Override
    public EditText getTextEditor() {
        return mCgTextEditor;
    }

    @Override
    public void onImeInputCloudFinish() {
        CGLog.d(TAG, "onImeInputCloudFinish");
        // Closes the same way as closeImeInput, so a cloud-side finish and a local close have the
        // same effect.
        XfCgVirtualTextEditor.VirtualInputTransfer.getInstance().closeNativeEditText();
    }

    @Override
    public void onImeInputCloudStart() {
        CGLog.d(TAG, "onImeInputCloudStart");
        XfCgVirtualTextEditor.VirtualInputTransfer.getInstance().openEditText();
        // Reads the listener saved by enableImeInput, so the ratio is reported again on every
        // cloud start.
        if (mImeInputEventListener != null) {
            CGLog.d(TAG, "onImeInputCloudStart set radio 0.1f");
            //模拟键盘高度
            mImeInputEventListener.onImeInputEvtSizeRatioGot(0.1f);
        }
    }

    @Override
    public void setInputTextVisible() {
        CGLog.d(TAG, "setInputTextVisible");
    }

    @Override
    public void setTextEditor(EditText editText) {
        setupCgTextEditor(editText);
    }
}
