/*
 * Turns pointer motion into a virtual analog stick position that is sent through the view's
 * sendGamePadDataMappingMotion. handleJoystickMapping is the entry point. It records where a
 * pointer goes down and tracks which pointer IDs HmVirtualDeviceManager does not claim. Each such
 * pointer's delta, taken from relative axes for a mouse or from a position difference for touch,
 * goes to handleMouseMovement, which adds it to an offset, limits that offset to radius 100,
 * normalises it and sends it. The stick goes back to centre when the last unclaimed finger lifts,
 * or for a mouse when no movement arrives within an adaptive delay posted on the main-looper
 * handler.
 */
package com.privilin.hmcp.widgets;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.privilin.hmcp.beans.JoyStickMappingConfig;
import com.privilin.hmcp.beans.TouchesMappingConfig;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摇杆映射处理
 */
public class JoystickMappingHandler {
    private static final String TAG = JoystickMappingHandler.class.getSimpleName();

    /**
     * Stick radius in accumulated units: offsets are limited to it and divided by it, so sent
     * values lie in -1..1.
     */
    private static final float JOYSTICK_RADIUS = 100f;

    /**
     * Mouse relative deltas are multiplied by this, so a relative X of 3 adds 30 and four such
     * steps reach the limit of 100.
     */
    public static final float MOUSE_SCALE = 10f;

    private AbsIjkVideoView mBaseRtcVideoView;

    /**
     * Running stick offset; deltas add to it and it is limited after every step; only a reset sets
     * it back to zero.
     */
    private float accumulatedX = 0;
    private float accumulatedY = 0;

    /**
     * Type and event of the latest send, kept so a reset can send a centred stick with the same
     * type and event.
     */
    private int lastType = 0;
    private MotionEvent lastEvent = null;

    /**
     * Sliding window of the most recent gaps in milliseconds between movement calls, holding at
     * most MAX_INTERVAL_SAMPLES entries.
     */
    private static final int MAX_INTERVAL_SAMPLES = 10;
    private List<Double> mouseMoveIntervals = new ArrayList<>();
    private double lastMouseMoveTime = 0;
    private Runnable joyStickReleaseRunnable;
    /**
     * Delay in milliseconds before the mouse release timer centres the stick; it starts at 20 and
     * is replaced by a matching refresh-rate rule.
     */
    private int currentStopDetectionTime = 20;
    /**
     * Last integer position per pointer ID, used for touch deltas; entries are removed on up or
     * cancel.
     */
    private HashMap<Integer, Point> fingerLastPositions = new HashMap<>();

    /**
     * IDs of unclaimed pointers that are currently down; when this list empties the stick is
     * centred.
     */
    private List<Integer> activeNonUsePointIds = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    private JoyStickMappingConfig mJoyStickMappingConfig;

    private TouchesMappingConfig mTouchesMappingConfig;

    private boolean mIsMouse;

    public JoystickMappingHandler(AbsIjkVideoView view, JoyStickMappingConfig joyStickMappingConfig, TouchesMappingConfig touchesMappingConfig, boolean isMouse) {
        this.mBaseRtcVideoView = view;
        this.mJoyStickMappingConfig = joyStickMappingConfig;
        this.mTouchesMappingConfig = touchesMappingConfig;
        this.mIsMouse = isMouse;
    }

    /**
     * Does nothing until startJoyStickReleaseTimer has created the runnable.
     */
    private void cancelJoyStickReleaseTimer() {
        if (joyStickReleaseRunnable != null) {
            handler.removeCallbacks(joyStickReleaseRunnable);
        }
    }

    /**
     * Adapts the stop-detection delay to the movement rate. After five or more samples, the
     * average gap is checked against the rules in config order and the first rule with avgInterval
     * <= rule.interval wins. For example, gaps of 8 ms average 8, so rules (10 → 30) and (20 → 50)
     * give 30. If no rule matches, the previous delay stays.
     */
    private void checkMouseRefreshRate() {
        LogUtils.d(TAG, "checkMouseRefreshRate: begin");
        if (mJoyStickMappingConfig == null || mJoyStickMappingConfig.MOUSE_REFRESH_RATES == null || mJoyStickMappingConfig.MOUSE_REFRESH_RATES.isEmpty()) {
            LogUtils.d(TAG, "checkMouseRefreshRate: no mouse refresh rate config");
            // Returning here also skips updating lastMouseMoveTime, so no gaps are sampled while
            // no rules are configured.
            return;
        }
        double currentTime = System.currentTimeMillis();
        // The first call only stores the time, because there is no earlier move to measure from.
        if (lastMouseMoveTime > 0) {
            double interval = currentTime - lastMouseMoveTime;
            // Drops the oldest gap so the window never grows past ten.
            if (mouseMoveIntervals.size() >= MAX_INTERVAL_SAMPLES) {
                mouseMoveIntervals.remove(0);
            }
            mouseMoveIntervals.add(interval);

            if (mouseMoveIntervals.size() >= 5) {
                double avgInterval = mouseMoveIntervals.stream().mapToDouble(Double::doubleValue).sum() / mouseMoveIntervals.size();
                for (JoyStickMappingConfig.MouseRefreshRate rule : mJoyStickMappingConfig.MOUSE_REFRESH_RATES) {
                    if (avgInterval <= rule.interval) {
                        currentStopDetectionTime = rule.detectionTime;
                        LogUtils.d("JoystickInput", "avgInterval = " + avgInterval + " currentStopDetectionTime = " + currentStopDetectionTime);
                        break;
                    }
                }
            }
        }
        lastMouseMoveTime = currentTime;
    }

    @SuppressLint("NewApi")
    private void handleAllNonUsePointIds(MotionEvent event) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointerId = event.getPointerId(i);
            if (!HmVirtualDeviceManager.get().isUsePointID(pointerId)) {
                int currentX = (int) event.getX(i);
                int currentY = (int) event.getY(i);

                Point lastPos = fingerLastPositions.get(pointerId);
                if (lastPos == null) {
                    // 第一次记录该指针的位置
                    lastPos = new Point(currentX, currentY);
                    fingerLastPositions.put(pointerId, lastPos);
                    
                    LogUtils.d(TAG, "handleAllNonUsePointIds: Initialized finger " + pointerId + " position - X:" + currentX + ", Y:" + currentY);
                } else {
                    // 计算坐标偏移量
                    int coordinateOffsetX;
                    int coordinateOffsetY;
                    
                    if (mIsMouse) {
                        // Relative mouse axes are cut to int, so any relative motion smaller than
                        // 1 counts as 0.
                        coordinateOffsetX = (int) event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
                        coordinateOffsetY = (int) event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
                    } else {
                        coordinateOffsetX = currentX - lastPos.x;
                        coordinateOffsetY = currentY - lastPos.y;
                    }
                  
                    // 处理移动逻辑
                    LogUtils.d(TAG, "handleAllNonUsePointIds pointID:" + pointerId + " offsetX:" + coordinateOffsetX + ",offsetY:" + coordinateOffsetY + " (lastX:" + lastPos.x + ", lastY:" + lastPos.y + ")");
                    handleMouseMovement(event, coordinateOffsetX, coordinateOffsetY, mIsMouse);
                    
                    // 更新最后记录的位置
                    lastPos.x = currentX;
                    lastPos.y = currentY;
                }
            }
        }
    }

    /**
     * Scales the delta, adds it to the offset, limits it, normalises it and sends it. For example,
     * a mouse relative X of 4 becomes 40; an offset of 0 becomes 40 and is sent as 0.4.
     */
    private void handleMouseMovement(MotionEvent event, float mouseX, float mouseY, boolean isMouse) {
        checkMouseRefreshRate();

        if (isMouse) {
            // Cancelling here and re-arming at the send means a mouse stick is centred only after
            // movement stops for the full delay.
            cancelJoyStickReleaseTimer();
        }

        if (!isMouse && mTouchesMappingConfig != null) {
            // A sensitivity of zero or less is treated as 1.
            float sensitivity = mTouchesMappingConfig.sensitivity <= 0 ? 1.0f : mTouchesMappingConfig.sensitivity;
            mouseX *= sensitivity;
            mouseY *= sensitivity;
        }

        if (isMouse) {
            mouseX *= MOUSE_SCALE;
            mouseY *= MOUSE_SCALE;
        }

        accumulatedX += mouseX;
        accumulatedY += mouseY;

        // Limits each axis to a square first; the circle check below then pulls corners in. For
        // example, (100, 100) has distance about 141.4 and scale about 0.707, giving about (70.7,
        // 70.7).
        accumulatedX = Math.min(JOYSTICK_RADIUS, Math.max(-JOYSTICK_RADIUS, accumulatedX));
        accumulatedY = Math.min(JOYSTICK_RADIUS, Math.max(-JOYSTICK_RADIUS, accumulatedY));

        LogUtils.d(TAG, "handleMouseMovement11: mouseX:" + mouseX + ",mouseY:" + mouseY + ",accumulatedX:" + accumulatedX + ",accumulatedY:" + accumulatedY);

        float distance = (float) Math.sqrt(accumulatedX * accumulatedX + accumulatedY * accumulatedY);

        if (distance > JOYSTICK_RADIUS) {
            float scale = JOYSTICK_RADIUS / distance;
            // The scaled values are stored back, so later deltas build from the circle's edge and
            // not from the square corner.
            accumulatedX *= scale;
            accumulatedY *= scale;
        }

        float normalizedX = accumulatedX / JOYSTICK_RADIUS;
        float normalizedY = accumulatedY / JOYSTICK_RADIUS;

        // The type defaults to 0 and comes from the touches config. For a mouse, the stick config
        // overrides it: "LEFT_STICK" gives 2, "RIGHT_STICK" gives 3, and any other value keeps the
        // touches type.
        int finalType = 0;
        if (mTouchesMappingConfig != null) {
            finalType = mTouchesMappingConfig.touchesMapperType;
        }
        if (isMouse && mJoyStickMappingConfig != null) {
            if ("LEFT_STICK".equals(mJoyStickMappingConfig.getStickEnabled())) {
                // left stick
                finalType = 2;
            } else if ("RIGHT_STICK".equals(mJoyStickMappingConfig.getStickEnabled())) {
                // right stick
                finalType = 3;
            }
        }

        lastType = finalType;
        lastEvent = event;
        
        LogUtils.d(TAG, "handleMouseMovement: stickX:" + normalizedX + ",stickY:" + normalizedY + ",type:" + finalType);
        // A mouse sends on every call; touch sends only on ACTION_MOVE, so deltas seen on down or
        // up events still add to the offset without being sent.
        if (isMouse) {
            startJoyStickReleaseTimer();
            mBaseRtcVideoView.sendGamePadDataMappingMotion(event, normalizedX, normalizedY, finalType, mIsMouse);
        } else {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mBaseRtcVideoView.sendGamePadDataMappingMotion(event, normalizedX, normalizedY, finalType, mIsMouse);
            }
        }
    }

    /**
     * Claimed pointers are ignored. Down adds an ID once and ignores duplicates. Up or cancel
     * removes the acting ID and its position and centres the stick once no unclaimed pointer
     * remains. Other actions change nothing here.
     */
    private void handleMultiTouchState(MotionEvent event, int currentPointId, int action) {
        if (HmVirtualDeviceManager.get().isUsePointID(currentPointId)) {
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!activeNonUsePointIds.contains(currentPointId)) {
                    activeNonUsePointIds.add(currentPointId);
                    LogUtils.d(TAG, "handleMultiTouchState: Added pointID " + currentPointId + ", active count: " + activeNonUsePointIds.size());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeNonUsePointIds.contains(currentPointId)) {
                    // Integer.valueOf makes this List.remove(Object); a plain int would remove by
                    // index instead.
                    activeNonUsePointIds.remove(Integer.valueOf(currentPointId));
                    fingerLastPositions.remove(currentPointId);
                    LogUtils.d(TAG, "handleMultiTouchState: Removed pointID " + currentPointId + ", active count: " + activeNonUsePointIds.size() + ", cleaned position record");
                    if (activeNonUsePointIds.isEmpty()) {
                        LogUtils.d(TAG, "handleMultiTouchState: Last non-usePointId finger released, resetting joystick");
                        resetJoyStickRockerMapping();
                    }
                }
                break;
        }
    }

    /**
     * Zeroes the offset and sends (0, 0) with the last type. Nothing is sent if no movement has
     * been sent since construction or reset().
     */
    private void resetJoyStickRockerMapping() {
        accumulatedX = 0;
        accumulatedY = 0;
        if (mBaseRtcVideoView != null && lastEvent != null) {
            mBaseRtcVideoView.sendGamePadDataMappingMotion(lastEvent, 0f, 0f, lastType, mIsMouse);
        }
    }

    private void startJoyStickReleaseTimer() {
        // The runnable is created once and reused, so removeCallbacks in
        // cancelJoyStickReleaseTimer matches the posted instance.
        if (joyStickReleaseRunnable == null) {
            joyStickReleaseRunnable = new Runnable() {
                @Override
                public void run() {
                    resetJoyStickRockerMapping();
                }
            };
        }
        handler.postDelayed(joyStickReleaseRunnable, currentStopDetectionTime);
    }

    /**
     * Order matters here: the down position is stored before the pointer pass, so on a down event
     * the touch delta for that pointer is 0 and the first touch point never counts as movement.
     */
    public void handleJoystickMapping(MotionEvent event) {
        if (mBaseRtcVideoView == null) {
            LogUtils.e(TAG, "handleJoystickMapping: mBaseRtcVideoView is null");
            return;
        }
        
        final int action = event.getActionMasked();
        // For ACTION_MOVE the action index is 0, so this is the first pointer's ID, and
        // handleMultiTouchState leaves it unchanged.
        int currentPointId = event.getPointerId(event.getActionIndex());

        // 处理触摸开始事件，记录坐标
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int pointerIndex = event.findPointerIndex(currentPointId);
            if (pointerIndex >= 0) {
                int initialX = (int) event.getX(pointerIndex);
                int initialY = (int) event.getY(pointerIndex);
                
                // 记录初始坐标，确保不会将第一次触摸位置作为偏移量
                fingerLastPositions.put(currentPointId, new Point(initialX, initialY));
                LogUtils.d(TAG, "handleJoystickMapping: Initialized finger " + currentPointId + " coordinates - X:" + initialX + ", Y:" + initialY);
            }
        }

        handleMultiTouchState(event, currentPointId, action);

        handleAllNonUsePointIds(event);
    }

    /**
     * Clears all state and cancels a pending release without sending a centred stick. The
     * stop-detection delay returns to 20 until a rule sets it.
     */
    public void reset() {
        accumulatedX = 0;
        accumulatedY = 0;

        lastType = 0;
        lastEvent = null;
        fingerLastPositions.clear();
        mouseMoveIntervals.clear();
        lastMouseMoveTime = 0;
        currentStopDetectionTime = 20;

        activeNonUsePointIds.clear();
        cancelJoyStickReleaseTimer();
    }

    /**
     * While the view is null, handleJoystickMapping returns straight away.
     */
    public void setBaseRtcVideoView(AbsIjkVideoView view) {
        this.mBaseRtcVideoView = view;
    }

    /**
     * The config is read again on each movement, so a new one applies from the next event.
     */
    public void setJoyStickMappingConfig(JoyStickMappingConfig mJoyStickMappingConfig) {
        this.mJoyStickMappingConfig = mJoyStickMappingConfig;
    }

    public void setTouchesMappingConfig(TouchesMappingConfig mTouchesMappingConfig) {
        this.mTouchesMappingConfig = mTouchesMappingConfig;
    }

    /**
     * Mutable integer pair; handleAllNonUsePointIds changes x and y in place and does not replace
     * the map entry.
     */
    public static class Point {
        int x;
        int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
