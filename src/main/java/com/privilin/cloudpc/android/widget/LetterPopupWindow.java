package com.privilin.cloudpc.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The large letter shown beside a LetterIndexView while it is touched. showAtLocation places the
 * popup's centre at the given screen point.
 */
public class LetterPopupWindow extends PopupWindow {

    private final TextView letterView;
    private final int size;

    public LetterPopupWindow(Activity activity) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        size = (int) (56 * density);
        letterView = new TextView(activity);
        letterView.setGravity(Gravity.CENTER);
        letterView.setTextColor(Color.WHITE);
        letterView.setTextSize(28);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC24243E);
        letterView.setBackground(background);
        setContentView(letterView);
        setWidth(size);
        setHeight(size);
        setFocusable(false);
        setTouchable(false);
        setBackgroundDrawable(null);
    }

    public void showAtLocation(View parent, String letter, int x, int centerY) {
        letterView.setText(letter);
        int y = centerY - size / 2;
        if (isShowing()) {
            update(x, y, size, size);
        } else if (parent != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        }
    }
}
