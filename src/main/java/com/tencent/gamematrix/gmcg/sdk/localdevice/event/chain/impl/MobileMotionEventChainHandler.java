/*
 * Motion chain for non-X86 devices holding one gamepad handler built from the protobuf flag and
 * message sender; it keeps the base no-op joystick clearing and only logs requests to turn the
 * gamepad into a mouse.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.MobileGamepadMotionEventHandler;

public class MobileMotionEventChainHandler extends BaseMotionEventChainHandler {


    public MobileMotionEventChainHandler(EventHandleConfig config) {
        addEventHandler(new MobileGamepadMotionEventHandler(
                config.isUseProtobuf,
                config.dcMsgSender
        ));

    }

    @Override
    public void transferGamepadIntoMouse(boolean transfer) {
        CGLog.i("ignore transferGamepadIntoMouse in MobileMotionEventChainHandler: " + transfer);
    }
}
