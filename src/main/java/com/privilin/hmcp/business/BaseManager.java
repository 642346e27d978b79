/*
 * Base for managers: keeps the application context and an optional HmcpPlayerListener, taken from
 * the passed context when it implements that interface, or set later through
 * setHmcpPlayerListener; resetListeners clears it again.
 */
package com.privilin.hmcp.business;

import android.content.Context;

import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.LogUtils;

/**
 *  Manager 定义
 */
public class BaseManager {
    public static final String TAG = "BaseManager";

    protected HmcpPlayerListener mPlayerListener;
    protected Context mContext;

    public BaseManager(Context context) {
        if (context instanceof HmcpPlayerListener) {
            mPlayerListener = (HmcpPlayerListener) context;
        } else {
            LogUtils.i(TAG, " no implement HmcpPlayerListenerD");
        }
        // A null context fails the instanceof test and then throws here; only the application
        // context is kept, not the one passed.
        mContext = context.getApplicationContext();
    }

    public void resetListeners() {
        if (mPlayerListener != null) {
            mPlayerListener = null;
        }
    }

    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
       mPlayerListener = listener;
    }
}
