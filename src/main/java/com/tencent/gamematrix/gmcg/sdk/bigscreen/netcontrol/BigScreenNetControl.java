/*
 * Keeps one process-wide copy of the parsed remote Config and turns its switches into client
 * behaviour. recordConfig must run first; until then every getter returns NOT_SET. handleNetConfig
 * then sets two static flags in input-handling classes and two fields of the session config. A
 * switch that is NOT_SET, or any value other than OPEN or CLOSE, leaves the earlier setting
 * untouched.
 */
package com.tencent.gamematrix.gmcg.sdk.bigscreen.netcontrol;

import android.annotation.SuppressLint;

import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.GetSdkConfigResp;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86MouseMotionEventHandler;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.KeycodeConverter;

public class BigScreenNetControl {
    private static final String TAG = "[NET_CONTROL]";

    public static final int CLOSE = -1;
    public static final int OPEN = 1;
    public static final int NOT_SET = 0;
    private GetSdkConfigResp.Config mConfig;

    /**
     * Holder class: INSTANCE is built when INNER is first initialised, which happens on the first
     * getInstance call, and JVM class initialisation makes that happen once.
     */
    public static class INNER{
        @SuppressLint("StaticFieldLeak")
        static BigScreenNetControl INSTANCE = new BigScreenNetControl();

        private INNER() {
        }
    }

    private BigScreenNetControl() {
    }

    public static BigScreenNetControl getInstance() {
        return INNER.INSTANCE;
    }

    /**
     * Returns the raw server value, so a number outside -1..1 passes through unchanged and matches
     * neither branch in handleNetConfig.
     */
    public int getForbiddenEglRenderSwitch(){
        if (mConfig == null){
            return NOT_SET;
        }
        return mConfig.is_for_bidden_egl_render;
    }


    public int getMediaLabDecoderSwitch(){
        if (mConfig == null){
            return NOT_SET;
        }
        return mConfig.is_use_media_decoder;
    }

    public int getTransparentEscIntoOriginEscSwitch(){
        if (mConfig == null){
            return NOT_SET;
        }
        return mConfig.is_transparent_esc_into_origin_esc;
    }
    public int getTransparentMouseRightToBackSwitch(){
        if (mConfig == null){
            return NOT_SET;
        }
        return mConfig.is_transparent_mouse_right_to_back;
    }

    /**
     * Changes the given cgSessionCfg in place and returns that same object. The static flags it
     * sets affect every later session, not just this one.
     */
    public GmCgSessionCfg handleNetConfig(GmCgSessionCfg cgSessionCfg){
        //处理是否注册esc键到回退键
        if (getTransparentEscIntoOriginEscSwitch() == OPEN){
            CGLog.i( TAG +",register esc to back");
            KeycodeConverter.isRegisterEscToBack = true;
        }else if (getTransparentEscIntoOriginEscSwitch() == CLOSE){
            CGLog.i( TAG +",not register esc to back");
            KeycodeConverter.isRegisterEscToBack = false;
        }
        // 处理鼠标右键到回退
        if (getTransparentMouseRightToBackSwitch() == OPEN){
            CGLog.i( TAG +",transparent right to back");
            X86MouseMotionEventHandler.isNeedChangeRightClickIntoBackClick = true;
        }else if (getTransparentMouseRightToBackSwitch() == CLOSE){
            CGLog.i( TAG +",not transparent right to back");
            X86MouseMotionEventHandler.isNeedChangeRightClickIntoBackClick = false;
        }
        // 处理 MediaLab 解码开关
        if (getMediaLabDecoderSwitch() == OPEN){
            cgSessionCfg.pForceMediaLabDecoder = true;
        }else if (getMediaLabDecoderSwitch() == CLOSE){
            cgSessionCfg.pForceMediaLabDecoder = false;
        }
        // 处理 egl 渲染开关
        if (getForbiddenEglRenderSwitch() == OPEN){
            cgSessionCfg.pRenderUseEGL = false;
        }else if (getForbiddenEglRenderSwitch() == CLOSE){
            cgSessionCfg.pRenderUseEGL = true;
        }

        return cgSessionCfg;
    }
    /**
     * Each null check logs and returns without clearing mConfig, so a config recorded earlier
     * stays active. A JSON parse exception from getNetConfig is not caught here.
     */
    public void recordConfig(GetSdkConfigResp resp){
        if (resp == null){
            CGLog.i( TAG +", resp is null" );
            return;
        }
        GetSdkConfigResp.result result = resp.result;
        if (result == null){
            CGLog.i( TAG +", result is null" );
            return;
        }
        GetSdkConfigResp.Config netConfig = result.getNetConfig();
        if (netConfig == null){
            CGLog.i( TAG +", config is null" );
            return;
        }
        mConfig = netConfig;
        CGLog.i( TAG +", has record" + netConfig.toString());
    }



}
