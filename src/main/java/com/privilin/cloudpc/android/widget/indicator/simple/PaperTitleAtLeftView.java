/*
 * Left-aligned, vertically centered title text that reports content edges spanning only the drawn
 * text, and that changes color, weight and size on selection.
 */
package com.privilin.cloudpc.android.widget.indicator.simple;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import com.blankj.utilcode.util.ColorUtils;

public class PaperTitleAtLeftView extends BasePagerTitleView {

    public PaperTitleAtLeftView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    public int getContentLeft() {
        return getLeft();
    }



    @Override
    public int getContentRight() {
        Rect bounds = new Rect();
        TextPaint paint = getPaint();
        // Measures the glyph bounds of the whole text with the view's paint and adds the width to
        // getLeft(), ignoring padding; for example, left 40 plus text 60 px wide gives 100.
        paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);
        return getLeft() + bounds.width() ;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(ColorUtils.getColor(mSelectedColor));
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The size change is posted, so it runs after this call returns, while color and typeface
        // change at once.
        post(new Runnable() {
            @Override
            public void run() {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,selectSize);
            }
        });
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(ColorUtils.getColor(mNormalColor));
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        post(new Runnable() {
            @Override
            public void run() {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,unSelectSize);
            }
        });
    }
}
