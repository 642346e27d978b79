/*
 * Draws one dashed guide line, chosen by direction. Direction 0 draws a horizontal line at landY
 * with length landLength, direction 1 draws a vertical line at portraitX with length
 * portraitHeight, and any other value draws nothing. The setters only store values, so callers
 * must invalidate the view for a change to show.
 */
package com.privilin.virtualkey.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

public class HmVirtualAlignLineView extends View {

    public int direction;
    public int portraitX;
    public int landY;

    public final Paint paint;
    public final int landLength;
    public final int portraitHeight;

    public HmVirtualAlignLineView(Context context, int landLength, int portraitHeight) {
        super(context);

        paint = new Paint();
        paint.setStrokeWidth(2F);
        paint.setColor(0xA8FFE4);
        paint.setStyle(Paint.Style.STROKE);
        // Alpha is set after setColor because the colour literal has a zero alpha byte; in the
        // other order the line would be invisible. 255 * 0.6 truncates to 153.
        paint.setAlpha((int) (255 * 0.6));
        // Dashes of 10 px alternate with gaps of 10 px, starting with no phase offset.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        paint.setAntiAlias(true);

        this.landLength = landLength;
        this.portraitHeight = portraitHeight;
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (direction == 0) {
            canvas.drawLine(0, landY, landLength, landY, paint);
        } else if (direction == 1) {
            canvas.drawLine(portraitX, 0, portraitX, portraitHeight, paint);
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPortraitX(int portraitX) {
        this.portraitX = portraitX;
    }

    public void setLandY(int landY) {
        this.landY = landY;
    }
}
