/*
 * Holds one account-history popup, its adapter and a main-thread handler, with null-safe dismiss
 * and showing checks; PopupUpdateTask reads maxVisibleItems from here to cap the popup height.
 */
package com.privilin.cloudpc.android.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import com.privilin.cloudpc.android.ui.adapter.AccountHistoryAdapter;

public final class PopupHolder {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final int maxVisibleItems = 4;

    public PopupWindow popupWindow;
    public AccountHistoryAdapter adapter;

    public final void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    public final boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
