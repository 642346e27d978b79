// Stand-in for the Tencent cloud-game SDK's input source kinds (com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource).
package com.tencent.gamematrix.gmcg.api;

public enum GmCgInputDeviceSource {
    SOURCE_KEYBOARD,
    SOURCE_MOUSE
}
