// Stand-in for the xfcg cloud-game SDK's gamepad key item (com.tencent.gamematrix.xfcg.api.gamepad.api.KeyItem);
// callers only pass it on.
package com.tencent.gamematrix.xfcg.api.gamepad.api;

public class KeyItem {
}
