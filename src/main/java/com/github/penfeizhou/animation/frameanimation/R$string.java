/*
 * Holds a generated integer resource identifier for the app name string; cannot be instantiated.
 */
package com.github.penfeizhou.animation.frameanimation;

public final class R$string {
    public static final int app_name = 2132017584;

    private R$string() {
    }
}
