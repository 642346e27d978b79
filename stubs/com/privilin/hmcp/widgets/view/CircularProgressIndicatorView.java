// Stand-in for the hmcp cloud-game SDK's cursor long-press indicator (com.privilin.hmcp.widgets.view.
// CircularProgressIndicatorView), written from its callers: an overlay around the mouse cursor that, while shown,
// draws a ring filling up over the long-press duration; cancelled, it stops where it is.
package com.privilin.hmcp.widgets.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CircularProgressIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean showProgress;
    private float progress;
    private ValueAnimator animator;

    public CircularProgressIndicatorView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    /** Progress from 0 to 100. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Fills the ring from empty to full over durationMs. */
    public void startAnimation(long durationMs) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 100f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showProgress || progress <= 0) {
            return;
        }
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint);
    }
}
