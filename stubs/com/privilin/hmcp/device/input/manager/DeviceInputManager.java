// Stand-in for the hmcp SDK's device input manager (com.privilin.hmcp.device.input.manager.DeviceInputManager),
// written from its caller: it points the shared sender at the view's listener and socket, tells the mapping
// parser whether the game is a native d-pad game (meta "is_native_dpad_game") and hands it the button mapping.
package com.privilin.hmcp.device.input.manager;

import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.parse.DeviceMappingParse;
import com.privilin.hmcp.device.input.send.DeviceInputSend;

import java.util.HashMap;

public class DeviceInputManager implements IDeviceInput {
    private final DeviceMappingParse deviceMappingParse = DeviceMappingParse.getInstance();

    public DeviceInputManager(HashMap<String, String> metaInfos, DeviceInputListener listener) {
        DeviceInputSend.getInstance().setDeviceInputListener(listener);
        deviceMappingParse.setNativeDpadGame(metaInfos != null && Boolean.parseBoolean(metaInfos.get("is_native_dpad_game")));
    }

    @Override
    public int getCurrentInputMode() {
        return deviceMappingParse.mCurrentInputMode;
    }

    @Override
    public void setButtonMapping(ButtonMappings buttonMappings) {
        deviceMappingParse.setButtonMapping(buttonMappings);
    }

    @Override
    public void setWebSocket(IWebSocket webSocket) {
        DeviceInputSend.getInstance().setSendWebSocket(webSocket);
    }

    @Override
    public void onDestroy() {
        deviceMappingParse.setButtonMapping(null);
        DeviceInputSend.getInstance().onDestroy();
    }
}
