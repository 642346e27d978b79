/*
 * Moves a touch point away from a centre coordinate in the direction of a d-pad key, sending each
 * new position through DeviceInputSend with code 3 on every timer tick. The constructor fixes the
 * direction once, rotating the arrow keys a quarter turn in portrait. onTick then grows the offset
 * in quarter steps up to a cap, and getDpadPoint returns the last point sent.
 */
package com.privilin.hmcp.device.input.timer;

import android.view.KeyEvent;

import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.device.input.send.DeviceInputSend;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.widgets.CountDownTimer;

public class DpadTimer extends CountDownTimer {

    private final DeviceInputSend deviceInputSend;
    /**
     * Counts the ticks seen so far, capped at 4 so the offset stops after four quarter steps.
     */
    private int tickCount = 0;
    private int keycode;
    private PointCoord coord;
    /**
     * Holds the last point sent by onTick; it is null until the first tick.
     */
    private FPoint dpadPoint;

    public DpadTimer(long millisInFuture, long countDownInterval, int keycode, PointCoord coord) {
        super(millisInFuture, countDownInterval);
        deviceInputSend = DeviceInputSend.getInstance();
        // 竖屏键值转换
        if (deviceInputSend.getScreenOrientation() == ScreenOrientation.PORTRAIT) {
            // In portrait, any keycode other than the four arrows leaves keycode at 0, so onTick
            // sends nothing.
            switch (keycode) {
                // 上 --> 左
                case KeyEvent.KEYCODE_DPAD_UP:
                    this.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
                    break;
                // 右 --> 上
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    this.keycode = KeyEvent.KEYCODE_DPAD_UP;
                    break;
                // 下 --> 右
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    this.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
                    break;
                // 左 --> 下
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    this.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
                    break;
                default:
                    break;
            }
        } else {
            this.keycode = keycode;
        }
        this.coord = coord;
    }

    public FPoint getDpadPoint() {
        return dpadPoint;
    }

    /**
     * Nothing is sent when the timer finishes.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 递增tickCount的值，最大为4
        tickCount = Math.min(++tickCount, 4);
        // Example: coord.y=0.5 and coord.ry=0.1 with DOWN send y values 0.525, 0.55, 0.575 and
        // 0.6, then 0.6 on every later tick. UP subtracts the same amounts, and LEFT and RIGHT do
        // the same on x using coord.rx.
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                deviceInputSend.sendMotionEvent(
                        3,
                        dpadPoint = new FPoint(
                                coord.x,
                                coord.y + tickCount * -0.25F * coord.ry
                        )
                );
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                deviceInputSend.sendMotionEvent(
                        3,
                        dpadPoint = new FPoint(
                                coord.x,
                                coord.y + tickCount * 0.25F * coord.ry
                        )
                );
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                deviceInputSend.sendMotionEvent(
                        3,
                        dpadPoint = new FPoint(
                                coord.x + tickCount * -0.25F * coord.rx,
                                coord.y
                        )
                );
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                deviceInputSend.sendMotionEvent(
                        3,
                        dpadPoint = new FPoint(
                                coord.x + tickCount * 0.25F * coord.rx,
                                coord.y
                        )
                );
                break;
            default:
                break;
        }
    }

}
