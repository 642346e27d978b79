/*
 * Routes Android input callbacks to a key chain and a motion chain, both built once from an
 * EventHandleConfig. Key presses go to the key chain. Generic motion, captured pointer and
 * mouse-move touch events go to the motion chain with an int tag for the entry point. Null events
 * and volume keys return false before any chain sees them. The gamepad-to-mouse flag is pushed to
 * both chains and also stored here.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.process.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.KeyEventChainHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.KeyEventChainHandlerFactory;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.MotionEventChainHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.MotionEventChainHandlerFactory;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.process.LocalDeviceEventProcessor;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.GmCgDefaultInputDeviceManager;

/**
 * 【本地事件处理器实现类】
 * 将KeyEvent和MotionEvent分别交由 KeyEventChainHandler和 MotionEventChainHandler 处理
 */
public class LocalDeviceEventProcessorImpl implements LocalDeviceEventProcessor {
    /** key 事件 责任链处理器 */
    private final KeyEventChainHandler mKeyEventChainHandler;
    /** motion 事件 责任链处理器 */
    private final MotionEventChainHandler mMotionEventChainHandler;
    /** 是否将 手柄事件 转换为 鼠标事件 */
    private boolean transfer = false;

    /**
     * Both handlers come from factories given the same config and are final, so the chains stay
     * fixed for this processor's lifetime.
     */
    public LocalDeviceEventProcessorImpl(EventHandleConfig data) {
        mKeyEventChainHandler = KeyEventChainHandlerFactory.getKeyEventChainHandler(data);
        mMotionEventChainHandler = MotionEventChainHandlerFactory.getMotionEventChainHandler(data);
    }

    /**
     * Volume up, down and mute are the only codes matched; onKeyDown and onKeyUp return false for
     * them without calling the key chain, leaving them unconsumed.
     */
    private boolean isKeyProcessedByRtc(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    @Override
    public void clearJoyStickState(int playerId) {
        mMotionEventChainHandler.clearJoyStickState(playerId);
    }

    @Override
    public boolean isTransferGamepadIntoMouse() {
        return transfer;
    }

    /** Captured Pointer 事件 */
    @Override
    public boolean onCapturedPointer(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Tag 3 marks the captured-pointer path; generic motion passes 1 and mouse moves from
        // onTouchEvent pass 2, so the motion chain can tell the three sources apart.
        return mMotionEventChainHandler.onMotionEvent(event, 3);
    }

    /** Generic Motion 事件 */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        return mMotionEventChainHandler.onMotionEvent(event, 1);
    }

    /** 按键按下 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null) { return false; }
        if (isKeyProcessedByRtc(keyCode)){
            return false;
        }

        return mKeyEventChainHandler.onKeyDown(keyCode, event);
    }

    /** 按键弹起 */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event == null) { return false; }
        if (isKeyProcessedByRtc(keyCode)){
            return false;
        }
        return mKeyEventChainHandler.onKeyUp(keyCode, event);
    }

    /** 触摸事件，仅处理鼠标移动 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event ==  null) {return false;}
        // Only an ACTION_MOVE from a device that isMouse accepts reaches the chain; touchscreen
        // events and mouse down or up actions return false.
        if (GmCgDefaultInputDeviceManager.isMouse(event.getDevice())
                && event.getAction() == MotionEvent.ACTION_MOVE) {
            return mMotionEventChainHandler.onMotionEvent(event, 2);
        }

        return false;
    }

    /**
     * 设置是否将 手柄事件 转为 鼠标事件
     */
    @Override
    public void transferGamepadIntoMouse(boolean enable) {
        // The flag goes to both chains and is kept locally; isTransferGamepadIntoMouse reads only
        // the local copy, never the chains.
        mKeyEventChainHandler.transferGamepadIntoMouse(enable);
        mMotionEventChainHandler.transferGamepadIntoMouse(enable);
        transfer =  enable;
    }
}
