/*
 * Base for per-device input handlers. It takes the DeviceMappingParse and DeviceInputSend
 * singletons at construction and treats touch and generic-motion events as not handled by default.
 * It also owns a single repeating d-pad timer that subclasses start and stop, and subclasses must
 * supply the key down and key up handling.
 */
package com.privilin.hmcp.device.input.operate;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.device.input.interfaces.IDeviceOperate;
import com.privilin.hmcp.device.input.parse.DeviceMappingParse;
import com.privilin.hmcp.device.input.send.DeviceInputSend;
import com.privilin.hmcp.device.input.timer.DpadTimer;
import com.privilin.hmcp.utils.LogUtils;

public abstract class AbstractDeviceOperate implements IDeviceOperate {

    protected DpadTimer dpadtimer;
    /**
     * 底层输入设备的对象
     */
    protected DeviceMappingParse deviceMappingParse;
    protected DeviceInputSend deviceInputSend;
    protected boolean isDelListen = true;
    private final String TAG = AbstractDeviceOperate.class.getSimpleName();

    public AbstractDeviceOperate() {
        deviceInputSend = DeviceInputSend.getInstance();
        deviceMappingParse = DeviceMappingParse.getInstance();
    }

    public void cleanDpadTimer() {
        if (dpadtimer != null) {
            LogUtils.e("mTimeOutTask", "cleanTimer");
            dpadtimer.cancel();
            // Nulling after cancel lets the next startDpadTimer create a fresh timer.
            dpadtimer = null;
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    /**
     * True for the back, home and menu keys only.
     */
    public boolean interceptKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean sendMessageToInstance(String message) {
        return deviceInputSend.sendData(message);
    }

    /**
     * dpad定时器定时上报
     */
    public void startDpadTimer(int MessageWhat, PointCoord Coord) {
        LogUtils.e(TAG, "===startTimer ====");
        // A timer that is already running is left as it is, so a second call with a different
        // message or coordinate has no effect until cleanDpadTimer runs.
        if (dpadtimer == null) {
            dpadtimer = new DpadTimer(80L, 20L, MessageWhat, Coord);
            dpadtimer.start();
        }
    }

    @Override
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public abstract boolean onKeyUp(int keyCode, KeyEvent event);
}
