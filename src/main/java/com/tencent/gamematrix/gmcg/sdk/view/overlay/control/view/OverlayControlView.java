/*
 * Hosts a group of overlay widgets that is swapped as a whole. updateWidgets ignores a null list
 * and otherwise posts a GenericDispatchTask, carrying this view and the list, to the view's
 * message queue. The static applyWidgets hands an untyped list to the private method, which
 * removes every child and then adds each pair's view with its layout params in list order.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.util.List;

import app.analytics.dispatch.GenericDispatchTask;

/**
 * 表征按键的view
 */
@SuppressLint("ViewConstructor")
public class OverlayControlView extends FrameLayout {

    private static final String TAG = OverlayControlView.class.getSimpleName();

    public OverlayControlView(Context context) {
        super(context);
    }

    public static void applyWidgets(OverlayControlView view, List list) {
        view.applyWidgets(list);
    }

    private void applyWidgets(List<Pair<View, LayoutParams>> widgets) {
        removeAllViews();
        for (Pair<View, LayoutParams> pair : widgets) {
            addView(pair.first, pair.second);
        }
    }

    public void updateWidgets(final List<Pair<View, LayoutParams>> widgets) {
        CGLog.d(TAG, "updateWidgets");
        if (widgets != null) {
            // 在UI线程中替换所有控件
            post(new GenericDispatchTask(this, widgets, 25));
        }
    }
}
