/*
 * Decodes Base64 text into bytes; it has no encoder. The alphabet CA is produced at class load by
 * decoding BASE with the Android decoder, and the static block builds the reverse table IA from
 * it. The three decodeFast overloads run the same steps over a char array range, a string range
 * and a whole string: trim characters outside the alphabet, count padding and line separators,
 * size the output, decode full groups, then decode the short tail.
 */
package com.privilin.hmcp.business;

import java.util.Arrays;

public class Base64 {

    private static final String BASE =
             "QUJDREVGR0hJSktMTU5PUFFSU1RVVldYWVphYmNkZWZnaGlqa2xtbm9wcXJzdHV2d3h5ejAxMjM0NTY3ODkrLw==";

    /**
     * Must be initialized before CA, and CA before the static block; textual order ensures this.
     */
    private  static final String BASE_STR = new String(android.util.Base64.decode(BASE.getBytes(), android.util.Base64.DEFAULT));

    public static final char[] CA = BASE_STR.toCharArray();

    /**
     * Maps a character code to its 6-bit value, or -1 for characters outside the alphabet; only
     * codes below 256 can be looked up.
     */
    public static final int[] IA = new int[256];

    public Base64() {
    }

    public static byte[] decodeFast(char[] source, int start, int len) {
        if (len == 0) {
            return new byte[0];
        } else {
            int sIx = start;

            int eIx;
            // Skips leading characters that IA marks -1; the two loops stop at eIx and at 0, so an
            // input of only such characters is not trimmed to nothing.
            for(eIx = start + len - 1; sIx < eIx && IA[source[sIx]] < 0; ++sIx) {
                ;
            }

            while(eIx > 0 && IA[source[eIx]] < 0) {
                --eIx;
            }

            int pad;
            // Because IA maps '=' (61) to 0, trailing '=' survives trimming and is counted here as
            // one or two padding characters.
            if (source[eIx] == 61) {
                pad = source[eIx - 1] == 61 ? 2 : 1;
            } else {
                pad = 0;
            }

            int cCnt = eIx - sIx + 1;
            // If the input is longer than 76 chars and the char 76 places after start is a
            // carriage return (13), it is read as 76-char lines each followed by two separator
            // chars; for example cCnt 156 gives 156/78 = 2 lines, so sepCnt is 4.
            int sepCnt = len > 76 ? (source[start + 76] == 13 ? cCnt / 78 : 0) << 1 : 0;
            // Each data char carries 6 bits: with cCnt 4 and one '=', 4*6>>3 = 3, minus pad gives
            // 2 bytes.
            int len1 = ((cCnt - sepCnt) * 6 >> 3) - pad;
            byte[] dArr = new byte[len1];
            int dIx = 0;
            int cc = 0;

            // Decodes whole 4-char groups into 3 bytes each; dIx is advanced twice in the body and
            // once by the loop update, covering len1/3*3 bytes.
            for(int eLen = len1 / 3 * 3; dIx < eLen; ++dIx) {
                int i = IA[source[sIx++]] << 18 | IA[source[sIx++]] << 12 | IA[source[sIx++]] << 6 | IA[source[sIx++]];
                dArr[dIx++] = (byte)(i >> 16);
                dArr[dIx++] = (byte)(i >> 8);
                dArr[dIx] = (byte)i;
                // skip the line separator after each 76-char line
                if (sepCnt > 0 && ++cc == 19) {
                    // 19 groups of 4 chars fill one 76-char line, so the two separator chars after
                    // it are stepped over.
                    sIx += 2;
                    cc = 0;
                }
            }

            // Handles the last 1 or 2 bytes: for the 2-byte example, three data chars are shifted
            // into bits 23..6 and bytes are read from shifts 16 and 8.
            if (dIx < len1) {
                int i = 0;

                for(int jx = 0; sIx <= eIx - pad; ++jx) {
                    i |= IA[source[sIx++]] << 18 - jx * 6;
                }

                for(int r = 16; dIx < len1; r -= 8) {
                    dArr[dIx++] = (byte)(i >> r);
                }
            }

            return dArr;
        }
    }

    /**
     * Same steps as the char array overload, reading the range through charAt.
     */
    public static byte[] decodeFast(String source, int start, int len) {
        if (len == 0) {
            return new byte[0];
        } else {
            int sIx = start;

            int eIx;
            for(eIx = start + len - 1; sIx < eIx && IA[source.charAt(sIx)] < 0; ++sIx) {
                ;
            }

            while(eIx > 0 && IA[source.charAt(eIx)] < 0) {
                --eIx;
            }

            int pad;
            if (source.charAt(eIx) == 61) {
                pad = source.charAt(eIx - 1) == 61 ? 2 : 1;
            } else {
                pad = 0;
            }

            int cCnt = eIx - sIx + 1;
            int sepCnt = len > 76 ? (source.charAt(start + 76) == 13 ? cCnt / 78 : 0) << 1 : 0;
            int len1 = ((cCnt - sepCnt) * 6 >> 3) - pad;
            byte[] dArr = new byte[len1];
            int dIx = 0;
            int cc = 0;

            for(int eLen = len1 / 3 * 3; dIx < eLen; ++dIx) {
                int i = IA[source.charAt(sIx++)] << 18 | IA[source.charAt(sIx++)] << 12 | IA[source.charAt(sIx++)] << 6 | IA[source.charAt(sIx++)];
                dArr[dIx++] = (byte)(i >> 16);
                dArr[dIx++] = (byte)(i >> 8);
                dArr[dIx] = (byte)i;
                // skip the line separator after each 76-char line
                if (sepCnt > 0 && ++cc == 19) {
                    sIx += 2;
                    cc = 0;
                }
            }

            if (dIx < len1) {
                int i = 0;

                for(int jx = 0; sIx <= eIx - pad; ++jx) {
                    i |= IA[source.charAt(sIx++)] << 18 - jx * 6;
                }

                for(int r = 16; dIx < len1; r -= 8) {
                    dArr[dIx++] = (byte)(i >> r);
                }
            }

            return dArr;
        }
    }

    /**
     * Decodes the whole string; the separator check looks at index 76 because decoding always
     * starts at 0.
     */
    public static byte[] decodeFast(String s) {
        int delta = s.length();
        if (delta == 0) {
            return new byte[0];
        } else {
            int sIx = 0;

            int eIx;
            // Trimming masks each char to its low 8 bits before the IA lookup.
            for(eIx = delta - 1; sIx < eIx && IA[s.charAt(sIx) & 255] < 0; ++sIx) {
                ;
            }

            while(eIx > 0 && IA[s.charAt(eIx) & 255] < 0) {
                --eIx;
            }

            int pad;
            if (s.charAt(eIx) == 61) {
                pad = s.charAt(eIx - 1) == 61 ? 2 : 1;
            } else {
                pad = 0;
            }

            int cCnt = eIx - sIx + 1;
            int sepCnt = delta > 76 ? (s.charAt(76) == 13 ? cCnt / 78 : 0) << 1 : 0;
            int len = ((cCnt - sepCnt) * 6 >> 3) - pad;
            byte[] dArr = new byte[len];
            int dIx = 0;
            int cc = 0;

            for(int eLen = len / 3 * 3; dIx < eLen; ++dIx) {
                int i = IA[s.charAt(sIx++)] << 18 | IA[s.charAt(sIx++)] << 12 | IA[s.charAt(sIx++)] << 6 | IA[s.charAt(sIx++)];
                dArr[dIx++] = (byte)(i >> 16);
                dArr[dIx++] = (byte)(i >> 8);
                dArr[dIx] = (byte)i;
                // skip the line separator after each 76-char line
                if (sepCnt > 0 && ++cc == 19) {
                    sIx += 2;
                    cc = 0;
                }
            }

            if (dIx < len) {
                int i = 0;

                for(int jx = 0; sIx <= eIx - pad; ++jx) {
                    i |= IA[s.charAt(sIx++)] << 18 - jx * 6;
                }

                for(int r = 16; dIx < len; r -= 8) {
                    dArr[dIx++] = (byte)(i >> r);
                }
            }

            return dArr;
        }
    }

    static {
        // Every code not in CA stays -1; '=' is set to 0 last so padding is decoded as zero bits.
        Arrays.fill(IA, -1);
        int i = 0;

        for(int iS = CA.length; i < iS; ++i) {
            IA[CA[i]] = i;
        }

        IA[61] = 0;
    }



}
