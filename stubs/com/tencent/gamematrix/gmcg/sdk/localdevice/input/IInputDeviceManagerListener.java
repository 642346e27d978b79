// Stand-in for the Tencent cloud-game SDK's gamepad registration callback (com.tencent.gamematrix.gmcg.sdk.localdevice.input.IInputDeviceManagerListener).
package com.tencent.gamematrix.gmcg.sdk.localdevice.input;

public interface IInputDeviceManagerListener {
    void registerGamePad(int playerId);

    void unRegisterGamePad(int playerId);
}
