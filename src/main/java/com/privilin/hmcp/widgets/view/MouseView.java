/*
 * An ImageView that draws a cursor in one of three styles. NORMAL clears the image, while WORKING
 * and BUSY each play a looping 14-frame animation. Both animations are built in every constructor,
 * with frames loaded from ResourceManager's Resources when available and from the context
 * otherwise. setMouseStyle is the entry point: it ignores null and repeated styles, records the
 * new style, then starts the matching animation or stops the current one.
 */
package com.privilin.hmcp.widgets.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.privilin.hmcp.R;
import com.privilin.hmcp.business.ResourceManager;

public class MouseView extends ImageView {
    /**
     * 14 frames at 50 ms each make one 700 ms loop; BUSY_FRAMES loops the same way.
     */
    public static final int[] WORKING_FRAMES = {R.drawable.hm_working_frame_01,
            R.drawable.hm_working_frame_02, R.drawable.hm_working_frame_03,
            R.drawable.hm_working_frame_04, R.drawable.hm_working_frame_05,
            R.drawable.hm_working_frame_06, R.drawable.hm_working_frame_07,
            R.drawable.hm_working_frame_08, R.drawable.hm_working_frame_09,
            R.drawable.hm_working_frame_10, R.drawable.hm_working_frame_11,
            R.drawable.hm_working_frame_12, R.drawable.hm_working_frame_13,
            R.drawable.hm_working_frame_14};

    public static final int[] BUSY_FRAMES = {R.drawable.hm_busy_frame_01,
            R.drawable.hm_busy_frame_02, R.drawable.hm_busy_frame_03,
            R.drawable.hm_busy_frame_04, R.drawable.hm_busy_frame_05,
            R.drawable.hm_busy_frame_06, R.drawable.hm_busy_frame_07,
            R.drawable.hm_busy_frame_08, R.drawable.hm_busy_frame_09,
            R.drawable.hm_busy_frame_10, R.drawable.hm_busy_frame_11,
            R.drawable.hm_busy_frame_12, R.drawable.hm_busy_frame_13,
            R.drawable.hm_busy_frame_14};
    private static final int WORKING_DURATION = 50;
    private static final int BUSY_DURATION = 50;
    /**
     * WORKING_RES and BUSY_RES are internal keys for getAnimDrawable, not drawable resource ids.
     */
    private static final int WORKING_RES = 1;
    private static final int BUSY_RES = 2;
    private AnimationDrawable workingAnim;
    private AnimationDrawable busyAnim;
    private MouseStyle currentStyle = MouseStyle.NORMAL;

    public MouseView(Context context) {
        super(context);
        init();
    }

    public MouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * An unknown key yields null, which makes setResId return without changing the image.
     */
    private AnimationDrawable getAnimDrawable(int resId) {
        switch (resId) {
            case BUSY_RES:
                return busyAnim;
            case WORKING_RES:
                return workingAnim;
            default:
                return null;
        }
    }

    private Resources getResourcesObj() {
        // Checked on every frame load, so each of the 28 drawables comes from ResourceManager's
        // Resources when those are present.
        if (ResourceManager.getInstance() != null && ResourceManager.getInstance().getResources() != null) {
            return ResourceManager.getInstance().getResources();
        }
        return getContext().getResources();
    }

    private void init() {
        // working
        workingAnim = new AnimationDrawable();
        for (int workingRes : WORKING_FRAMES) {
            // 在这里也可以使用getResources().getDrawable()方法获取绑定的资源
            workingAnim.addFrame(getResourcesObj().getDrawable(workingRes), WORKING_DURATION);
        }
        // setOneShot(false) makes the animation repeat until stop() is called.
        workingAnim.setOneShot(false);
        // busy
        busyAnim = new AnimationDrawable();
        for (int busyRes : BUSY_FRAMES) {
            // 在这里也可以使用getResources().getDrawable()方法获取绑定的资源
            busyAnim.addFrame(getResourcesObj().getDrawable(busyRes), BUSY_DURATION);
        }
        busyAnim.setOneShot(false);
    }

    /**
     * 设置资源id
     *
     * @param resid 传入的资源id标记
     */
    private void setResId(int resid) {
        final AnimationDrawable anim = getAnimDrawable(resid);
        if (anim == null) {
            return;
        }
        // The animation is attached before start(), so it plays in this view.
        setImageDrawable(anim);
        anim.start();
    }

    private void stop() {
        // A running animation is stopped before the image is cleared, and NORMAL then shows
        // nothing.
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        setImageDrawable(null);
    }

    /**
     * Starts as NORMAL, with no image shown.
     */
    public MouseStyle getMouseStyle() {
        return currentStyle;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setMouseStyle(MouseStyle type) {
        // A first call with NORMAL is skipped, because currentStyle already starts as NORMAL.
        if (type == null || currentStyle == type) {
            return;
        }
        // The style is recorded before the switch, so getMouseStyle reports it even if no drawable
        // is found.
        currentStyle = type;
        switch (type) {
            case WORKING:
                setResId(WORKING_RES);
                break;
            case BUSY:
                setResId(BUSY_RES);
                break;
            case NORMAL:
                stop();
                break;
            default:
                break;
        }
    }

    public enum MouseStyle {
        NORMAL,
        WORKING,
        BUSY;
    }
}
