// Stand-in for the hmcp cloud-game SDK's virtual-key image loader (com.privilin.hmcp.virtual.HmNetworkBitmapLoader).
// It downloads nothing: an image address that names a file on this device (file:// or an absolute path) is
// decoded and kept in a memory cache; any other address is reported as failed, so the keys keep their local
// images.
package com.privilin.hmcp.virtual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.virtualkey.bean.HmVirtualLayoutBean;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.ArrayList;
import java.util.List;

public class HmNetworkBitmapLoader {
    private static final String TAG = "HmNetworkBitmapLoader";
    private static final int DEFAULT_CACHE_MB = 16;
    private static final HmNetworkBitmapLoader INSTANCE = new HmNetworkBitmapLoader();

    public interface DownloadListener {
        void onDownloadComplete(String url, Bitmap bitmap);

        void onDownloadFailed(String url, String error);
    }

    private LruCache<String, Bitmap> cache = newCache(DEFAULT_CACHE_MB);

    public static HmNetworkBitmapLoader getInstance() {
        return INSTANCE;
    }

    private static LruCache<String, Bitmap> newCache(int maxSizeMB) {
        return new LruCache<String, Bitmap>(maxSizeMB * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** Limits the memory cache to the given size in MB; the images cached so far are dropped. */
    public synchronized void setCacheMaxSize(int maxSizeMB) {
        cache.evictAll();
        cache = newCache(maxSizeMB);
    }

    /** The image of the address scaled to width x height, from the cache or a local file; null when there is none. */
    public Bitmap getBitmapSync(String url, int width, int height) {
        Bitmap bitmap = load(url);
        return bitmap == null ? null : HmVirtualDeviceUtils.scaledBitmap(bitmap, width, height);
    }

    /** Hands the image of the address to the listener at once, or reports that it cannot be had. */
    public void addDownloadListener(Context context, String url, DownloadListener listener, int width, int height) {
        Bitmap bitmap = load(url);
        if (bitmap != null) {
            listener.onDownloadComplete(url, bitmap);
        } else {
            listener.onDownloadFailed(url, "no local image for this address");
        }
    }

    /** Loads the local images that the current layout's keys and config name into the cache. */
    public void preloadBitmapsFromLayoutBean(Context context) {
        HmVirtualLayoutBean layoutBean = HmVirtualDeviceManager.get().getLayoutBean();
        if (layoutBean == null) {
            return;
        }
        List<String> urls = new ArrayList<>();
        HmVirtualLayoutBean.ConfigDTO config = layoutBean.getConfig();
        if (config != null) {
            urls.add(config.getPic_common_drawer_bg_selected_url());
            urls.add(config.getPic_common_drawer_bg_unselected_url());
            urls.add(config.getPic_common_drawer_icon_url());
        }
        addViewUrls(urls, layoutBean.getKeyboard());
        addViewUrls(urls, layoutBean.getXbox());
        for (String url : urls) {
            load(url);
        }
    }

    private static void addViewUrls(List<String> urls, List<HmVirtualViewBean> views) {
        if (views == null) {
            return;
        }
        for (HmVirtualViewBean view : views) {
            urls.add(view.getPicSelectedUrl());
            urls.add(view.getPicUnselectedUrl());
            urls.add(view.getPicCenterUrl());
            addViewUrls(urls, view.getDrawerList());
        }
    }

    public synchronized void release() {
        cache.evictAll();
    }

    private synchronized Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (!path.startsWith("/")) {
            return null;
        }
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            LogUtils.w(TAG, "cannot decode " + url);
            return null;
        }
        cache.put(url, bitmap);
        return bitmap;
    }
}
