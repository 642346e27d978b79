// Stand-in for the hmcp cloud-game SDK's drawer entry (com.privilin.hmcp.virtual.bean.DrawerItemBean): one key of
// a virtual drawer, its place, its pressed, released and centre images, its label, its offset while the drawer
// slides and its wiggle in edit mode.
package com.privilin.hmcp.virtual.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.privilin.hmcp.virtual.BitmapRef;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

public class DrawerItemBean {
    public HmVirtualViewBean source;
    public int x;
    public int y;
    public int width;
    public int height;
    public int centerX;
    public int centerY;
    public final BitmapRef itemDownBitmapRef = new BitmapRef();
    public final BitmapRef itemUpBitmapRef = new BitmapRef();
    public final BitmapRef itemCenterBitmapRef = new BitmapRef();
    /** The background drawn now: the pressed or the released one. */
    public Bitmap itemCurrentBitmap;

    private String name = "";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float itemOffset;
    private float startOffset;
    private float endOffset;
    private boolean shaking;
    private long shakeStart;
    private float shakePhaseX;
    private float shakePhaseY;

    public DrawerItemBean() {
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public HmVirtualViewBean getSource() {
        return source;
    }

    public HmVirtualViewBean.PositionDTO getPosition() {
        return source == null ? null : source.getPosition();
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** The label: the entry's name, else the names of its keys. */
    public void calcName() {
        name = source.getName();
        if (TextUtils.isEmpty(name) && source.getKeys() != null) {
            StringBuilder keys = new StringBuilder();
            for (HmVirtualViewBean.KeysDTO key : source.getKeys()) {
                keys.append(keys.length() > 0 ? "+" : "").append(key.getKey());
            }
            name = keys.toString();
        }
    }

    public void updateTextSize() {
        textPaint.setTextSize(Math.max(height / 4f, 1f));
    }

    public void setTransparency(float transparency) {
        textPaint.setAlpha((int) (transparency * 255));
    }

    public void setItemDownBitmap(Bitmap bitmap) {
        itemDownBitmapRef.setDefault(bitmap);
    }

    public Bitmap getItemDownBitmap() {
        return itemDownBitmapRef.get();
    }

    public void setItemUpBitmap(Bitmap bitmap) {
        itemUpBitmapRef.setDefault(bitmap);
    }

    public Bitmap getItemUpBitmap() {
        return itemUpBitmapRef.get();
    }

    public void setItemCurrentBitmap(Bitmap bitmap) {
        this.itemCurrentBitmap = bitmap;
    }

    public float getItemOffset() {
        return itemOffset;
    }

    public void setItemOffset(float itemOffset) {
        this.itemOffset = itemOffset;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(float startOffset) {
        this.startOffset = startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(float endOffset) {
        this.endOffset = endOffset;
    }

    public void startShake(float shakeX, float shakeY) {
        shakePhaseX = shakeX;
        shakePhaseY = shakeY;
        shakeStart = SystemClock.uptimeMillis();
        shaking = true;
    }

    public void stopShake() {
        shaking = false;
    }

    /** Draws the background at (drawX, drawY) with the centre image over it. */
    public void drawBitmap(Canvas canvas, Bitmap background, int drawX, int drawY, Paint paint) {
        if (background != null) {
            canvas.drawBitmap(background, drawX, drawY, paint);
        }
        Bitmap center = itemCenterBitmapRef.get();
        if (center != null) {
            canvas.drawBitmap(center, drawX + (width - center.getWidth()) / 2f, drawY + (height - center.getHeight()) / 2f, paint);
        }
    }

    /** Draws the released entry at its place, turned by its wiggle. */
    public void drawBitmapAnim(Canvas canvas, Paint paint) {
        float angle = 0;
        float dy = 0;
        if (shaking) {
            float t = (SystemClock.uptimeMillis() - shakeStart) / 1000f;
            angle = (float) (2 * Math.sin(2 * Math.PI * (4 * t + shakePhaseX)));
            dy = (float) (1.5 * Math.sin(2 * Math.PI * (3 * t + shakePhaseY)));
        }
        canvas.save();
        canvas.rotate(angle, x + width / 2f, y + height / 2f + dy);
        drawBitmap(canvas, getItemUpBitmap(), x, (int) (y + dy), paint);
        canvas.restore();
    }

    /** Draws the label, centred, or along the bottom when a centre image fills the middle; alpha 0 to 1. */
    public void drawText(Canvas canvas, int drawX, int drawY, float alpha, boolean isEditMode) {
        if (TextUtils.isEmpty(name) || alpha <= 0f) {
            return;
        }
        int originalAlpha = textPaint.getAlpha();
        textPaint.setAlpha((int) (originalAlpha * Math.min(alpha, 1f)));
        float baseline = itemCenterBitmapRef.get() != null
                ? drawY + height - textPaint.descent()
                : drawY + height / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(name, drawX + width / 2f, baseline, textPaint);
        textPaint.setAlpha(originalAlpha);
    }
}
