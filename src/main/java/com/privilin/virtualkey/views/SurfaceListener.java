/*
 * Ties the texture view's surface lifecycle to its draw thread. When the surface becomes
 * available, the view is marked ready and a DrawRunnable thread starts. When it is destroyed, both
 * are cleared under the view's lock.
 */
package com.privilin.virtualkey.views;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.privilin.hmcp.utils.LogUtils;

import widget.DrawRunnable;

/**
 * 接收 SurfaceTexture 回调
 */
public final class SurfaceListener implements TextureView.SurfaceTextureListener {

    public final HmBaseVirtualTextureView textureView;

    public SurfaceListener(HmVirtualTextureView textureView) {
        this.textureView = textureView;
    }
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtils.i(textureView.tag, "drawSurface createDrawThread");
        textureView.ready = true;
        // A thread starts only when none is recorded, so a repeated callback does not start a
        // second one.
        if (textureView.drawThread == null) {
            textureView.drawThread = new Thread(new DrawRunnable(textureView));
            textureView.drawThread.start();
        }
    }



    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (textureView.lock) {
            LogUtils.i(textureView.tag, "drawSurface surfaceDestroyed");
            textureView.ready = false;
            if (textureView.drawThread != null) {
                // Only the reference is dropped and the thread is not interrupted here; the next
                // available surface starts a new thread.
                textureView.drawThread = null;
            }
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
