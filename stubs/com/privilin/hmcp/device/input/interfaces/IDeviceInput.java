// Stand-in for the hmcp SDK's interface com.privilin.hmcp.device.input.interfaces.IDeviceInput, written from
// AbsIjkVideoView's calls: the device input layer's mode, gamepad-to-touch mapping, socket and end.
package com.privilin.hmcp.device.input.interfaces;

import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.business.IWebSocket;

public interface IDeviceInput {
    int getCurrentInputMode();

    void setButtonMapping(ButtonMappings buttonMappings);

    void setWebSocket(IWebSocket webSocket);

    void onDestroy();
}
