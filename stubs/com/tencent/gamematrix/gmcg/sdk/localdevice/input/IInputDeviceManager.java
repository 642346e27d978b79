// Stand-in for the Tencent cloud-game SDK's input device registry (com.tencent.gamematrix.gmcg.sdk.localdevice.input.IInputDeviceManager).
package com.tencent.gamematrix.gmcg.sdk.localdevice.input;

public interface IInputDeviceManager {
    void init(IInputDeviceManagerListener listener);

    int getPlayerId(int deviceId);

    int registerVirtualGamePad(int deviceId);

    void unRegisterGamePad(int deviceId);

    void destroy();
}
