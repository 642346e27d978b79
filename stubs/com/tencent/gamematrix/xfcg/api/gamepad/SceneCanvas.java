// Stand-in for the xfcg cloud-game SDK's gamepad scene canvas (the SDK is not served).
package com.tencent.gamematrix.xfcg.api.gamepad;

public class SceneCanvas {
}
