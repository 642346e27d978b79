// Stand-in for the Tencent RTC SDK's battery receiver (com.tencent.gamematrix.xfcg.rtc.sensor.BatteryBroadcastReceiver):
// reads the battery broadcast into level, status and charge type and tells its listener the percentage.
package com.tencent.gamematrix.xfcg.rtc.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryBroadcastReceiver extends BroadcastReceiver {
    public interface OnBatteryListener {
        void onBatteryChanged(float percent);
    }

    public byte mBatteryLevel;
    public byte mBatteryStatus;
    public byte mChargeType;
    private OnBatteryListener mListener;

    public void setOnBatteryListener(OnBatteryListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        float percent = scale > 0 ? level * 100f / scale : 0f;
        mBatteryLevel = (byte) Math.round(percent);
        mBatteryStatus = (byte) intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        mChargeType = (byte) intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        if (mListener != null) {
            mListener.onBatteryChanged(percent);
        }
    }
}
