/*
 * Static size hook that processors' setSize delegates to; the call has no effect.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

public final class ProcessorSizeUtil
{
    public static void applySize(MessageProcessor processor, int videoWidth, int videoHeight, int videoPadding, int remoteDeviceOS)
    {
    }
}
