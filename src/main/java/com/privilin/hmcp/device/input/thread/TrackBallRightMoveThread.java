/*
 * Runs a background loop that steps a point from its start position in the direction given by
 * setMoveSp and sends it through the shared DeviceInputSend every 80 ms, until setIsSend(false)
 * ends the loop. Coordinates are kept within 0..1. When a step reaches an edge, the gesture is
 * sent with codes 3 and 2, restarted at the start point with code 1, and stepped again. The
 * "trackBallRMove" map entry marks the run, and is removed along with a final 3 and 2 only when
 * morePointIsRun is false.
 */
package com.privilin.hmcp.device.input.thread;

import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.device.input.send.DeviceInputSend;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.utils.LogUtils;

public class TrackBallRightMoveThread extends Thread {
    private float x;
    private float y;
    private DeviceInputSend mDeviceInputSend;
    /**
     * Volatile so that a false written by setIsSend from another thread is seen by the loop, which
     * checks it before each step.
     */
    private volatile boolean isSend = true;
    private boolean morePointIsRun;
    /**
     * Direction components are both 0 until setMoveSp is called, so the point stays still until
     * then.
     */
    private float speedX;
    private float speedY;
    private float startX;
    private float startY;

    public TrackBallRightMoveThread(float startX, float startY, boolean morePointIsRun, float speed) {
        this.morePointIsRun = morePointIsRun;
        this.moveSpeed = speed;
        this.startX = startX;
        this.startY = startY;
        this.x = startX;
        this.y = startY;
        mDeviceInputSend = DeviceInputSend.getInstance();

    }

    private float moveSpeed;

    private float clampToUnit(float value) {
        return Math.max(Math.min(value, 1), 0);
    }

    @Override
    public void run() {
        mDeviceInputSend.getMapModeEventMap().put("trackBallRMove", "" + x + y);
        while (isSend) {
            if (morePointIsRun) {
                break;
            }
            // Example: x=0.98, moveSpeed=0.05 and speedX=1 give 1.03, which is clamped to 1 and so
            // takes the edge branch below.
            x = clampToUnit(x + moveSpeed * speedX);
            y = clampToUnit(y + moveSpeed * speedY);
            if (x <= 0 || x >= 1 || y <= 0 || y >= 1) {
                mDeviceInputSend.sendMotionEvent(3, new FPoint(x, y));
                mDeviceInputSend.sendMotionEvent(2, new FPoint(x, y));
                x = startX;
                y = startY;
                LogUtils.e("sendMotionEvent", "x<=0||x>=1||y<=0||y>=1:" + x + " , " + y);
                mDeviceInputSend.sendMotionEvent(1, new FPoint(x, y));
                x = clampToUnit(x + moveSpeed * speedX);
                y = clampToUnit(y + moveSpeed * speedY);
            } else {
                LogUtils.e("sendMotionEvent", ":" + x + " , " + y);
            }
            mDeviceInputSend.sendMotionEvent(3, new FPoint(x, y));
            try {
                // An interruption is only printed; the loop keeps running until isSend is false.
                Thread.sleep(80L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtils.e("sendMotionEvent", ":" + x + " , " + y);

        if (!morePointIsRun) {
            mDeviceInputSend.sendMotionEvent(3, new FPoint(x, y));
            mDeviceInputSend.sendMotionEvent(2, new FPoint(x, y));
            mDeviceInputSend.getMapModeEventMap().remove("trackBallRMove");
        }
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    /**
     * 设置移动方向，竖屏时交换坐标轴：
     * x=newY
     * y=-newX
     */
    public void setMoveSp(float newX, float newY) {
        if (DeviceInputSend.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT) {
            speedX = newY;
            speedY = -newX;
        } else {
            speedX = newX;
            speedY = newY;
        }

    }
}
