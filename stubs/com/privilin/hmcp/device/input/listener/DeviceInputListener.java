// Stand-in for the hmcp SDK's listener com.privilin.hmcp.device.input.listener.DeviceInputListener, written from
// its callers: where the device input layer sends its text commands, reports the input source, and reads the
// screen orientation.
package com.privilin.hmcp.device.input.listener;

import com.privilin.hmcp.enums.ScreenOrientation;

public interface DeviceInputListener {
    boolean onDeviceInputEvent(String content, boolean isDiscardable);

    void onInputDevice(int inputDevice, int operationType);

    ScreenOrientation getOrientation();

    /** A USB mouse's sensitivity or operation mode changed; the game's scene is told. */
    void sendSceneUSBMouseMessage(float sensitivity, int operationMode);
}
