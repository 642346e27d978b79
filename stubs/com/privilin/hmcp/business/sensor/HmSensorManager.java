// Stand-in for the hmcp SDK's sensor relay (com.privilin.hmcp.business.sensor.HmSensorManager): the SDK's sensor
// exchange with the cloud is not in the tree, so it opens no sensor and sends nothing; it logs the cloud's sensor
// requests.
package com.privilin.hmcp.business.sensor;

import android.content.Context;

import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.utils.LogUtils;

public class HmSensorManager {
    private static final String TAG = "HmSensorManager";
    private IHmSensorStatusListener listener;

    private HmSensorManager() {
    }

    public static HmSensorManager newInstance(Context context, IWebSocket webSocket) {
        return new HmSensorManager();
    }

    public void setSensorStatusListener(IHmSensorStatusListener listener) {
        this.listener = listener;
    }

    public void sendToGetSensorList() {
        LogUtils.d(TAG, "sensor list not asked for");
    }

    public void processSensorList(String payload) {
        LogUtils.d(TAG, "sensor list (not opened): " + payload);
    }

    public void processSensorSingle(String sensorData) {
        LogUtils.d(TAG, "sensor request (not opened): " + sensorData);
    }

    public void stopAllSensors() {
    }
}
