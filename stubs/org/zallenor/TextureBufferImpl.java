// Stand-in for the texture buffer of the WebRTC fork (org.zallenor.TextureBufferImpl, not served): a GL texture
// handle with a reference count that tells its monitor when it is released and destroyed.
package org.zallenor;

import android.graphics.Matrix;
import android.os.Handler;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    public interface RefCountMonitor {
        void onRetain(TextureBufferImpl buffer);

        void onRelease(TextureBufferImpl buffer);

        void onDestroy(TextureBufferImpl buffer);
    }

    private final int width;
    private final int height;
    private final RefCountMonitor monitor;
    private int refCount = 1;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix, Handler toI420Handler,
                             YuvConverter yuvConverter, RefCountMonitor monitor) {
        this.width = width;
        this.height = height;
        this.monitor = monitor;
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
    public synchronized void release() {
        monitor.onRelease(this);
        if (--refCount == 0) {
            monitor.onDestroy(this);
        }
    }
}
