// Stand-in for the xfcg cloud-game SDK's gamepad performance sample (the SDK is not served).
package com.tencent.gamematrix.xfcg.api.gamepad.api;

public class GamepadPerfInfo {
}
