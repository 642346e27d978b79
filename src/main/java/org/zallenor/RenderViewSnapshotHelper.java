/*
 * Captures a Bitmap of a SurfaceView through PixelCopy (API 24 and up) or of a TextureView through
 * getBitmap, and reports it through SnapshotCallback together with one of the ERROR_ codes. Both
 * paths size their target with createTargetBitmap, which reports ERROR_OOM itself and returns null
 * when allocation fails, so callers just return. SurfaceView copies finish on a shared background
 * HandlerThread that is created on first use. TextureView snapshots re-post themselves to the main
 * thread and undo the view's rotation before delivering. The failure paths free the bitmap they
 * allocated before reporting null.
 */
package org.zallenor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

/**
 * Captures bitmap snapshots of SurfaceView and TextureView render targets.
 */
public class RenderViewSnapshotHelper {

    /**
     * Only ERROR_NONE comes with a non-null bitmap; every other code is delivered with null.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNSUPPORTED = 1;
    public static final int ERROR_INVALID_SURFACE = 2;
    public static final int ERROR_NO_DATA = 3;
    public static final int ERROR_OOM = 4;
    public static final int ERROR_UNKNOWN = 5;

    private static final String TAG = "RenderViewSnapshotHelper";

    /**
     * Nothing here recycles a bitmap once it has been passed with ERROR_NONE, so the receiver is
     * responsible for it.
     */
    public interface SnapshotCallback {
        void onSnapshot(Bitmap bitmap, int errorCode);
    }

    /**
     * Guards the lazy creation in getSnapshotHandler, so concurrent first calls still start a
     * single thread.
     */
    private static final Object handlerLock = new Object();

    /**
     * Created once and never quit; every PixelCopy result is delivered on its looper.
     */
    private static Handler snapshotHandler;

    /**
     * Returns false on API below 24, for null, for a zero-sized view, or when the holder's surface
     * is missing or invalid.
     */
    public static boolean canSnapshotSurfaceView(SurfaceView surfaceView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && surfaceView != null &&
                surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0) {
            Surface surface = surfaceView.getHolder().getSurface();
            return surface != null && surface.isValid();
        }

        return false;
    }

    public static boolean canSnapshotTextureView(TextureView textureView) {
        return textureView != null && textureView.isAvailable() &&
                textureView.getWidth() > 0 && textureView.getHeight() > 0;
    }

    private static Handler getSnapshotHandler() {
        synchronized (handlerLock) {
            if (snapshotHandler == null) {
                HandlerThread handlerThread = new HandlerThread("RenderViewSnapshot");
                handlerThread.start();
                snapshotHandler = new Handler(handlerThread.getLooper());
            }
            return snapshotHandler;
        }
    }

    /**
     * The target is the view size times scale, for example 1080x1920 at 0.5 gives 540x960, and
     * PixelCopy scales the content into it. Early failures call back on the caller's thread, and
     * copy results call back on the snapshot thread.
     */
    public static void snapshotSurfaceView(final SurfaceView surfaceView, float scale, SnapshotCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // not support
            Logging.w(TAG, "snapshotSurfaceView: PixelCopy requires API >= 24");
            callback.onSnapshot(null, ERROR_UNSUPPORTED);
            return;
        }

        if (!canSnapshotSurfaceView(surfaceView)) {
            Logging.w(TAG, "snapshotSurfaceView: no valid surface");
            callback.onSnapshot(null, ERROR_INVALID_SURFACE);
            return;
        }

        // A null result means createTargetBitmap has already reported ERROR_OOM.
        final Bitmap bitmap = createTargetBitmap(surfaceView.getWidth(), surfaceView.getHeight(), scale, callback);
        if (bitmap == null) {
            return;
        }

        try {
            PixelCopy.request(surfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int result) {
                    // A missing-frame result maps to ERROR_NO_DATA, and any other non-success
                    // result maps to ERROR_UNKNOWN.
                    if (result == PixelCopy.SUCCESS) {
                        callback.onSnapshot(bitmap, ERROR_NONE);
                    } else {
                        bitmap.recycle();
                        Logging.w(TAG, "snapshotSurfaceView: PixelCopy failed, result=" + result);
                        callback.onSnapshot(null, result == PixelCopy.ERROR_SOURCE_NO_DATA ? ERROR_NO_DATA : ERROR_UNKNOWN);
                    }
                }
            }, getSnapshotHandler());
        } catch (Exception e) {
            // An exception thrown by request itself is reported as ERROR_INVALID_SURFACE.
            bitmap.recycle();
            Logging.e(TAG, "snapshotSurfaceView: PixelCopy request failed", e);
            callback.onSnapshot(null, ERROR_INVALID_SURFACE);
        }
    }

    /**
     * The availability check and the snapshot itself only run once this method is executing on the
     * main thread.
     */
    public static void snapshotTextureView(final TextureView textureView, final float scale, final SnapshotCallback callback) {
        if (textureView == null) {
            callback.onSnapshot(null, ERROR_INVALID_SURFACE);
            return;
        }

        // TextureView.getBitmap() must run on the main thread
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // Re-enters with the same arguments through the view's queue; post returns false when
            // the runnable cannot be queued, and that is reported as an invalid surface.
            if (!textureView.post(() -> snapshotTextureView(textureView, scale, callback))) {
                callback.onSnapshot(null, ERROR_INVALID_SURFACE);
            }
            return;
        }

        if (!canSnapshotTextureView(textureView)) {
            Logging.w(TAG, "snapshotTextureView: view not available");
            callback.onSnapshot(null, ERROR_INVALID_SURFACE);
            return;
        }

        Bitmap bitmap = createTargetBitmap(textureView.getWidth(), textureView.getHeight(), scale, callback);
        if (bitmap == null) {
            return;
        }

        final Bitmap srcBitmap;
        try {
            // Draws the current texture content into the supplied bitmap, scaled to its size.
            srcBitmap = textureView.getBitmap(bitmap);
        } catch (Throwable t) {
            bitmap.recycle();
            Logging.e(TAG, "snapshotTextureView: getBitmap failed", t);
            callback.onSnapshot(null, ERROR_UNKNOWN);
            return;
        }

        if (srcBitmap == null) {
            bitmap.recycle();
            callback.onSnapshot(null, ERROR_NO_DATA);
            return;
        }

        // apply rotation if view using rotation
        int viewRotation = Math.round(textureView.getRotation());
        if (viewRotation % 360 == 0) {
            callback.onSnapshot(srcBitmap, ERROR_NONE);
            return;
        }

        Bitmap resultBitmap;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) viewRotation);
            // Filtering is on to smooth the rotated pixels; createBitmap can hand back the source
            // itself, which is why the check below is needed before recycling.
            resultBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            if (resultBitmap != srcBitmap) {
                srcBitmap.recycle();
            }
        } catch (Throwable t) {
            srcBitmap.recycle();
            Logging.e(TAG, "snapshotTextureView: rotate failed", t);
            HmAndroidCallbackDirectly.hmRecordCountlyEvent(13498, "view snapshot rotate failed");
            callback.onSnapshot(null, ERROR_OOM);
            return;
        }

        callback.onSnapshot(resultBitmap, ERROR_NONE);
    }

    /**
     * Rounds each side and clamps it to at least 1, so width 1 at scale 0.2 gives round(0.2)=0,
     * which becomes 1; a zero or negative scale yields a 1x1 bitmap. At 4 bytes per pixel, 540x960
     * needs about 2 MB.
     */
    private static Bitmap createTargetBitmap(int viewWidth, int viewHeight, float scale, SnapshotCallback callback) {
        int bitmapWidth = Math.max(1, Math.round(viewWidth * scale));
        int bitmapHeight = Math.max(1, Math.round(viewHeight * scale));
        try {
            return Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (Throwable t) {
            Logging.e(TAG, "createTargetBitmap failed: " + bitmapWidth + "x" + bitmapHeight, t);
            HmAndroidCallbackDirectly.hmRecordCountlyEvent(13498, "view snapshot createBitmap failed");
            callback.onSnapshot(null, ERROR_OOM);
            return null;
        }
    }

}
