/*
 * Draws a rounded-rectangle indicator that slides between pager tabs. A host first supplies tab
 * bounds through onProvideLocation. Each onPageScrolled then calls refresh, which blends the
 * current and next tab's edges by the scroll offset into mLineRect and invalidates, and onDraw
 * paints that rect. showMode picks the edges used: the whole tab by default, the content (2), a
 * padded pill around the content (3), or a fixedWidth bar centred on the tab (4) or on its content
 * (5). Mode 3 fills with a solid colour, and every other mode uses a two-colour gradient.
 */
package com.privilin.cloudpc.android.widget.indicator.simple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;

import com.privilin.cloudpc.android.widget.indicator.IPagerIndicator;
import com.privilin.cloudpc.android.widget.indicator.IndicatorParameter;
import com.privilin.cloudpc.android.widget.indicator.model.LocationModel;
import com.privilin.cloudpc.android.widget.indicator.utils.IndicatorHelper;
import com.privilin.cloudpc.mobile.R;

import java.util.List;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;

@SuppressLint("ViewConstructor")
public class SimpleLinearIndicatorView extends View implements IPagerIndicator {

    /**
     * Shared with the caller, and refresh writes radius back into it in mode 3.
     */
    private final IndicatorParameter mParameter;

    /**
     * Reused across refreshes: left and right change on every scroll, while top and bottom are set
     * only once.
     */
    private final RectF mLineRect = new RectF();

    private Paint mIndicatorPaint;

    private List<LocationModel> mLocationDatas;
    /**
     * Once set, top and bottom are never recomputed, so later height changes do not move the rect
     * vertically.
     */
    private boolean initedTopAndBottom;
    private final int colorStart;
    private final int colorEnd;
    private final int paddingHorizontal;
    private final int paddingVertical;

    public SimpleLinearIndicatorView(Context context, IndicatorParameter parameter) {
        super(context);
        colorStart = ColorUtils.getColor(R.color.color_5EFACB);
        colorEnd = ColorUtils.getColor(R.color.color_E0FB8D);
        paddingHorizontal = SizeUtils.dp2px(7.0F);
        paddingVertical = SizeUtils.dp2px(12.0F);
        this.mParameter = parameter;
        init();
    }

    private void init() {
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setAntiAlias(true);
        // Only mode 3 gets a plain colour here, because the other modes are painted with a shader
        // set in onDraw.
        if (mParameter.showMode == 3) {
            initPaintColor();
        }
    }

    private void initPaintColor() {
        if (mParameter.useHighColor) {
            mIndicatorPaint.setColor(ColorUtils.getColor(R.color.color_12CDDC_15));
        } else {
            mIndicatorPaint.setColor(getIndicatorColor());
        }
    }

    private void refresh(int position, float offset) {
        if (mLocationDatas == null || mLocationDatas.isEmpty()) {
            return;
        }
        // The lookups are clamped, so on the last page position + 1 maps back to the last tab and
        // the rect stays put.
        final LocationModel current = IndicatorHelper.getCorrectLocation(mLocationDatas, position);
        final LocationModel next = IndicatorHelper.getCorrectLocation(mLocationDatas, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;

        final int showMode = mParameter.showMode;
        if (showMode == 2) {
            leftX = current.contentLeft;
            nextLeftX = next.contentLeft;
            rightX = current.contentRight;
            nextRightX = next.contentRight;
            // Each edge moves from the current tab toward the next by its own interpolated
            // fraction, so the two edges can stretch and shrink independently. lRPadding pulls
            // both edges inward.
            mLineRect.left = mParameter.startInterpolator.getInterpolation(offset) * (nextLeftX - leftX) + leftX + mParameter.lRPadding;
            mLineRect.right = mParameter.endInterpolator.getInterpolation(offset) * (nextRightX - rightX) + rightX - mParameter.lRPadding;
        } else if (showMode == 3) {
            leftX = current.contentLeft;
            nextLeftX = next.contentLeft;
            rightX = current.contentRight;
            nextRightX = next.contentRight;
            // This centres the content vertically. For example, a height of 100 and a content
            // height of 40 give a startTop of 30.
            int startTop = (getHeight() - current.getContentHeight()) / 2;
            if (!initedTopAndBottom) {
                // With tBPadding 4 and the 7dp extra at 21px, top = 30-4-21 = 5 and bottom =
                // 100-30+4+21 = 95, so the radius is 45 and the shape is a full pill.
                mLineRect.top = startTop - mParameter.tBPadding - paddingHorizontal;
                mLineRect.bottom = getHeight() - startTop + mParameter.tBPadding + paddingHorizontal;
                mParameter.radius = (int) ((mLineRect.bottom - mLineRect.top) / 2);
                initedTopAndBottom = true;
            }
            // The 12dp extra widens the pill on each side beyond the content edges.
            mLineRect.left = mParameter.startInterpolator.getInterpolation(offset) * (nextLeftX - leftX) + leftX + mParameter.lRPadding - paddingVertical;
            mLineRect.right = mParameter.endInterpolator.getInterpolation(offset) * (nextRightX - rightX) + rightX - mParameter.lRPadding + paddingVertical;

        } else if (showMode == 4) {
            int x1 = mParameter.fixedWidth;
            // The shift binds after the subtraction. With left 0, width 100 and fixedWidth 20,
            // leftX is 40 and rightX is 60, a bar centred on the tab.
            leftX = current.left + (current.getWidth() - x1 >> 1);
            nextLeftX = next.left + (next.getWidth() - x1 >> 1);
            rightX = current.left + (current.getWidth() + x1 >> 1);
            nextRightX = next.left + (next.getWidth() + x1 >> 1);
            mLineRect.left = mParameter.startInterpolator.getInterpolation(offset) * (nextLeftX - leftX) + leftX + mParameter.lRPadding;
            mLineRect.right = mParameter.endInterpolator.getInterpolation(offset) * (nextRightX - rightX) + rightX - mParameter.lRPadding;
        } else if (showMode == 5) {

            int x1 = mParameter.fixedWidth;
            // Content from 100 to 160 with fixedWidth 20 gives 240>>1 = 120 to 280>>1 = 140,
            // centred on the content.
            leftX = (current.contentLeft + current.contentRight - x1) >> 1;
            nextLeftX = (next.contentLeft + next.contentRight - x1) >> 1;
            rightX = (current.contentLeft + current.contentRight + x1) >> 1;
            nextRightX = (next.contentLeft + next.contentRight + x1) >> 1;
            mLineRect.left = mParameter.startInterpolator.getInterpolation(offset) * (nextLeftX - leftX) + leftX + mParameter.lRPadding;
            mLineRect.right = mParameter.endInterpolator.getInterpolation(offset) * (nextRightX - rightX) + rightX - mParameter.lRPadding;
        } else {
            leftX = current.left;
            nextLeftX = next.left;
            rightX = current.right;
            nextRightX = next.right;
            mLineRect.left = mParameter.startInterpolator.getInterpolation(offset) * (nextLeftX - leftX) + leftX + mParameter.lRPadding;
            mLineRect.right = mParameter.endInterpolator.getInterpolation(offset) * (nextRightX - rightX) + rightX - mParameter.lRPadding;
        }
        // For a gravity other than TOP or BOTTOM, top and bottom stay 0 and the rect has no
        // height, yet the flag is still set.
        if (mParameter.showMode != 3 && !initedTopAndBottom) {
            if (mParameter.gravity == Gravity.TOP) {
                mLineRect.top = mParameter.verticalSpace;
                mLineRect.bottom = mLineRect.top + mParameter.indicatorHeight;
            } else if (mParameter.gravity == Gravity.BOTTOM) {
                mLineRect.top = getHeight() - mParameter.indicatorHeight - mParameter.verticalSpace;
                mLineRect.bottom = getHeight() - mParameter.verticalSpace;
            }
            initedTopAndBottom = true;
        }
        invalidate();
    }

    @Override
    public int getIndicatorColor() {
        // Returns 0 when there is no parameter.
        if (mParameter == null) return 0;
        return mParameter.indicatorColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mParameter.showMode != 3) {
            // The gradient is rebuilt on each draw because it must span the current rect. It runs
            // from the top-left corner to the bottom-right corner with the two colours evenly
            // spaced.
            LinearGradient linearGradient = new LinearGradient(
                    mLineRect.left,
                    mLineRect.top,
                    mLineRect.right,
                    mLineRect.bottom,
                    new int[]{colorStart, colorEnd},
                    null,
                    Shader.TileMode.CLAMP
            );
            mIndicatorPaint.setShader(linearGradient);
        }
        // In mode 3 the radius is half the rect height, as computed in refresh.
        canvas.drawRoundRect(mLineRect, mParameter.radius, mParameter.radius, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refresh(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onProvideLocation(List<LocationModel> list) {
        // The list is stored without a redraw, so the rect moves only at the next onPageScrolled.
        mLocationDatas = list;
    }
}
