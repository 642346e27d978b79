// Stand-in for the Tencent cloud-game SDK's motion chain factory
// (com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.MotionEventChainHandlerFactory): the x86 chain for a PC
// device, the mobile one otherwise, as KeyEventChainHandlerFactory does for keys.
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain;

import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl.MobileMotionEventChainHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl.X86MotionEventChainHandler;

public final class MotionEventChainHandlerFactory {
    private MotionEventChainHandlerFactory() {
    }

    public static MotionEventChainHandler getMotionEventChainHandler(EventHandleConfig config) {
        return config.isX86 ? new X86MotionEventChainHandler(config) : new MobileMotionEventChainHandler(config);
    }
}
