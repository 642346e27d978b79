/*
 * Static helper for widget lists; calling handleList leaves the given list unchanged.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import java.util.List;

public final class WidgetListUtils {

    /**
     * 处理控件列表，当前不做任何操作
     *
     * @param list 控件列表
     */
    public static void handleList(List list) {
    }
}
