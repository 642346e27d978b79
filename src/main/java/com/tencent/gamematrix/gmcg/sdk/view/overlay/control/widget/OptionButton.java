/*
 * An overlay option button that stacks an icon view under a text label, both filling the frame,
 * and turns touches into option clicks. Icon images for four states are downloaded from URLs, and
 * the static setters store each drawable. Once the normal and pressed drawables are both present,
 * a LevelListDrawable is built and the label is hidden. One touch listener on both child views
 * moves between drawable levels on press and release, flips the enabled flag for toggle types, and
 * reports the type and flag to the OptionEventHandler. On attach, toggle types reload their flag
 * from WidgetOptions, so setOptionType must be called before the view is attached for that reload
 * to apply.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGVibratorUtil;
import com.tencent.gamematrix.gmcg.sdk.R;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.OptionEventHandler;

public class OptionButton extends FrameLayout {

    private static final String TAG = "OptionButton";

    /**
     * These levels index the entries built in onDrawableLoaded. The two disable levels exist only
     * when both disable drawables have loaded, and they are used only by toggle types in the off
     * state.
     */
    private static final int LEVEL_NORMAL = 0;
    private static final int LEVEL_PRESS = 1;
    private static final int LEVEL_NORMAL_DISABLE = 2;
    private static final int LEVEL_PRESS_DISABLE = 3;

    private Vibrator mVibrator;
    /**
     * Duration and amplitude passed to CGVibratorUtil on each ACTION_DOWN while vibration is
     * enabled; both stay zero until setVibrate is called.
     */
    private long mVibrateTime;
    private int mVibrateAmplitude;

    private OptionEventHandler mOptionEventHandler;

    private AppCompatImageView mIconView;
    private AppCompatTextView mTextView;

    private Drawable mNormalDrawable;
    private Drawable mPressedDrawable;
    private Drawable mNormalDisableDrawable;
    private Drawable mPressedDisableDrawable;
    private LevelListDrawable mIconLevelListDrawable;

    private String mText = "";
    private String mTextDisable = "";

    private OptionWidgetType mOptionType = OptionWidgetType.UNKNOWN;
    /**
     * For TOGGLE_VIBRATE it mirrors WidgetOptions.isVibrateEnabled() at attach time; for
     * non-toggle types it stays true and is simply passed along to onClick.
     */
    private boolean mEnable = true; // if is TOGGLE_VISIBILITY, value refers to VISIBLE or INVISIBLE

    public OptionButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * The icon is added first and the text second, so the label is drawn on top of the icon until
     * a complete icon set hides it.
     */
    private void init(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        mIconView = new AppCompatImageView(context);
        addView(mIconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTextView = new AppCompatTextView(context);
        mTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        mTextView.setBackgroundResource(R.drawable.background_virutal_button);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_virutal_button));
        mTextView.setClickable(true);
        mTextView.setTextSize(10);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Runs on every attach, so a reattached toggle reflects a global setting changed elsewhere and
     * brings its icon level and label in line with it; non-toggle types keep their current flag
     * and display.
     */
    private void initEnableStatus() {
        CGLog.d(TAG, "initEnableStatus");
        if (mOptionType == OptionWidgetType.TOGGLE_VIBRATE) {
            mEnable = WidgetOptions.isVibrateEnabled();
        } else if (mOptionType == OptionWidgetType.TOGGLE_VISIBILITY) {
            mEnable = WidgetOptions.getControllerVisibility();
        }

        if (isToggleOption()) {
            if (mIconLevelListDrawable != null) {
                if (mEnable) {
                    mIconLevelListDrawable.setLevel(LEVEL_NORMAL);
                } else {
                    mIconLevelListDrawable.setLevel(LEVEL_NORMAL_DISABLE);
                }
            }
            mTextView.setText(mEnable ? mText : mTextDisable);
        }
    }

    private boolean isToggleOption() {
        return mOptionType == OptionWidgetType.TOGGLE_VIBRATE || mOptionType == OptionWidgetType.TOGGLE_VISIBILITY;
    }

    private void setNormalDrawable(Drawable drawable) {
        mNormalDrawable = drawable;
        onDrawableLoaded();
    }

    private void setPressedDrawable(Drawable drawable) {
        mPressedDrawable = drawable;
        onDrawableLoaded();
    }

    private void setNormalDisableDrawable(Drawable drawable) {
        mNormalDisableDrawable = drawable;
        onDrawableLoaded();
    }

    private void setPressedDisableDrawable(Drawable drawable) {
        mPressedDisableDrawable = drawable;
        onDrawableLoaded();
    }

    /**
     * Runs after every drawable setter and rebuilds the LevelListDrawable from scratch each time.
     * Downloads can arrive in any order: if pressed arrives first, the call does nothing, and the
     * later normal arrival builds levels 0 and 1. A disable drawable that arrives later triggers a
     * rebuild that includes the disable levels.
     */
    private void onDrawableLoaded() {
        CGLog.d(TAG, "onDrawableLoaded");
        if (mNormalDrawable != null && mPressedDrawable != null) {
            mIconLevelListDrawable = new LevelListDrawable();
            mIconLevelListDrawable.addLevel(LEVEL_NORMAL, LEVEL_NORMAL, mNormalDrawable);
            mIconLevelListDrawable.addLevel(LEVEL_PRESS, LEVEL_PRESS, mPressedDrawable);
            if (mNormalDisableDrawable != null && mPressedDisableDrawable != null) {
                mIconLevelListDrawable.addLevel(LEVEL_NORMAL_DISABLE, LEVEL_NORMAL_DISABLE, mNormalDisableDrawable);
                mIconLevelListDrawable.addLevel(LEVEL_PRESS_DISABLE, LEVEL_PRESS_DISABLE, mPressedDisableDrawable);
            }
            // A new LevelListDrawable starts at level 0, so an off toggle must be moved to the
            // disabled level here, or it would show the enabled image.
            if (isToggleOption() && !mEnable) {
                mIconLevelListDrawable.setLevel(LEVEL_NORMAL_DISABLE);
            }
            CGLog.d(TAG, "onDrawableLoaded setImageDrawable");
            mIconView.setImageDrawable(mIconLevelListDrawable);
            // Once an icon exists, the label is hidden so that the icon view receives touches and
            // is visible.
            mTextView.setVisibility(GONE);
        }
    }

    private void toggle() {
        mEnable = !mEnable;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        initEnableStatus();
    }

    /** loading icon image by ImageLoader */
    public void setImageUrls(String normal, String pressed, String normalDisable, String pressedDisable) {
        // Visibility depends only on the normal URL; if the pressed URL is empty, no icon is ever
        // built and the text label stays in use.
        mIconView.setVisibility(TextUtils.isEmpty(normal) ? GONE : VISIBLE);

        if (!TextUtils.isEmpty(normal)) {
            CGImageLoader.get().download(this, normal,
                    new OptionButtonLoadListener(OptionButton.this, OptionButton.LEVEL_NORMAL));
        }
        if (!TextUtils.isEmpty(pressed)) {
            CGImageLoader.get().download(this, pressed,
                    new OptionButtonLoadListener(OptionButton.this, OptionButton.LEVEL_PRESS));
        }
        if (!TextUtils.isEmpty(normalDisable)) {
            CGImageLoader.get().download(this, normalDisable,
                    new OptionButtonLoadListener(OptionButton.this, OptionButton.LEVEL_NORMAL_DISABLE));
        }
        if (!TextUtils.isEmpty(pressedDisable)) {
            CGImageLoader.get().download(this, pressedDisable,
                    new OptionButtonLoadListener(OptionButton.this, OptionButton.LEVEL_PRESS_DISABLE));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOptionEventHandler(OptionEventHandler handler) {
        CGLog.d(TAG, "setOptionEventHandler" + handler);
        mOptionEventHandler = handler;
        OnTouchListener listener = new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CGLog.v(TAG, "onTouch: " + motionEvent.getActionMasked());
                // The global setting is read on every touch rather than this button's own flag, so
                // any option button vibrates on press while vibration is on.
                if (WidgetOptions.isVibrateEnabled() && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    CGVibratorUtil.vibrate(mVibrator, mVibrateTime, mVibrateAmplitude);
                }

                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isToggleOption()) {
                            if (mIconLevelListDrawable != null) {
                                if (mEnable) {
                                    mIconLevelListDrawable.setLevel(LEVEL_PRESS);
                                } else {
                                    mIconLevelListDrawable.setLevel(LEVEL_PRESS_DISABLE);
                                }
                            }
                        } else {
                            if (mIconLevelListDrawable != null) {
                                mIconLevelListDrawable.setLevel(LEVEL_PRESS);
                            }
                        }
                        // Consuming DOWN claims the gesture, so this view goes on to receive the
                        // matching UP or CANCEL.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // CANCEL only restores the released image; it neither toggles nor fires
                        // onClick.
                        if (motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                            if (mIconLevelListDrawable != null) {
                                mIconLevelListDrawable.setLevel(
                                        isToggleOption() && !mEnable ? LEVEL_NORMAL_DISABLE : LEVEL_NORMAL);
                            }
                            return true;
                        }
                        // The flag flips before the handler runs, so onClick receives the new
                        // state; for example, a vibrate toggle that was on reports false.
                        // Non-toggle types pass mEnable unchanged.
                        if (isToggleOption()) {
                            toggle();

                            if (mIconLevelListDrawable != null) {
                                if (mEnable) {
                                    mIconLevelListDrawable.setLevel(LEVEL_NORMAL);
                                } else {
                                    mIconLevelListDrawable.setLevel(LEVEL_NORMAL_DISABLE);
                                }
                            }
                            mTextView.setText(mEnable ? mText : mTextDisable);
                        } else {
                            if (mIconLevelListDrawable != null) {
                                mIconLevelListDrawable.setLevel(LEVEL_NORMAL);
                            }
                        }
                        if (mOptionEventHandler != null) {
                            mOptionEventHandler.onClick(mOptionType, mEnable);
                        }
                        return true;
                    default:
                        break;
                }
                // Other actions, such as MOVE, are not consumed.
                return false;
            }
        };
        // Both children share the listener because whichever is on top receives the touch: the
        // label while no icon is built, and the icon once the label is gone.
        mIconView.setOnTouchListener(listener);
        mTextView.setOnTouchListener(listener);
    }

    public void setOptionType(OptionWidgetType optionType) {
        mOptionType = optionType;
    }

    /**
     * Empty arguments keep the previous strings. The label always shows the enabled text here; for
     * an off toggle, it switches to the disabled text on attach or on the next release.
     */
    public void setText(String text, String textDisable) {
        if (!TextUtils.isEmpty(text)) {
            mText = text;
            mTextView.setText(text);
        }
        if (!TextUtils.isEmpty(textDisable)) {
            mTextDisable = textDisable;
        }
        // Visibility follows only the enabled text, so a disabled text alone does not show the
        // label. A call made after an icon is built makes the label visible again on top of the
        // icon.
        mTextView.setVisibility(TextUtils.isEmpty(mText) ? GONE : VISIBLE);
    }

    /**
     * The effect value is stored as the vibration duration handed to CGVibratorUtil.
     */
    public void setVibrate(int effect, int ampl) {
        mVibrateTime = effect;
        mVibrateAmplitude = ampl;
    }

    /**
     * These static forwarders let callers outside the class reach the private setters; each setter
     * then reruns onDrawableLoaded.
     */
    public static void setPressedDisableDrawable(OptionButton buttonWidget, Drawable drawable) {
        buttonWidget.setPressedDisableDrawable(drawable);
    }

    public static void setPressedDrawable(OptionButton buttonWidget, Drawable drawable) {
        buttonWidget.setPressedDrawable(drawable);
    }

    public static void setNormalDisableDrawable(OptionButton buttonWidget, Drawable drawable) {
        buttonWidget.setNormalDisableDrawable(drawable);
    }

    public static void setNormalDrawable(OptionButton buttonWidget, Drawable drawable) {
        buttonWidget.setNormalDrawable(drawable);
    }

}
