/*
 * Forwards readings from a fixed list of Android sensor types to the message channel.
 * registerSensor creates one SensorEventListener shared by every listed type, registers it at game
 * rate for each positive type, and then sets mStartSensor. unregisterSensors clears that flag and
 * detaches the listener from each type. The listener forwards only while mStartSensor is true. The
 * channel can be set or replaced at any time through setMessageChannel, and events are dropped and
 * logged while it is null.
 */
package com.tencent.gamematrix.xfcg.rtc.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.IMessageChannel;

/**
 * 传感器管理。 依赖于 MessageChannel 子系统
 */
public class CgSensorManager {
    private static final String TAG = "[CgSensorManager]";

    private final Context mContext;

    private IMessageChannel mMessageChannel;

    private SensorEventListener mSensorEventListener;

    private boolean mStartSensor = false;

    /**
     * Fixed at construction; a null or empty array makes both register and unregister return at
     * once.
     */
    private final int[] mSensorTypes;

    private int mSensorSign = 1;

    public CgSensorManager(Context context, int[] sensorTypes) {
        this.mContext = context;
        this.mSensorTypes = sensorTypes;
    }

    public void setMessageChannel(IMessageChannel messageChannel) {
        mMessageChannel = messageChannel;
    }

    private void sendSensorEvent(SensorEvent event) {
        if (mMessageChannel != null) {
            mMessageChannel.sendSensorEvent(event);
        } else {
            CGLog.i(TAG, "sendSensorEvent with null mMessageChannel");
        }
    }

    public void registerSensor() {
        CGLog.i(TAG, "init sensors");
        if (mSensorTypes == null || mSensorTypes.length == 0) {
            CGLog.i(TAG, "init sensors with empty mSensorTypes");
            return;
        }

        // A listener left from an earlier registration is detached first, so no sensor keeps an
        // old listener that sends the same event.
        if (mSensorEventListener != null) {
            unregisterSensors();
        }

        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Events that arrive before the loop below finishes, or after unregisterSensors
                // starts, are dropped by this check.
                if (mStartSensor) {
                    sendSensorEvent(event);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        if (mContext != null) {
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            for (final int sensorType : mSensorTypes) {
                CGLog.i(TAG, "init sensors of sensorType " + sensorType);

                // Zero and negative types are skipped; a false result from registerListener is
                // only logged and the remaining types are still tried.
                if (sensorType > 0) {
                    Sensor sensor = sensorManager.getDefaultSensor(sensorType);
                    boolean succeedRegister;
                    succeedRegister = sensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
                    if (succeedRegister) {
                        CGLog.i(TAG, "register sensor success: " + sensorType);
                    } else {
                        CGLog.w(TAG, "register sensor failed: " + sensorType);
                    }
                }
            }
            mStartSensor = true;
            CGLog.i(TAG, "set mStartSensor true");
        }
    }

    public void unregisterSensors() {
        CGLog.i(TAG, "uninit sensors");
        if (mSensorTypes == null || mSensorTypes.length == 0) {
            // nothing to unregister
            return;
        }

        if (mContext != null) {
            // Cleared before detaching, so callbacks already queued stop forwarding.
            mStartSensor = false;
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            for (final int sensorType : mSensorTypes) {
                Sensor sensor = sensorManager.getDefaultSensor(sensorType);
                sensorManager.unregisterListener(mSensorEventListener, sensor);
            }
        }
        // Nulled even when the context is null, so the next registerSensor skips the unregister
        // step.
        mSensorEventListener = null;
    }
}
