// Stand-in for the Tencent cloud-game SDK's on-screen joystick (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.ControlJoystick).
// A drag inside the control is turned into axis values (-1..1, up negative), the angle (up is 90 degrees) and the
// distance from the centre (0..1) for its JoystickEventHandler; its first child is the knob and follows the finger.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;
import com.tencent.gamematrix.gmcg.base.utils.CGVibratorUtil;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;

import java.util.List;

public class ControlJoystick extends FrameLayout {
    private final Vibrator vibrator;
    private JoystickEventHandler handler;
    private List<Integer> keyCodesMap;
    private int sensitivityX;
    private int sensitivityY;
    private int vibrateTime;
    private int vibrateAmplitude;

    public ControlJoystick(Context context) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void setBaseDrawable(ControlJoystick joystick, Drawable drawable) {
        joystick.setBackground(drawable);
    }

    public static void setThumbDrawable(ControlJoystick joystick, Drawable drawable) {
        if (joystick.getChildCount() > 0) {
            joystick.getChildAt(0).setBackground(drawable);
        }
    }

    public void setSensitive(int sensitivityX, int sensitivityY) {
        this.sensitivityX = sensitivityX;
        this.sensitivityY = sensitivityY;
    }

    public void setKeyCodesMap(List<Integer> keyCodesMap) {
        this.keyCodesMap = keyCodesMap;
    }

    public void setVibrate(int vibrateTime, int vibrateAmplitude) {
        this.vibrateTime = vibrateTime;
        this.vibrateAmplitude = vibrateAmplitude;
    }

    public void setBackgroundImageUrl(String url) {
        if (url != null && !url.isEmpty()) {
            CGImageLoader.get().download(this, url, new ControlJoystickLoadListener(this, 0));
        }
    }

    public void setCenterImageUrl(String url) {
        if (url != null && !url.isEmpty()) {
            CGImageLoader.get().download(this, url, new ControlJoystickLoadListener(this, 1));
        }
    }

    public void setJoystickEventHandler(JoystickEventHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            handler.onAttachedToWindow();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float offset = Math.min(distance / radius, 1f);
        float scale = distance > radius ? radius / distance : 1f;
        float axisX = dx * scale / radius;
        float axisY = dy * scale / radius;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (WidgetOptions.isVibrateEnabled()) {
                    CGVibratorUtil.vibrate(vibrator, vibrateTime, vibrateAmplitude);
                }
                if (handler != null) {
                    handler.onDown();
                }
                moveKnob(dx * scale, dy * scale);
                if (handler != null) {
                    handler.onDrag(axisX, axisY, degrees(dx, dy), offset, sensitivityX, sensitivityY, keyCodesMap);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(dx * scale, dy * scale);
                if (handler != null) {
                    handler.onDrag(axisX, axisY, degrees(dx, dy), offset, sensitivityX, sensitivityY, keyCodesMap);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveKnob(0, 0);
                if (handler != null) {
                    handler.onUp();
                }
                return true;
            default:
                return true;
        }
    }

    private static float degrees(float dx, float dy) {
        float d = (float) Math.toDegrees(Math.atan2(-dy, dx));
        return d < 0 ? d + 360 : d;
    }

    private void moveKnob(float x, float y) {
        if (getChildCount() > 0) {
            View knob = getChildAt(0);
            knob.setTranslationX(x);
            knob.setTranslationY(y);
        }
    }
}
