// Stand-in for the Tencent RTC SDK's map helper (com.tencent.gamematrix.xfcg.rtc.utils.XfMapHelper).
package com.tencent.gamematrix.xfcg.rtc.utils;

import java.util.Map;

public final class XfMapHelper {
    private XfMapHelper() {
    }

    /** The value under [key], or [def] when there is none. */
    public static int get(Map<Integer, Integer> map, int key, int def) {
        Integer value = map.get(key);
        return value != null ? value : def;
    }
}
