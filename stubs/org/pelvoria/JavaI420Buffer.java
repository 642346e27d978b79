// Stand-in for the Java-heap I420 buffer of the renamed WebRTC fork (org.pelvoria, not served): three planes in one direct buffer.
package org.pelvoria;

import java.nio.ByteBuffer;

/**
 * Lays out an I420 frame as three views of one direct buffer: a 5x3 frame gets 15 Y bytes and 3x2
 * = 6 bytes each for U and V.
 */
public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideUV;

    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        int chromaHeight = (height + 1) / 2;
        strideUV = (width + 1) / 2;
        int sizeY = width * height;
        int sizeUV = strideUV * chromaHeight;
        ByteBuffer buffer = ByteBuffer.allocateDirect(sizeY + 2 * sizeUV);
        dataY = slice(buffer, 0, sizeY);
        dataU = slice(buffer, sizeY, sizeUV);
        dataV = slice(buffer, sizeY + sizeUV, sizeUV);
    }

    private static ByteBuffer slice(ByteBuffer buffer, int offset, int size) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(offset);
        copy.limit(offset + size);
        return copy.slice();
    }

    public static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    /** A buffer [scale] times the given size each way. */
    public static JavaI420Buffer allocate(int width, int height, int scale) {
        return new JavaI420Buffer(width * scale, height * scale);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ByteBuffer getDataY() {
        return dataY;
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU;
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV;
    }

    @Override
    public int getStrideY() {
        return width;
    }

    @Override
    public int getStrideU() {
        return strideUV;
    }

    @Override
    public int getStrideV() {
        return strideUV;
    }

    /**
     * Nothing is counted here, unlike WebRTC, whose release frees the buffer once the count
     * reaches zero.
     */
    @Override
    public void retain() {
    }

    @Override
    public void release() {
    }
}
