/*
 * Static helpers for pager indicators: the screen width in pixels, and a clamped lookup of tab
 * locations.
 */
package com.privilin.cloudpc.android.widget.indicator.utils;

import android.content.Context;

import com.privilin.cloudpc.android.widget.indicator.model.LocationModel;

import java.util.List;

/**
 * Description:常用工具类
 */
public class IndicatorHelper {

    private IndicatorHelper() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Clamps the index to either end of the list. An empty list throws IndexOutOfBoundsException
     * in every branch.
     */
    public static LocationModel getCorrectLocation(List<LocationModel> datas, int index) {
        if (index < 0) {
            return datas.get(0);
        } else if (index >= datas.size()) {
            return datas.get(datas.size() - 1);
        } else {
            return datas.get(index);
        }
    }
}
