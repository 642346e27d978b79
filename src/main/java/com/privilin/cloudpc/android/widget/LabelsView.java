/*
 * Builds one styled TextView per item in setLabels and keeps the items in labelData, in the same
 * order as the child views. onMeasure and onLayout place the children left to right and wrap to a
 * new row when the next label would pass the right padding edge. The same spacing separates labels
 * and rows, and views that are GONE are skipped in both. Click listeners read their data from
 * labelData by position, and getLabels returns a copy of that list.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows labels as rounded text chips that wrap onto new lines like words. Each label keeps its
 * data; a tap on a label reports the label view, its data and its position.
 */
public class LabelsView extends ViewGroup {

    /** Reports a tapped label. */
    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /** Gives the text a label shows for its data. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * Holds the data for each label at the same index as its child view. It is cleared and
     * refilled on each setLabels call.
     */
    private final List<Object> labelData = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    private final int spacing;
    private final int paddingH;
    private final int paddingV;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The 8dp spacing is both the gap between labels on a row and the gap between rows. The
        // 12dp and 6dp values are each label's inner padding.
        spacing = (int) (8 * density);
        paddingH = (int) (12 * density);
        paddingV = (int) (6 * density);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    /** Shows each string as a label whose data is the string. */
    public void setLabels(List<String> labels) {
        // The provider returns the string itself, so each label shows the same text it stores as
        // data.
        setLabels(labels, (label, position, data) -> data);
    }

    public void setStringLabels(List<String> labels) {
        setLabels(labels);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels and data are dropped first, so a null list leaves the view empty.
        removeAllViews();
        labelData.clear();
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(paddingH, paddingV, paddingH, paddingV);
            label.setBackgroundResource(R.drawable.bg_search_history_bg);
            label.setText(provider.getLabelText(label, i, data));
            // The index is captured so a tap reports the label's position and looks up its data in
            // labelData.
            final int position = i;
            label.setOnClickListener(v -> {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick((TextView) v, labelData.get(position), position);
                }
            });
            labelData.add(data);
            addView(label);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        // This returns a new list, so changing it leaves labelData alone. The cast takes the
        // caller's T as the type of the stored items.
        return (List<T>) new ArrayList<>(labelData);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Children take the same enabled state, so disabling the view also stops taps on its
        // labels.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the room for labels inside the horizontal padding. With an UNSPECIFIED width
        // spec nothing wraps, and all labels stay on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only when it already holds a label, so a label wider than the room sits
            // alone on its own row. With maxWidth 300, spacing 16, a row at 200 and a label 90
            // wide, 200+16+90=306 exceeds 300, so the label starts a new row.
            if (!unbounded && lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                totalHeight += lineHeight + spacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row is counted after the loop. With no visible children the content height
        // stays 0.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in the view's own coordinates. Since x already includes the spacing
        // after the previous label, x+w>maxRight makes the same wrap test as onMeasure's
        // lineWidth+spacing+w>maxWidth.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // When x is past the left padding the row is not empty, so an oversized first label is
            // placed rather than wrapped again.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest label of the row just finished, plus the
                // spacing.
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
