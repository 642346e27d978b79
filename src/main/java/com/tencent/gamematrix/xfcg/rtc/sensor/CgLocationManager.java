/*
 * Sends GPS fixes from the system LocationManager to the message channel and to an optional caller
 * listener. registerGps builds one LocationListener, checks that fine or coarse location
 * permission is held, and asks the GPS provider for updates every 2000 ms or 20 m. stopGps removes
 * those updates and drops the manager and the listener. mLmSwitchedOn is the switch the two
 * methods share: a second registerGps before stopGps is ignored and keeps the first caller's
 * listener, and stopGps does nothing while the switch is clear. Each step is wrapped in catches
 * that log, so neither method throws to its caller.
 */
package com.tencent.gamematrix.xfcg.rtc.sensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.IMessageChannel;

/**
 * 定位管理
 */
public class CgLocationManager {
    private static final String TAG = "CgLocationManager";

    private final Context mContext;

    private final IMessageChannel mMessageChannel;

    public CgLocationManager(Context context, IMessageChannel messageChannel) {
        this.mContext = context;
        this.mMessageChannel = messageChannel;
    }

    //======================================GPS======================================
    private LocationListener mLocationListener;
    private LocationManager mLocationManager;
    /**
     * True once registerGps has reached the update request; only stopGps clears it.
     */
    private boolean mLmSwitchedOn = false;


    /**
     * This always returns true, and will never throw.
     *
     * @param location the location to send over the message channel
     */
    private boolean consumeLocationEvent(Location location) {
        try {
            // A null channel is tolerated, so fixes can still reach the caller's listener.
            if (mMessageChannel != null) {
                mMessageChannel.sendLocationEvent(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public void registerGps(CgLocationListener cgLocationListener) {
        if (mContext == null) {
            return;
        }

        try {
            if (!mLmSwitchedOn) {
                // The service is looked up again on each registration because stopGps nulls it.
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                if (mLocationManager == null) {
                    CGLog.e("Failed to get LOCATION_SERVICE");
                    return;
                }
                CGLog.i("Succeeded to get LOCATION_SERVICE");

                mLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // The channel is fed first; consumeLocationEvent swallows exceptions, so a
                        // failing send never keeps the caller's listener from getting the fix.
                        CgLocationManager.this.consumeLocationEvent(location);
                        if (null != cgLocationListener) {
                            cgLocationListener.onLocationChanged(location);
                        }
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        CGLog.i("Provider: " + provider + " disabled");
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        CGLog.i("Provider: " + provider + " enabled");
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        // Status values are only logged; the three checks are independent, and any
                        // other value produces no output.
                        if (status == LocationProvider.OUT_OF_SERVICE) {
                            CGLog.i(provider + " is out of service");
                        }
                        if (status == LocationProvider.AVAILABLE) {
                            CGLog.i("Location provider: " + provider + " is available");
                        }
                        if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                            CGLog.i("Location provider: " + provider + "is temporarily unavailable");
                        }
                    }
                };
                // Returns without setting mLmSwitchedOn when both permissions are missing, so a
                // later registerGps call starts over once permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                try {
                    //位置提供器，GPS是卫星定位，每隔2000ms更新一次位置，最小位置变化至少为20米
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 20, mLocationListener);
                } catch (Exception e) {
                    CGLog.e("Failed to requestLocationUpdates:" + e);
                }
                mLmSwitchedOn = true;
            } else {
                CGLog.i("GPS already registered, will not register it again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopGps() {
        try {
            if (mLmSwitchedOn) {
                if (mLocationManager != null) {
                    try {
                        mLocationManager.removeUpdates(mLocationListener);
                    } catch (Exception e) {
                        CGLog.e("Failed to removeUpdates:" + e);
                    }
                    // Fields are cleared even if removeUpdates threw, so the next registerGps
                    // fetches the service and builds a new listener.
                    mLocationListener = null;
                    mLocationManager = null;
                    CGLog.i("GPS stopped");
                } else {
                    CGLog.i("mLocationManager is null, no need to stop GPS");
                }
                // Reset in both branches so that registerGps can run again.
                mLmSwitchedOn = false;
            } else {
                CGLog.i("GPS not enabled, no need to stop GPS");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //======================================interface======================================
    public interface CgLocationListener {
        /**
         * Called when a new GPS location has been received.
         *
         * @param location the new location
         */
        void onLocationChanged(Location location);
    }
}
