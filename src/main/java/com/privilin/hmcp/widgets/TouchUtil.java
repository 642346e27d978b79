/*
 * Turns Android touch, physical-mouse, captured-pointer, gyroscope and on-screen-control input
 * into mouse, touch and wheel messages sent through the attached AbsIjkVideoView, and keeps the
 * local cursor image and the system pointer icon in step with them. Every move updates shared
 * position state: mLastPosition in view pixels, mLastRelativePosition as a running sum of
 * sensitivity-scaled offsets, lastCursorPosition in remote pixels, and the clamped cursor
 * percentages. Button events reuse whatever the latest move left there. touchEvent picks a path by
 * TouchMode, tracks a single cursor-driving finger, and uses Timers that post back to the main
 * Handler to turn taps, long presses and holds into left or right clicks. setView must come first,
 * since nearly every method dereferences the view.
 */
package com.privilin.hmcp.widgets;

import static android.view.MotionEvent.BUTTON_PRIMARY;
import static android.view.MotionEvent.BUTTON_SECONDARY;
import static android.view.MotionEvent.BUTTON_TERTIARY;
import static com.privilin.hmcp.proto.GSSDK.GameCursor.CursorStyle.CURSOR_NONE;
import static com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_4;
import static com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_5;
import static com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT;
import static com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE;
import static com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.beans.JoyStickMappingConfig;
import com.privilin.hmcp.beans.MousePositionBean;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.TouchesMappingConfig;
import com.privilin.hmcp.beans.WrapHMInputOpData;
import com.privilin.hmcp.beans.X86ScreenSlideConfig;
import com.privilin.hmcp.beans.X86TouchConfig;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.manager.InputSourceManager;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.TouchMode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privilin.hmcp.model.MouseAnimateModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.proto.GSSDK.GameCursor.CursorStyle;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputState;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData.PointerProperties;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData.PointerProperties.TouchDevice;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData.PositionMode;
import com.privilin.hmcp.rtc.widgets.RtcSurfaceViewRenderer;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.TrackBallUtil;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.hmcp.widgets.view.MouseView;
import com.privilin.hmcp.widgets.view.MouseView.MouseStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves one video view; its fields are written from touch callbacks, from
 * main-handler runnables and, for hasRMouseDown, from a Timer thread.
 */
public class TouchUtil {

    private static final String TAG = "TouchUtil";

    /**
     * Hold time in TOUCH_MODE_MOUSE with right-click mode off. A finger that has not left the
     * mDiscount slop by then gets a left down, which turns the rest of the gesture into a drag.
     */
    private static final int DUEATION_LONG_PRESS_MS = 500;

    /**
     * The view that every message is sent through and whose render view defines the coordinate
     * mapping; it is null until setView, and most methods need it set.
     */
    private AbsIjkVideoView mBaseRtcVideoView;
    private Bitmap mCursorBitmap;

    /**
     * Chooses the path in touchEvent: NONE drops input, SCREEN_SLIDE and MOUSE_SLIDE have their
     * own handlers, MULTIPLE forwards raw pointers, and SCREEN and MOUSE drive a single cursor.
     */
    private TouchMode mTouchMode = Constants.DEFAULT_TOUCH_MODE;

    private CursorStyle mCursorStyle;

    protected InputSourceManager mInputSourceManager;

    public JoyStickMappingConfig mJoyStickMappingConfig;
    public TouchesMappingConfig mTouchesMappingConfig;

    private JoystickMappingHandler mJoystickMouseMappingHandler;
    private JoystickMappingHandler mJoystickTouchMappingHandler;

    Runnable progressRunnable;
    private long tDownEventTime;

    private boolean mIsValidEvent = false;
    /**
     * Scale from view pixels to remote pixels. setScale(sx, sy) stores the larger factor here,
     * setInitPoint divides by it, and pointsAdded uses it to convert the configured step distance.
     */
    private float mScale = 1.0f;
    /**
     * Per-axis factors applied to calculatePoint results before they are sent as remote pixel
     * positions.
     */
    private float mScaleX = 1;
    private float mScaleY = 1;

    /**
     * Cursor position in view pixels. Relative touch moves start from it, the cursor image is
     * drawn at it minus the hotspot, and updateMouse clamps it into the render area. setInitPoint
     * replaces the object rather than mutating it.
     */
    private Point mLastPosition = new Point();
    private Point mTemLastPosition = new Point();
    /**
     * True while the cursor is shown; most move handlers then send absolute positions, while false
     * makes them send bare relative deltas through sendRelMouseEvent.
     */
    private boolean mCursorShowOrHide=true;
    private int mLastX = -1;
    private int mLastY = -1;
    private int mMoveX = 0;
    private int mMoveY = 0;
    /**
     * Base sensitivity; mFunctionSensitivity is the alternative used while mUseSpecificSensitivity
     * is set. getSensitivityInternal picks one, and touch and mouse offsets are multiplied by it.
     */
    private Float mOriginSensitivity = 1f;
    private Float mFunctionSensitivity = 1f;
    private boolean mUseSpecificSensitivity = false;
    /**
     * Multiplier for moves coming from on-screen buttons (isBtnMouse), kept in [0, 2] by
     * setBtnSensitivity.
     */
    private float mBtnSensitivity = 1f;
    /**
     * Only used to seed lastPositionMode.
     */
    private PositionMode mCurPositionMode = PositionMode.ABSOLUTE_MODE;
    /**
     * Running sum of all sensitivity-scaled offsets, sent as the relative coordinate of every
     * mouse message; setInitPoint resets it to the initial view position.
     */
    private Point mLastRelativePosition = new Point();
    private Point mTemLastRelativePosition = new Point();
    private int mStartX;
    private int mStartY;
    /**
     * Pending left-down timer. The move and up handlers read a non-null value as "left down not
     * sent yet", and scheduleLeftMouseDown clears it when the down goes out. It starts as a Timer
     * with nothing scheduled.
     */
    private Timer mTimer = new Timer();
    /**
     * Set once the delayed left down has been sent, so up handlers know a matching left up is
     * owed.
     */
    private boolean hasMouseDown;
    /**
     * Set when the right-click timer has fired; processTouchModeMouseUp treats a lift inside the
     * left window as a right click only while it is true.
     */
    private boolean hasRMouseDown;

    /**
     * Timer that starts the right-click progress animation in TOUCH_MODE_MOUSE;
     * cancelRightClickTimer stops the animation and nulls it.
     */
    private Timer rightClickTimer = new Timer();
    /**
     * Position and time of the tracked finger's down, used for tap detection and movement-slop
     * checks. lastX and lastY hold its previous sample, so each move sends only the step since
     * then.
     */
    private int downX = 0;
    private int downY = 0;
    private long downTime = 0;
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Offset of the pointer tip inside the cursor bitmap. It is subtracted when placing the cursor
     * image and passed to PointerIcon.create; out-of-range values are replaced by the bitmap's
     * last column or row.
     */
    private float hotSpotX = 0;
    private float hotSpotY = 0;
    /**
     * Pointers gathered by sendTouchEvent until a call with needSend flushes them as one touch
     * message and clears the list.
     */
    private List<PointerProperties> pointerList = new ArrayList<>();
    /**
     * Pointer indices, not ids, of the first two fingers not owned by virtual controls, filled by
     * getBlankTouchFinger.
     */
    private int firstPointerIndex = -1;
    private int secondPointerIndex = -1;
    /**
     * Id of the tracked finger that went down outside the render view. Its moves are skipped and
     * its up sends nothing, after which the value returns to -1.
     */
    private int errorPointID = -1;
    /**
     * Id of the one finger that drives the cursor, or -1; while it is set, other fingers' downs
     * are ignored.
     */
    private int mSpaceAreaPointID = -1;
    /**
     * Cursor position in remote pixels (the calculatePoint result times the scale), sent with
     * moves and reused by button events.
     */
    private Point lastCursorPosition = new Point();
    /**
     * Position mode of the last move, repeated on button events so a click carries the same mode
     * as the move before it.
     */
    protected PositionMode lastPositionMode = mCurPositionMode;
    /**
     * Slop in view pixels for TOUCH_MODE_MOUSE with right-click mode off. Moving more than this on
     * either axis from the down point cancels the long-press left down.
     */
    private static final int mDiscount = 5;

    /**
     * One-pixel alpha-only bitmap, used as a transparent pointer icon and cursor image to hide the
     * pointer.
     */
    private Bitmap mTransparentCursorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);

    /**
     * Position state for the physical-mouse and gyroscope paths, kept apart from the touch path's
     * lastX/lastY. mMouseLastX/mMouseLastY hold the previous raw sample that each delta is taken
     * from.
     */
    private Point mMouseLastPosition = new Point();
    /**
     * Remote-pixel cursor position from the physical-mouse path; in PC mouse mode
     * sendMouseButtonEvent sends buttons at this point.
     */
    private Point mLastCursorPosition = new Point();
    private int mMouseLastX = 0;
    private int mMouseLastY = 0;
    /**
     * Main-thread handler that timer tasks, delayed clicks and gyroscope steps are posted to;
     * clearDelayMessage empties it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Extra multiplier for captured-pointer deltas, applied before sendRelMouseEvent applies the
     * normal sensitivity as well.
     */
    private float mPhysicalMouseViewOnSensitivity = 1f;

    /**
     * Pointer icon last set on the view, or null when the system default is in use.
     */
    private PointerIcon mPointerIcon;
    /**
     * Whether this class last requested pointer capture on the view.
     */
    private boolean hasRequestPointerCapture = false;
    /**
     * Down and up flags of the current right-click cycle, read and written by
     * deduplicateRightClick.
     */
    private boolean mRightClickDownSent = false;
    private boolean mRightClickUpSent = false;
    /**
     * Whether the gesture's down came from the secondary mouse button; checked on up in
     * TOUCH_MODE_SCREEN so a right-button gesture never sends a left up.
     */
    private boolean mRMouseTouchDown = false;

    /**
     * Every rule from parseDeviceData. mMatchedDeviceInfo keeps those whose brand, model and
     * display string match this device, and it is the list that shouldUseReversePointerCapture
     * scans.
     */
    private ArrayList<DeviceInfo> capturedPointerReverseDeviceInfo = new ArrayList<>();
    private ArrayList<DeviceInfo> mMatchedDeviceInfo = new ArrayList<>();

    public PointerIcon getCurPointerIcon() {
        return mPointerIcon;
    }

    /**
     * 设置指针捕获时物理鼠标移动的灵敏度
     *
     * @param sensitivity
     */
    public void setPhysicalMouseViewOnSensitivity(float sensitivity) {
        // There is no upper bound; negative values become 0, which stops captured-pointer movement
        // entirely.
        LogUtils.d(TAG, "setPhysicalMouseViewOnSensitivity" + sensitivity);
        mPhysicalMouseViewOnSensitivity = sensitivity < 0 ? 0 : sensitivity;
    }

    /**
     * 物理鼠标
     *
     * @param x
     * @param y
     */
    public void sendPhysicalMouseMove(int x, int y) {
        // Only acts while the cursor is hidden and no left button is held from tvTouchEvent or
        // sendMouseButtonEventReal. Absolute positions from a physical mouse are turned into
        // deltas and sent as relative moves.
        if (!mCursorShowOrHide && !isTvLMouseDown) {
            int offsetX = 0, offsetY = 0;
            // While lastX holds -1000 the offsets stay zero, so only the step between two samples
            // is ever sent.
            if (lastX != -1000) {
                offsetX = x - lastX;
                offsetY = y - lastY;
            }

            // touch on border, give a little move
            if (x <= 0 && offsetX == 0) {
                offsetX = -(mBaseRtcVideoView.getWidth() / 40);
            } else if (x >= mBaseRtcVideoView.getWidth() - 1 && offsetX == 0) {
                offsetX = (mBaseRtcVideoView.getWidth() / 40);
            }

            LogUtils.d(TAG, "sendPhysicalMouseMove  " + offsetX + "; " + offsetY);
            // sendRelMouseEvent applies the current sensitivity to these offsets.
            sendRelMouseEvent(offsetX, offsetY, false);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * mScale takes the larger factor; for 1.5 and 1.2 it becomes 1.5, while the per-axis fields
     * keep their own values.
     */
    public void setScale(float sX, float sY) {
        LogUtils.d(TAG, "setScale scaleX:" + sX + ",scaleY:" + sY);
        mScaleX = sX;
        mScaleY = sY;
        mScale = Math.max(mScaleX, mScaleY);
    }

    public void setScale(float scale) {
        LogUtils.d(TAG, "scale:" + scale);
        mScale = scale;
        mScaleX = scale;
        mScaleY = scale;
    }

    /**
     * Always the base value, even while the specific sensitivity is in use; getUsingSensitivity
     * returns the one actually applied.
     */
    public float getSensitivity() {
        return mOriginSensitivity;
    }

    public float getUsingSensitivity() {
        return getSensitivityInternal();
    }

    public float getFunctionSensitivity() {
        return mFunctionSensitivity;
    }

    /**
     * Negative input is clamped to 0 rather than rejected, unlike setSpecificSensitivity.
     */
    public void setSensitivity(float sensitivity) {
        LogUtils.d(TAG, "setSensitivity " + sensitivity);
        sensitivity = sensitivity < 0 ? 0 : sensitivity;
        mOriginSensitivity = sensitivity;
    }

    /**
     * Negative values are refused, and the previous value stays.
     */
    public void setSpecificSensitivity(float sensitivity) {
        if (sensitivity >= 0) {
            mFunctionSensitivity = sensitivity;
            LogUtils.d(TAG, "setSpecificSensitivity :" + mFunctionSensitivity);
        } else {
            LogUtils.d(TAG, "setSpecificSensitivity failed :" + sensitivity);
        }

    }

    /**
     * Only switches which stored value getSensitivityInternal returns; both values keep what they
     * were set to.
     */
    public void useSpecificSensitivity(boolean isChecked) {
        if (isChecked) {
            mUseSpecificSensitivity = true;
            LogUtils.d(TAG, "useSpecificSensitivity isChecked is true :" + mFunctionSensitivity);
        } else {
            mUseSpecificSensitivity = false;
            LogUtils.d(TAG, "useSpecificSensitivity isChecked is false,resume :" + mOriginSensitivity);
        }
    }

    /**
     * Clamped to [0, 2]; 3 becomes 2 and -1 becomes 0.
     */
    public void setBtnSensitivity(float sensitivity) {
        LogUtils.d(TAG, "setBtnSensitivity" + sensitivity);
        sensitivity = sensitivity < 0 ? 0 : sensitivity;
        sensitivity = sensitivity > 2 ? 2 : sensitivity;
        mBtnSensitivity = sensitivity;
    }

    /**
     * Returns a boxed Float; callers multiply with it, which unboxes it.
     */
    private Float getSensitivityInternal() {
        return mUseSpecificSensitivity ? mFunctionSensitivity : mOriginSensitivity;
    }

    /**
     * Fractions of the render view width and height from the latest calculatePoint call, clamped
     * to [0, 1]. Every sendMouse call sends these, so paths that skip calculatePoint, such as
     * sendRelMouseEvent, resend the previous values.
     */
    private float cursorPercentageX;
    private float cursorPercentageY;

    private float getCursorPercentageX() {
        return cursorPercentageX;
    }

    private float getCursorPercentageY() {
        return cursorPercentageY;
    }

    /**
     * 将手机上绝对坐标转换成云端像素坐标
     *
     * @param rawX
     * @param rawY
     * @return
     */
    private FPoint calculatePoint(int rawX, int rawY) {
        // The render view maps the raw view position to fractions, which are multiplied by its
        // measured size. Example in landscape: a 1920 by 1080 view and fractions 0.25 and 0.5 give
        // (480, 540). In portrait an RtcSurfaceViewRenderer pairs x with the measured height and y
        // with the measured width. The returned point is not clamped; only the stored percentages
        // are.
        FPoint targetPoint = new FPoint();
        float cursorPercentX = 0;
        float cursorPercentY = 0;
        if (mBaseRtcVideoView.getScreenOrientation() == ScreenOrientation.PORTRAIT) {
            cursorPercentX = mBaseRtcVideoView.mRenderView.getPortaitX(rawX, rawY);
            cursorPercentY = mBaseRtcVideoView.mRenderView.getPortaitY(rawX, rawY);
            if (mBaseRtcVideoView.mRenderView instanceof RtcSurfaceViewRenderer) {
                targetPoint.x = mBaseRtcVideoView.mRenderView.getView().getMeasuredHeight() * cursorPercentX;
                targetPoint.y = mBaseRtcVideoView.mRenderView.getView().getMeasuredWidth() * cursorPercentY;
            } else {
                targetPoint.x = mBaseRtcVideoView.mRenderView.getView().getMeasuredWidth() * cursorPercentX;
                targetPoint.y = mBaseRtcVideoView.mRenderView.getView().getMeasuredHeight() * cursorPercentY;
            }
        } else {
            cursorPercentX = mBaseRtcVideoView.mRenderView.getLandscapeX(rawX, rawY);
            cursorPercentY = mBaseRtcVideoView.mRenderView.getLandscapeY(rawX, rawY);
            targetPoint.x = mBaseRtcVideoView.mRenderView.getView().getMeasuredWidth() * cursorPercentX;
            targetPoint.y = mBaseRtcVideoView.mRenderView.getView().getMeasuredHeight() * cursorPercentY;
        }
        // 防止鼠标百分比长度在手机横向竖向兼容超出云应用边界黑边的情况
        cursorPercentageX = formatValue(cursorPercentX);
        // formatValue turns -0.1 into 0 and 1.2 into 1, while the pixel point computed above keeps
        // the raw product.
        cursorPercentageY = formatValue(cursorPercentY);
        LogUtils.d(TAG, "calculatePoint, cursorPercentageX = " + cursorPercentageX + "; cursorPercentageY = " + cursorPercentageY);

        LogUtils.d(TAG, "mRenderView getMeasuredWidth:" + mBaseRtcVideoView.mRenderView.getView().getMeasuredWidth() + ",height:" + mBaseRtcVideoView.mRenderView.getView().getMeasuredHeight());
        LogUtils.d(TAG, "rawX = " + rawX + "; rawY = " + rawY + "; targetPoint = " + targetPoint.toString() + " ; orientation = " + mBaseRtcVideoView.getScreenOrientation());
        return targetPoint;
    }

    /**
     * 发送多点触控事件
     *
     * @param action
     * @param x
     * @param y
     * @param pointID
     * @param pointCount 总的点的数量
     * @param needSend   是否需要提交数据
     */
    private void sendTouchEvent(InputOP action, int x, int y, int pointID, int pointCount, boolean needSend) {
        // Each call adds one pointer, and only a call with needSend sends the gathered list. A
        // MOVE with three fingers adds the first two with needSend false, and the third flushes
        // all three in one message. Down and up send a single pointer together with the event's
        // total pointer count. mLastPosition follows the latest pointer.
        FPoint finalPoint = calculatePoint(x, y);
        mLastPosition.x = x;
        mLastPosition.y = y;

        LogUtils.d(TAG, "sendTouchEvent;action=" + action + ";x=" + x + ";y=" + y + ";pointID=" + pointID + ";count=" + pointCount + ";finalPoint=" + finalPoint.toString() + ";needSend=" + needSend + "; scale=" + mScale);

        PointerProperties.Builder singlePointer = PointerProperties.newBuilder();
        singlePointer.setId(pointID);
        singlePointer.setType(TouchDevice.TOOL_TYPE_FINGER);
        // Percentage mode sends the clamped fractions; otherwise the remote pixels are the mapped
        // point times the per-axis scale.
        if (enableCursorPositionPercentage()) {
            singlePointer.setXPercent(getCursorPercentageX());
            singlePointer.setYPercent(getCursorPercentageY());
        } else {
            singlePointer.setXPos((int) (finalPoint.x * mScaleX));
            singlePointer.setYPos((int) (finalPoint.y * mScaleY));
        }
        pointerList.add(singlePointer.build());

        if (needSend) {
            mBaseRtcVideoView.sendEvent(ProtoBufUtil.getTouchData(pointerList, action, pointCount));
            pointerList.clear();
        }
    }

    /**
     * 移动鼠标的绑定屏幕的绝对位置
     *
     * @param x 新的绝对坐标x
     * @param y 新的绝对坐标y
     */
    public void sendAbsMouseEvent(int x, int y, int offsetX, int offsetY, boolean isPhysicalMouse, boolean isBtnMouse) {
        // In TOUCH_MODE_SCREEN_SLIDE, pointsAdded cuts long moves into configured steps; every
        // other mode sends one message.
        if (mTouchMode == TouchMode.TOUCH_MODE_SCREEN_SLIDE) {
            pointsAdded(x, y, offsetX, offsetY, isPhysicalMouse, isBtnMouse);
        } else {
            sendAbsMouseEventOnce(x, y, offsetX, offsetY, isPhysicalMouse, isBtnMouse);
        }
    }

    /**
     * Offsets are scaled first by button or normal sensitivity, with int truncation: an offset of
     * 3 at sensitivity 1.5 becomes 4, and 1 at 0.5 becomes 0. A physical mouse gives the true
     * position in x and y; otherwise x and y are the old position and the scaled offset is added.
     * The offset also feeds the relative sum, and the message is always sent in absolute mode.
     */
    private void sendAbsMouseEventOnce(int x, int y, int offsetX, int offsetY, boolean isPhysicalMouse, boolean isBtnMouse) {

        LogUtils.d(TAG, "sendAbsMouseEventOnce : absX=" + x + ";absY=" + y + ";offsetX=" + offsetX + ";offsetY=" + offsetY + ";realAbs=" + isPhysicalMouse);
        if (isBtnMouse) {
            offsetX = (int) (offsetX * mBtnSensitivity);
            offsetY = (int) (offsetY * mBtnSensitivity);
        } else {
            offsetX = (int) (offsetX * getSensitivityInternal());
            offsetY = (int) (offsetY * getSensitivityInternal());
        }
        if (!isPhysicalMouse) {
            x += offsetX;
            y += offsetY;
        }
        // 计算坐标
        FPoint finalPoint = calculatePoint(x, y);
        mLastPosition.x = x;
        mLastPosition.y = y;
        //更新相对位置坐标
        mLastRelativePosition.x += offsetX;
        mLastRelativePosition.y += offsetY;
        lastCursorPosition.x = (int) (finalPoint.x * mScaleX);
        lastCursorPosition.y = (int) (finalPoint.y * mScaleY);
        // updateMouse clamps mLastPosition into the render area after the remote position was
        // computed from the unclamped point, so the next relative move starts from the clamped
        // point.
        updateMouse();

        lastPositionMode = PositionMode.ABSOLUTE_MODE;
        mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), PositionMode.ABSOLUTE_MODE, InputOP.OP_MOUSE_MOV, InputState.OP_STATE_DEFAULT, true);


        LogUtils.d(TAG, "sendAbsMouseEvent : mLastRelativePosition=" + mLastRelativePosition.toString() + ";" + offsetX + ";" + offsetY);
    }

    /**
     * 此方法用于，相对坐标模式下移动鼠标
     *
     * @param offsetX
     * @param offsetY
     */
    public void sendRelMouseEvent(int offsetX, int offsetY, boolean isBtnMouse) {

        // Only the relative sum changes. The remote cursor position and percentages are resent as
        // they were, and lastPositionMode switches to relative so later clicks match.
        if (isBtnMouse) {
            offsetX = (int) (offsetX * mBtnSensitivity);
            offsetY = (int) (offsetY * mBtnSensitivity);
        } else {
            offsetX = (int) (offsetX * getSensitivityInternal());
            offsetY = (int) (offsetY * getSensitivityInternal());
        }
        //更新的鼠标位置
        mLastRelativePosition.x += offsetX;
        mLastRelativePosition.y += offsetY;
        lastPositionMode = PositionMode.RELATIVE_MODE;
        mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), PositionMode.RELATIVE_MODE, GSSDK.OneInputOPData.InputOP.OP_MOUSE_MOV, InputState.OP_STATE_DEFAULT, true);

        LogUtils.d(TAG, "sendRelMouseEvent : mLastRelativePosition=" + mLastRelativePosition.toString());
    }

    /**
     * Must be called before any input is handled; the view supplies the render view, the cursor
     * views and the send methods.
     */
    public void setView(AbsIjkVideoView view) {
        mBaseRtcVideoView = view;
    }

    public void setGamepadMappingConfig(JoyStickMappingConfig config) {
        mJoyStickMappingConfig = config;
    }

    public void setTouchesMappingConfig(TouchesMappingConfig config) {
        mTouchesMappingConfig = config;
    }

    public void setInputSourceManager(InputSourceManager inputSourceManager) {
        mInputSourceManager = inputSourceManager;
    }

    /**
     * Null leaves the mode unchanged. updateMouse reapplies cursor visibility, which hides the
     * cursor image in TOUCH_MODE_MULTIPLE.
     */
    public void setMouseMode(TouchMode mouseMode) {
        LogUtils.d(TAG, "setTouchMode: " + mouseMode);
        if (mouseMode == null) {
            return;
        }
        mTouchMode = mouseMode;
        updateMouse();
    }

    //根据mCursorStyle设置mouseview的背景
    public void setCursorStyle(CursorStyle cursorStyle) {
        // changeMouseStyle receives the new style as an argument while mCursorStyle still holds
        // the old one. updateMouse then runs with the stored new style, which for CURSOR_NONE
        // hides the cursor image.
        LogUtils.d(TAG, "cursorStyle = " + cursorStyle);
        changeMouseStyle(cursorStyle);
        mCursorStyle = cursorStyle;
        updateMouse();
    }

    public CursorStyle getCursorStyle() {
        return mCursorStyle;
    }

    /**
     * The bitmap is scaled to the view's cursor size each time getBitmap is called, not here.
     */
    public void setCursorBitmap(Bitmap bitmap) {
        LogUtils.d(TAG, "setCursorBitmap");
        mCursorBitmap = bitmap;
        updateMouse();
    }

    /**
     * Switches the move handlers between absolute positioning and relative deltas, and feeds into
     * whether the system pointer uses the custom icon or pointer capture.
     */
    public void setIsShowMouse(boolean isShow) {
        LogUtils.d(TAG, "isShowMouse:" + isShow);

        mCursorShowOrHide = isShow;
        updateMouse();
    }

    public void setInitPoint(Point point) {
        // Outside percentage mode the point is divided by mScale; in both cases it is then shifted
        // by the render view's offset. Example: (960, 540) with mScale 1.5 gives (640, 360), and
        // with the render view at x 100 the cursor starts at (740, 360). All touch and mouse
        // position state is reset to this point, including the relative sum.
        LogUtils.d(TAG, "setInitPoint, point = " + point.toString());
        int canvasPositionX;
        int canvasPositionY;
        if (mBaseRtcVideoView.enableCursorPositionPercentage()) {
            // 适配手机横竖屏切换情况
            canvasPositionX = point.x;
            canvasPositionY = point.y;
        } else {
            canvasPositionX = (int) (point.x / mScale);
            canvasPositionY = (int) (point.y / mScale);
        }
        LogUtils.d(TAG, "setInitPoint, canvasPositionX = " + canvasPositionX + ", canvasPositionY = " + canvasPositionY);

        int offsetX = (int) mBaseRtcVideoView.mRenderView.getView().getX();
        int offsetY = (int) mBaseRtcVideoView.mRenderView.getView().getY();

        LogUtils.d(TAG, "setInitPoint, offsetX = " + offsetX + ", offsetY = " + offsetY);

        mLastPosition = new Point(canvasPositionX + offsetX, canvasPositionY + offsetY);
        mLastRelativePosition.x = mLastPosition.x;
        mLastRelativePosition.y = mLastPosition.y;
        mMouseLastPosition.x = mLastPosition.x;
        mMouseLastPosition.y = mLastPosition.y;
        mMouseLastX = mLastPosition.x;
        mMouseLastY = mLastPosition.y;

        // The remote position here uses the single mScale, not the per-axis factors.
        FPoint finalPoint = calculatePoint(mMouseLastX, mMouseLastY);
        mLastCursorPosition.x = (int) (finalPoint.x * mScale);
        mLastCursorPosition.y = (int) (finalPoint.y * mScale);
        lastCursorPosition.x = mLastCursorPosition.x;
        lastCursorPosition.y = mLastCursorPosition.y;
        lastPositionMode = PositionMode.ABSOLUTE_MODE;
        updateMouse();
    }

    /**
     * Returns the live object, so changes a caller makes move the cursor state; setInitPoint swaps
     * in a new object, which leaves older references detached.
     */
    public Point getLastPosition() {
        return mLastPosition;
    }

    /**
     * Sends at the position and mode the latest move left behind. Nothing is recomputed here, so
     * callers move the cursor first when the click must land at a new point.
     */
    public void sendLMouseClickEvent(boolean isDown) {
        LogUtils.d(TAG, "sendLMouseClickEvent=" + isDown);

        if (isDown) {
            mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), lastPositionMode, InputOP.OP_MOUSE_BUTTON_LEFT, InputState.OP_STATE_DOWN, false);
        } else {
            mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), lastPositionMode, InputOP.OP_MOUSE_BUTTON_LEFT, InputState.OP_STATE_UP, false);
        }
    }

    /**
     * Same as the left version, for the right button; deduplication is left to callers such as
     * handleRightMouseKeyEvent.
     */
    public void sendRMouseClickEvent(boolean isDown) {
        LogUtils.d(TAG, "sendRMouseClickEvent=" + isDown);
        if (isDown) {
            mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), lastPositionMode, InputOP.OP_MOUSE_BUTTON_RIGHT, InputState.OP_STATE_DOWN, false);
        } else {
            mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), lastPositionMode, InputOP.OP_MOUSE_BUTTON_RIGHT, InputState.OP_STATE_UP, false);
        }
    }

    /**
     * Removes every pending runnable on handler: delayed SCREEN-mode clicks, left downs posted by
     * fired timers, and gyroscope steps. Ups posted through the view by sendDelayLMouseDownUp are
     * not on this handler.
     */
    public void clearDelayMessage() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sends a relative move one pixel right and down, then one back to the unchanged sum, so the
     * remote side sees motion while the net position stays the same.
     */
    public void reactivateMouse() {
        mBaseRtcVideoView.sendMouse(mLastRelativePosition.x + 1, mLastRelativePosition.y + 1, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), PositionMode.RELATIVE_MODE, GSSDK.OneInputOPData.InputOP.OP_MOUSE_MOV, InputState.OP_STATE_DEFAULT, true);
        mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), PositionMode.RELATIVE_MODE, GSSDK.OneInputOPData.InputOP.OP_MOUSE_MOV, InputState.OP_STATE_DEFAULT, true);
    }

    /**
     * With no view attached, input is allowed.
     */
    public boolean isAllowInput() {
        if (mBaseRtcVideoView == null) {
            return true;
        } else {
            return mBaseRtcVideoView.isAllowInput();
        }
    }

    /**
     * A null op or state returns false without sending; otherwise it returns true once sent.
     * updateMouse runs first, so the cursor image is clamped and current.
     */
    public boolean sendMouseButtonEvent(InputOP inputOP, InputState inputState) {
        if (inputOP == null) {
            LogUtils.d(TAG, "sendMouseButtonEvent fail: inputOp is null");
            return false;
        }

        if (inputState == null) {
            LogUtils.d(TAG, "sendMouseButtonEvent fail: inputState is null");
            return false;
        }

        LogUtils.d(TAG, "sendMouseButtonEvent: PositionMode = " + lastPositionMode + ", InputOP = " + inputOP + ", InputState = " + inputState);
        updateMouse();
        // In gamepad-to-mouse mode the view-pixel position is sent as the cursor position. In PC
        // mouse mode the physical-mouse position is used instead, and when both apply the PC
        // assignment runs second and wins.
        if (mBaseRtcVideoView != null && mBaseRtcVideoView.mIsGamepadToMouse) {
            lastCursorPosition.x = mLastPosition.x;
            lastCursorPosition.y = mLastPosition.y;
        }
        if (mBaseRtcVideoView != null && mBaseRtcVideoView.isPCMouseMode()) {
            lastCursorPosition.x = mLastCursorPosition.x;
            lastCursorPosition.y = mLastCursorPosition.y;
        }
        mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), lastPositionMode, inputOP, inputState, false);
        return true;
    }

    /**
     * touch事件处理
     *
     * @param event
     * @return
     */
    public boolean touchEvent(MotionEvent event) {

        // Returns true only when a two-finger scroll consumed the event; every other path,
        // including both slide modes, returns false.
        LogUtils.d(TAG, "onHmTouchEvent() - event mouseMode=" + mTouchMode.name() + "; showCursor " + mCursorShowOrHide + ";action = " + event.getActionMasked()
                + "; pointCount = " + event.getPointerCount() + "; x=" + event.getX(event.getActionIndex()) + "; y=" + event.getY(event.getActionIndex()));

        // Nothing is sent while virtual controls are being edited.
        if (mTouchMode == TouchMode.TOUCH_MODE_NONE || HmVirtualDeviceManager.editMode) {
            return false;
        }

        if (mTouchMode == TouchMode.TOUCH_MODE_SCREEN_SLIDE) {
            return screenSlideTouchEvent(event);
        }

        if (mTouchMode == TouchMode.TOUCH_MODE_MOUSE_SLIDE) {
            return mouseSlideTouchEvent(event);
        }

        int pointID = event.getPointerId(event.getActionIndex());
        // processDoublePointerSlide runs before the switch, so a consumed two-finger MOVE never
        // also moves the cursor.
        int actionName = event.getActionMasked();

        //双指滑动时发送滚轮事件
        if (processDoublePointerSlide(event)) {
            return true;
        }

        switch (actionName) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                int x2 = (int) event.getX(event.getActionIndex());
                int y2 = (int) event.getY(event.getActionIndex());
                // Fingers owned by on-screen virtual controls never drive the cursor.
                if (HmVirtualDeviceManager.get().isUsePointID(pointID)) {
                    break;
                }

                if (mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE) {
                    sendTouchEvent(InputOP.OP_TOUCH_POINT, x2, y2, pointID, event.getPointerCount(), true);
                    break;
                } else {
                    // Only the first eligible finger drives the cursor; further downs are ignored
                    // until it lifts.
                    if (mSpaceAreaPointID != -1) {
                        break;
                    }
                    downX = x2;
                    downY = y2;
                    lastX = downX;
                    lastY = downY;
                    mSpaceAreaPointID = pointID;
                    // Stored on down so the up handler of the same gesture can skip the left up
                    // for a right-button press.
                    mRMouseTouchDown = isRMouseClickEvent(event);
                    downTime = SystemClock.uptimeMillis();
                    // Drops a left down still pending from an earlier gesture.
                    if (mTimer != null) {
                        cancelLeftClickTimer();
                    }
                    // A down outside the picture area marks the finger, so its moves and up are
                    // skipped.
                    if (!checkPositionOk(downX, downY)) {
                        errorPointID = pointID;
                        break;
                    }
                    // With the cursor shown, the cursor jumps to the finger and a left down
                    // follows, delayed by touchScreenModeClickDelayTime when that is positive. The
                    // up below uses the same delay, which keeps down and up in order. A secondary
                    // mouse button skips the left down.
                    if (mTouchMode == TouchMode.TOUCH_MODE_SCREEN && mCursorShowOrHide) {
                        sendAbsMouseEvent(downX, downY, 0, 0, true, false);
                        if (!isRMouseClickEvent(event)) {
                            if (touchConfig != null && touchConfig.touchScreenModeClickDelayTime > 0) {
                                LogUtils.i(TAG, "mouse down event send delay in TOUCH_MODE_SCREEN, delay: " + touchConfig.touchScreenModeClickDelayTime);
                                handler.postDelayed(() -> sendLMouseClickEvent(true), touchConfig.touchScreenModeClickDelayTime);
                            } else {
                                LogUtils.i(TAG, "mouse down delay send normal in TOUCH_MODE_SCREEN");
                                sendLMouseClickEvent(true);
                            }
                        }
                    } else if (mTouchMode == TouchMode.TOUCH_MODE_MOUSE) {
                        // Starts the long-press and, when enabled, right-click timers.
                        processTouchModeMouseDown(event);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // MULTIPLE mode sends every pointer and flushes on the last one. The other modes
                // process only the tracked finger and leave the loop after it.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int x = (int) event.getX(i);
                    int y = (int) event.getY(i);
                    if (mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE) {
                        sendTouchEvent(InputOP.OP_TOUCH_MOVE, x, y, event.getPointerId(i), event.getPointerCount(), i == event.getPointerCount() - 1);
                    } else {
                        int touchPointID = event.getPointerId(i);
                        if (HmVirtualDeviceManager.get().isUsePointID(touchPointID)) {
                            continue;
                        }
                        // With several fingers only the tracked one counts; with a single finger
                        // its id is not checked.
                        if (event.getPointerId(i) != mSpaceAreaPointID && event.getPointerCount() > 1) {
                            continue;
                        }
                        if (errorPointID == event.getPointerId(i)) {
                            continue;
                        }

                        // With one pointer, getX() is the same position as index 0.
                        if (event.getPointerCount() == 1) {
                            x = (int) event.getX();
                            y = (int) event.getY();
                        }

                        int offsetX = x - lastX;
                        int offsetY = y - lastY;
                        // May cancel the long-press and right-click timers once the finger leaves
                        // the configured slop; the cursor movement below still happens.
                        processTouchModeMouseMove(event, x, y);
                        // MOUSE mode moves the cursor by the finger's step from mLastPosition,
                        // like a touchpad; SCREEN mode puts it under the finger; a hidden cursor
                        // sends only the step.
                        if (mCursorShowOrHide) {
                            if (mTouchMode == TouchMode.TOUCH_MODE_MOUSE) {
                                //双指滑动时，只走滚轮，不走鼠标移动逻辑
                                if (!isDoubleSliding) {
                                    //相对
                                    sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, offsetX, offsetY, false, false);
                                }
                            } else {
                                //绝对
                                sendAbsMouseEvent(x, y, offsetX, offsetY, true, false);
                            }
                        } else {
                            sendRelMouseEvent((x - lastX), (y - lastY), false);
                        }
                        // lastX/lastY advance even when nothing was sent, so steps skipped while
                        // isDoubleSliding is set are dropped rather than sent later as one jump.
                        lastX = x;
                        lastY = y;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                int x = (int) event.getX(event.getActionIndex());
                int y = (int) event.getY(event.getActionIndex());
                if (mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE) {
                    // MULTIPLE mode reports the lifted pointer with OP_TOUCH_CANCEL for up,
                    // pointer-up and cancel alike.
                    sendTouchEvent(InputOP.OP_TOUCH_CANCEL, x, y, event.getPointerId(event.getActionIndex()), event.getPointerCount(), true);
                    break;
                } else {
                    int upPID = event.getPointerId(event.getActionIndex());
                    if (HmVirtualDeviceManager.get().isUsePointID(upPID)) {
                        break;
                    }
                    // Only the tracked finger's up counts; it also releases the finger, so the
                    // next down can take over.
                    if (pointID == mSpaceAreaPointID) {
                        mSpaceAreaPointID = -1;
                    } else {
                        break;
                    }
                    // A finger that went down outside the picture ends without a click.
                    if (pointID == errorPointID) {
                        errorPointID = -1;
                        break;
                    }
                    errorPointID = -1;
                    // TOUCH_MODE_SCREEN sends a left up unless the gesture began or ends with the
                    // secondary mouse button.
                    if (mTouchMode == TouchMode.TOUCH_MODE_SCREEN && !isRMouseClickEvent(event) && !mRMouseTouchDown) {
                        if (mCursorShowOrHide) {
                            if (touchConfig != null && touchConfig.touchScreenModeClickDelayTime > 0) {
                                LogUtils.i(TAG, "mouse up event send delay in TOUCH_MODE_SCREEN, delay: " + touchConfig.touchScreenModeClickDelayTime);
                                handler.postDelayed(() -> sendLMouseClickEvent(false), touchConfig.touchScreenModeClickDelayTime);
                            } else {
                                LogUtils.i(TAG, "mouse down delay send normal in TOUCH_MODE_SCREEN");
                                sendLMouseClickEvent(false);
                            }
                        } else {
                            //光标隐藏时 判断是否为点击操作
                            long timeInterval = SystemClock.uptimeMillis() - downTime;
                            // With the cursor hidden, no left down was sent on down, so a quick
                            // tap becomes a full click: under 200 ms and under 5 pixels on both
                            // axes. Example: a lift after 150 ms, 3 pixels from the down point,
                            // gives down and up. After 300 ms only a left up is sent, and only for
                            // the final ACTION_UP.
                            int disX = Math.abs(x - downX);
                            int disY = Math.abs(y - downY);
                            if (timeInterval < 200 && disX < 5 && disY < 5) {
                                sendDelayLMouseDownUp();
                            } else {
                                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                    sendLMouseClickEvent(false);
                                }
                            }
                        }
                    } else if (mTouchMode == TouchMode.TOUCH_MODE_MOUSE) {
                        // Decides between left click, right click and drag end from the timers'
                        // state.
                        processTouchModeMouseUp(event);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Never null, because setConfig replaces null with defaults; the handlers read its fields
     * directly.
     */
    private X86TouchConfig touchConfig = new X86TouchConfig();

    public void setConfig(X86TouchConfig config) {
        if (null == config) {
            touchConfig = new X86TouchConfig();
        } else {
            touchConfig = config;
        }
    }

    /**
     * touch事件处理
     *
     * @param event
     * @return
     */
    public boolean mouseSlideTouchEvent(MotionEvent event) {
        // Down schedules a left down after mouseSlideTouchTime. Moving past mouseSlideOffset from
        // the down point before it fires cancels it and moves the cursor; after it fires, moves
        // drag with the button held. On up, a short move silently cancels a pending down or
        // releases a sent one, while a longer move with a down still pending sends a whole click.
        int pointID = event.getPointerId(event.getActionIndex());
        int actionName = event.getActionMasked();
        switch (actionName) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (HmVirtualDeviceManager.get().isUsePointID(pointID)) {
                    break;
                }
                if (mSpaceAreaPointID != -1) {
                    break;
                }
                downX = (int) event.getX(event.getActionIndex());
                downY = (int) event.getY(event.getActionIndex());
                lastX = downX;
                lastY = downY;
                mSpaceAreaPointID = pointID;
                downTime = SystemClock.uptimeMillis();
                if (mTimer != null) {
                    cancelLeftClickTimer();
                }
                if (!checkPositionOk(downX, downY)) {
                    errorPointID = pointID;
                    break;
                }
                LogUtils.d(TAG, "mouse slide mode: down [" + downX + "," + downY + "]");
                // From here the gesture is a click or drag candidate until the timer fires or
                // movement cancels it.
                scheduleLeftMouseDown(touchConfig.mouseSlideTouchTime);

                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int x = (int) event.getX(i);
                    int y = (int) event.getY(i);
                    int touchPointID = event.getPointerId(i);
                    if (HmVirtualDeviceManager.get().isUsePointID(touchPointID)) {
                        continue;
                    }
                    if (event.getPointerId(i) != mSpaceAreaPointID) {
                        continue;
                    }
                    if (errorPointID == event.getPointerId(i)) {
                        continue;
                    }
                    int offsetX = x - lastX;
                    int offsetY = y - lastY;
                    int offsetX2 = Math.abs(x - downX);
                    int offsetY2 = Math.abs(y - downY);
                    LogUtils.d(TAG, "mouse slide mode: moving [" + offsetX2 + "," + offsetY2 + "]");

                    // While the down is pending, steps under the threshold are not sent, yet lastX
                    // still advances. Example with mouseSlideOffset 20: steps up to 15 pixels move
                    // nothing; at 22 pixels the timer is cancelled and only the last 7-pixel step
                    // is sent.
                    if (mTimer != null) {
                        if (offsetX2 >= touchConfig.mouseSlideOffset || offsetY2 >= touchConfig.mouseSlideOffset) {
                            cancelLeftClickTimer();
                            //相对
                            sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, offsetX, offsetY, false, false);
                        }
                    } else {
                        //相对
                        sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, offsetX, offsetY, false, false);
                    }

                    lastX = x;
                    lastY = y;
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                long downTimeDis = SystemClock.uptimeMillis() - downTime;
                LogUtils.d(TAG, "mouse slide mode: down up cost " + downTimeDis + " ms");
                int x = (int) event.getX(event.getActionIndex());
                int y = (int) event.getY(event.getActionIndex());
                int upPID = event.getPointerId(event.getActionIndex());
                if (HmVirtualDeviceManager.get().isUsePointID(upPID)) {
                    break;
                }
                if (pointID == mSpaceAreaPointID) {
                    mSpaceAreaPointID = -1;
                } else {
                    break;
                }
                if (pointID == errorPointID) {
                    errorPointID = -1;
                    break;
                }
                errorPointID = -1;
                int upOffsetX2 = Math.abs(x - downX);
                int upOffsetY2 = Math.abs(y - downY);
                LogUtils.d(TAG, "mouse slide mode: up [" + upOffsetX2 + "," + upOffsetY2 + "]");
                // Both axes must stay under mouseSlideOffset for the lift to count as a small
                // move.
                if (upOffsetX2 < touchConfig.mouseSlideOffset && upOffsetY2 < touchConfig.mouseSlideOffset) {
                    LogUtils.d(TAG, "mouse slide mode: up point < offset");
                    if (mTimer != null) {
                        cancelLeftClickTimer();
                        LogUtils.d(TAG, "mouse slide mode: cancel timer and no up event to send");
                    } else {
                        if (hasMouseDown) {
                            LogUtils.d(TAG, "mouse slide mode: down send already, than send up event");
                            sendLMouseClickEvent(false);
                        }
                    }
                } else {
                    LogUtils.d(TAG, "mouse slide: up point >= offset");
                    if (mTimer != null) {
                        cancelLeftClickTimer();
                        sendDelayLMouseDownUp();
                    } else {
                        if (hasMouseDown) {
                            sendLMouseClickEvent(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * touch事件处理
     *
     * @param event
     * @return
     */
    public boolean screenSlideTouchEvent(MotionEvent event) {
        // Moves the cursor only and never clicks. A finger inside the configured boundary becomes
        // the tracked finger, and its steps go through sendAbsMouseEvent, which in this mode
        // splits long steps.
        int pointID = event.getPointerId(event.getActionIndex());
        int actionName = event.getActionMasked();
        switch (actionName) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!checkScreenSlideTouchInBoundary(event)) {
                    break;
                }
                if (HmVirtualDeviceManager.get().isUsePointID(pointID)) {
                    break;
                }
                if (mSpaceAreaPointID != -1) {
                    break;
                }
                downX = (int) event.getX(event.getActionIndex());
                downY = (int) event.getY(event.getActionIndex());
                lastX = downX;
                lastY = downY;
                mSpaceAreaPointID = pointID;
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int x = (int) event.getX(i);
                    int y = (int) event.getY(i);
                    int touchPointID = event.getPointerId(i);
                    if (HmVirtualDeviceManager.get().isUsePointID(touchPointID)) {
                        continue;
                    }
                    if (event.getPointerId(i) != mSpaceAreaPointID) {
                        continue;
                    }
                    if (errorPointID == event.getPointerId(i)) {
                        continue;
                    }
                    int offsetX = x - lastX;
                    int offsetY = y - lastY;
                    //相对
                    sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, offsetX, offsetY, false, false);
                    lastX = x;
                    lastY = y;
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                int upPID = event.getPointerId(event.getActionIndex());
                if (HmVirtualDeviceManager.get().isUsePointID(upPID)) {
                    break;
                }
                if (pointID == mSpaceAreaPointID) {
                    mSpaceAreaPointID = -1;
                } else {
                    break;
                }
                if (pointID == errorPointID) {
                    errorPointID = -1;
                    break;
                }
                errorPointID = -1;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Treats any touch as a held left button: down moves the cursor to the finger and presses,
     * moves drag it, and up or cancel releases it. isTvLMouseDown stays set meanwhile, which stops
     * sendPhysicalMouseMove. Moves follow pointer 0 only.
     */
    public boolean tvTouchEvent(MotionEvent event) {
        int actionName = event.getActionMasked();
        switch (actionName) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                isTvLMouseDown = true;
                downX = (int) event.getX(event.getActionIndex());
                downY = (int) event.getY(event.getActionIndex());
                lastX = downX;
                lastY = downY;
                downTime = SystemClock.uptimeMillis();
                sendAbsMouseEvent(downX, downY, 0, 0, true, false);
                sendLMouseClickEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX(0);
                int y = (int) event.getY(0);
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                if (mCursorShowOrHide) {
                    sendAbsMouseEvent(x, y, offsetX, offsetY, true, false);
                } else {
                    sendRelMouseEvent((x - lastX), (y - lastY), false);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                isTvLMouseDown = false;
                sendLMouseClickEvent(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Requires an exact match on the button state, so secondary together with any other button is
     * not a right click.
     */
    private boolean isRMouseClickEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        boolean isMouseSource = (event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
        boolean isSecondaryButton = event.getButtonState() == BUTTON_SECONDARY;
        return isMouseSource && isSecondaryButton;
    }

    /**
     * Sends left down after delayMs, on the main handler, unless the timer was cancelled or
     * replaced by then.
     */
    private void scheduleLeftMouseDown(long delayMs) {
        // Clears hasMouseDown for the new gesture; the local leftTimer lets the posted check tell
        // this timer apart from a later one.
        hasMouseDown = false;
        final Timer leftTimer = new Timer();
        mTimer = leftTimer;
        leftTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (mTimer != leftTimer) {
                        return;
                    }
                    sendLMouseClickEvent(true);
                    hasMouseDown = true;
                    // Nulling mTimer marks the left down as sent; up handlers then rely on
                    // hasMouseDown to send the matching up.
                    mTimer = null;
                });
            }
        }, delayMs);
    }

    /**
     * With right-click mode off, a hold of DUEATION_LONG_PRESS_MS (500 ms) sends left down for
     * dragging. With it on, two timers start. The right timer fires at rightDownDuration and
     * starts the progress animation. The left timer fires at leftDownDuration + rightDownDuration
     * and sends left down through the main handler; the right timer's task runs on its Timer's own
     * thread.
     */
    private void processTouchModeMouseDown(MotionEvent event) {
        if (!touchConfig.isMouseSlideModeRClickModeOn) {
            //左键操作处理
            scheduleLeftMouseDown(DUEATION_LONG_PRESS_MS);
        } else {

            //左键操作处理
            scheduleLeftMouseDown(touchConfig.leftDownDuration + touchConfig.rightDownDuration);

            //右键操作处理
            rightClickTimer = new Timer();
            // hasRMouseDown is written from the Timer thread when the task fires, and
            // processTouchModeMouseUp reads it to choose a right click.
            hasRMouseDown = false;
            rightClickTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    hasRMouseDown = true;
                    startAnimator();
                }
            }, touchConfig.rightDownDuration);
        }
    }

    /**
     * With right-click mode off, leaving mDiscount cancels the pending left down: a down at (100,
     * 100) and a move to (107, 100) cancel it. With right-click mode on, leaving downMaxDistance
     * cancels both timers, so neither click fires and the gesture stays a plain cursor move.
     */
    private void processTouchModeMouseMove(MotionEvent event, int x, int y) {
        if (!touchConfig.isMouseSlideModeRClickModeOn) {
            if (mTouchMode == TouchMode.TOUCH_MODE_MOUSE) {
                if (mTimer != null) {
                    if (Math.abs(x - downX) > mDiscount || Math.abs(y - downY) > mDiscount) {
                        cancelLeftClickTimer();
                    }
                }
            }
        } else {
            if (mTouchMode == TouchMode.TOUCH_MODE_MOUSE) {
                if (rightClickTimer != null) {
                    if (Math.abs(x - downX) > touchConfig.downMaxDistance || Math.abs(y - downY) > touchConfig.downMaxDistance) {
                        cancelRightClickTimer();
                        cancelLeftClickTimer();
                    }
                }

            }
        }
    }

    /**
     * Posts to the view's handler so the overlay changes on that thread. The animation lasts
     * leftDownDuration, the time still left before the left down, or 2000 ms without a config.
     */
    private void startAnimator() {

        if (mBaseRtcVideoView != null) {
            if (mBaseRtcVideoView.mHmcpHandler != null) {
                mBaseRtcVideoView.mHmcpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBaseRtcVideoView.getCursorOverLay() == null) {
                            return;
                        }

                        mBaseRtcVideoView.getCursorOverLay().setShowProgress(true);
                        mBaseRtcVideoView.getCursorOverLay().startAnimation(touchConfig == null ? 2000L : touchConfig.leftDownDuration);
                    }
                });
            }
        }
    }

    /**
     * Resets the overlay: stops the animation, hides the progress and sets it back to 0.
     */
    private void stopAnimator() {
        if (mBaseRtcVideoView != null) {
            if (mBaseRtcVideoView.mHmcpHandler != null) {
                mBaseRtcVideoView.mHmcpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBaseRtcVideoView.getCursorOverLay() == null) {
                            return;
                        }
                        mBaseRtcVideoView.getCursorOverLay().cancelAnimation();
                        mBaseRtcVideoView.getCursorOverLay().setShowProgress(false);
                        mBaseRtcVideoView.getCursorOverLay().setProgress(0);
                    }
                });
            }
        }
    }

    /**
     * With right-click mode off, a pending down becomes a quick click, and otherwise a sent down
     * gets its up. With it on, elapsed time picks the result. With rightDownDuration 500 and
     * leftDownDuration 1000, a lift at 300 ms gives a left click, a lift at 900 ms with
     * hasRMouseDown gives a right click, and a lift at 1600 ms gives a left up if a down was sent.
     */
    private void processTouchModeMouseUp(MotionEvent event) {
        if (!touchConfig.isMouseSlideModeRClickModeOn) {
            if (mTimer != null) {
                cancelLeftClickTimer();
                sendDelayLMouseDownUp();
            } else {
                if (hasMouseDown) {
                    sendLMouseClickEvent(false);
                }
            }
        } else {
            LogUtils.i(TAG, "==touchModeSlide===" + "SystemClock.uptimeMillis() - downTime=" + (SystemClock.uptimeMillis() - downTime));
            if (SystemClock.uptimeMillis() - downTime < touchConfig.rightDownDuration) {
                if (mTimer != null) {
                    cancelLeftClickTimer();
                    sendDelayLMouseDownUp();
                }
                cancelRightClickTimer();
            } else if (SystemClock.uptimeMillis() - downTime < (touchConfig.leftDownDuration + touchConfig.rightDownDuration) && hasRMouseDown) {
                // Between the two thresholds a right click needs hasRMouseDown, which movement
                // past downMaxDistance clears; without it the last branch runs.
                LogUtils.i(TAG, "==touchModeSlide===" + " right Click is up");
                cancelLeftClickTimer();
                cancelRightClickTimer();
                sendDelayRMouseDownUp();
            } else {
                if (hasMouseDown) {
                    sendLMouseClickEvent(false);
                }
            }
        }
    }

    /**
     * Timer.cancel drops tasks that have not run yet. A task already running only posts to the
     * main handler, where a cancelled timer is ignored.
     */
    private void cancelLeftClickTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            // Null means no left down is pending, which the move and up handlers test.
            mTimer = null;
        }
    }

    /**
     * hasRMouseDown is always cleared, but the overlay animation is only stopped when a timer is
     * present.
     */
    private void cancelRightClickTimer() {
        hasRMouseDown = false;
        if (rightClickTimer != null) {
            stopAnimator();
            rightClickTimer.cancel();
            rightClickTimer.purge();
            rightClickTimer = null;
        }
    }

    /**
     * The up goes through the view's own postDelayed 20 ms later, so clearDelayMessage does not
     * remove it.
     */
    private void sendDelayLMouseDownUp() {
        sendLMouseClickEvent(true);
        mBaseRtcVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendLMouseClickEvent(false);
            }
        }, 20);
    }

    private void sendDelayRMouseDownUp() {
        // When the relative sum is exactly (0, 0), an absolute move to mLastPosition is sent
        // first, which also refreshes the remote cursor position before the right click.
        if (mLastRelativePosition.x == 0 && mLastRelativePosition.y == 0) {
            sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, 0, 0, true, false);
        }
        sendRMouseClickEvent(true);
        mBaseRtcVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRMouseClickEvent(false);
            }
        }, 20);
    }

    /**
     * 滑动屏幕的边界判断
     *
     * @param event
     * @return
     */
    private boolean checkScreenSlideTouchInBoundary(MotionEvent event) {
        // Each range is a margin given as a fraction of the screen size. A value outside [0, 1]
        // means no margin, and a missing config or view accepts every point. Example: width 2000
        // with touchRangeL 0.1 and touchRangeR 0.2 accepts x from 200 to 1600. The coordinates
        // come from the action pointer's index.
        if (touchConfig == null) {
            return true;
        }
        X86ScreenSlideConfig screenSlideConfig = touchConfig.screenSlideConfig;
        if (screenSlideConfig == null) {
            return true;
        }
        AbsIjkVideoView videoView = mBaseRtcVideoView;
        if (videoView == null) {
            return true;
        }

        int screenWidth = videoView.getScreenWidth();
        int screenHeight = videoView.getScreenHeight();
        float touchRangeL = screenSlideConfig.touchRangeL;
        float touchRangeU = screenSlideConfig.touchRangeU;
        float touchRangeR = screenSlideConfig.touchRangeR;
        float touchRangeD = screenSlideConfig.touchRangeD;

        int rectLeft = touchRangeL >= 0 && touchRangeL <= 1 ? (int) (touchRangeL * screenWidth) : 0;
        int rectRight = touchRangeR >= 0 && touchRangeR <= 1 ? screenWidth - (int) (touchRangeR * screenWidth) : screenWidth;
        int rectTop = touchRangeU >= 0 && touchRangeU <= 1 ? (int) (touchRangeU * screenHeight) : 0;
        int rectBottom = touchRangeD >= 0 && touchRangeD <= 1 ? screenHeight - (int) (touchRangeD * screenHeight) : screenHeight;

        Rect rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
        int touchPointID = event.getActionIndex();
        float touchEventX = event.getX(touchPointID);
        float touchEventY = event.getY(touchPointID);

        return HmVirtualDeviceUtils.isInRect(touchEventX, touchEventY, rect);
    }

    /**
     * Values of 1 and above become 1, and negatives become 0.
     */
    private float formatValue(float value) {
        if (value < 0) {
            value = 0f;
        } else if (value >= 1) {
            value = 1f;
        }
        return value;
    }

    /**
     * The cursor is moved to the event position first, so the button messages carry it. A press
     * sends a down for each button bit set in the state. A release sends an up for each button
     * recorded as down whose bit has cleared. Example: with left and right held and right
     * released, the state holds only primary, so only a right up goes out. Returns true if any
     * message was sent.
     */
    private boolean sendMouseButtonEventReal(MotionEvent event) {
        LogUtils.i(TAG, "sendMouseButtonEventReal: ");
        boolean sendSuccess = false;
        downX = (int) event.getX(event.getActionIndex());
        downY = (int) event.getY(event.getActionIndex());
        lastX = downX;
        lastY = downY;
        sendAbsMouseEvent(lastX, lastY, 0, 0, true, false);

        int actionName = event.getActionMasked();
        int buttonState = event.getButtonState();
        switch (actionName) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_BUTTON_PRESS:
                LogUtils.i(TAG, "sendMouseButtonEventReal, buttonState===: " + buttonState);
                if ((buttonState & BUTTON_PRIMARY) != 0) {
                    LogUtils.d(TAG, "sendMouseButtonEvent:InputOP = left, down");
                    sendSuccess |= sendMouseButtonEvent(InputOP.OP_MOUSE_BUTTON_LEFT, InputState.OP_STATE_DOWN);
                    isTvLMouseDown = true;
                }
                if ((buttonState & BUTTON_SECONDARY) != 0) {
                    LogUtils.d(TAG, "sendMouseButtonEvent:InputOP = right, down");
                    // Marks the right down in the cycle flags, so a later captured-pointer or key
                    // right-down is judged against this one; the send below happens regardless.
                    deduplicateRightClick(true);
                    sendSuccess |= sendMouseButtonEvent(InputOP.OP_MOUSE_BUTTON_RIGHT, InputState.OP_STATE_DOWN);
                    isTvRMouseDown = true;
                }
                if ((buttonState & BUTTON_TERTIARY) != 0) {
                    LogUtils.d(TAG, "sendMouseButtonEvent:InputOP = middle, down");
                    sendSuccess |= sendMouseButtonEvent(InputOP.OP_MOUSE_BUTTON_MIDDLE, InputState.OP_STATE_DOWN);
                    isTvMMouseDown = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                LogUtils.i(TAG, "sendMouseButtonEventReal, buttonState===: " + buttonState);
                if ((buttonState & BUTTON_PRIMARY) == 0 && isTvLMouseDown) {
                    LogUtils.d(TAG, "sendMouseButtonEvent:InputOP = left, up");
                    sendSuccess |= sendMouseButtonEvent(InputOP.OP_MOUSE_BUTTON_LEFT, InputState.OP_STATE_UP);
                    isTvLMouseDown = false;
                }
                if ((buttonState & BUTTON_SECONDARY) == 0 && isTvRMouseDown) {
                    LogUtils.d(TAG, "sendMouseButtonEvent:InputOP = right, up");
                    sendSuccess |= sendMouseButtonEvent(InputOP.OP_MOUSE_BUTTON_RIGHT, InputState.OP_STATE_UP);
                    isTvRMouseDown = false;
                }
                if ((buttonState & BUTTON_TERTIARY) == 0 && isTvMMouseDown) {
                    LogUtils.d(TAG, "sendMouseButtonEvent:InputOP = middle, up");
                    sendSuccess |= sendMouseButtonEvent(InputOP.OP_MOUSE_BUTTON_MIDDLE, InputState.OP_STATE_UP);
                    isTvMMouseDown = false;
                }
                break;
            default:
                return false;
        }

        return sendSuccess;
    }

    /**
     * Buttons this class has sent down and not yet up, shared by tvTouchEvent, both button senders
     * and sendPhysicalMouseMove.
     */
    private boolean isTvLMouseDown = false;
    private boolean isTvRMouseDown = false;
    private boolean isTvMMouseDown = false;

    /**
     * Down chooses one button by exact state and clears the other flags; up releases whichever
     * flag is set and then clears all of them. Afterwards getActionButton, when it names a known
     * button, overrides the choice, and it is the only source of the button for BUTTON_PRESS and
     * BUTTON_RELEASE. Example: BUTTON_RELEASE with action button SECONDARY sends a right up. No
     * button or an unknown action returns false.
     */
    public boolean sendMouseButtonEventForBackup(MotionEvent event) {
        downX = (int) event.getX(event.getActionIndex());
        downY = (int) event.getY(event.getActionIndex());
        lastX = downX;
        lastY = downY;
        sendAbsMouseEvent(lastX, lastY, 0, 0, true, false);

        int actionName = event.getActionMasked();
        int buttonState = event.getButtonState();
        Boolean isButtonDown;
        InputOP inputOP;
        switch (actionName) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (buttonState == BUTTON_PRIMARY) {
                    isTvLMouseDown = true;
                    isTvMMouseDown = false;
                    isTvRMouseDown = false;
                } else if (buttonState == BUTTON_SECONDARY) {
                    isTvRMouseDown = true;
                    isTvMMouseDown = false;
                    isTvLMouseDown = false;
                } else if (buttonState == BUTTON_TERTIARY) {
                    isTvMMouseDown = true;
                    isTvRMouseDown = false;
                    isTvLMouseDown = false;
                } else {
                    LogUtils.i(TAG, "sendMouseButtonEvent, its not mouse button event action: " + actionName);
                    isTvMMouseDown = false;
                    isTvRMouseDown = false;
                    isTvLMouseDown = false;
                }

                isButtonDown = true;
                if (isTvLMouseDown) {
                    inputOP = OP_MOUSE_BUTTON_LEFT;
                } else if (isTvRMouseDown) {
                    inputOP = OP_MOUSE_BUTTON_RIGHT;
                } else if (isTvMMouseDown) {
                    inputOP = OP_MOUSE_BUTTON_MIDDLE;
                } else {
                    LogUtils.i(TAG, "sendMouseButtonEvent, ACTION_DOWN fail, buttonState is not handle, buttonState = " + buttonState);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                isButtonDown = false;
                if (isTvLMouseDown) {
                    inputOP = OP_MOUSE_BUTTON_LEFT;
                } else if (isTvRMouseDown) {
                    inputOP = OP_MOUSE_BUTTON_RIGHT;
                } else if (isTvMMouseDown) {
                    inputOP = OP_MOUSE_BUTTON_MIDDLE;
                } else {
                    LogUtils.i(TAG, "sendMouseButtonEvent, ACTION_UP fail, buttonState is not handle, buttonState = " + buttonState);
                    return false;
                }
                isTvLMouseDown = false;
                isTvRMouseDown = false;
                isTvMMouseDown = false;
                break;
            case MotionEvent.ACTION_BUTTON_PRESS:
                inputOP = null;
                isButtonDown = true;
                break;
            case MotionEvent.ACTION_BUTTON_RELEASE:
                inputOP = null;
                isButtonDown = false;
                break;
            default:
                inputOP = null;
                isButtonDown = null;
                break;
        }

        int inputOPType = event.getActionButton();
        switch (inputOPType) {
            case BUTTON_PRIMARY:
                inputOP = OP_MOUSE_BUTTON_LEFT;
                break;

            case BUTTON_SECONDARY:
                inputOP = OP_MOUSE_BUTTON_RIGHT;
                break;

            case BUTTON_TERTIARY:
                inputOP = OP_MOUSE_BUTTON_MIDDLE;
                break;

            default:
                break;
        }

        LogUtils.d(TAG, "sendMouseButtonEvent action:" + actionName + ", actionButton:" + inputOPType + ", buttonState:" + buttonState);
        if (isButtonDown == null || inputOP == null) {
            LogUtils.d(TAG, "sendMouseButtonEvent fail, " + (isButtonDown == null ? "isButtonDown is null" : "inputOP is null"));
            return false;
        }

        return sendMouseButtonEvent(inputOP, isButtonDown ? InputState.OP_STATE_DOWN : InputState.OP_STATE_UP);
    }

    /**
     * With the keyboard mapper enabled, clicks are translated to mapped gamepad keys instead of
     * mouse buttons.
     */
    public boolean sendMouseButtonEvent(MotionEvent event) {
        LogUtils.d(TAG, "sendMouseButtonEvent inputEvent action:" + event.getAction());
        if (JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
            return sendMouseButtonEventMapping(event, JoyStickMappingManager.getMouseMappingButtonName(event, mJoyStickMappingConfig));
        } else {
            return sendMouseButtonEventReal(event);
        }
    }

    /**
     * Ignored while the cursor is hidden; x and y are view pixels.
     */
    public void setMouseAbsolutePosition(int x, int y) {
        LogUtils.d(TAG, "setMouseAbsolutePosition: x=" + x + ", y=" + y);
        if (!mCursorShowOrHide) {
            LogUtils.d(TAG, "setMouseAbsolutePosition: cursor is not show, do nothing");
            return;
        }
        sendAbsMouseEvent(x, y, 0, 0, true, false);
    }

    /**
     * A hidden cursor sends the step as a relative move with sensitivity. A shown cursor is placed
     * at the last position plus the step as a physical position, where the zero offsets mean
     * sensitivity has no effect.
     */
    public void setMouseRelativePosition(int x, int y) {
        LogUtils.d(TAG, "setMouseRelativePosition mLastPosition: " + mLastPosition.x + ", " + mLastPosition.y + ", x=" + x + ", y=" + y);
        if (!mCursorShowOrHide) {
            sendRelMouseEvent(x, y, false);
            return;
        }
        sendAbsMouseEvent(mLastPosition.x + x, mLastPosition.y + y, 0, 0, true, false);
    }

    /**
     * An empty mapped name returns false. The last argument is 0 for a press and 1 for a release.
     */
    private boolean sendMouseButtonEventMapping(MotionEvent event, String mappedButtonInputOP) {
        if (TextUtils.isEmpty(mappedButtonInputOP)) {
            return false;
        }
        LogUtils.d(TAG, "sendMouseButtonEventMapping inputEvent action:" + event.getAction());
        int action = event.getActionMasked();
        int buttonState = event.getButtonState();
        Boolean isButtonDown;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_BUTTON_PRESS:
                isButtonDown = Boolean.TRUE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                isButtonDown = Boolean.FALSE;
                break;
            default:
                isButtonDown = null;
                break;
        }

        LogUtils.d(TAG, "sendMouseButtonEventMapping action:" + action + ", actionButton:null, buttonState:" + buttonState);
        return mBaseRtcVideoView.sendGamePadDataMappingKey(mappedButtonInputOP, event, isButtonDown ? 0 : 1);
    }

    /**
     * 处理鼠标消息
     *
     * @param event
     */
    public void sendMouseDeviceMove(MotionEvent event) {

        // The cursor is placed at the event position, while the relative sum grows by the
        // sensitivity-scaled step from the previous physical sample. Unlike sendMouseMoveReal, it
        // leaves mLastPosition and lastPositionMode alone and keeps the relative sum separate from
        // mMouseLastPosition.
        int curX = (int) event.getX(0);
        int curY = (int) event.getY(0);

        LogUtils.d(TAG, "sendMouseMove curX:" + curX + ",curY:" + curY + ",mScale:" + mScale);
        //将手机上绝对坐标转换成云端像素坐标
        FPoint finalPoint = calculatePoint(curX, curY);

        lastCursorPosition.x = (int) (finalPoint.x * mScaleX);
        lastCursorPosition.y = (int) (finalPoint.y * mScaleY);
        LogUtils.d(TAG, "sendMouseMove point:" + finalPoint + ", mLastPosition :" + mLastPosition + ",mLastRelativePosition:" + mLastRelativePosition);

        int curRelX = curX;
        int curRelY = curY;

        int offsetX = curRelX - mMouseLastX;
        int offsetY = curRelY - mMouseLastY;
        LogUtils.d(TAG, "sendMouseMove offsetX:" + offsetX + ",offsetY:" + offsetY + ",mLastX:" + mLastX + ",mLastY:" + mLastY + ",mSensitivity:" + getSensitivityInternal());

        offsetX = (int) (offsetX * getSensitivityInternal());
        offsetY = (int) (offsetY * getSensitivityInternal());

        mMouseLastPosition.x += offsetX;
        mMouseLastPosition.y += offsetY;
        mLastRelativePosition.x += offsetX;
        mLastRelativePosition.y += offsetY;
        updateMouse();
        mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, lastCursorPosition.x, lastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), PositionMode.ABSOLUTE_MODE, InputOP.OP_MOUSE_MOV, InputState.OP_STATE_DEFAULT, true);

        LogUtils.d(TAG, "sendMouseMove : mMouseLastPosition=" + mLastRelativePosition.toString() + ";" + offsetX + ";" + offsetY);
        mMouseLastX = curX;
        mMouseLastY = curY;
    }

    /**
     * 虚拟鼠标移动
     *
     * @param x
     * @param y
     */
    public void sendMouseFromVirMouse(int x, int y) {
        // Moves from the on-screen mouse use the button sensitivity through isBtnMouse.
        if (mCursorShowOrHide) {
            sendAbsMouseEvent(mLastPosition.x + x, mLastPosition.y + y, x, y, false, true);
        } else {
            sendRelMouseEvent(x, y, true);
        }
    }

    /**
     * 处理鼠标消息
     *
     * @param event
     */
    public void sendMouseMove(MotionEvent event) {
        // With the keyboard mapper on, mouse motion drives the mapped joystick only when mouse
        // mapping is configured; otherwise it is dropped.
        if (JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
            if (mJoyStickMappingConfig != null && mJoyStickMappingConfig.isMouseConfigured()) {
                sendJoystickRockerMapping(event, true);
            }
        } else {
            sendMouseMoveReal(event);
        }
    }

    /**
     * The cursor goes exactly to the event position, while the relative coordinate follows the
     * sensitivity-scaled step, so the two can drift apart. Example: previous sample (100, 100),
     * new sample (110, 95), sensitivity 2: the step is (10, -5) and the relative position moves by
     * (20, -10). The relative sum is set equal to mMouseLastPosition rather than added to.
     */
    public void sendMouseMoveReal(MotionEvent event) {

        int curX = (int) event.getX(0);
        int curY = (int) event.getY(0);

        LogUtils.d(TAG, "sendMouseMoveReal curX:" + curX + ",curY:" + curY + ",mScale:" + mScale);
        //将手机上绝对坐标转换成云端像素坐标
        FPoint finalPoint = calculatePoint(curX, curY);

        mLastPosition.x = curX;
        mLastPosition.y = curY;
        mLastCursorPosition.x = (int) (finalPoint.x * mScaleX);
        mLastCursorPosition.y = (int) (finalPoint.y * mScaleY);
        lastCursorPosition.x = mLastCursorPosition.x;
        lastCursorPosition.y = mLastCursorPosition.y;
        LogUtils.d(TAG, "sendMouseMoveReal point:" + finalPoint + ", mLastPosition :" + mLastPosition + ",mLastRelativePosition:" + mLastRelativePosition);

        int curRelX = curX;
        int curRelY = curY;

        int offsetX = curRelX - mMouseLastX;
        int offsetY = curRelY - mMouseLastY;
        LogUtils.d(TAG, "sendMouseMoveReal offsetX:" + offsetX + ",offsetY:" + offsetY + ",mLastX:" + mLastX + ",mLastY:" + mLastY + ",mSensitivity:" + getSensitivityInternal());

        offsetX = (int) (offsetX * getSensitivityInternal());
        offsetY = (int) (offsetY * getSensitivityInternal());

        mMouseLastPosition.x += offsetX;
        mMouseLastPosition.y += offsetY;
        mLastRelativePosition.x = mMouseLastPosition.x;
        mLastRelativePosition.y = mMouseLastPosition.y;

        updateMouse();
        lastPositionMode = PositionMode.ABSOLUTE_MODE;

        mBaseRtcVideoView.sendMouse(mMouseLastPosition.x, mMouseLastPosition.y, mLastCursorPosition.x, mLastCursorPosition.y, getCursorPercentageX(), getCursorPercentageY(), PositionMode.ABSOLUTE_MODE, InputOP.OP_MOUSE_MOV, InputState.OP_STATE_DEFAULT, true);

        LogUtils.d(TAG, "sendMouseMoveReal : mMouseLastPosition=" + mMouseLastPosition.toString() + ";" + offsetX + ";" + offsetY);
        mMouseLastX = curX;
        mMouseLastY = curY;
    }

    /**
     * Offsets are taken from the previous reading, scaled by sensitivity and by the per-axis
     * gyroscope constants, and optionally negated per axis. mMouseLastX is shared with the
     * physical-mouse paths, so switching sources yields one step between their coordinates.
     */
    public void sendMouseMoveGyroscope(int curX, int curY, boolean needConvertX, boolean needConvertY) {
        LogUtils.d(TAG, "sendMouseMoveGyroscope curX:" + curX + ",curY:" + curY + ",mScale:" + mScale);

        int offsetX = curX - mMouseLastX;
        int offsetY = curY - mMouseLastY;
        LogUtils.d(TAG, "sendMouseMoveGyroscope offsetX:" + offsetX + ",offsetY:" + offsetY + ",mSensitivity:" + getSensitivityInternal());

        offsetX = (int) (offsetX * getSensitivityInternal());
        offsetY = (int) (offsetY * getSensitivityInternal());

        offsetX = offsetX * Constants.CONFIG_GYROSCOPE_SENSOR_X_SENSITIVITY;
        offsetY = offsetY * Constants.CONFIG_GYROSCOPE_SENSOR_Y_SENSITIVITY;

        if (needConvertX) {
            offsetX = -offsetX;
        }

        if (needConvertY) {
            offsetY = -offsetY;
        }

        // 延迟分施加偏移量，提升陀螺仪瞬时移动幅度
        sendMouseMoveGyroscopeSplit(offsetX, offsetY);

        mMouseLastX = curX;
        mMouseLastY = curY;
    }

    /**
     * Steps over 100 on the larger axis are split and posted 5 ms apart. Example: (250, -40) gives
     * 3 steps of (83, -13), with the remainder (1, -1) added to the last, at 0, 5 and 10 ms. Each
     * step reads mLastPosition when it runs, and sensitivity applies again inside
     * sendAbsMouseEvent.
     */
    private void sendMouseMoveGyroscopeSplit(int totalOffsetX, int totalOffsetY) {
        final int MAX_STEP = 100;

        int maxOffset = Math.max(Math.abs(totalOffsetX), Math.abs(totalOffsetY));

        if (maxOffset <= MAX_STEP) {
            sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, totalOffsetX, totalOffsetY, false, false);
            return;
        }

        int splitCount = (int) Math.ceil((double) maxOffset / MAX_STEP);
        int offsetXPerStep = totalOffsetX / splitCount;
        int offsetYPerStep = totalOffsetY / splitCount;
        int remainingOffsetX = totalOffsetX - (offsetXPerStep * splitCount);
        int remainingOffsetY = totalOffsetY - (offsetYPerStep * splitCount);

        LogUtils.d(TAG, "sendMouseMoveGyroscopeSplit: totalOffset[" + totalOffsetX + "," + totalOffsetY + "], " + "splitCount=" + splitCount + ", offsetPerStep[" + offsetXPerStep + "," + offsetYPerStep + "], " + "remaining[" + remainingOffsetX + "," + remainingOffsetY + "]");

        for (int i = 0; i < splitCount; i++) {
            final int stepIndex = i;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentOffsetX = offsetXPerStep;
                    int currentOffsetY = offsetYPerStep;

                    if (stepIndex == splitCount - 1) {
                        currentOffsetX += remainingOffsetX;
                        currentOffsetY += remainingOffsetY;
                    }

                    sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, currentOffsetX, currentOffsetY, false, false);
                }
            }, i * 5L);
        }
    }

    /**
     * Calls within 100 ms of the last sent one are dropped, not queued. The sign is flipped before
     * sending, and both click timers are cancelled so a scroll never ends in a click.
     * lastEventTime is updated even without a view.
     */
    private void sendMouseWheelEvent(int offsetY) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastEventTime) < 100) { // 限制事件发送频率
            return;
        }
        if (mBaseRtcVideoView != null) {
            mBaseRtcVideoView.sendEvent(ProtoBufUtil.getMouseWheelData(-offsetY));
            cancelLeftClickTimer();
            cancelRightClickTimer();
        }
        lastEventTime = currentTime;
    }

    private long lastEventTime = 0;
    /**
     * Set during a two-finger scroll; touchEvent then skips cursor moves in TOUCH_MODE_MOUSE until
     * the gesture ends, or until 400 ms after a finger lifts.
     */
    private boolean isDoubleSliding = false;

    /**
     * Counts the pointers that are not owned by virtual controls and records the indices of the
     * first two, which are later read as pointer indices.
     */
    public int getBlankTouchFinger(MotionEvent event) {
        int fingerIndex = 0;
        int pointCount = event.getPointerCount();
        for (int i = 0; i < pointCount; i++) {
            int touchPointID = event.getPointerId(i);
            if (!HmVirtualDeviceManager.get().isUsePointID(touchPointID)) {
                fingerIndex++;
                // The indices are not reset, so with fewer than two free fingers the earlier
                // values stay.
                if (fingerIndex == 1) {
                    firstPointerIndex = i;
                } else if (fingerIndex == 2) {
                    secondPointerIndex = i;
                }
            }
        }
        LogUtils.i(TAG, "doublePointerSlide===blankPointerCount" + fingerIndex);
        return fingerIndex;
    }

    /**
     * Positions of the two scrolling fingers at the previous event. Each MOVE compares against
     * them and then overwrites them, so every comparison covers one event's step.
     */
    private float firstPointerX;
    private float firstPointerY;
    private float secondPointerX;
    private float secondPointerY;

    /**
     * 双指滑动
     *
     * @param event
     * @return
     */
    private boolean processDoublePointerSlide(MotionEvent event) {
        // Works only in TOUCH_MODE_MOUSE. Two fingers that both move mostly vertically in the same
        // direction scroll, as does one finger moving vertically while the other stays within 10
        // pixels on both axes. A finger moving down passes -1, which sendMouseWheelEvent sends as
        // +1.
        if (mTouchMode != TouchMode.TOUCH_MODE_MOUSE) {
            return false;
        }
        int pointID = event.getPointerId(event.getActionIndex());
        int actionName = event.getActionMasked();
        switch (actionName) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (HmVirtualDeviceManager.get().isUsePointID(pointID)) {
                    break;
                }
                // Baselines are taken from indices 0 and 1 when the second finger lands.
                if (event.getPointerCount() == 2) {
                    firstPointerX = event.getX(0);
                    firstPointerY = event.getY(0);
                    secondPointerX = event.getX(1);
                    secondPointerY = event.getY(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Two or more free fingers cancel the click timers; exactly two start scrolling.
                if (getBlankTouchFinger(event) >= 2) {
                    cancelLeftClickTimer();
                    cancelRightClickTimer();
                }
                if (getBlankTouchFinger(event) == 2) {
                    isDoubleSliding = true;
                    LogUtils.i(TAG, "doublePointerSlide===move" + event.getPointerCount());

                    checkPointerIndex(event);

                    float firstDisX = event.getX(firstPointerIndex) - firstPointerX;
                    float firstDisY = event.getY(firstPointerIndex) - firstPointerY;
                    float secondDisX = event.getX(secondPointerIndex) - secondPointerX;
                    float secondDisY = event.getY(secondPointerIndex) - secondPointerY;
                    // A finger counts as vertical when its vertical step is larger than its
                    // horizontal one.
                    boolean isFirstPointerVerticalSlide = Math.abs(firstDisX) < Math.abs(firstDisY);
                    boolean isSecondPointerVerticalSlide = Math.abs(secondDisX) < Math.abs(secondDisY);
                    if (!(isFirstPointerVerticalSlide && isSecondPointerVerticalSlide)) {
                        boolean isFirstPointerHorizontalSlide = Math.abs(firstDisX) < 10 && Math.abs(firstDisY) < 10;
                        boolean isSecondPointerHorizontalSlide = Math.abs(secondDisX) < 10 && Math.abs(secondDisY) < 10;
                        if (isFirstPointerHorizontalSlide && isSecondPointerVerticalSlide) {
                            if (secondDisY > 0) {
                                if (mBaseRtcVideoView != null) {
                                    sendMouseWheelEvent(-1);
                                }
                            } else if (secondDisY < 0) {
                                if (mBaseRtcVideoView != null) {
                                    sendMouseWheelEvent(1);
                                }
                            }
                        } else if (isSecondPointerHorizontalSlide && isFirstPointerVerticalSlide) {
                            if (firstDisY > 0) {
                                if (mBaseRtcVideoView != null) {
                                    sendMouseWheelEvent(-1);
                                }
                            } else if (firstDisY < 0) {
                                if (mBaseRtcVideoView != null) {
                                    sendMouseWheelEvent(1);
                                }
                            }
                        }
                    } else {
                        if (firstDisY > 0 && secondDisY > 0) {
                            LogUtils.i(TAG, "doublePointerSlide===down slide");
                            if (mBaseRtcVideoView != null) {
                                sendMouseWheelEvent(-1);
                            }
                        } else if (firstDisY < 0 && secondDisY < 0) {
                            LogUtils.i(TAG, "doublePointerSlide===up slide");
                            if (mBaseRtcVideoView != null) {
                                sendMouseWheelEvent(1);
                            }
                        }
                    }
                    firstPointerX = event.getX(firstPointerIndex);
                    firstPointerY = event.getY(firstPointerIndex);
                    secondPointerX = event.getX(secondPointerIndex);
                    secondPointerY = event.getY(secondPointerIndex);
                    // Returning true makes touchEvent skip the cursor logic for this MOVE.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (HmVirtualDeviceManager.get().isUsePointID(pointID)) {
                    break;
                }
                isDoubleSliding = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (HmVirtualDeviceManager.get().isUsePointID(pointID)) {
                    break;
                }
                // isDoubleSliding clears 400 ms after a finger lifts, so the remaining finger does
                // not move the cursor right away.
                mBaseRtcVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDoubleSliding = false;
                    }
                }, 400);

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * With two pointers, an index of 2 or more left over from a larger gesture is reset to 0 and
     * 1, so the reads stay in range.
     */
    private void checkPointerIndex(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            if (firstPointerIndex >= 2 || secondPointerIndex >= 2) {
                //尽量保证firstPointerIndex始终是0，secondPointerIndex始终是1
                firstPointerIndex = 0;
                secondPointerIndex = 1;
            }
        }
    }

    /**
     * Repeated downs or ups within one cycle are dropped. A down in PC mouse mode first re-sends
     * the cursor at mLastPosition, so the right click lands there.
     */
    public void handleRightMouseKeyEvent(boolean isDown) {
        InputState inputState;

        if (isDown) {
            inputState = InputState.OP_STATE_DOWN;
        } else {
            inputState = InputState.OP_STATE_UP;
        }
        if (!deduplicateRightClick(isDown)) {
            LogUtils.d(TAG, "handleRightMouseKeyEvent - deduplicated, skip isDown=" + isDown);
            return;
        }
        LogUtils.d(TAG, "handleRightMouseKeyEvent - isDown = " + isDown);
        // 按的时候移动到上次记录的鼠标位置，弹起时保持在右键点所在的位置
        if (isDown) {
            moveToLastMousePoint();
        }

        sendMouseButtonEvent(InputOP.OP_MOUSE_BUTTON_RIGHT, inputState);
    }

    /**
     * The loop overwrites the point on each pass, so only step 4 counts: stepScale 0.17 times 4
     * gives 0.68. Example with origin (0, 0): direction (1, 0), rx 100 and x 500 give pointX 568.
     * With another origin, the point moves 0.68 of the way from the origin toward the target
     * derived from TrackBallUtil. A zero direction returns null.
     */
    public static float[] getDirectionPoint(PointCoord coord, int directionX, int directionY, float originX, float originY) {
        if (directionX == 0 && directionY == 0) {
            return null;
        }
        float pointX = 0;
        float pointY = 0;
        for (int step = 1; step < 5; step++) {
            float stepScale = 0.03f * step + 0.05f;
            if (originX == 0 && originY == 0) {
                pointX = directionX * coord.rx * stepScale * step + coord.x;
                pointY = directionY * coord.ry * stepScale * step + coord.y;
            } else {
                String[] pcDistance = TrackBallUtil.getPCdistence(directionX, directionY);
                pointX = (Float.parseFloat(pcDistance[0]) * coord.rx + coord.x - originX) * stepScale * step + originX;
                pointY = (Float.parseFloat(pcDistance[1]) * coord.ry + coord.y - originY) * stepScale * step + originY;
            }
        }
        return new float[]{pointX, pointY};
    }

    /**
     * Makes a new scaled copy at the view's cursor size on each call; returns null without a
     * bitmap or view.
     */
    private Bitmap getBitmap() {
        if (mCursorBitmap != null && mBaseRtcVideoView != null) {
            int w = mBaseRtcVideoView.mCursorWidth;
            int h = mBaseRtcVideoView.mCursorHeight;
            return Bitmap.createScaledBitmap(mCursorBitmap, w, h, true);
        }

        return null;
    }

    /**
     * A null style or a missing view does nothing. CURSOR_NONE maps to no style and shows the
     * normal style with a transparent image. A normal style shows the stored bitmap as given, not
     * the getBitmap copy.
     */
    private void updateSdkMouseStyle(CursorStyle cursorStyle) {
        if (cursorStyle == null) {
            LogUtils.d(TAG, "updateSdkMouseStyle: change mouse style fail: CursorStyle is null");
            return;
        }
        MouseView mouseView = mBaseRtcVideoView.getCursorImageView();
        if (mouseView == null) {
            LogUtils.d(TAG, "updateSdkMouseStyle: change mouse style fail: MouseView is null");
            return;
        }
        MouseStyle mouseStyle = getMouseStyle(cursorStyle);
        if (mouseStyle == null) {
            LogUtils.d(TAG, "updateSdkMouseStyle: change mouse style fail: MouseStyle is null and set normal style");
            mouseView.setMouseStyle(MouseStyle.NORMAL);
            mouseView.setImageDrawable(new BitmapDrawable(mouseView.getResources(), mTransparentCursorBitmap));
            return;
        }
        LogUtils.d(TAG, "updateSdkMouseStyle: change mouse style: " + mouseStyle);
        mouseView.setMouseStyle(mouseStyle);
        if (mouseStyle == MouseStyle.NORMAL && mCursorBitmap != null) {
            LogUtils.d(TAG, "updateSdkMouseStyle: set normal cursor bitmap");
            mouseView.setImageDrawable(new BitmapDrawable(mouseView.getResources(), mCursorBitmap));
        }
    }

    /**
     * Clamps the position, then decides the cursor image. It is hidden for CURSOR_NONE or
     * TOUCH_MODE_MULTIPLE, and left hidden if it is already hidden and the system cursor is not in
     * use. Otherwise it is shown only when permission and cursor visibility both hold and either
     * PC mode is off or gamepad-to-mouse is on. The system pointer is updated on every path.
     */
    public void updateMouse() {
        checkCursorPosition();
        View cursorImageShow = mBaseRtcVideoView.getCursorImageView();
        boolean isPCMode = mBaseRtcVideoView.isPCMouseMode();
        boolean pcHasOperatePermission = mBaseRtcVideoView.hasOperatePermission();

        if (cursorImageShow == null) {
            return;
        }
        boolean useSysCursor = pcHasOperatePermission && mCursorShowOrHide;
        if (mCursorStyle == CURSOR_NONE || mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE) {
            cursorImageShow.setVisibility(View.GONE);
            setPCMouseStyle(useSysCursor, mCursorStyle);
            return;
        }
        if(cursorImageShow.getVisibility()==View.GONE && !useSysCursor){
            setPCMouseStyle(useSysCursor, mCursorStyle);
            return;
        }
        cursorImageShow.setVisibility(
                (useSysCursor && (!isPCMode || mBaseRtcVideoView.isGamePadToMouse()))
                        ? View.VISIBLE : View.GONE);

        setPCMouseStyle(useSysCursor, mCursorStyle);
        boolean cursorImageShowTmp = cursorImageShow.getVisibility() == View.VISIBLE;
        LogUtils.d(TAG, "updateMouse, lastPosition: " + mLastPosition + ", hot spot[" + hotSpotX + "," + hotSpotY + "]," + "cursorImageShow");

        cursorImageShow.setX(mLastPosition.x - hotSpotX);
        cursorImageShow.setY(mLastPosition.y - hotSpotY);

        // Position callbacks go out only for a visible image with both coordinates above 0; the
        // same bean is reused and serialized each time.
        if (mMousePositionCallbackEnabled && cursorImageShowTmp && mBaseRtcVideoView != null && mBaseRtcVideoView.mListener != null) {
            float x = cursorImageShow.getX();
            float y = cursorImageShow.getY();
            if (x > 0 && y > 0) {
                mMouseDrawPosition.setPosition(cursorImageShow.getX(), cursorImageShow.getY());
                String s = JsonUtil.toJsonString(mMouseDrawPosition);
                mBaseRtcVideoView.mListener.onMiscResponse(s);
            }
        }

        LogUtils.d(TAG, "updateMouse, cursor image position[ " + cursorImageShow.getX() + "," + cursorImageShow.getY() + "]");

        View cursorOverlay = mBaseRtcVideoView.getCursorOverLay();
        if (cursorOverlay == null) {
            return;
        }

        float width = cursorImageShow.getWidth();
        float height = cursorImageShow.getHeight();
        LogUtils.d(TAG, "updateMouse, cursor image size[ " + width + "," + height + "]");

        float overlayWidth = cursorOverlay.getWidth();
        float overlayHeight = cursorOverlay.getHeight();

        // The overlay is centred on the cursor image. Example: image 32 by 32, overlay 64 by 64,
        // position (500, 300), hotspot (0, 0): the overlay goes to (484, 284).
        float overlayX = mLastPosition.x - hotSpotX - (overlayWidth - width) / 2;
        float overlayY = mLastPosition.y - hotSpotY - (overlayHeight - height) / 2;
        cursorOverlay.setX(overlayX);
        cursorOverlay.setY(overlayY);
    }

    /**
     * With the mapper off, the cursor jumps to the event position and the touch sample state is
     * reset there.
     */
    public void followSysMouse(MotionEvent event) {
        if (JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
            if (mJoyStickMappingConfig != null && mJoyStickMappingConfig.isMouseConfigured()) {
                sendJoystickRockerMapping(event, true);
            }
        } else {
            downX = (int) event.getX(event.getActionIndex());
            downY = (int) event.getY(event.getActionIndex());
            lastX = downX;
            lastY = downY;
            sendAbsMouseEvent(lastX, lastY, 0, 0, true, false);
        }
    }

    /**
     * Uses the image's top-left corner, without adding back the hotspot.
     */
    public void moveToCursorImageView() {
        if (mBaseRtcVideoView != null) {
            sendAbsMouseEvent((int) mBaseRtcVideoView.getCursorImageView().getX(), (int) mBaseRtcVideoView.getCursorImageView().getY(), 0, 0, true, false);
        }
    }

    /**
     * Only in PC mouse mode; re-sends mLastPosition as a physical absolute move.
     */
    public void moveToLastMousePoint() {
        if (mBaseRtcVideoView != null && mBaseRtcVideoView.isPCMouseMode()) {
            sendAbsMouseEvent(mLastPosition.x, mLastPosition.y, 0, 0, true, false);
        }
    }

    /**
     * Gamepad-to-mouse updates the in-app cursor view and, in PC mode, the system pointer too.
     * Otherwise PC mode updates only the pointer, and other modes only the view.
     */
    public void changeMouseStyle(CursorStyle cursorStyle) {
        LogUtils.d(TAG, "changeMouseStyle: " + cursorStyle);
        boolean isPcMode = mBaseRtcVideoView.isPCMouseMode();
        boolean isGamepadToMouse = mBaseRtcVideoView.isGamePadToMouse();

        // 当前连接设备对应的 handle 是否有控制权限
        boolean pcHasOperatePermission = mBaseRtcVideoView.hasOperatePermission();
        boolean useSysCursor = pcHasOperatePermission && mCursorShowOrHide;
        if (isGamepadToMouse) {
            updateSdkMouseStyle(cursorStyle);
            // 当是自定义鼠标时，需要更新系统鼠标样式
            if (isPcMode) {
                setPCMouseStyle(useSysCursor, cursorStyle);
            }
            return;
        }

        if (!isPcMode) {
            updateSdkMouseStyle(cursorStyle);
        } else {
            setPCMouseStyle(useSysCursor, cursorStyle);
        }
    }

    private MouseAnimateModel mouseAnimateModel;

    /**
     * Only CURSOR_APPSTARTING and CURSOR_WAIT animate; any other style stops a running animation.
     * A running animation of the same style is left alone. The listener is created once. Each
     * frame is loaded, scaled to the cursor size, given a valid hotspot and set as the view's
     * pointer icon on Build.VERSION_CODES.O and later.
     */
    public void enablePointIconAnimate(final CursorStyle cursorStyle) {
        LogUtils.d(TAG, "enablePointIconAnimate-->");

        MouseAnimateModel.MouseStyle mouseStyle = null;
        switch (cursorStyle) {
            case CURSOR_APPSTARTING:
                mouseStyle = MouseAnimateModel.MouseStyle.WORKING;
                break;
            case CURSOR_WAIT:
                mouseStyle = MouseAnimateModel.MouseStyle.BUSY;
                break;
            default:
                break;
        }

        if (null == mouseStyle) {
            if (null != mouseAnimateModel) {
                mouseAnimateModel.stop();
            }
            LogUtils.d(TAG, "enablePointIconAnimate-->onMouseFrame: mouse style: null");
            return;
        }
        LogUtils.d(TAG, "enablePointIconAnimate-->onMouseFrame: mouse style: " + mouseStyle);
        if (mouseAnimateModel != null && mouseAnimateModel.getMouseStyle() == mouseStyle) {
            LogUtils.d(TAG, "enablePointIconAnimate-->onMouseFrame: same mouse style");
            return;
        }
        if (mouseAnimateModel == null) {
            mouseAnimateModel = new MouseAnimateModel();
            mouseAnimateModel.setListener(new MouseAnimateModel.MouseAnimateListener() {
                @Override
                public void onMouseFrame(int bgResID) {
                    LogUtils.d(TAG, "onMouseFrame: " + bgResID);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Drawable animateIcon = getDrawable(bgResID);
                        if (animateIcon == null) {
                            return;
                        }
                        Bitmap animateIconBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) animateIcon).getBitmap(), mBaseRtcVideoView.mCursorWidth, mBaseRtcVideoView.mCursorHeight, true);

                        View decorView = mBaseRtcVideoView;
                        // An out-of-range hotspot is replaced and reported, and the replacement
                        // stays in hotSpotX/hotSpotY for later icons.
                        if (isBadHotSpotX(animateIconBitmap, hotSpotX)) {
                            hotSpotX = getFixHotSpotX(animateIconBitmap);
                            reportErrorHotSpotX(animateIconBitmap, hotSpotX);
                        }
                        if (isBadHotSpotY(animateIconBitmap, hotSpotY)) {
                            hotSpotY = getFixHotSpotY(animateIconBitmap);
                            reportErrorHotSpotY(animateIconBitmap, hotSpotY);
                        }
                        mPointerIcon = PointerIcon.create(animateIconBitmap, hotSpotX, hotSpotY);
                        decorView.setPointerIcon(mPointerIcon);
                    }
                }

                private Drawable getDrawable(int bgResID) {
                    Drawable iconDrawable = null;
                    try {
                        iconDrawable = ResourceManager.getInstance().getResources().getDrawable(bgResID, null);
                    } catch (Resources.NotFoundException e) {
                        // A missing resource yields null, and that frame is skipped.
                        CountlyUtil.recordErrorEvent(Log.getStackTraceString(e));
                    }
                    return iconDrawable;
                }
            });
        }

        mouseAnimateModel.stop();
        mouseAnimateModel.start(mouseStyle);
        LogUtils.d(TAG, "enablePointIconAnimate-->mouse anime start");
    }

    /**
     * Does nothing before the first animation.
     */
    public void disablePointIconAnimate() {
        if (null == mouseAnimateModel) {
            return;
        }
        mouseAnimateModel.stop();
        LogUtils.d(TAG, "disablePointIconAnimate-->mouse anime stop");
    }

    /**
     * Null means NORMAL and CURSOR_NONE means no style (null). The two busy styles map to their
     * own, and every other style is NORMAL.
     */
    private MouseStyle getMouseStyle(CursorStyle cursorStyle) {
        // 为null时默认普通样式
        if (cursorStyle == null) {
            return MouseStyle.NORMAL;
        }
        MouseStyle mouseStyle = null;
        switch (cursorStyle) {
            case CURSOR_APPSTARTING:
                mouseStyle = MouseStyle.WORKING;
                break;
            case CURSOR_WAIT:
                mouseStyle = MouseStyle.BUSY;
                break;
            case CURSOR_NONE:
                break;
            default:
                mouseStyle = MouseStyle.NORMAL;
                break;
        }
        return mouseStyle;
    }

    private boolean isWorking(CursorStyle cursorStyle) {
        return cursorStyle == CursorStyle.CURSOR_APPSTARTING;
    }

    private boolean isBusy(CursorStyle cursorStyle) {
        return cursorStyle == CursorStyle.CURSOR_WAIT;
    }

    // 普通样式不动画
    private void setPCMouseStyle(boolean sysMouseMode, CursorStyle cursorStyle) {
        // Outside PC mouse mode, the system pointer is restored and capture is released. With
        // permission, a shown cursor with a bitmap gets a static custom icon or, for the busy
        // styles, an animation; otherwise it gets a transparent icon. Without permission the
        // default icon returns. The captured-pointer listener is set again on each call, and
        // capture is requested only with permission while the cursor is hidden.
        boolean pcMouseMode = mBaseRtcVideoView.isPCMouseMode();
        LogUtils.d(TAG, "setPCMouseStyle-->setSysMouseMode:" + sysMouseMode + ",mBaseRtcVideoView.isPCMouseMode():" + pcMouseMode + ", mCursorStyle = " + mCursorStyle);

        if (!pcMouseMode) {
            disablePointIconAnimate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View decorView = mBaseRtcVideoView;
                mPointerIcon = null;
                decorView.setPointerIcon(
                        PointerIcon.getSystemIcon(decorView.getContext(), PointerIcon
                                .TYPE_DEFAULT));
                decorView.releasePointerCapture();
                hasRequestPointerCapture = false;
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = mBaseRtcVideoView;
            Bitmap bitmap = getBitmap();
            boolean settingPointerIcon = mBaseRtcVideoView.isPCMouseMode()
                    && mBaseRtcVideoView.hasOperatePermission();
            if (settingPointerIcon) {
                boolean canSetCustomMouseIcon = sysMouseMode
                        && bitmap != null;
                // The bitmap is swapped only after canSetCustomMouseIcon was computed from the
                // real cursor bitmap.
                if (cursorStyle == CURSOR_NONE) {
                    bitmap = mTransparentCursorBitmap;
                }
                if (canSetCustomMouseIcon) {
                    if (!isWorking(cursorStyle) && !isBusy(cursorStyle)) {
                        LogUtils.d(TAG, "setPCMouseStyle-->is normal, cursorStyle = " + cursorStyle);
                        disablePointIconAnimate();
                        if (isBadHotSpotX(bitmap, hotSpotX)) {
                            hotSpotX = getFixHotSpotX(bitmap);
                            reportErrorHotSpotX(bitmap, hotSpotX);
                        }
                        if (isBadHotSpotY(bitmap, hotSpotY)) {
                            hotSpotY = getFixHotSpotY(bitmap);
                            reportErrorHotSpotY(bitmap, hotSpotY);
                        }
                        mPointerIcon = PointerIcon.create(bitmap, hotSpotX, hotSpotY);
                        decorView.setPointerIcon(mPointerIcon);
                    } else {
                        LogUtils.d(TAG, "setPCMouseStyle-->is working or busy");
                        enablePointIconAnimate(cursorStyle);
                    }

                } else {
                    disablePointIconAnimate();
                    mPointerIcon = PointerIcon.create(mTransparentCursorBitmap, 0, 0);
                    decorView.setPointerIcon(mPointerIcon);
                }
                LogUtils.d(TAG, "setPCMouseStyle useCustomMouseIcon:" + settingPointerIcon + ",isUseSysMouse:" + sysMouseMode + ",useScaleBitmap:" + canSetCustomMouseIcon);
            } else {
                // 恢复普通指针样式
                disablePointIconAnimate();
                mPointerIcon = null;
                decorView.setPointerIcon(
                        PointerIcon.getSystemIcon(decorView.getContext(), PointerIcon
                                .TYPE_DEFAULT));
            }
            // Captured events go to mInputSourceManager first, then buttons, moves and scroll are
            // sent. Input that is not allowed is consumed without effect.
            decorView.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent event) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle captured pointer motion event");
                        return true;
                    }
                    if (mInputSourceManager != null) {
                        LogUtils.i(TAG, "inputSource: onCapturedPointer onGenericMotionEvent");
                        mInputSourceManager.onGenericMotionEvent(event);
                    }
                    LogUtils.i(TAG, "onCapturedPointer() - motionEvent: " + event);
                    int action = event.getAction();
                    int actionButton = event.getActionButton();
                    //鼠标按键事件
                    if (actionButton == BUTTON_PRIMARY || actionButton == BUTTON_SECONDARY || actionButton == BUTTON_TERTIARY || actionButton == MotionEvent.BUTTON_BACK || actionButton == MotionEvent.BUTTON_FORWARD) {
                        // Back and forward map to buttons 4 and 5. Events whose action is neither
                        // press nor release carry no state and fall through to the move and scroll
                        // checks.
                        InputState inputState = null;
                        InputOP inputOP = null;
                        switch (actionButton) {
                            case BUTTON_PRIMARY:
                                inputOP = OP_MOUSE_BUTTON_LEFT;
                                break;
                            case BUTTON_SECONDARY:
                                inputOP = OP_MOUSE_BUTTON_RIGHT;
                                break;
                            case BUTTON_TERTIARY:
                                inputOP = OP_MOUSE_BUTTON_MIDDLE;
                                break;
                            case MotionEvent.BUTTON_BACK:
                                inputOP = OP_MOUSE_BUTTON_4;
                                break;
                            case MotionEvent.BUTTON_FORWARD:
                                inputOP = OP_MOUSE_BUTTON_5;
                                break;
                            default:
                                inputOP = OP_MOUSE_BUTTON_MIDDLE;
                                break;
                        }
                        if (action == MotionEvent.ACTION_BUTTON_PRESS) {
                            inputState = InputState.OP_STATE_DOWN;
                        } else if (action == MotionEvent.ACTION_BUTTON_RELEASE) {
                            inputState = InputState.OP_STATE_UP;
                        }
                        if (inputState != null) {
                            if (JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
                                String mappingButtonName = JoyStickMappingManager.getMouseMappingButtonName(event, mJoyStickMappingConfig);
                                return sendMouseButtonEventMapping(event, mappingButtonName);
                            } else {
                                // 右键去重
                                if (actionButton == BUTTON_SECONDARY) {
                                    boolean isDown = (action == MotionEvent.ACTION_BUTTON_PRESS);
                                    if (!deduplicateRightClick(isDown)) {
                                        LogUtils.d(TAG, "onCapturedPointer: right click deduplicated");
                                        return true;
                                    }
                                }
                                sendMouseButtonEvent(inputOP, inputState);
                                return true;
                            }
                        }
                    }
                    //如果是移动鼠标的状态，发送移动事件相关数据
                    if (action == MotionEvent.ACTION_MOVE) {
                        int targetSource = event.getSource();
                        // Relative-mouse sources report deltas on AXIS_X/AXIS_Y; other sources use
                        // the AXIS_RELATIVE axes.
                        int axisX = targetSource == InputDevice.SOURCE_MOUSE_RELATIVE ? MotionEvent.AXIS_X : MotionEvent.AXIS_RELATIVE_X;
                        int axisY = targetSource == InputDevice.SOURCE_MOUSE_RELATIVE ? MotionEvent.AXIS_Y : MotionEvent.AXIS_RELATIVE_Y;

                        float xMove = event.getAxisValue(axisX);
                        float yMove = event.getAxisValue(axisY);
                        // Matched devices get a rotation in which (x, y) becomes (-y, x), so (5,
                        // 2) becomes (-2, 5); history samples are rotated the same way.
                        if (shouldUseReversePointerCapture(event.getSource())) {
                            float temp = xMove;
                            xMove = -yMove;
                            yMove = temp;
                        }
                        // Batched samples are summed with the current one, so no motion within a
                        // batch is lost.
                        int historySize = event.getHistorySize();
                        for (int i = 0; i < historySize; i++) {
                            float historyX = event.getHistoricalAxisValue(axisX, i);
                            float historyY = event.getHistoricalAxisValue(axisY, i);
                            if (shouldUseReversePointerCapture(event.getSource())) {
                                float temp = historyX;
                                historyX = -historyY;
                                historyY = temp;
                            }
                            xMove += historyX;
                            yMove += historyY;
                        }
                        if (JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
                            if (mJoyStickMappingConfig != null && mJoyStickMappingConfig.isMouseConfigured()) {
                                sendJoystickRockerMapping(event, true);
                            }
                        } else {
                            // Two multipliers apply, this one here and the normal sensitivity in
                            // sendRelMouseEvent; with 0.5 and 2, a delta of 10 ends up as 10.
                            xMove = mPhysicalMouseViewOnSensitivity * xMove;
                            yMove = mPhysicalMouseViewOnSensitivity * yMove;
                            sendRelMouseEvent((int) (xMove), (int) (yMove), false);
                        }
                    }
                    // 滚轮事件
                    if (action == MotionEvent.ACTION_SCROLL) {
                        // Truncated to int, so fractional scroll values between -1 and 1 send 0.
                        int scrollValue = (int) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                        if (!JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
                            mBaseRtcVideoView.sendEvent(ProtoBufUtil.getMouseWheelData(scrollValue));
                        }
                    }
                    // Reports the event as handled only while the custom icon is in use and the
                    // cursor is shown.
                    return settingPointerIcon && sysMouseMode;
                }
            });
            // Capture is requested with permission while the cursor is hidden, so movement arrives
            // as relative deltas.
            if (settingPointerIcon && !sysMouseMode) {
                decorView.requestPointerCapture();
                hasRequestPointerCapture = true;
            } else {
                decorView.releasePointerCapture();
                hasRequestPointerCapture = false;
            }
        }

    }



    public boolean hasRequestPointerCapture() {
        return hasRequestPointerCapture;
    }

    /**
     * Uses the first pointer's position.
     */
    private boolean checkPositionOk(MotionEvent event) {
        return checkPositionOk((int) event.getX(), (int) event.getY());
    }

    /**
     * With a 90-degree rotated render view, its width and height swap and it is treated as centred
     * in the parent. Example: parent 2400 by 1080, view 1080 by 1920: offsetX 240 and offsetY 0,
     * accepting x from 240 to 2160. Without a render view, every point is rejected.
     */
    private boolean checkPositionOk(int curX, int curY) {

        boolean result = false;
        if (mBaseRtcVideoView.mRenderView != null) {

            int offsetX = 0;
            int offsetY = 0;
            int targetWidth = 0;
            int targetHeight = 0;

            if (mBaseRtcVideoView.mRenderView.getView().getRotation() == 90) {
                offsetX = (mBaseRtcVideoView.getWidth() - mBaseRtcVideoView.mRenderView.getView().getHeight()) / 2;
                offsetY = (mBaseRtcVideoView.getHeight() - mBaseRtcVideoView.mRenderView.getView().getWidth()) / 2;

                targetWidth = offsetX + mBaseRtcVideoView.mRenderView.getView().getHeight();
                targetHeight = offsetY + mBaseRtcVideoView.mRenderView.getView().getWidth();
            } else {
                offsetX = (int) mBaseRtcVideoView.mRenderView.getView().getX();
                offsetY = (int) mBaseRtcVideoView.mRenderView.getView().getY();

                targetWidth = mBaseRtcVideoView.mRenderView.getView().getRight();
                targetHeight = mBaseRtcVideoView.mRenderView.getView().getBottom();
            }
            LogUtils.d(TAG, "offsetX:" + offsetX + ",offsetY: " + offsetY + ", x:" + curX + ", y:" + curY + ";====" + targetWidth + ";" + targetHeight);
            result = curX >= offsetX && curY >= offsetY && curX <= targetWidth && curY <= targetHeight;
        }

        return result;
    }

    /**
     * Each handler is built on first use with the configs held at that moment. Later
     * setGamepadMappingConfig or setTouchesMappingConfig calls replace the fields but do not
     * rebuild it.
     */
    public void sendJoystickRockerMapping(MotionEvent event, boolean isMouseType) {
        if (isMouseType) {
            if (mJoystickMouseMappingHandler == null) {
                mJoystickMouseMappingHandler = new JoystickMappingHandler(mBaseRtcVideoView, mJoyStickMappingConfig, mTouchesMappingConfig, true);
            }
            mJoystickMouseMappingHandler.handleJoystickMapping(event);
        } else {
            if (mJoystickTouchMappingHandler == null) {
                mJoystickTouchMappingHandler = new JoystickMappingHandler(mBaseRtcVideoView, mJoyStickMappingConfig, mTouchesMappingConfig, false);
            }
            mJoystickTouchMappingHandler.handleJoystickMapping(event);
        }
    }

    /**
     * Keeps mLastPosition inside the render area, stopping 5 pixels short of the right edge and 10
     * short of the bottom. Example: a render view at left 0 and width 1920 holds x in [0, 1915]. A
     * 90-degree rotation swaps width and height and centres the area, as in checkPositionOk.
     */
    private void checkCursorPosition() {
        int w = mBaseRtcVideoView.mRenderView.getView().getWidth();
        int h = mBaseRtcVideoView.mRenderView.getView().getHeight();
        int x = mBaseRtcVideoView.mRenderView.getView().getLeft();
        int y = mBaseRtcVideoView.mRenderView.getView().getTop();

        if (mBaseRtcVideoView.mRenderView.getView().getRotation() == 90.0f) {
            x = (mBaseRtcVideoView.getWidth() - mBaseRtcVideoView.mRenderView.getView().getHeight()) / 2;
            y = (mBaseRtcVideoView.getHeight() - mBaseRtcVideoView.mRenderView.getView().getWidth()) / 2;
            w = mBaseRtcVideoView.mRenderView.getView().getHeight();
            h = mBaseRtcVideoView.mRenderView.getView().getWidth();
        }

        if (mLastPosition.x <= x) {
            mLastPosition.x = x;
        } else if (mLastPosition.x >= (x + w - 5)) {
            mLastPosition.x = (x + w - 5);
        }
        if (mLastPosition.y <= y) {
            mLastPosition.y = y;
        } else if (mLastPosition.y >= (y + h - 10)) {
            mLastPosition.y = (y + h - 10);
        }
    }

    /**
     * Affects only the position callbacks sent from updateMouse.
     */
    public void setMousePositionCallbackEnabled(boolean enable){
        LogUtils.d(TAG, "setMousePositionCallbackEnabled enable:" + enable);
        mMousePositionCallbackEnabled = enable;
    }

    private boolean mMousePositionCallbackEnabled = false;

    /**
     * Reused for every callback; only its position changes.
     */
    private final MousePositionBean mMouseDrawPosition = new MousePositionBean();

    private int mTempPositionX;
    private int mTempPositionY;
    private boolean mIsHasMove;

    /**
     * The key under which pointsAddedValue is looked up until updateCurGamePackageName sets
     * another; that method ignores empty names.
     */
    private final String DEFAULT_GAME_PACKAGE_NAME = "default";
    private String curGamePackageName = DEFAULT_GAME_PACKAGE_NAME;

    public void updateCurGamePackageName(String gamePackageName) {
        LogUtils.d(TAG, "updateCurGamePackageName :" + gamePackageName);
        if (TextUtils.isEmpty(gamePackageName)) {
            return;
        }
        curGamePackageName = gamePackageName;
    }

    /**
     * Step distance for the current package from pointsAddedValue. It is 0 whenever the config,
     * the key or a valid int is missing, which turns splitting off.
     */
    private int getStandardCloudDistance() {
        X86TouchConfig config = touchConfig;
        if (null == config) {
            LogUtils.d(TAG, "getStandardCloudDistance false: touchConfig is null");
            return 0;
        }
        X86ScreenSlideConfig screenSlideConfig = config.screenSlideConfig;
        if (null == screenSlideConfig) {
            LogUtils.d(TAG, "getStandardCloudDistance false: screenSlideConfig is null");
            return 0;
        }
        JSONObject pointsAddedValue = screenSlideConfig.pointsAddedValue;
        if (null == pointsAddedValue) {
            LogUtils.d(TAG, "getStandardCloudDistance: config.pointsAddedValue is null");
            return 0;
        }
        int standardCloudDistance = 0;
        if (!TextUtils.isEmpty(curGamePackageName) && pointsAddedValue.containsKey(curGamePackageName)) {
            try {
                standardCloudDistance = pointsAddedValue.getIntValue(curGamePackageName);
            } catch (Exception e) {
                LogUtils.d(TAG, "getStandardCloudDistance json exception :" + e);
            }
        }
        return standardCloudDistance;
    }

    // 移动距离超过标准距离时，按标准距离拆分成多段发送
    private void pointsAdded(int absX, int absY, int offsetX, int offsetY, boolean isPhysicalMouse, boolean isBtnMouse) {
        // The step distance is converted to view pixels by mScale. Example with sensitivity 1:
        // distance 30 and mScale 1.5 give 20. A step of (30, 40) is 50 long, so two pieces of (12,
        // 16) go out, each placed at its starting point. A last call at the full target carries
        // the leftover (6, 8), and the relative sum grows by 30 and 40 in total.
        int standardCloudDistance = getStandardCloudDistance();
        if (standardCloudDistance <= 0 || mScale == 0) {
            LogUtils.d(TAG, "pointsAdded : standardCloudDistance is invalid " + standardCloudDistance + " or mScale is invalid " + mScale);
            sendAbsMouseEventOnce(absX, absY, offsetX, offsetY, isPhysicalMouse, isBtnMouse);
            return;
        }
        //勾股计算两点之间的距离
        double currentMoveTotalDistance = Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));

        double finalDistance = standardCloudDistance / mScale;
        if (currentMoveTotalDistance == 0 || finalDistance == 0 || currentMoveTotalDistance <= finalDistance) {
            sendAbsMouseEventOnce(absX, absY, offsetX, offsetY, isPhysicalMouse, isBtnMouse);
            return;
        }
        int maxCount = (int) (currentMoveTotalDistance / finalDistance);
        //x 偏移量的百分比
        double xOffsetPercentage = ((double) offsetX / currentMoveTotalDistance);
        //y偏移量的百分比
        double yOffsetPercentage = ((double) offsetY / currentMoveTotalDistance);
        //整段位移最后一个点的绝对数值
        int finalStandardX = absX + (int) (getSensitivityInternal() * offsetX);
        int finalStandardY = absY + (int) (getSensitivityInternal() * offsetY);
        int finalRawX = absX + offsetX;
        int finalRawY = absY + offsetY;
        LogUtils.d(TAG, "pointsAdded sendAbsMouseEvent : count:" + maxCount + ", offsetX:" + (int) (getSensitivityInternal() * offsetX) + ", offsetY:" + (int) (getSensitivityInternal() * offsetY));
        for (int i = 1; i <= maxCount; i++) {
            int pieceX = (int) (xOffsetPercentage * finalDistance);
            int pieceY = (int) (yOffsetPercentage * finalDistance);
            LogUtils.d(TAG, "pointsAdded sendAbsMouseEvent : , ox:" + pieceX + ", oy:" + pieceY);
            sendAbsMouseEventOnce(absX, absY, pieceX, pieceY, true, isBtnMouse);
            absX += pieceX;
            absY += pieceY;
        }
        int leftXDis = finalRawX - absX;
        int leftYDis = finalRawY - absY;
        if (leftXDis != 0 || leftYDis != 0 || finalStandardX != absX || finalStandardY != absY) {
            LogUtils.d(TAG, "pointsAdded left : , leftX:" + leftXDis + ", leftY:" + leftYDis);
            sendAbsMouseEventOnce(finalStandardX, finalStandardY, leftXDis, leftYDis, true, isBtnMouse);
        }
    }

    /**
     * Multiplies, so two calls with 2 leave the hotspot at four times its set value; updateHotSpot
     * sets it absolutely.
     */
    public void updateHotSpotScale(float scale) {
        hotSpotX *= scale;
        hotSpotY *= scale;
        updateMouse();
    }

    public void updateHotSpot(float x, float y) {
        hotSpotX = x;
        hotSpotY = y;
        updateMouse();
    }

    /**
     * Falls back to the last pixel column, or 0 for a missing or empty bitmap; the Y variant does
     * the same with rows.
     */
    private float getFixHotSpotX(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        int w = bitmap.getWidth();
        float hotspotX = Math.max(w - 1, 0);
        return hotspotX;
    }

    private float getFixHotSpotY(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        int h = bitmap.getHeight();
        float hotspotY = Math.max(h - 1, 0);
        return hotspotY;
    }

    /**
     * The valid range is [0, width); a missing bitmap always counts as bad.
     */
    private boolean isBadHotSpotX(Bitmap bitmap, float x) {
        if (bitmap == null) {
            return true;
        }

        int w = bitmap.getWidth();
        return x < 0 || x >= w;
    }

    private boolean isBadHotSpotY(Bitmap bitmap, float y) {
        if (bitmap == null) {
            return true;
        }

        int h = bitmap.getHeight();
        return y < 0 || y >= h;
    }

    /**
     * Records the bitmap size and the replacement hotspot as an analytics event.
     */
    private void reportErrorHotSpotX(Bitmap bitmap, float hotspotX) {
        String errorZone = "cursor width = ";
        if (bitmap == null) {
            errorZone = errorZone + "0";
        } else {
            errorZone = errorZone + bitmap.getWidth();
        }
        errorZone = errorZone + ", hot spot X = " + hotspotX;
        CountlyUtil.recordEvent("13285", errorZone);
    }

    private void reportErrorHotSpotY(Bitmap bitmap, float hotspotY) {
        String errorZone = "cursor height = ";
        if (bitmap == null) {
            errorZone = errorZone + "0";
        } else {
            errorZone = errorZone + bitmap.getHeight();
        }
        errorZone = errorZone + ", hot spot Y = " + hotspotY;
        CountlyUtil.recordEvent("13285", errorZone);
    }

    /**
     * False without a view; otherwise the view decides between percentage and pixel cursor
     * positions.
     */
    private boolean enableCursorPositionPercentage() {
        if (mBaseRtcVideoView != null) {
            return mBaseRtcVideoView.enableCursorPositionPercentage();
        }
        return false;
    }

    /**
     * Null or empty input returns null, not an empty list, and null entries are skipped. Button
     * and wheel ops get the current position written into the caller's own objects: the relative
     * sum as mousePosition, and either the percentages or the remote pixel position, with the
     * other left null. Other ops pass through as they are.
     */
    public ArrayList<WrapHMInputOpData> wrapCustomInputOPData(ArrayList<HMInputOpData.HMOneInputOPData> inputOpDataList) {
        ArrayList<WrapHMInputOpData> wrapList = new ArrayList<>();
        if (inputOpDataList == null || inputOpDataList.size() == 0) {
            return null;
        }
        LogUtils.d(HmVirtualDeviceManager.TAG, "wrapCustomInputOPData :mLastRelativePosition.x=" + mLastRelativePosition.x + ";mLastRelativePosition.y=" + mLastRelativePosition.y + ";lastCursorPosition.x=" + lastCursorPosition.x + ";lastCursorPosition.y=" + lastCursorPosition.y);
        for (HMInputOpData.HMOneInputOPData inputOpData : inputOpDataList) {
            if (inputOpData == null) {
                continue;
            }
            WrapHMInputOpData wrapData = new WrapHMInputOpData();
            wrapData.hmOneInputOPData = inputOpData;
            switch (inputOpData.inputOp) {
                case HMOneInputOPData_InputOP_OpMouseButtonLeft:
                case HMOneInputOPData_InputOP_OpMouseButtonRight:
                case HMOneInputOPData_InputOP_OpMouseButtonMiddle:
                case HMOneInputOPData_InputOP_OpMouseWheel:
                    // 鼠标按键和滚轮事件附带当前鼠标位置
                    wrapData.hmOneInputOPData.mousePosition = new Point();
                    wrapData.hmOneInputOPData.mousePosition.x = mLastRelativePosition.x;
                    wrapData.hmOneInputOPData.mousePosition.y = mLastRelativePosition.y;
                    if (enableCursorPositionPercentage()) {
                        wrapData.xPercent = getCursorPercentageX();
                        wrapData.yPercent = getCursorPercentageY();
                        wrapData.hmOneInputOPData.cursorPosition = null;
                        break;
                    }
                    wrapData.hmOneInputOPData.cursorPosition = new Point();
                    wrapData.hmOneInputOPData.cursorPosition.x = lastCursorPosition.x;
                    wrapData.hmOneInputOPData.cursorPosition.y = lastCursorPosition.y;
                    wrapData.xPercent = null;
                    wrapData.yPercent = null;
                    break;
                default:
                    break;
            }
            wrapList.add(wrapData);
        }
        return wrapList;
    }

    /**
     * A device rule from parseDeviceData: brand, model, display string and an optional
     * input-source filter, each trimmed, with null stored as empty.
     */
    public static class DeviceInfo {
        private String brand;
        private String model;
        private String osVersion;
        private String sourceFilter;

        /**
         * Delegates with an empty source filter, which accepts any source.
         */
        public DeviceInfo(String brand, String model, String osVersion) {
            this(brand, model, osVersion, "");
        }

        public DeviceInfo(String brand, String model, String osVersion, String sourceFilter) {
            this.brand = brand != null ? brand.trim() : "";
            this.model = model != null ? model.trim() : "";
            this.osVersion = osVersion != null ? osVersion.trim() : "";
            this.sourceFilter = sourceFilter != null ? sourceFilter.trim() : "";
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public String getSourceFilter() {
            return sourceFilter;
        }

        /**
         * An empty brand never matches. An empty model matches on brand alone, and an empty
         * osVersion matches on brand and model. Otherwise all three must match. Each comparison
         * ignores case, and osVersion is compared against Build.DISPLAY.
         */
        public boolean matchesCurrentDeviceBase() {
            if (brand.isEmpty()) {
                return false;
            }
            boolean brandMatch = brand.equalsIgnoreCase(Build.BRAND);
            if (model.isEmpty()) {
                return brandMatch;
            }
            boolean modelMatch = model.equalsIgnoreCase(Build.MODEL);
            if (osVersion.isEmpty()) {
                return brandMatch && modelMatch;
            }
            boolean osVersionMatch = osVersion.equalsIgnoreCase(Build.DISPLAY);
            return brandMatch && modelMatch && osVersionMatch;
        }

        /**
         * An empty filter accepts any source. "1" and "2" are checked before hex parsing and mean
         * the relative-mouse and touchpad sources. Anything else is read as hex with an optional
         * 0x, so "0x10" and "10" both mean 16. Text that cannot be parsed matches nothing.
         */
        public boolean matchesSource(int source) {
            if (TextUtils.isEmpty(sourceFilter)) {
                return true;
            }
            try {
                switch (sourceFilter) {
                    case "1":
                        return source == InputDevice.SOURCE_MOUSE_RELATIVE;
                    case "2":
                        return source == InputDevice.SOURCE_TOUCHPAD;
                    default:
                        String s = sourceFilter;
                        long wanted = Long.parseLong(
                                s.startsWith("0x") || s.startsWith("0X") ? s.substring(2) : s, 16);
                        // The long is cut to 32 bits, so "FFFFFFFF" gives -1.
                        return (int) wanted == source;
                }
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "DeviceInfo.matchesSource: invalid sourceFilter=" + sourceFilter, e);
                return false;
            }
        }

        public boolean matchesCurrentDevice(int source) {
            return matchesCurrentDeviceBase() && matchesSource(source);
        }

        /**
         * The comparison is case-sensitive, while matching against the device ignores case.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DeviceInfo that = (DeviceInfo) o;
            return brand.equals(that.brand) && model.equals(that.model) && osVersion.equals(that.osVersion) && sourceFilter.equals(that.sourceFilter);
        }

        @Override
        public int hashCode() {
            int result = brand.hashCode();
            result = 31 * result + model.hashCode();
            result = 31 * result + osVersion.hashCode();
            result = 31 * result + sourceFilter.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "brand='" + brand + '\'' +
                    ", model='" + model + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", sourceFilter='" + sourceFilter + '\'' +
                    '}';
        }
    }

    /**
     * True when any matched rule accepts this source; rules for other devices are never consulted.
     */
    public boolean shouldUseReversePointerCapture(int sourceType) {
        if (mMatchedDeviceInfo == null || mMatchedDeviceInfo.isEmpty()) {
            return false;
        }
        for (DeviceInfo deviceInfo : mMatchedDeviceInfo) {
            if (deviceInfo != null && deviceInfo.matchesSource(sourceType)) {
                LogUtils.d(TAG, "shouldUseReversePointerCapture: matched source=" + Integer.toHexString(sourceType));
                return true;
            }
        }
        LogUtils.d(TAG, "shouldUseReversePointerCapture: no match for source=" + Integer.toHexString(sourceType) + ", Build.BRAND=" + Build.BRAND + ", Build.MODEL=" + Build.MODEL + ", Build.DISPLAY=" + Build.DISPLAY);
        return false;
    }

    /**
     * Expects a JSON array of string arrays, each [brand, model, display, sourceFilter] with
     * trailing items optional. Example: [["brandA", "m1"]] yields a rule matching any display and
     * source on that brand and model. Both lists are replaced, not merged. Empty, null or
     * unparsable input clears them, and rows with an empty brand or a bad item are skipped one at
     * a time.
     */
    public void parseDeviceData(String jsonString) {
        LogUtils.i(TAG, "parseDeviceData() - data: " + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            LogUtils.w(TAG, "parseDeviceData: jsonString is null or empty");
            capturedPointerReverseDeviceInfo.clear();
            mMatchedDeviceInfo.clear();
            return;
        }
        try {
            ArrayList<ArrayList<String>> deviceData = JSON.parseObject(jsonString, new TypeReference<ArrayList<ArrayList<String>>>() {
            });
            if (deviceData == null || deviceData.isEmpty()) {
                LogUtils.w(TAG, "parseDeviceData: parsed deviceData is null or empty");
                capturedPointerReverseDeviceInfo.clear();
                mMatchedDeviceInfo.clear();
                return;
            }
            capturedPointerReverseDeviceInfo.clear();
            mMatchedDeviceInfo.clear();
            for (int i = 0; i < deviceData.size(); i++) {
                ArrayList<String> deviceInfo = deviceData.get(i);
                if (deviceInfo == null || deviceInfo.isEmpty()) {
                    LogUtils.w(TAG, "parseDeviceData: invalid device info at index " + i + ", array is null or empty");
                    continue;
                }
                try {
                    String brand = deviceInfo.get(0);
                    String model = deviceInfo.size() > 1 ? deviceInfo.get(1) : "";
                    String osVersion = deviceInfo.size() > 2 ? deviceInfo.get(2) : "";
                    String sourceFilter = deviceInfo.size() > 3 ? deviceInfo.get(3) : "";
                    if (TextUtils.isEmpty(brand)) {
                        LogUtils.w(TAG, "parseDeviceData: brand is empty at index " + i + ", skipping");
                        continue;
                    }
                    DeviceInfo info = new DeviceInfo(brand, model, osVersion, sourceFilter);
                    capturedPointerReverseDeviceInfo.add(info);
                    if (info.matchesCurrentDeviceBase()) {
                        mMatchedDeviceInfo.add(info);
                        LogUtils.d(TAG, "parseDeviceData: device " + i + " matched current device, sourceFilter=" + sourceFilter);
                    }
                    LogUtils.d(TAG, "parseDeviceData: added device " + i + " - " + info.toString() + " (elements: " + deviceInfo.size() + ")");
                } catch (Exception e) {
                    LogUtils.e(TAG, "parseDeviceData: error creating DeviceInfo at index " + i, e);
                }
            }
            LogUtils.i(TAG, "parseDeviceData: successfully parsed and set " + capturedPointerReverseDeviceInfo.size() + " device entries, " + mMatchedDeviceInfo.size() + " matched current device");
        } catch (Exception e) {
            LogUtils.e(TAG, "parseDeviceData: error parsing JSON string: " + jsonString, e);
            capturedPointerReverseDeviceInfo.clear();
            mMatchedDeviceInfo.clear();
        }
    }

    /**
     * Lets one down and then one up through per cycle; once both have passed, the next down starts
     * a new cycle. Trace: down returns true, a second down false, up true, a second up false, and
     * the next down resets the flags and returns true.
     */
    private boolean deduplicateRightClick(boolean isDown) {
        if (isDown) {
            if (mRightClickDownSent && mRightClickUpSent) {
                mRightClickDownSent = false;
                mRightClickUpSent = false;
            }
            if (!mRightClickDownSent) {
                mRightClickDownSent = true;
                return true;
            }
            return false;
        } else {
            if (!mRightClickUpSent) {
                mRightClickUpSent = true;
                return true;
            }
            return false;
        }
    }

}
