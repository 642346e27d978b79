/*
 * Key chain for non-X86 devices with a single gamepad handler built from the protobuf flag and
 * message sender; switching the gamepad into mouse mode is not supported and is only logged.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.MobileGamepadKeyEventHandler;

public class MobileKeyEventChainHandler extends BaseKeyEventChainHandler {


    public MobileKeyEventChainHandler(EventHandleConfig config) {
        addEventHandler(new MobileGamepadKeyEventHandler(
                config.isUseProtobuf,
                config.dcMsgSender
        ));

    }

    /**
     * The flag is not stored, so later events are unaffected.
     */
    @Override
    public void transferGamepadIntoMouse(boolean transfer) {
        CGLog.i("ignore transferGamepadIntoMouse: " + transfer);
    }
}
