// Stand-in for the Tencent cloud-game SDK's string helper (com.tencent.gamematrix.gmcg.base.utils.CGStringUtil).
package com.tencent.gamematrix.gmcg.base.utils;

public final class CGStringUtil {
    private CGStringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    /** Two lower-case hex digits a byte. */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
