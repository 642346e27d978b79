// Stand-in for the hmcp SDK's x86 screen-slide config (com.privilin.hmcp.beans.X86ScreenSlideConfig), read with
// JsonUtil (fastjson): the margins (fractions of the view) inside which a slide may start, and the distances added per point.
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSONObject;

public class X86ScreenSlideConfig {
    public float touchRangeL;
    public float touchRangeU;
    public float touchRangeR;
    public float touchRangeD;
    public JSONObject pointsAddedValue;

    @Override
    public String toString() {
        return "X86ScreenSlideConfig{touchRange=" + touchRangeL + "," + touchRangeU + "," + touchRangeR + "," + touchRangeD
                + ", pointsAddedValue=" + pointsAddedValue + "}";
    }
}
