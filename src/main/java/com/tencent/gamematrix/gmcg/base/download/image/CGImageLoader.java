/*
 * Downloads images over HTTP with Volley and delivers them to callers as drawables. download
 * builds an ImageRequest for the URL and submits it through the shared request manager. On
 * success, Volley calls onDownloadSuccess, which logs the event and posts a BitmapDrawable, built
 * with the view's resources, to the LoadListener. notifyLoaded instead calls the listener at once
 * on the current thread, and onDownloadFailed logs only the URL, not the error.
 */
package com.tencent.gamematrix.gmcg.base.download.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;


import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.network.CGHttpReqManager;

import callbacks.ImageErrorListener;

public class CGImageLoader {

    private static final String TAG = "CGImageLoader";

    private static CGImageLoader sInstance;

    /**
     * Creates the single instance on the first call while holding the class lock, so concurrent
     * first calls share one object.
     */
    public static CGImageLoader get() {
        synchronized (CGImageLoader.class) {
            if (sInstance == null) {
                synchronized (CGImageLoader.class) {
                    sInstance = new CGImageLoader();
                }
            }
        }
        return sInstance;
    }

    private static void deliverSuccess(String url, View view, LoadListener listener, Bitmap bitmap) {
        CGLog.i(TAG, "download image success" + url);
        // hand the bitmap to the listener on the view's thread
        view.post(() -> listener.onLoad(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap)));
    }

    public static void onDownloadSuccess(String url, View view, LoadListener listener, Bitmap bitmap) {
        deliverSuccess(url, view, listener, bitmap);
    }

    /**
     * Unlike deliverSuccess, this does not post to the view, so the listener runs on whatever
     * thread calls notifyLoaded.
     */
    private static void deliverLoaded(LoadListener listener, View view, Bitmap bitmap) {
        listener.onLoad(new BitmapDrawable(view.getResources(), bitmap));
    }

    public static void notifyLoaded(LoadListener listener, View view, Bitmap bitmap) {
        deliverLoaded(listener, view, bitmap);
    }

    public static void onDownloadFailed(String url, VolleyError error) {
        logFailure(url, error);
    }

    private static void logFailure(String url, VolleyError error) {
        CGLog.e(TAG, "load image failed:" + url);
    }

    private CGImageLoader() {

    }

    public void download(View view, String url, LoadListener listener) {
        CGLog.i(TAG, "download image: " + url);
        // The tag is the class tag plus the current millisecond, for example CGImageLoader@1000,
        // so two downloads started in the same millisecond get the same tag.
        String reqTag = TAG + "@" + System.currentTimeMillis();

        // A max width and height of 0 tell Volley to decode at full size, and RGB_565 stores two
        // bytes per pixel with no alpha.
        ImageRequest imageRequest = new ImageRequest(
                url,
                (com.android.volley.Response.Listener<Bitmap>) bmp -> onDownloadSuccess(url, view, listener, bmp),
                0,
                0,
                ImageView.ScaleType.FIT_XY,
                Bitmap.Config.RGB_565,
                new ImageErrorListener(url)
        );

        imageRequest.setTag(reqTag);
        CGHttpReqManager.get().downLoadImage(imageRequest);
    }

    public interface LoadListener {
        void onLoad(Drawable drawable);
    }
}
