// Stand-in for the Tencent RTC SDK's map helper (com.tencent.gamematrix.xfcg.shared.utils.MapCompat).
package com.tencent.gamematrix.xfcg.shared.utils;

import java.util.Map;

public final class MapCompat {
    private MapCompat() {
    }

    /** The value under [key] when it has the default's type, else [def]. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Map<String, ?> map, String key, T def) {
        if (map == null) {
            return def;
        }
        Object value = map.get(key);
        return value != null && def != null && def.getClass().isInstance(value) ? (T) value : def;
    }
}
