// Stand-in for the Tencent RTC SDK's class helper (com.tencent.gamematrix.xfcg.rtc.utils.XfClassHelper).
package com.tencent.gamematrix.xfcg.rtc.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class XfClassHelper {
    private XfClassHelper() {
    }

    /** The byte count of the class's primitive instance fields (boolean counts one byte). */
    public static int getPrimitiveFieldsByteCount(Class<?> cls) {
        int count = 0;
        for (Field field : cls.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (Modifier.isStatic(field.getModifiers()) || !type.isPrimitive()) {
                continue;
            }
            if (type == long.class || type == double.class) {
                count += 8;
            } else if (type == int.class || type == float.class) {
                count += 4;
            } else if (type == short.class || type == char.class) {
                count += 2;
            } else {
                count += 1;
            }
        }
        return count;
    }
}
