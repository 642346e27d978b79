/*
 * Provides one helper that ignores its argument and returns 0.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.input;

/**
 * 始终返回 0
 */
public final class ZeroValue
{
    public static int zero(int value) {
        return 0;
    }
}
