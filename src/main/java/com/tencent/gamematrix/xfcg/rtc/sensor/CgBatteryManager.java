/*
 * Forwards the phone's battery state to a message channel: syncBatteryInfo registers a fresh
 * BatteryBroadcastReceiver for battery-change broadcasts and gives it a listener that sends the
 * receiver's charge type, status and level on each change, while onDestroy unregisters it. The
 * receiver and mIsRegisterReceiver are shared between the two methods. Because syncBatteryInfo
 * calls onDestroy first, repeated syncs keep at most one registered receiver.
 */
package com.tencent.gamematrix.xfcg.rtc.sensor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.IMessageChannel;

/**
 * 手机电池管理类，监听电池状态变化，并通过消息通道发送电池事件
 */
public class CgBatteryManager {

    private static final String TAG = "CgBatteryManager";

    private BatteryBroadcastReceiver mBatteryBroadcastReceiver;

    private Context mContext;

    /**
     * Gates sending in the listener; it is true only between a sync and the next onDestroy.
     */
    private boolean mIsRegisterReceiver = false;

    public CgBatteryManager(Context context) {
        this.mContext = context;
    }

    public void onDestroy() {
        if (mContext != null && mBatteryBroadcastReceiver != null) {
            CGLog.i(TAG, "onDestroy");
            mContext.unregisterReceiver(mBatteryBroadcastReceiver);
            mBatteryBroadcastReceiver.setOnBatteryListener(null);
            mBatteryBroadcastReceiver = null;
            mIsRegisterReceiver = false;
        }
    }

    public void syncBatteryInfo(IMessageChannel messageChannel){
        if(mContext == null || messageChannel == null){
            return;
        }

        CGLog.i(TAG, "syncBatteryInfo");
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        onDestroy();
        mBatteryBroadcastReceiver = new BatteryBroadcastReceiver();
        if (mContext != null) {
            mBatteryBroadcastReceiver.setOnBatteryListener(new BatteryBroadcastReceiver.OnBatteryListener() {
                @Override
                public void onBatteryChanged(float percent) {
                    CGLog.i("onBatteryChanged, battery percent:" + percent + "%" + ", mIsRegisterReceiver: " + mIsRegisterReceiver);
                    if (mIsRegisterReceiver) {
                        // Sends the receiver's own fields rather than the percent argument, so the
                        // event carries charge type and status as well as level.
                        messageChannel.sendBatteryEvent(mBatteryBroadcastReceiver.mChargeType, mBatteryBroadcastReceiver.mBatteryStatus, mBatteryBroadcastReceiver.mBatteryLevel);
                    }
                }
            });

            // Set before registering, so a callback that comes right after registration already
            // passes the check in onBatteryChanged.
            mIsRegisterReceiver = true;
            mContext.registerReceiver(mBatteryBroadcastReceiver, filter);
        }
    }

}
