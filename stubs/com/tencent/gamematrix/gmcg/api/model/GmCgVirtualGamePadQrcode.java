// Stand-in for the Tencent cloud-game SDK's virtual gamepad QR code (com.tencent.gamematrix.gmcg.api.model.GmCgVirtualGamePadQrcode).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgVirtualGamePadQrcode {
    public String url;
}
