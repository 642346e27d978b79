/*
 * Picks the key event chain for the platform: the X86 chain when config.isX86 is set, otherwise
 * the mobile chain, logging which branch was taken at debug level.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl.MobileKeyEventChainHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl.X86KeyEventChainHandler;

public class KeyEventChainHandlerFactory {

    /**
     * Each call builds a new chain from the config's current values.
     */
    public static KeyEventChainHandler getKeyEventChainHandler(EventHandleConfig config) {
        if (config.isX86) {
            CGLog.d("KeyEventChainHandlerFactory this is x86");
            return new X86KeyEventChainHandler(config);
        } else {
            CGLog.d("KeyEventChainHandlerFactory this is not x86");
            return new MobileKeyEventChainHandler(config);
        }
    }
}
