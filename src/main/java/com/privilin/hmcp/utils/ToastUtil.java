/*
 * Shows text toasts with a custom layout, one at a time. Each showToast cancels the toast kept in
 * the static sToast. It then builds a centred white-text TextView inside a fixed-size background
 * LinearLayout on the application context, and stores and shows the new toast. Dimensions are
 * converted from dp with the display metrics from ResourceManager, not those of the passed
 * context.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.hmcp.R;
import com.privilin.hmcp.business.ResourceManager;

public class ToastUtil {

    // 文字颜色常量
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    // 文字大小常量  16sp
    private static final int DEFAULT_TEXT_SIZE_SP = 16;
    // 显示时长常量  Toast.LENGTH_SHORT
    private static final int DEFAULT_DURATION = Toast.LENGTH_SHORT;

    // 布局尺寸常量
    private static final int LAYOUT_WIDTH_DP = 136;
    private static final int LAYOUT_HEIGHT_DP = 48;
    private static final int PADDING_HORIZONTAL_DP = 36;
    private static final int PADDING_VERTICAL_DP = 12;

    // 当前显示的Toast实例
    private static Toast sToast;

    /**
     * No instances; every member is static.
     */
    private ToastUtil() {
    }

    /**
     * 取消当前正在显示的Toast
     */
    public static void cancelCurrentToast() {
        // Nulling after cancel makes repeated calls do nothing.
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    // --- 私有核心方法 ---

    /**
     * 创建Toast布局容器
     */
    private static LinearLayout createToastLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.hm_custom_toast_bg);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dp(context, LAYOUT_WIDTH_DP),
                dp(context, LAYOUT_HEIGHT_DP)
        );
        layout.setLayoutParams(params);

        int paddingHorizontal = dp(context, PADDING_HORIZONTAL_DP);
        int paddingVertical = dp(context, PADDING_VERTICAL_DP);
        layout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        return layout;
    }

    /**
     * 创建Toast文本显示控件
     */
    private static TextView createToastTextView(Context context, String message) {
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        // setTextSize(float) reads the value as sp, so 16 scales with the user's font size
        // setting.
        textView.setTextSize(DEFAULT_TEXT_SIZE_SP);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * dp转px工具方法
     */
    private static int dp(Context context, float dpValue) {
        // applyDimension multiplies by the display density and the cast truncates: at density
        // 2.75, 136 dp is 374 px and 12 dp is 33 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                ResourceManager.getInstance().getResources().getDisplayMetrics()
        );
    }

    /**
     * 显示自定义样式的Toast
     */
    private static void showCustomToast(Context context, String message) {
        LinearLayout layout = createToastLayout(context);
        TextView textView = createToastTextView(context, message);

        layout.addView(textView);

        // Replaces the static reference so the next showToast or cancelCurrentToast can cancel
        // this toast.
        sToast = new Toast(context);
        sToast.setDuration(DEFAULT_DURATION);
        sToast.setView(layout);
        sToast.show();
    }

    // --- 公共API ---

    /**
     * 显示文本Toast
     */
    public static void showToast(Context context, String content) {
        // A null context or text shows nothing and leaves any current toast in place.
        if (context == null || content == null) {
            return;
        }

        Context appContext = context.getApplicationContext();
        cancelCurrentToast();
        showCustomToast(appContext, content);
    }

    /**
     * 显示字符串资源ID的Toast
     */
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // getString throws for an unknown resource id.
        showToast(context, context.getString(resId));
    }
}
