/*
 * Describes one selectable video quality and turns its pVideoQuality key into a numeric id and a
 * display label, using matching switches.
 */
package com.tencent.gamematrix.gmcg.api.model;

import android.text.TextUtils;

public class GmCgMultiResolution {

    public static final int ID_HIGH = 3;

    public String pVideoQuality;
    public boolean pDefault;
    public boolean pVip;
    public String pQualityName;

    /**
     * For example, "3_high" gives ID_HIGH (3) and "auto" gives 0, and any unlisted key gives 6; a
     * null key throws NullPointerException, as a switch on a String does.
     */
    public int getId() {
        switch (pVideoQuality) {
            case "2_ultra": return 2;
            case "1_bluray": return 1;
            case "3_high": return ID_HIGH;
            case "4_standard": return 4;
            case "5_low": return 5;
            case "auto": return 0;
            default: return 6;
        }
    }

    public String getLabel() {
        // A non-empty pQualityName wins over the built-in label and returns before the switch.
        if (!TextUtils.isEmpty(pQualityName)) {
            return pQualityName;
        }
        switch (pVideoQuality) {
            case "2_ultra": return "超清";
            case "1_bluray": return "蓝光";
            case "3_high": return "高清";
            case "4_standard": return "标清";
            case "5_low": return "低清";
            case "auto": return "自动";
            default: return "无效";
        }
    }

}
