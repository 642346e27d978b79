// Stand-in for the hmcp SDK's interface com.privilin.hmcp.device.input.interfaces.IDeviceOperate, written from
// AbstractDeviceOperate's overrides: one device kind's handling of key and generic motion events.
package com.privilin.hmcp.device.input.interfaces;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IDeviceOperate {
    boolean onGenericMotionEvent(MotionEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
