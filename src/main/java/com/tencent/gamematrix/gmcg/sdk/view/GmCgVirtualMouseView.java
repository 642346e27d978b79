/*
 * An ImageView that draws a cursor image inside a FrameLayout, placed with margins so that the
 * image's hotspot sits on the last point passed to move. init loads the built-in image at 32 by 32
 * pixels with the hotspot at the top-left corner, then hides the view. Each move repositions the
 * view and, if the view was hidden, shows it and starts an auto-hide runnable. The runnable hides
 * the view once 5 seconds pass without a move; otherwise it posts itself again. Touch events are
 * never consumed.
 */
package com.tencent.gamematrix.gmcg.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

@SuppressLint("AppCompatCustomView")
public class GmCgVirtualMouseView extends ImageView {
    private static final String TAG = GmCgVirtualMouseView.class.getSimpleName();
    /**
     * Layout size in pixels taken from updateIcon; it sets the view's size, not the decoded
     * bitmap's own size.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Offset of the pointing pixel inside the icon; it is subtracted from the target point when
     * the margins are computed.
     */
    private int mHotSpotX = 0;
    private int mHotSpotY = 0;
    /**
     * Last target point given to move, in the parent's coordinates.
     */
    private int mAxisX = 0;
    private int mAxisY = 0;

    private final String defaultBase64Img = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAADvSURBVFhH7ZKxCsIwFEVfpbgYf8C/cPIr/EV/wo516Sa4iFBdi0OLk2BBxUHfTVJq1erSJCA5UEheA/f0pkQkcgrCCS9cAYHBwqGEyO+MQwklABxJ1ALAgURTAFiWeBcAFiU+CwBLEu0Cl+vNhkS7ADgeT6YlvguAojiYlPgtALJsryS6pylQlme9qn7Cl6d7agGEEw3LeRTLPQfGFPSn+qAplEAVru5ZbDCTtfNaHzSFyJvhTCCiJFnCgVsQkdkW5L0+hQPVwhYCabpDC2v9xiL85QiXLZBY6alNeiO0wA3NiMKxHno8Ho/H828QPQCb01yyrCZLkQAAAABJRU5ErkJggg==";
    private final int defaultWidth = 32;
    private final int defaultHeight = 32;
    private final FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(defaultWidth, defaultHeight);

    public GmCgVirtualMouseView(Context context) {
        super(context);
        init();
    }

    /**
     * The timestamp is refreshed on every move, but the view is shown and the runnable scheduled
     * only when the view was hidden, so repeated moves while visible leave one pending runnable.
     */
    private void checkStatusAfterMove() {
        lastMoveTimestamp = System.currentTimeMillis();
        if (!isShow()) {
            show();
            // Clears any leftover callback so that two auto-hide runnables are never pending at
            // once.
            removeCallbacks(autoHideRunnable);
            postDelayed(autoHideRunnable, autoHideDelay);
        }
    }

    private void hide() {
        setVisibility(View.GONE);
    }

    private void init() {
        updateIcon(defaultBase64Img, defaultWidth, defaultHeight, 0, 0);
        hide();
    }

    private boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    private void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Example: a target of (100, 50) with a hotspot of (4, 2) gives leftMargin 96 and topMargin
     * 48, which puts the hotspot pixel on (100, 50); near the top or left edge the margins can be
     * negative.
     */
    private void updateLayoutParams() {
        mLayoutParams.gravity = Gravity.TOP;
        mLayoutParams.width = mWidth;
        mLayoutParams.height = mHeight;
        mLayoutParams.topMargin = mAxisY - mHotSpotY;
        mLayoutParams.leftMargin = mAxisX - mHotSpotX;
        setLayoutParams(mLayoutParams);
    }

    public void move(float x, float y) {
        // Float coordinates are truncated toward zero, so 10.9 becomes 10.
        mAxisX = (int) x;
        mAxisY = (int) y;
        updateLayoutParams();
        checkStatusAfterMove();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unhandled, so the cursor never takes input from the
        // views beneath it.
        return false;
    }

    /**
     * The bitmap is decoded before any field changes. If the Base64 text is invalid or no bitmap
     * can be built, the error is only logged, and the previous image, size and hotspot stay in
     * place.
     */
    public void updateIcon(String imgBase64, float width, float height, float hotSpotX, float hotSpotY) {
        try {
            byte[] decodedBytes = Base64.decode(imgBase64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            if (null != bitmap) {
                setImageBitmap(bitmap);
            } else {
                throw new Exception("decode byteArray to Bitmap failed");
            }
            this.mWidth = (int) width;
            this.mHeight = (int) height;
            this.mHotSpotX = (int) hotSpotX;
            this.mHotSpotY = (int) hotSpotY;
            updateLayoutParams();
        } catch (Exception e) {
            CGLog.e(TAG, "Error updating icon: " + e.getMessage());
        }
    }

    /*
    自动隐藏功能
     */
    private final long autoHideDelay = 5000L;
    /**
     * Written by every move and read by the runnable to decide whether the cursor has been idle
     * long enough.
     */
    private long lastMoveTimestamp = 0L;
    Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // When the view is already hidden, the runnable ends without posting again, and only
            // the next move restarts it.
            if (isShow()) {
                // Example: a move at 0 ms schedules a check at 5000 ms, and another move at 3000
                // ms sets the timestamp. At 5000 ms, 5000 > 8000 fails, so the check posts itself
                // again; at 10000 ms the view hides. A hide therefore lands 5 to 10 seconds after
                // the last move.
                if (System.currentTimeMillis() > lastMoveTimestamp + autoHideDelay) {
                    hide();
                } else {
                    postDelayed(autoHideRunnable, autoHideDelay);
                }
            }
        }
    };

}
