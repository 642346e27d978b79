// Stand-in for the hmcp cloud-game SDK's virtual device helpers (com.privilin.hmcp.virtual.HmVirtualDeviceUtils):
// dp to pixels, the virtual keys' images (Base64 data or the SDK's built-in ones), hit tests, the key press
// vibration and the choice of the large-screen layout from the game's settings.
package com.privilin.hmcp.virtual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.LogUtils;

import java.util.HashMap;

public final class HmVirtualDeviceUtils {
    /** Whether the game's large-screen key layout applies (set from the game's settings). */
    public static boolean usingLargeLayout;

    private HmVirtualDeviceUtils() {
    }

    /** Converts dp to pixels with the context's display density, rounded to the nearest pixel. */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The image of Base64 data when there is any, else the built-in image resId, at width x height. */
    public static Bitmap getBitmap(Context context, String base64Data, int resId, int width, int height) {
        Bitmap bitmap = HmVirtualDeviceManager.get().getBitmapByBase64Data(context, base64Data, width, height);
        if (bitmap != null) {
            return bitmap;
        }
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        return source == null ? null : scaledBitmap(source, width, height);
    }

    /** The bitmap stretched to width x height (at least 1 x 1). */
    public static Bitmap scaledBitmap(Bitmap bitmap, int width, int height) {
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        if (bitmap.getWidth() == w && bitmap.getHeight() == h) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** The pressed and released background of a key: index 0 pressed, 1 released. */
    public static int[] getBtnBgID(String name, int sourceType, int keyType) {
        switch (keyType) {
            case 8:
                return new int[]{R.mipmap.hm_vir_mouse_left_down, R.mipmap.hm_vir_mouse_left_up};
            case 9:
                return new int[]{R.mipmap.hm_vir_mouse_right_down, R.mipmap.hm_vir_mouse_right_up};
            case 10:
                return new int[]{R.mipmap.hm_vir_mouse_mid_down, R.mipmap.hm_vir_mouse_mid_up};
            case 11:
                return new int[]{R.mipmap.hm_vir_mouse_wheel_top_down, R.mipmap.hm_vir_mouse_wheel_top_up};
            case 12:
                return new int[]{R.mipmap.hm_vir_mouse_wheel_bottom_down, R.mipmap.hm_vir_mouse_wheel_bottom_up};
            default:
                break;
        }
        if (sourceType != 1) {
            // Game-pad buttons with their own shapes.
            if ("LB".equals(name) || "RB".equals(name)) {
                return new int[]{R.mipmap.hm_vir_xbox_lbrb_down, R.mipmap.hm_vir_xbox_lbrb_up};
            }
            if ("LT".equals(name) || "RT".equals(name)) {
                return new int[]{R.mipmap.hm_vir_xbox_ltrt_down, R.mipmap.hm_vir_xbox_ltrt_up};
            }
            if ("BACK".equalsIgnoreCase(name) || "SELECT".equalsIgnoreCase(name)) {
                return new int[]{R.mipmap.hm_vir_xbox_select_down, R.mipmap.hm_vir_xbox_select_up};
            }
            if ("START".equalsIgnoreCase(name)) {
                return new int[]{R.mipmap.hm_vir_xbox_start_down, R.mipmap.hm_vir_xbox_start_up};
            }
        }
        return new int[]{R.mipmap.hm_vir_circle_down, R.mipmap.hm_vir_circle_up};
    }

    /** Whether the point lies in the rectangle, edges included. */
    public static boolean isInRect(float x, float y, Rect rect) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    /** A short vibration for a key press. */
    public static void vibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(20);
        }
    }

    /**
     * Whether the game's large-screen layout fits this device: the game names the aspect ratio its normal layout
     * is made for (x86_key_map_reference_aspect_ratio, "16:9" or 1.78), and a screen squarer than that is large.
     */
    public static boolean usingLargeScreenConfig(HashMap<String, String> offerTips, Context context) {
        if (offerTips == null || TextUtils.isEmpty(offerTips.get("x86_key_map_reference_aspect_ratio"))) {
            return false;
        }
        String ratio = offerTips.get("x86_key_map_reference_aspect_ratio").trim();
        float reference;
        try {
            int colon = ratio.indexOf(':');
            reference = colon < 0 ? Float.parseFloat(ratio)
                    : Float.parseFloat(ratio.substring(0, colon)) / Float.parseFloat(ratio.substring(colon + 1));
        } catch (NumberFormatException e) {
            LogUtils.e(HmVirtualDeviceManager.TAG, "aspect ratio is not a number: " + ratio);
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.max(Math.min(metrics.widthPixels, metrics.heightPixels), 1);
        return longSide / shortSide < reference;
    }

    public static void dealUsingLargeLayoutConfig(boolean useLarge) {
        usingLargeLayout = useLarge;
    }

    /**
     * The virtual-key layout JSON the game's settings carry: its config, keyboard, mouse and xbox parts
     * (x86_key_map_content_*, the large-screen ones when that layout applies); null when none is given.
     */
    public static String getX86VirtualLayoutConfigStr(HashMap<String, String> offerTips, Context context) {
        if (offerTips == null) {
            return null;
        }
        String prefix = usingLargeLayout ? "x86_key_map_content_large_screen_" : "x86_key_map_content_";
        JSONObject layout = new JSONObject();
        for (String part : new String[]{"config", "keyboard", "mouse", "xbox"}) {
            String value = offerTips.get(prefix + part);
            if (!TextUtils.isEmpty(value)) {
                layout.put(part, JSON.parse(value));
            }
        }
        return layout.isEmpty() ? null : layout.toJSONString();
    }
}
