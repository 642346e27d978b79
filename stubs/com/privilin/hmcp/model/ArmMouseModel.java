// The hmcp SDK's arm mouse model (com.privilin.hmcp.model.ArmMouseModel), written from the view that uses it: in
// mouse mode an ARM game gets a mouse that the d-pad, the pad's left stick or a touch moves over the video view.
// The pointer is the view's cursor image; its place goes to the cloud as a touch (mouse:<1 down|2 up|3 move>:x,y,
// coordinates 0..1 of the view), and OK / the fire key taps at it.
package com.privilin.hmcp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.listeners.ArmMouseModelListener;
import com.privilin.hmcp.utils.MotionEventUtil;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

public class ArmMouseModel {
    private static final int DOWN = 1;
    private static final int UP = 2;
    private static final int MOVE = 3;

    private final Context context;
    private AbsIjkVideoView view;
    private ArmMouseModelListener listener;
    private float x = 0.5f;
    private float y = 0.5f;
    private float initX = 0.5f;
    private float initY = 0.5f;
    /** Pixels a d-pad press moves the pointer. */
    private int moveStep = 20;
    private int offsetX;
    private int offsetY;
    private boolean shown;
    private boolean pressed;
    private boolean tvRotated;
    /** Set by the sight-bead key: presses go to the fire key's point until back frees the pointer. */
    private boolean locked;

    public ArmMouseModel(Context context) {
        this.context = context;
    }

    public void init(AbsIjkVideoView view) {
        this.view = view;
    }

    public void setListener(ArmMouseModelListener listener) {
        this.listener = listener;
    }

    public boolean setMouseMoveStep(int moveStep) {
        if (moveStep <= 0) {
            return false;
        }
        this.moveStep = moveStep;
        return true;
    }

    /** Where the pointer starts, 0..1 of the view. */
    public boolean setInitMousePoint(float x, float y) {
        if (x < 0 || x > 1 || y < 0 || y > 1) {
            return false;
        }
        initX = x;
        initY = y;
        return true;
    }

    public void resetDefaultPoint() {
        x = initX;
        y = initY;
        place();
    }

    public void setMouseBitmap(Bitmap icon) {
        if (view != null && view.mCursorImageView != null && icon != null) {
            view.mCursorImageView.setImageBitmap(icon);
        }
    }

    public void setMouseIcon(String iconBase64, int iconSq) {
        if (TextUtils.isEmpty(iconBase64)) {
            return;
        }
        byte[] bytes = Base64.decode(iconBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null && iconSq > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, iconSq, iconSq, true);
        }
        setMouseBitmap(bitmap);
    }

    /** The pointer's tip relative to the image's corner, as a share of its size. */
    public void setMouseOffSetRatio(float ratioX, float ratioY) {
        if (view != null && view.mCursorImageView != null) {
            offsetX = (int) (view.mCursorImageView.getWidth() * ratioX);
            offsetY = (int) (view.mCursorImageView.getHeight() * ratioY);
            place();
        }
    }

    public void setMouseOffSet(int x, int y) {
        offsetX = x;
        offsetY = y;
        place();
    }

    public void showMouseEvent() {
        shown = true;
        setCursorVisible(View.VISIBLE);
        place();
    }

    public void hideMouseEvent() {
        shown = false;
        setCursorVisible(View.GONE);
    }

    private void setCursorVisible(int visibility) {
        if (view != null && view.mCursorImageView != null) {
            view.mCursorImageView.setVisibility(visibility);
        }
    }

    public boolean isListenHover() {
        return shown;
    }

    /** Back frees the pointer from the fire key again. */
    public void setUnlockMode() {
        locked = false;
    }

    public void clickSightBeadButton() {
        locked = !locked;
    }

    public void updateTvRotated(boolean rotated) {
        tvRotated = rotated;
    }

    public void rotateMouseView(boolean rotate) {
        if (view != null && view.mCursorImageView != null) {
            view.mCursorImageView.setRotation(rotate ? 90f : 0f);
        }
    }

    public void onFirstFrameArrival() {
        if (shown) {
            place();
        }
    }

    /** A pointer still pressed is lifted. */
    public void clearFPoint() {
        if (pressed) {
            pressed = false;
            send(UP);
        }
    }

    public void onStop() {
        clearFPoint();
        hideMouseEvent();
    }

    /** D-pad: arrows move, centre / A press and release at the pointer. */
    public boolean processMouseMove(KeyEvent event) {
        if (event == null || !shown) {
            return false;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                pressed = true;
                send(DOWN);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                pressed = false;
                send(UP);
            }
            return true;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return isArrow(keyCode);
        }
        float dx = 0;
        float dy = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: dx = -1; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: dx = 1; break;
            case KeyEvent.KEYCODE_DPAD_UP: dy = -1; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: dy = 1; break;
            default: return false;
        }
        moveBy(dx * moveStep, dy * moveStep);
        return true;
    }

    private static boolean isArrow(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    /** A mouse or hover motion puts the pointer where it is. */
    public void processMouseMove(MotionEvent event, int action) {
        if (event == null || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        x = clamp(event.getX() / view.getWidth());
        y = clamp(event.getY() / view.getHeight());
        place();
        send(action == MotionEvent.ACTION_DOWN ? DOWN : action == MotionEvent.ACTION_UP ? UP : MOVE);
    }

    /** A touch drags the pointer by the finger's movement, a tap clicks at it. */
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragged;

    public boolean onTouchEvent(MotionEvent event) {
        if (!shown || event == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getX() - lastTouchX, event.getY() - lastTouchY);
                dragged = dragged || Math.abs(event.getX() - lastTouchX) + Math.abs(event.getY() - lastTouchY) > 2;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    send(DOWN);
                    send(UP);
                }
                return true;
            default:
                return true;
        }
    }

    /** The pad's left stick (-1..1 each way) moves the pointer. */
    public void processJoystickInput(float stickX, float stickY) {
        if (Math.abs(stickX) < 0.1f && Math.abs(stickY) < 0.1f) {
            return;
        }
        moveBy(stickX * moveStep, stickY * moveStep);
    }

    private void moveBy(float dxPx, float dyPx) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || !shown) {
            return;
        }
        if (tvRotated) {
            float t = dxPx;
            dxPx = dyPx;
            dyPx = -t;
        }
        x = clamp(x + dxPx / view.getWidth());
        y = clamp(y + dyPx / view.getHeight());
        place();
        send(MOVE);
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private void place() {
        if (view == null || view.mCursorImageView == null || !(view.mCursorImageView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.mCursorImageView.getLayoutParams();
        lp.leftMargin = (int) (x * view.getWidth()) - offsetX;
        lp.topMargin = (int) (y * view.getHeight()) - offsetY;
        view.mCursorImageView.setLayoutParams(lp);
    }

    private void send(int ctl) {
        if (listener == null) {
            return;
        }
        PointCoord fire = locked ? listener.onGetFireCoord() : null;
        FPoint point = fire != null ? new FPoint(fire.x, fire.y) : new FPoint(x, y);
        listener.onSendMotionEventContent(ctl, MotionEventUtil.getSendMotionEventContent(ctl, point));
    }
}
