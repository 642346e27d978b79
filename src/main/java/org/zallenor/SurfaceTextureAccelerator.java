/*
 * Implements a VideoSink that redraws each incoming frame into one of a small pool of
 * SurfaceTextures, each with its own EGL surface, and passes the result to a downstream sink as an
 * OES texture frame. startListening fills the free list with between 2 and 5 entries. onFrame
 * moves a free entry into the using list and draws into its surface. The frame-available listener
 * then runs deliverTextureFrame, which latches the image and wraps it in a TextureBufferImpl whose
 * ref-count monitor returns the entry to the free list once the buffer is destroyed. The instance
 * monitor guards both lists and the last-use fields, and release frees every entry and detaches
 * the sink.
 */
package org.zallenor;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;

public class SurfaceTextureAccelerator implements VideoSink {
    private static final String TAG = "TexAcc";
    private final GlRectDrawer mGlDrawer = new GlRectDrawer();
    private final VideoFrameDrawer mVideoFrameDrawer = new VideoFrameDrawer();
    private final YuvConverter mYuvConverter = new YuvConverter();
    private VideoSink mVideoSink;
    private Handler mHandler;
    /**
     * Passed as the shared context when each pool entry's EGL is created.
     */
    EglBase14.Context mEglContext;
    /**
     * Entries are added and removed at index 0, so the entry returned most recently is reused
     * first.
     */
    private ArrayList<TextureInfo> mFreeTextureList;
    /**
     * Holds entries that have been drawn into and whose buffers have not yet been destroyed.
     */
    private ArrayList<TextureInfo> mUsingTextureList;
    /**
     * Clamped to the range 2..5, so a request for 1 gives 2 and a request for 8 gives 5.
     */
    private int mSize;
    /**
     * Together with the next field, this is used only to log when the chosen entry changes and how
     * many ms have passed since the previous pick.
     */
    private int mLastUsingIndex;
    private long mLastUsingTimeMs;
    
    public SurfaceTextureAccelerator(EglBase14.Context context, int size, Handler handler) {
        mHandler = handler;
        mEglContext = context;
        mFreeTextureList = new ArrayList<TextureInfo>();
        mUsingTextureList = new ArrayList<TextureInfo>();
        mSize = size;
        if (mSize < 2) {
            mSize = 2;
        }
        if (mSize > 5) {
            mSize = 5;
        }
        mLastUsingIndex = -1;
        mLastUsingTimeMs = 0;
        Logging.e(TAG, "create texinfo size="+mSize);
    }
    
    /**
     * Only an entry still in the using list goes back, so a repeated onDestroy, or one arriving
     * after release has cleared the lists, adds nothing.
     */
    private synchronized void addFreeTextureInfo(SurfaceTextureAccelerator.TextureInfo textureInfo) {
        if (mUsingTextureList.remove(textureInfo)) {
            mFreeTextureList.add(0, textureInfo);
        }
    }
    
    /**
     * Binds a new EGL surface to a Surface that wraps a new SurfaceTexture, so whatever is drawn
     * with that EGL arrives as frames on the texture. Returns null and releases the EGL if texture
     * generation yields 0.
     */
    private SurfaceTextureAccelerator.TextureInfo createOesTexture(EglBase14.Context context) {
        EglBase14 eglBase14 = EglBase.createEgl14(context, EglBase.CONFIG_RECORDABLE);
        
        int textureId = GlUtil.generateTexture(36197);
        if (textureId == 0) {
            eglBase14.release();
            return null;
        }
        SurfaceTexture surface = new SurfaceTexture(textureId);
        Surface eglsurface = new Surface(surface);
        eglBase14.createSurface(eglsurface);
        // This is only the starting size; updateSize replaces it with the frame's rotated size on
        // the first draw.
        surface.setDefaultBufferSize(800, 600);
        SurfaceTexture.OnFrameAvailableListener listener =
            new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surface) {
                    deliverTextureFrame(surface);
                }
            };
        
        // With a handler, frame-available callbacks run on its thread.
        if (mHandler != null) {
            surface.setOnFrameAvailableListener(listener, mHandler);
        } else {
            surface.setOnFrameAvailableListener(listener);
        }
        TextureInfo info = new SurfaceTextureAccelerator.TextureInfo();
        info.egl = eglBase14;
        info.textureId = textureId;
        info.surface = surface;
        info.owner = this;
        return info;
    }
    
    /**
     * Runs once for each frame the SurfaceTexture reports as available.
     */
    private void deliverTextureFrame(SurfaceTexture surface) {
        if (!this.isValid()) {
            return;
        } else {
            if (surface != null) {
                boolean updateFailed = false;
                // updateTexImage runs while holding the shared EglBase.lock.
                synchronized(EglBase.lock) {
                    try {
                        surface.updateTexImage();
                    } catch (Exception e) {
                        Logging.e(TAG, "updateTexImage error!"+e.toString());
                        updateFailed = true;
                    }
                }
                // When latching fails, the entry is put back in the free list so the pool does not
                // shrink.
                SurfaceTextureAccelerator.TextureInfo info = this.findUsingTextureInfo(surface);
                if (updateFailed) {
                    if (info != null) {
                        this.addFreeTextureInfo(info);
                    }
                    return;
                }
                if (info == null) {
                    Logging.e(TAG, "not find textureinfo!");
                    return;
                }
                
                
                float[] transformMatrix = new float[16];
                surface.getTransformMatrix(transformMatrix);
                long timestampNs = surface.getTimestamp();
                // The size comes from updateSize, that is, the frame's rotated size. Passing info
                // as the monitor makes onDestroy return the entry to the pool.
                TextureBufferImpl buffer = new TextureBufferImpl(info.width, info.height, VideoFrame.TextureBuffer.Type.OES, info.textureId, RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix), this.mHandler, this.mYuvConverter, info);
                // Rotation is given as 0, and the buffer dimensions are already the rotated width
                // and height.
                VideoFrame vf = new VideoFrame(buffer, 0, timestampNs);

                this.mVideoSink.onFrame(vf);
        

                // Drops this method's reference; the entry is freed only when the buffer is
                // destroyed, after the downstream sink has released any references it retained.
                vf.release();
            }
        }
    }
    
    /**
     * Matches by reference identity against entries in the using list only.
     */
    private synchronized SurfaceTextureAccelerator.TextureInfo findUsingTextureInfo(SurfaceTexture a_surface) {
        
        int i = 0;
        for(int len = this.mUsingTextureList.size(); i < len; ++i) {
            if (this.mUsingTextureList.get(i).surface == a_surface) {
                return this.mUsingTextureList.get(i);
            }
        }
        
        return null;
    }
    
    /**
     * Takes the head of the free list and moves it to the using list; returns null when the pool
     * is exhausted.
     */
    private synchronized SurfaceTextureAccelerator.TextureInfo getFreeTextureInfo() {
        if (this.mFreeTextureList.size() == 0) {
            Logging.e(TAG, "getFreeTextureInfo not find");
            return null;
        } else {
             SurfaceTextureAccelerator.TextureInfo info = this.mFreeTextureList.remove(0);
                this.mUsingTextureList.add(info);
                long curTime  = System.currentTimeMillis();
                if (mLastUsingIndex != info.index) {
                    if (mLastUsingTimeMs != 0) {
                         Logging.e(TAG, "getFreeTextureInfo index="+info.index+",preIndex:"+mLastUsingIndex+",delayms:" + (curTime - mLastUsingTimeMs));
                    }
                    
                    mLastUsingIndex = info.index;
                }
                mLastUsingTimeMs = curTime;
             
                return info;
            }
    }
    
    private boolean isValid() {
        return this.mVideoSink != null;
    }
    
    /**
     * Drawing here only queues content on the entry's surface; delivery happens later through
     * deliverTextureFrame. A frame is dropped when no entry is free.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        if (!this.isValid()) {
            return;
        } else {
            TextureInfo info = this.getFreeTextureInfo();

            if (info == null) {
                return;
            } else {
                
                EglBase egl = info.egl;
                if (egl == null) {
                    return;
                } else {
                    
                    // Resizes the producer buffers before drawing, so they match the frame's
                    // rotated size.
                    info.updateSize(frame.getRotatedWidth(), frame.getRotatedHeight());
                    try {
                        egl.makeCurrent();
                        android.opengl.GLES20.glClear(16384);
                        this.mVideoFrameDrawer.drawFrame(frame, this.mGlDrawer, null);
                        egl.swapBuffers();
                    } catch (Exception e) {
                        Logging.e(TAG, "draw error!"+e.toString());
                        this.addFreeTextureInfo(info);
                    }
                }
            }
        }
    }
    
    /**
     * The sink is nulled first so onFrame and deliverTextureFrame become no-ops. Then every entry
     * in both lists has its texture deleted and its SurfaceTexture and EGL released.
     */
    public synchronized void release() {
        this.mVideoSink = null;
        this.mYuvConverter.release();
        int i = 0;
        int len = this.mFreeTextureList.size();
        
        while(i < len) {
            int[] tmp = new int[1];
            TextureInfo info = this.mFreeTextureList.get(i);
            tmp[0] = info.textureId;
            GLES20.glDeleteTextures(1, tmp, 0);
            info.surface.release();
            info.egl.release();
            ++i;
        }
        
        this.mFreeTextureList.clear();
        i = 0;
        len = this.mUsingTextureList.size();
        
        while(i < len) {
            int[] tmp = new int[1];
            TextureInfo info = this.mUsingTextureList.get(i);
            tmp[0] = info.textureId;
            GLES20.glDeleteTextures(1, tmp, 0);
            info.surface.release();
            info.egl.release();
            ++i;
        }
        
        this.mUsingTextureList.clear();
    }
    
    /**
     * Sets the sink and tries to create mSize entries; an entry that fails is skipped, so the pool
     * can be smaller, and each index is that entry's creation position.
     */
    public synchronized boolean startListening(VideoSink sink) {
        if (sink == null) {
            return false;
        } else {
            this.mVideoSink = sink;
            int i = 0;
            
            while(i < this.mSize) {
                SurfaceTextureAccelerator.TextureInfo info = this.createOesTexture(this.mEglContext);
                if (info != null) {
                    info.index = i;
                    this.mFreeTextureList.add(info);
                }
                ++i;
            }
            
            return true;
        }
    }
    
    
    
    /**
     * Describes one pool entry: its EGL, its SurfaceTexture, its texture id, the current buffer
     * size and its position in the pool.
     */
    public static class TextureInfo implements TextureBufferImpl.RefCountMonitor {
        EglBase14 egl;
        SurfaceTexture surface;
        int textureId;
        int width;
        int height;
        int index;
        SurfaceTextureAccelerator owner;
        
        /**
         * Called when the wrapping buffer is destroyed, and returns this entry to its owner's free
         * list.
         */
        @Override
        public void onDestroy(TextureBufferImpl buffer) {
            this.owner.addFreeTextureInfo(this);
        }
        
        @Override
        public void onRelease(TextureBufferImpl buffer) {
            
        }
        
        @Override
        public void onRetain(TextureBufferImpl buffer) {
            
        }

        /**
         * Calls setDefaultBufferSize only when the size actually changes.
         */
        public void updateSize(int w, int h) {
            if (this.width != w || this.height != h) {
                this.width = w;
                this.height = h;
                this.surface.setDefaultBufferSize(w, h);
            }
        }
    }
}
