// Stand-in for the hmcp SDK's helper com.privilin.hmcp.utils.LockKeyUtils: the lock-key states a key event carries.
package com.privilin.hmcp.utils;

import android.view.KeyEvent;

public final class LockKeyUtils {
    private LockKeyUtils() {
    }

    public static boolean isCapsLockOn(KeyEvent event) {
        return event != null && event.isCapsLockOn();
    }

    public static boolean isNumLockOn(KeyEvent event) {
        return event != null && event.isNumLockOn();
    }

    public static boolean isScrollLockOn(KeyEvent event) {
        return event != null && event.isScrollLockOn();
    }
}
