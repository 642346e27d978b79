/*
 * Runs key events through an ordered list of handlers and returns the result of the first handler
 * that claims the event. Subclasses fill the list in their constructors, and insertion order sets
 * priority.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl;

import android.view.KeyEvent;

import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.KeyEventChainHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.KeyEventHandler;

import java.util.ArrayList;

abstract class BaseKeyEventChainHandler implements KeyEventChainHandler {

    private final ArrayList<KeyEventHandler> mEventHandlers = new ArrayList<>();

    public BaseKeyEventChainHandler() {
    }

    public void addEventHandler(KeyEventHandler handler) {
        mEventHandlers.add(handler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handlers are asked in insertion order, and an unclaimed event falls through to the next
        // one; if none claims it, or the list is empty, the method returns false.
        for (KeyEventHandler handler : mEventHandlers) {
            HandlerResult result = handler.onKeyDown(keyCode, event);
            if (result.isHandled()) {
                return result.getResult();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same first-claim rule as onKeyDown, applied to key releases.
        for (KeyEventHandler handler : mEventHandlers) {
            HandlerResult result = handler.onKeyUp(keyCode, event);
            if (result.isHandled()) {
                return result.getResult();
            }
        }
        return false;
    }
}
