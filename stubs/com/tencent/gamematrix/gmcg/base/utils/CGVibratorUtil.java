// Stand-in for the Tencent cloud-game SDK's vibration helper (com.tencent.gamematrix.gmcg.base.utils.CGVibratorUtil).
package com.tencent.gamematrix.gmcg.base.utils;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class CGVibratorUtil {
    private CGVibratorUtil() {
    }

    /** Vibrates for [timeMs] at [amplitude] (1..255; other values take the device default); no vibrator, no time: nothing. */
    public static void vibrate(Vibrator vibrator, long timeMs, int amplitude) {
        if (vibrator == null || timeMs <= 0 || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            int a = amplitude >= 1 && amplitude <= 255 ? amplitude : VibrationEffect.DEFAULT_AMPLITUDE;
            vibrator.vibrate(VibrationEffect.createOneShot(timeMs, a));
        } else {
            vibrator.vibrate(timeMs);
        }
    }
}
