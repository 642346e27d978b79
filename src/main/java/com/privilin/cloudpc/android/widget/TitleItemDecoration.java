/*
 * Draws grouped section headers for a RecyclerView whose rows are ShowResultGameInfo entries,
 * where a new group starts at position 0 or wherever showName differs from the previous row's.
 * getItemOffsets reserves a titleHeight gap above each group start, onDraw paints a dark band with
 * the group name into that gap, and onDrawOver paints a pinned band at the top for the first
 * visible row's name. All three read the list set by setData by layout position, so setData must
 * be called before the list lays out.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.network.entity.ShowResultGameInfo;
import java.util.List;
import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private int titleHeight;
    private Paint paint;
    private int mTextSize;
    private List<ShowResultGameInfo> lists;
    private Context context;
    private Rect rectBounds;

    public TitleItemDecoration(Context context) {
        this.context = context;
        // Header height and text size are computed once here, with larger values when
        // AppDeviceUtils.isPad is set.
        titleHeight = SizeUtils.dp2px(40.0F);
        mTextSize = SizeUtils.dp2px(14.0F);
        if (AppDeviceUtils.isPad){
            mTextSize = SizeUtils.dp2px(16.0F);
            titleHeight = SizeUtils.dp2px(48.0F);
        }
        rectBounds = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(50);
        paint.setTextSize(mTextSize);
    }

/**
 * 预留标题的空间，设置 Item 偏移量
 */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A position of -1 skips the branch, leaving outRect as super set it.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (pos > -1) {
            if (pos == 0) {
                outRect.set(0, titleHeight, 0, 0);
            } else {
                // Names A, A, B give gaps at positions 0 and 2 only; a row with a null name past
                // position 0 never gets a gap.
                if (lists.get(pos).showName() != null &&
                        !lists.get(pos).showName().equals(lists.get(pos - 1).showName())) {
                    outRect.set(0, titleHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

/**
 * 在每组第一个 Item 上方绘制分组标题
 */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int pos = params.getViewLayoutPosition();
            if (pos > -1) {
                if (pos == 0) {
                    drawRectAndText(c, left, right, view, params, pos);
                } else {
                    if (lists.get(pos).showName() != null && !lists.get(pos).showName().equals(lists.get(pos - 1).showName())) {
                        drawRectAndText(c, left, right, view, params, pos);
                    }
                }
            }
        }
    }

    private void drawRectAndText(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int pos) {
        paint.setColor(Color.parseColor("#050505"));
        // The band runs from titleHeight above the child's top-margin edge down to that edge,
        // which is exactly the gap getItemOffsets reserved.
        c.drawRect(left, view.getTop() - params.topMargin - titleHeight, right, view.getTop() - params.topMargin, paint);
        paint.setColor(Color.parseColor("#AAB1E4"));
        paint.getTextBounds(lists.get(pos).showName(), 0, lists.get(pos).showName().length(),rectBounds);
        // The text inset is a fixed 16dp, or 24dp on a pad, measured from the canvas edge rather
        // than from the left padding argument.
        float xPos = SizeUtils.dp2px(16.0F);
        if(AppDeviceUtils.isPad){
            xPos = SizeUtils.dp2px(24.0F);
        }
        paint.setFakeBoldText(true);
        // The baseline sits (titleHeight/2 - textHeight/2) above the band's bottom, roughly
        // centring the text: a 120px band with 30px-tall text gets its baseline 45px above the
        // bottom.
        c.drawText(lists.get(pos).showName(), xPos, view.getTop() - params.topMargin - (titleHeight / 2 - rectBounds.height()/2), paint);
    }

/**
 * onDraw 绘制的内容在 Item 之前，会被 Item 挡着
 * 所以悬浮的标题需要在 Item 之后绘制
 */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        final int firstViewPos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // 列表为空时没有可见的 Item
        if (firstViewPos < 0) {
            return;
        }
        View firstView = parent.findViewHolderForLayoutPosition(firstViewPos).itemView;
        paint.setColor(Color.parseColor("#050505"));
        // Drawn after the rows on every frame, this band covers whatever row lies under the top
        // padding, so the header stays pinned while scrolling.
        c.drawRect(0, parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + titleHeight, paint);
        paint.setColor(Color.parseColor("#AAB1E4"));
        // The name comes from the first visible row itself, so the pinned text changes as soon as
        // a row from a new group becomes first visible.
        paint.getTextBounds(lists.get(firstViewPos).showName(), 0, lists.get(firstViewPos).showName().length(),rectBounds);
        float xPos = SizeUtils.dp2px(16.0F);
        if(AppDeviceUtils.isPad){
            xPos = SizeUtils.dp2px(24.0F);
        }
        paint.setFakeBoldText(true);
        c.drawText(lists.get(firstViewPos).showName(), xPos, parent.getPaddingTop() + titleHeight - (titleHeight / 2 - rectBounds.height()/2), paint);
    }

    /**
     * Only the reference is stored, so it should hold the same rows, in the same order, as the
     * adapter.
     */
    public void setData(List<ShowResultGameInfo> lists) {
        this.lists = lists;
    }

}
