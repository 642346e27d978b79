package com.tencent.gamematrix.xfcg.yjp.message;

import java.nio.ByteBuffer;

/**
 * Consumes inbound data buffers. Sizes are set separately through setSize.
 */
public interface MessageProcessor {

    void setSize(int windowWidth, int windowHeight, int width, int height);

    void process(ByteBuffer data);
}
