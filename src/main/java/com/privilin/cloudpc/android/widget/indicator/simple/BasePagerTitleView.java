package com.privilin.cloudpc.android.widget.indicator.simple;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ColorUtils;
import com.privilin.cloudpc.android.widget.indicator.IPagerTitle;

/**
 * One tab title. mSelectedColor and mNormalColor are color resource ids; selectSize and
 * unSelectSize are text sizes in pixels. A selected title is bold in the selected color.
 */
public class BasePagerTitleView extends AppCompatTextView implements IPagerTitle {

    protected int mSelectedColor;
    protected int mNormalColor;
    protected float selectSize;
    protected float unSelectSize;

    public BasePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setTextSizes(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mSelectedColor != 0) setTextColor(ColorUtils.getColor(mSelectedColor));
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (selectSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mNormalColor != 0) setTextColor(ColorUtils.getColor(mNormalColor));
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (unSelectSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectSize);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /** Left edge of the text, centred in the view. */
    @Override
    public int getContentLeft() {
        return getLeft() + (getWidth() - textWidth()) / 2;
    }

    @Override
    public int getContentTop() {
        return getTop() + (getHeight() - textHeight()) / 2;
    }

    @Override
    public int getContentRight() {
        return getContentLeft() + textWidth();
    }

    @Override
    public int getContentBottom() {
        return getContentTop() + textHeight();
    }

    @Override
    public void onSkinChanged() {
    }

    protected int textWidth() {
        CharSequence text = getText();
        return (int) getPaint().measureText(text.toString());
    }

    protected int textHeight() {
        Rect bounds = new Rect();
        CharSequence text = getText();
        getPaint().getTextBounds(text.toString(), 0, text.length(), bounds);
        return bounds.height();
    }
}
