// Stand-in for the hmcp cloud-game SDK's virtual device manager (com.privilin.hmcp.virtual.HmVirtualDeviceManager):
// the shared state of the on-screen virtual keys (edit mode, transparency, scale, the container size, the touch
// pointers the keys hold) and the layout loaded from the game's JSON with fastjson.
package com.privilin.hmcp.virtual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.virtualkey.bean.HmVirtualLayoutBean;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HmVirtualDeviceManager {
    public static final String TAG = "HmVirtualDevice";
    private static final HmVirtualDeviceManager INSTANCE = new HmVirtualDeviceManager();

    /** Size of the video root view, in pixels; null until set. */
    public static Point rawRootPoint;
    /** Whether the virtual keys are being edited (moved, scaled, renamed) instead of played. */
    public static volatile boolean editMode;
    /** Whether a key shows the name of the key it sends under its own name. */
    public static boolean showRawKey;
    public static boolean ableVibrator;
    /** Opacity of the virtual keys, 0 to 1. */
    public static float transparency = 1f;
    /** Size of the view the virtual keys lie in, in pixels. */
    public static int containerWidth;
    public static int containerHeight;
    /** Whether the app set the raw-key display, the scale or the opacity itself. */
    public static boolean isShowRawKeySetByApp;
    public static boolean isScaleSetByApp;
    public static boolean isAlphaSetByApp;

    private final Set<Integer> pointIDs = new HashSet<>();
    private float baseScale = 1f;
    private HmVirtualLayoutBean layoutBean;
    private HmVirtualLayoutBean.ConfigDTO localConfig;

    private HmVirtualDeviceManager() {
    }

    public static HmVirtualDeviceManager get() {
        return INSTANCE;
    }

    /** A virtual key holds this touch pointer; other touch handling leaves it alone. */
    public synchronized void addPointID(int pointID) {
        pointIDs.add(pointID);
    }

    public synchronized void removePointID(int pointID) {
        pointIDs.remove(pointID);
    }

    public synchronized boolean isUsePointID(int pointID) {
        return pointIDs.contains(pointID);
    }

    public float getBaseScale() {
        return baseScale;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    /** The app's scale is the base scale the caller sets too; nothing reads it apart. */
    public void setScaleByApp(float scale) {
    }

    public void setTransparency(float alpha) {
        transparency = alpha;
    }

    public void updateContainerWH(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    /** The pad and keyboard check marks of the edit panel: the layout beans hold them, nothing reads them here. */
    public void setXboxModeIsChecked(boolean checked) {
    }

    public void setKeyboardModeIsChecked(boolean checked) {
    }

    public void resetModeIsCheckedFlags() {
    }

    /** Back to the state before a session: not editing, no app settings, no pointers held. */
    public synchronized void restoreSettingsState() {
        editMode = false;
        showRawKey = false;
        transparency = 1f;
        isShowRawKeySetByApp = false;
        isScaleSetByApp = false;
        isAlphaSetByApp = false;
        baseScale = 1f;
        pointIDs.clear();
    }

    public HmVirtualLayoutBean loadingLayoutFromJson(String json, String layoutName, Context context) {
        return loadingLayoutFromJson(json, layoutName, context, false);
    }

    /**
     * Parses a layout JSON and makes it the current layout; a local layout (the SDK's own for the game) also
     * gives the config that the keys fall back to. Empty or unreadable JSON gives null and keeps the layout.
     */
    public HmVirtualLayoutBean loadingLayoutFromJson(String json, String layoutName, Context context, boolean isLocal) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        HmVirtualLayoutBean bean;
        try {
            bean = JSON.parseObject(json, HmVirtualLayoutBean.class);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "layout " + layoutName + " is not readable: " + e.getMessage());
            return null;
        }
        if (bean == null) {
            return null;
        }
        layoutBean = bean;
        if (isLocal) {
            localConfig = bean.getConfig();
        }
        return bean;
    }

    public HmVirtualLayoutBean getLayoutBean() {
        return layoutBean;
    }

    public HmVirtualLayoutBean.ConfigDTO getLocalConfig() {
        return localConfig;
    }

    public List<HmVirtualViewBean> getKeyboardLayout() {
        return layoutBean == null ? null : layoutBean.getKeyboard();
    }

    public List<HmVirtualViewBean> getXboxLayout() {
        return layoutBean == null ? null : layoutBean.getXbox();
    }

    /** Decodes Base64 image data to a bitmap of width x height; null when there is none or it is not an image. */
    public Bitmap getBitmapByBase64Data(Context context, String base64Data, int width, int height) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap == null ? null : HmVirtualDeviceUtils.scaledBitmap(bitmap, width, height);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "image data is not Base64: " + e.getMessage());
            return null;
        }
    }
}
