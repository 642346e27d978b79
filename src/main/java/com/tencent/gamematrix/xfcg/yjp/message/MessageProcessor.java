/*
 * Handles raw byte buffers through process; the default setSize passes all four sizes to
 * ProcessorSizeUtil.applySize.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import java.nio.ByteBuffer;

public interface MessageProcessor {

    default void setSize(int windowWidth, int windowHeight, int width, int height) {
        ProcessorSizeUtil.applySize(this, windowWidth, windowHeight, width, height);
    }

    void process(ByteBuffer data);
}
