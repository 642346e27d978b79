/*
 * Callback interface for a big-screen game launch that reports success or error, LiveLink login
 * state, a QR code prompt carrying success and failure actions, and an ownership query;
 * createQrCode alone returns a value, the bitmap built for an otp.
 */
package com.tencent.gamematrix.gmcg.api;

import android.graphics.Bitmap;

import com.tencent.gamematrix.gmcg.api.model.GmCgBigScreenGameLauncherResult;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;

public interface GmCgBigScreenGameLauncherListener {

    //启动成功的结果
    void onGameLauncherSuccess(GmCgBigScreenGameLauncherResult launcherResult);

    /**
     * Receives the GmCgError when the launch fails.
     */
    void onGameLauncherError(GmCgError error);

    //返回 LiveLink 登录状态
    void onQueryLiveLinkLoginState(GmCgLivelinkLoginState state);

    //需要显示二维码弹窗
    void onShowQrCodeDialog(String qqUin, Bitmap qrCode, Runnable onSuccess, Runnable onFailure);

    //SDK要求外部产生二维码图片，收到此回调后，返回需要的qrcodeBitmap值
    Bitmap createQrCode(String otp);

    //查询是否具有游戏的拥有权
    void onGameOwnershipQuery(String uin);
}
