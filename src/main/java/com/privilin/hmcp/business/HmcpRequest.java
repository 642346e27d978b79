/*
 * Process-wide singleton over HmcpRequestManager, built lazily with double-checked locking on a
 * volatile field.
 */
package com.privilin.hmcp.business;

import android.content.Context;

/**
 * Http请求类
 */

public class HmcpRequest extends HmcpRequestManager {
    private static volatile HmcpRequest instance = null;

    public HmcpRequest(Context context) {
        super(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance,
     * whatever context they pass.
     */
    public static HmcpRequest getInstance(Context context) {
        if (null == instance) {
            synchronized (HmcpRequest.class) {
                if (null == instance) {
                    instance = new HmcpRequest(context);
                }
            }
        }
        return instance;
    }

    /**
     * Detaches the context, listeners and socket manager before dropping the instance, so the next
     * getInstance builds a fresh one.
     */
    public static void release() {
        if (instance != null) {
            instance.mContext = null;
            instance.setHmcpPlayerListener(null);
            instance.setHmcpSaasRequestListener(null);
            instance.setWebSocketManager(null);
            instance = null;
        }
    }
}
