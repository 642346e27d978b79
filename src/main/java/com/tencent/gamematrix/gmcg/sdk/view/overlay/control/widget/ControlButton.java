/*
 * A virtual key button made of an image layer with a text label over it, both filling the frame. A
 * touch on either child sets the pressed state, can vibrate, and reports the single key set by
 * setKey to the KeyEventHandler: key down on ACTION_DOWN, key up on ACTION_UP or ACTION_CANCEL.
 * setImageUrls starts image downloads, and the static setNormalDrawable and setPressedDrawable
 * store loaded images. Once both images exist, the icon shows a pressed/normal state list and the
 * label is hidden.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGVibratorUtil;
import com.tencent.gamematrix.gmcg.sdk.R;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler;

/**
 * 虚拟按键
 */
@SuppressWarnings({"deprecation"})
public class ControlButton extends FrameLayout {

    private static final String TAG = ControlButton.class.getSimpleName();

    private AppCompatImageView mIconView;
    private AppCompatTextView mTextView;

    private int mKey; // 按键对应的虚拟按键值
    private KeyEventHandler mKeyEventHandler; // 按键处理器
    // Both must be non-null before onDrawableLoaded builds the state list; they may arrive in
    // either order.
    private Drawable mNormalDrawable, mPressedDrawable;

    // Used by the touch listener together with mVibrateTime and mVibrateAmplitude, only while
    // WidgetOptions.isVibrateEnabled() is true; the two values stay 0 until setVibrate is called.
    private Vibrator mVibrator;
    private long mVibrateTime;
    private int mVibrateAmplitude;

    public ControlButton(Context context) {
        super(context);
        init(context);
    }

    // The icon is added first and the label second, so the label is drawn over the icon and both
    // span the whole button.
    private void init(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        mIconView = new AppCompatImageView(context);
        mTextView = new AppCompatTextView(context);

        addView(mIconView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        mTextView.setBackgroundResource(R.drawable.background_virutal_button);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_virutal_button));
        mTextView.setClickable(true);
        mTextView.setTextSize(10);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setNormalDrawable(Drawable drawable) {
        mNormalDrawable = drawable;
        onDrawableLoaded();
    }

    private void setPressedDrawable(Drawable drawable) {
        mPressedDrawable = drawable;
        onDrawableLoaded();
    }

    // Runs after each of the two setters, so the state list is built only on the call that
    // supplies the second image; the earlier call just logs. The pressed state is added before the
    // empty state set because StateListDrawable uses the first entry that matches, and an empty
    // set matches every state. Hiding the label leaves the image as the visible, touchable child.
    private void onDrawableLoaded() {
        CGLog.d(TAG, "onDrawableLoaded");
        if (mNormalDrawable != null && mPressedDrawable != null) {
            StateListDrawable backgroundStateListDrawable = new StateListDrawable();
            backgroundStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, mPressedDrawable);
            backgroundStateListDrawable.addState(new int[]{}, mNormalDrawable);
            CGLog.d(TAG, "onDrawableLoaded setImageDrawable");
            mIconView.setImageDrawable(backgroundStateListDrawable);
            mTextView.setVisibility(GONE);
        }
    }

    // An empty normal URL hides the icon outright. A pressed URL alone still starts a download,
    // but the state list needs both images. The two listeners are tagged 0 and 1 for the normal
    // and pressed requests.
    public void setImageUrls(String normalUrl, String pressedUrl) {
        mIconView.setVisibility(TextUtils.isEmpty(normalUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(normalUrl)) {
            CGImageLoader.get().download(this, normalUrl, new ControlButtonLoadListener(this, 0));
        }
        if (!TextUtils.isEmpty(pressedUrl)) {
            CGImageLoader.get().download(this, pressedUrl, new ControlButtonLoadListener(this, 1));
        }
    }

    public void setKey(int key) {
        this.mKey = key;
    }

    // The same listener goes on both children, because the label covers the icon while it is
    // visible. The handler and mKey are read from the fields at touch time, so a later setKey or
    // handler swap takes effect without registering the listener again.
    @SuppressLint("ClickableViewAccessibility")
    public void setKeyEventHandler(KeyEventHandler keyEventHandler) {
        CGLog.d(TAG, "setKeyEventHandler" + keyEventHandler);
        this.mKeyEventHandler = keyEventHandler;

        OnTouchListener listener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CGLog.v(TAG, "onTouch: " + event.getActionMasked());
                if (WidgetOptions.isVibrateEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    CGVibratorUtil.vibrate(mVibrator, mVibrateTime, mVibrateAmplitude);
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        if (mKeyEventHandler != null) {
                            mKeyEventHandler.onKeyDown(mKey);
                        }
                        // Returning true on down keeps the gesture's later events coming to this
                        // child, so the matching key up can be sent.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        if (mKeyEventHandler != null) {
                            mKeyEventHandler.onKeyUp(mKey);
                        }
                        return true;
                    // Moves and other actions are not consumed and send nothing; the key stays
                    // down until up or cancel arrives.
                    default:
                        return false;
                }
            }
        };
        mIconView.setOnTouchListener(listener);
        mTextView.setOnTouchListener(listener);
    }

    // Null or empty text keeps the previous label text but hides the label.
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextView.setText(text);
        }
        mTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // The time is widened to long, and both values pass unchanged to CGVibratorUtil.vibrate on
    // each press.
    public void setVibrate(int vibrateTime, int vibrateAmplitude) {
        mVibrateTime = vibrateTime;
        mVibrateAmplitude = vibrateAmplitude;
    }

    public static void setNormalDrawable(ControlButton controlButton, Drawable drawable) {
        controlButton.setNormalDrawable(drawable);
    }

    public static void setPressedDrawable(ControlButton controlButton, Drawable drawable) {
        controlButton.setPressedDrawable(drawable);
    }
}
