/*
 * Defines a channel for sending raw byte buffers, key events and motion events to the cloud side,
 * plus a toggle for the input method; NULL provides a sender whose calls have no effect.
 */
package com.tencent.gamematrix.gmcg.sdk.event;

import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;

import java.nio.ByteBuffer;

public interface DcMsgSender {

    void setInputMethod(boolean showInput);

    void send(java.nio.ByteBuffer msg);

    void send(GmCgKeyEvent event);

    void send(GmCgMotionEvent event);

    /**
     * Shared instance for use where no real sender exists; every method here discards its
     * argument.
     */
    DcMsgSender NULL = new DcMsgSender() {
        @Override
        public void setInputMethod(boolean showInput) {
        }

        @Override
        public void send(ByteBuffer msg) {

        }

        @Override
        public void send(GmCgKeyEvent event) {

        }

        @Override
        public void send(GmCgMotionEvent event) {

        }
    };
}
