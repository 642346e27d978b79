// The SDK's sensor status callback (com.privilin.hmcp.business.sensor.IHmSensorStatusListener), written from its
// callers: a sensor the cloud asked for could not be used.
package com.privilin.hmcp.business.sensor;

public interface IHmSensorStatusListener {
    void onSensorFailure(String message);
}
