/*
 * Translates Android key codes into Windows virtual-key codes through one lookup array indexed by
 * the Android code. The static block fills it once, when the class loads, through saveKeyCode;
 * both toWindowsKeyCode overloads only read it, so no setup call is needed. Codes without an
 * entry, and codes outside the array, come back as 0.
 */
package com.tencent.gamematrix.xfcg.api.gamepad.utils;

import android.content.Context;
import android.widget.Toast;

public class KeycodeConverter {

    /**
     * Read only by the static block, which runs after this field is set to true; so index 0x04
     * gets 0x1B, index 0x6f does not, and assigning the field later leaves the table unchanged.
     */
    public static boolean isRegisterEscToBack = true;

    /**
     * Slots never written stay 0, which serves as "no mapping"; the length 350 bounds both
     * saveKeyCode's indexes and toWindowsKeyCode's range check.
     */
    private static final int[] ANDROID_TO_WIN_MAP = new int[350];

    static {
        saveKeyCode(113, 0x11);
        // Several Android codes may share one Windows code: 57 and 0x3a both store 0x12, as 113
        // and 114 both store 0x11.
        saveKeyCode(57, 0x12);
        saveKeyCode(62, 0x20);
        saveKeyCode(0x3a, 0x12);

        saveKeyCode(82, 0x5d);

        // ctrl
        saveKeyCode(114, 0x11);
        // shift
        saveKeyCode(0x3b, 0x10);
        saveKeyCode(0x37, 0xbc);
        saveKeyCode(0x38, 0xbe);
        saveKeyCode(0x4c, 0xbf);
        saveKeyCode(0x3c, 0x10);
        // caps lock
        saveKeyCode(0x73, 0x14);
        // ;(186)
        saveKeyCode(0x4a, 0xba);
        // '(222)
        saveKeyCode(0x4b, 0xde);
        // enter
        saveKeyCode(0x42, 0x0d);
        // tab
        saveKeyCode(0x3d, 0x09);
        // [
        saveKeyCode(0x47, 0xdb);
        // ]
        saveKeyCode(0x48, 0xdd);
        // `(192)
        saveKeyCode(0x44, 0xc0);
        // １~０
        saveKeyCode(0x08, 0x31);
        saveKeyCode(0x09, 0x32);
        saveKeyCode(0x0a, 0x33);
        saveKeyCode(0x0b, 0x34);
        saveKeyCode(0x0c, 0x35);
        saveKeyCode(0x0d, 0x36);
        saveKeyCode(0x0e, 0x37);
        saveKeyCode(0x0f, 0x38);
        saveKeyCode(0x10, 0x39);
        saveKeyCode(0x07, 0x30);
        saveKeyCode(0x45, 0xbd);
        saveKeyCode(0x46, 0xbb);
        // \(220)
        saveKeyCode(0x49, 0xdc);
        // backspace
        saveKeyCode(0x43, 0x08);
        // esc
        if (isRegisterEscToBack) {
            // Only one of the two branches fills a slot, so the other index keeps 0 and converts
            // to 0.
            saveKeyCode(0x04, 0x1B);
        } else {
            saveKeyCode(0x6f, 0x1B);
        }
        // f1~f12
        saveKeyCode(131, 0x70);
        saveKeyCode(132, 0x71);
        saveKeyCode(133, 0x72);
        saveKeyCode(134, 0x73);
        saveKeyCode(135, 0x74);
        saveKeyCode(136, 0x75);
        saveKeyCode(137, 0x76);
        saveKeyCode(138, 0x77);
        saveKeyCode(139, 0x78);
        saveKeyCode(140, 0x79);
        saveKeyCode(141, 0x7a);
        saveKeyCode(142, 0x7b);
        //print
        saveKeyCode(120, 0x2c);
        //scroll
        saveKeyCode(0x74, 0x91);
        //pause
        saveKeyCode(121, 0x13);
        //ins
        saveKeyCode(124, 0x2d);
        //home
        saveKeyCode(122, 0x24);
        //pageup
        saveKeyCode(92, 0x21);
        //delete
        saveKeyCode(112, 0x2e);
        //end
        saveKeyCode(123, 0x23);
        //pagedown
        saveKeyCode(93, 0x22);
        //↑↓←→
        saveKeyCode(19, 0x26);
        saveKeyCode(20, 0x28);
        saveKeyCode(21, 0x25);
        saveKeyCode(22, 0x27);
        //字母A-Z
        saveKeyCode(29, 0x41);
        saveKeyCode(30, 0x42);
        saveKeyCode(31, 0x43);
        saveKeyCode(32, 0x44);
        saveKeyCode(33, 0x45);
        saveKeyCode(34, 0x46);
        saveKeyCode(35, 0x47);
        saveKeyCode(36, 0x48);
        saveKeyCode(37, 0x49);
        saveKeyCode(38, 0x4a);
        saveKeyCode(39, 0x4b);
        saveKeyCode(40, 0x4c);
        saveKeyCode(41, 0x4d);
        saveKeyCode(42, 0x4e);
        saveKeyCode(43, 0x4f);
        saveKeyCode(44, 0x50);
        saveKeyCode(45, 0x51);
        saveKeyCode(46, 0x52);	//R
        saveKeyCode(47, 0x53);
        saveKeyCode(48, 0x54);
        saveKeyCode(49, 0x55);
        saveKeyCode(50, 0x56);
        saveKeyCode(51, 0x57);
        saveKeyCode(52, 0x58);
        saveKeyCode(53, 0x59);
        saveKeyCode(54, 0x5a);
        //numpad
        saveKeyCode(144, 0x60);
        saveKeyCode(145, 0x61);
        saveKeyCode(146, 0x62);
        saveKeyCode(147, 0x63);
        saveKeyCode(148, 0x64);
        saveKeyCode(149, 0x65);
        saveKeyCode(150, 0x66);
        saveKeyCode(151, 0x67);
        saveKeyCode(152, 0x68);
        saveKeyCode(153, 0x69);
        saveKeyCode(157, 0x6b);
        saveKeyCode(156, 0x6d);
        saveKeyCode(155, 0x6a);
        saveKeyCode(154, 0x6f);
        saveKeyCode(160, 0x0d);
        saveKeyCode(158, 0x6e);
        //num
        saveKeyCode(143, 0x90);
    }

    /**
     * No bounds check: an index outside 0..349 throws during class initialization. A second call
     * for the same index overwrites the first.
     */
    private static void saveKeyCode(int android, int windows) {
        ANDROID_TO_WIN_MAP[android] = windows;
    }

    /**
     * A 0 result cannot tell an out-of-range code from an unmapped one: 29 gives 0x41, while 0, -1
     * and 350 all give 0.
     */
    public static int toWindowsKeyCode(int android) {
        if (android < 0 || android >= ANDROID_TO_WIN_MAP.length) {
            return 0;
        }
        android = ANDROID_TO_WIN_MAP[android];
        return android;
    }

    /**
     * Same lookup as the other overload, plus a short Toast with both codes; out-of-range codes
     * return 0 with no Toast. Showing a Toast needs a thread with a Looper.
     */
    public static int toWindowsKeyCode(Context context, int android) {
        if (android < 0 || android >= ANDROID_TO_WIN_MAP.length) {
            return 0;
        }

        Toast.makeText(context, "androidkeycode = " + android + ",windowskeycode = " + ANDROID_TO_WIN_MAP[android], Toast.LENGTH_SHORT).show();
        return ANDROID_TO_WIN_MAP[android];
    }
}
