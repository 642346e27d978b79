/*
 * Exposes a static setter for a device connect status listener; its body does nothing with the
 * given listener.
 */
package com.privilin.hmcp.utils;

public final class DeviceConnectStatusStub {
  public static void setDeviceConnectStatusListener(HmInputDeviceManager.OnDeviceConnectStatusListener listener) {
  }
}
