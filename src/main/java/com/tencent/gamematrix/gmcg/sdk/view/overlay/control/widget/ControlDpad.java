/*
 * A four-way direction pad drawn as a LevelListDrawable background, whose level picks the normal
 * image or one of four pressed images. onSizeChanged lays out four arm regions around the centre.
 * onTouchEvent hit-tests the first down against the bounding boxes of those arms, sets the level
 * and sends the mapped keycode to the KeyEventHandler; on up or cancel it restores the normal
 * level and releases that same keycode. init sets bundled resource images, and the static setters
 * can replace them one at a time.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGVibratorUtil;
import com.tencent.gamematrix.gmcg.sdk.R;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 方向盘
 */
public class ControlDpad extends View {

    private static final String TAG = ControlDpad.class.getSimpleName();

    private KeyEventHandler mKeyEventHandler;
    private LevelListDrawable mBackgroundDrawable;
    private Drawable mNormalDrawable, mUpDrawable, mDownDrawable, mLeftDrawable, mRightDrawable;

    private Vibrator mVibrator;
    private long mVibrateTime;
    private int mVibrateAmplitude;

    /**
     * Levels 0 to 4 select the drawable added for each direction in onImageLoaded; setImageUrls
     * tags its downloads with the same numbers in the same order.
     */
    private static final int LEVEL_NORMAL = 0;
    private static final int LEVEL_UP = 1;
    private static final int LEVEL_DOWN = 2;
    private static final int LEVEL_LEFT = 3;
    private static final int LEVEL_RIGHT = 4;

    /**
     * Positions in mKeyCodesMap; the default list is ordered up, down, left, right to match.
     */
    private static final int INDEX_UP = 0;
    private static final int INDEX_DOWN = 1;
    private static final int INDEX_LEFT = 2;
    private static final int INDEX_RIGHT = 3;

    /**
     * Arm outlines rebuilt in onSizeChanged. They are drawn only in debug mode, while hit tests
     * use the rectangles below.
     */
    private final Path mPathLeft = new Path();
    private final Path mPathUp = new Path();
    private final Path mPathRight = new Path();
    private final Path mPathDown = new Path();

    private final Paint mDebugPaint = new Paint();
    private boolean mDebug = false;

    /**
     * Bounding boxes of the paths. Neighbouring boxes overlap near the centre, so the check order
     * in onTouchEvent decides which arm wins.
     */
    private final RectF mRectLeft = new RectF();
    private final RectF mRectUp = new RectF();
    private final RectF mRectRight = new RectF();
    private final RectF mRectDown = new RectF();

    /**
     * Keycode sent on the last down, kept so that up or cancel releases the same key; 0 means no
     * key was pressed.
     */
    private int mDownKeycode;

    private List<Integer> mKeyCodesMap = new ArrayList<Integer>() {{ // 按键对应的虚拟按键值
        add(KeyEvent.KEYCODE_DPAD_UP);
        add(KeyEvent.KEYCODE_DPAD_DOWN);
        add(KeyEvent.KEYCODE_DPAD_LEFT);
        add(KeyEvent.KEYCODE_DPAD_RIGHT);
    }};

    public ControlDpad(Context context) {
        super(context);
        init(context);
    }

    public static void setUpDrawable(ControlDpad dpad, Drawable drawable) {
        dpad.setUpDrawable(drawable);
    }

    public static void setDownDrawable(ControlDpad dpad, Drawable drawable) {
        dpad.setDownDrawable(drawable);
    }

    public static void setLeftDrawable(ControlDpad dpad, Drawable drawable) {
        dpad.setLeftDrawable(drawable);
    }

    public static void setRightDrawable(ControlDpad dpad, Drawable drawable) {
        dpad.setRightDrawable(drawable);
    }

    public static void setNormalDrawable(ControlDpad dpad, Drawable drawable) {
        dpad.setNormalDrawable(drawable);
    }

    private void setNormalDrawable(Drawable normalDrawable) {
        mNormalDrawable = normalDrawable;
        onImageLoaded();
    }

    private void setUpDrawable(Drawable upDrawable) {
        mUpDrawable = upDrawable;
        onImageLoaded();
    }

    private void setDownDrawable(Drawable downDrawable) {
        mDownDrawable = downDrawable;
        onImageLoaded();
    }

    private void setLeftDrawable(Drawable leftDrawable) {
        mLeftDrawable = leftDrawable;
        onImageLoaded();
    }

    private void setRightDrawable(Drawable rightDrawable) {
        mRightDrawable = rightDrawable;
        onImageLoaded();
    }

    /**
     * Rebuilds the whole level list from all five fields whenever any one changes, so images
     * already set stay in place. The new drawable starts at level 0, so a replacement during a
     * press shows the normal image.
     */
    private void onImageLoaded() {
        mBackgroundDrawable = new LevelListDrawable();
        mBackgroundDrawable.addLevel(LEVEL_NORMAL, LEVEL_NORMAL, mNormalDrawable);
        mBackgroundDrawable.addLevel(LEVEL_UP, LEVEL_UP, mUpDrawable);
        mBackgroundDrawable.addLevel(LEVEL_DOWN, LEVEL_DOWN, mDownDrawable);
        mBackgroundDrawable.addLevel(LEVEL_LEFT, LEVEL_LEFT, mLeftDrawable);
        mBackgroundDrawable.addLevel(LEVEL_RIGHT, LEVEL_RIGHT, mRightDrawable);
        setBackground(mBackgroundDrawable);
    }

    public void debug(boolean debug){
        mDebug = debug;
    }

    /**
     * The bundled images are loaded first, so the pad has a complete background before any
     * downloaded image replaces one of them.
     */
    public void init(Context context) {
        mDebugPaint.setStyle(Paint.Style.FILL);

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        mNormalDrawable = ContextCompat.getDrawable(context, R.mipmap.bg_normal_dpad);
        mUpDrawable = ContextCompat.getDrawable(context, R.mipmap.bg_pressed_dpad_up);
        mDownDrawable = ContextCompat.getDrawable(context, R.mipmap.bg_pressed_dpad_down);
        mLeftDrawable = ContextCompat.getDrawable(context, R.mipmap.bg_pressed_dpad_left);
        mRightDrawable = ContextCompat.getDrawable(context, R.mipmap.bg_pressed_dpad_right);

        onImageLoaded();
    }

    /**
     * View.draw paints the background before onDraw, so the debug arms appear over the images.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mDebug){
            mDebugPaint.setColor(Color.RED);
            canvas.drawPath(mPathLeft, mDebugPaint);

            mDebugPaint.setColor(Color.WHITE);
            canvas.drawPath(mPathUp, mDebugPaint);

            mDebugPaint.setColor(Color.BLACK);
            canvas.drawPath(mPathRight, mDebugPaint);

            mDebugPaint.setColor(Color.YELLOW);
            canvas.drawPath(mPathDown, mDebugPaint);
        }

        super.onDraw(canvas);
    }

    /**
     * With a 200 by 200 view, half is 100 and quarter is 50. The left box spans x 0–100, y 50–150;
     * up spans x 50–150, y 0–100; right spans x 100–200, y 50–150; down spans x 50–150, y 100–200.
     * The left and right arms are offset by quarterHeight and the up and down arms by
     * quarterWidth, so on a non-square view the arms differ in shape.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        super.onSizeChanged(w, h, oldwidth, oldheight);

        int halfWidth = w / 2;
        int halfHeight = h / 2;
        int quarterWidth = halfWidth / 2;
        int quarterHeight = halfHeight / 2;

        mPathLeft.reset();
        mPathUp.reset();
        mPathRight.reset();
        mPathDown.reset();

        //left
        mPathLeft.moveTo(halfWidth, halfHeight);
        mPathLeft.lineTo(halfWidth - quarterHeight, quarterHeight);
        mPathLeft.lineTo(0, quarterHeight);
        mPathLeft.lineTo(0, halfHeight + quarterHeight);
        mPathLeft.lineTo(halfWidth - quarterHeight, halfHeight + quarterHeight);
        mPathLeft.lineTo(halfWidth, halfHeight);
        mPathLeft.computeBounds(mRectLeft, true);

        //up
        mPathUp.moveTo(halfWidth, halfHeight);
        mPathUp.lineTo(quarterWidth, halfHeight - quarterWidth);
        mPathUp.lineTo(quarterWidth, 0);
        mPathUp.lineTo(halfWidth + quarterWidth, 0);
        mPathUp.lineTo(halfWidth + quarterWidth, halfHeight - quarterWidth);
        mPathUp.lineTo(halfWidth, halfHeight);
        mPathUp.computeBounds(mRectUp, true);

        //right
        mPathRight.moveTo(halfWidth, halfHeight);
        mPathRight.lineTo(halfWidth + quarterHeight, halfHeight - quarterHeight);
        mPathRight.lineTo(w, halfHeight - quarterHeight);
        mPathRight.lineTo(w, halfHeight + quarterHeight);
        mPathRight.lineTo(halfWidth + quarterHeight, halfHeight + quarterHeight);
        mPathRight.lineTo(halfWidth, halfHeight);
        mPathRight.computeBounds(mRectRight, true);

        //down
        mPathDown.moveTo(halfWidth, halfHeight);
        mPathDown.lineTo(halfWidth + quarterWidth, halfHeight + quarterWidth);
        mPathDown.lineTo(halfWidth + quarterWidth, h);
        mPathDown.lineTo(halfWidth - quarterWidth, h);
        mPathDown.lineTo(halfWidth - quarterWidth, halfHeight + quarterWidth);
        mPathDown.lineTo(halfWidth, halfHeight);
        mPathDown.computeBounds(mRectDown, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CGLog.v(TAG, "onTouchEvent: " + event.getActionMasked());

        // getAction is compared without masking, so only the first pointer's down matches. A
        // second finger's pointer-down carries index bits and falls through to return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Vibration fires on every first down, including touches outside all four arms.
            if (WidgetOptions.isVibrateEnabled()) {
                CGVibratorUtil.vibrate(mVibrator, mVibrateTime, mVibrateAmplitude);
            }
            float x = event.getX(0);
            float y = event.getY(0);
            int keycode = 0;
            int level;
            // Arms are checked left, up, right, down. With the 200 by 200 layout, a touch at (75,
            // 75) lies in both the left and up boxes and becomes left. A corner touch such as (10,
            // 10) is in no box, so level stays normal and keycode stays 0.
            if (mRectLeft.contains(x, y)) {
                level = LEVEL_LEFT;
                // The size check lets a short map from setKeyCodesMap leave that direction at
                // keycode 0 instead of throwing.
                if (mKeyCodesMap.size() > INDEX_LEFT) {
                    keycode = mKeyCodesMap.get(INDEX_LEFT);
                }
            } else if (mRectUp.contains(x, y)) {
                level = LEVEL_UP;
                if (mKeyCodesMap.size() > INDEX_UP) {
                    keycode = mKeyCodesMap.get(INDEX_UP);
                }
            } else if (mRectRight.contains(x, y)) {
                level = LEVEL_RIGHT;
                if (mKeyCodesMap.size() > INDEX_RIGHT) {
                    keycode = mKeyCodesMap.get(INDEX_RIGHT);
                }
            } else if (mRectDown.contains(x, y)) {
                level = LEVEL_DOWN;
                if (mKeyCodesMap.size() > INDEX_DOWN) {
                    keycode = mKeyCodesMap.get(INDEX_DOWN);
                }
            } else {
                level = LEVEL_NORMAL;
            }
            if (mBackgroundDrawable != null) {
                mBackgroundDrawable.setLevel(level);
            }
            mDownKeycode = keycode;
            // Keycode 0 still consumes the gesture and shows the chosen level but sends no key
            // down; the stored 0 also suppresses the key up.
            if (keycode == 0) {
                return true;
            }
            if (mKeyEventHandler != null) {
                mKeyEventHandler.onKeyDown(keycode);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up and cancel both restore the normal image and release the key stored at down.
            // Moves are ignored, so sliding onto another arm does not change the key.
            if (mBackgroundDrawable != null) {
                mBackgroundDrawable.setLevel(LEVEL_NORMAL);
            }
            if (mKeyEventHandler != null && mDownKeycode != 0) {
                mKeyEventHandler.onKeyUp(mDownKeycode);
            }
            return true;
        }

        return false;
    }

    public void setImageUrls(String normalUrl, String upUrl, String downUrl,
                             String leftUrl, String rightUrl) {
        if (!TextUtils.isEmpty(normalUrl)) {
            CGImageLoader.get().download(this, normalUrl, new ControlDpadLoadListener(this, 0));
        }
        if (!TextUtils.isEmpty(upUrl)) {
            CGImageLoader.get().download(this, upUrl, new ControlDpadLoadListener(this, 1));
        }
        if (!TextUtils.isEmpty(downUrl)) {
            CGImageLoader.get().download(this, downUrl, new ControlDpadLoadListener(this, 2));
        }
        if (!TextUtils.isEmpty(leftUrl)) {
            CGImageLoader.get().download(this, leftUrl, new ControlDpadLoadListener(this, 3));
        }
        if (!TextUtils.isEmpty(rightUrl)) {
            CGImageLoader.get().download(this, rightUrl, new ControlDpadLoadListener(this, 4));
        }
    }

    /**
     * Copies the list, so later changes by the caller do not affect hit tests. A null or empty
     * list leaves an empty map, which makes every direction produce keycode 0 and no key events.
     */
    public void setKeyCodesMap(List<Integer> codesMap) {
        CGLog.d(TAG, "setKeyCodesMap");
        mKeyCodesMap = new ArrayList<>();
        if (codesMap != null && !codesMap.isEmpty()) {
            mKeyCodesMap.addAll(codesMap);
        }
    }

    public void setKeyEventHandler(KeyEventHandler keyEventHandler) {
        this.mKeyEventHandler = keyEventHandler;
    }

    /**
     * The time is widened to long, and both values go to CGVibratorUtil.vibrate on each first
     * down; both stay 0 until this is called.
     */
    public void setVibrate(int vibrateTime, int vibrateAmplitude) {
        mVibrateTime = vibrateTime;
        mVibrateAmplitude = vibrateAmplitude;
    }
}
