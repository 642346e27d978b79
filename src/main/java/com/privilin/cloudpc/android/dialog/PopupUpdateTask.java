/*
 * Runnable that puts a new account list into the holder's adapter and resizes the popup height to
 * match. It does nothing when the popup is missing or not showing, so it can be posted at any time
 * without forcing a hidden popup to change.
 */
package com.privilin.cloudpc.android.dialog;

import android.widget.PopupWindow;

import com.privilin.cloudpc.android.ui.adapter.AccountHistoryAdapter;

import java.util.List;
import com.blankj.utilcode.util.SizeUtils;

public final class PopupUpdateTask implements Runnable {

    public final PopupHolder holder;
    public final List accounts;

    public PopupUpdateTask(PopupHolder holder, List accounts) {
        this.holder = holder;
        this.accounts = accounts;
    }

    @Override
    public final void run() {
        if (holder.popupWindow == null || !holder.popupWindow.isShowing()) return;

        AccountHistoryAdapter adapter = holder.adapter;
        adapter.accounts = accounts;
        adapter.notifyDataSetChanged();

        // Height is 52dp per row, capped at maxVisibleItems rows: 6 accounts give 4*52dp, 3
        // accounts give 3*52dp, and a null list leaves the current size alone.
        if (accounts != null && accounts.size() > holder.maxVisibleItems) {
            PopupWindow popupWindow = holder.popupWindow;
            popupWindow.update(popupWindow.getWidth(), SizeUtils.dp2px(52.0F) * holder.maxVisibleItems);
        } else if (accounts != null) {
            PopupWindow popupWindow = holder.popupWindow;
            popupWindow.update(popupWindow.getWidth(), accounts.size() * SizeUtils.dp2px(52.0F));
        }
    }
}
