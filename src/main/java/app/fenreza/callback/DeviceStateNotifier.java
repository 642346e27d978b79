/*
 * Static helpers for sending device-state data to an observer. Every method here has an empty
 * body, so none calls the observer and none keeps state. Calls may therefore come in any order.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgDeviceState;
import com.tencent.gamematrix.gmcg.api.GmCgDeviceStateObserver;
import com.tencent.gamematrix.gmcg.api.model.GmCgColdStartDeviceInfo;

public final class DeviceStateNotifier {

  public static void notifyDeviceState(GmCgDeviceStateObserver callback, GmCgDeviceState state) {}

  public static void notifyColdStartInfo(GmCgDeviceStateObserver callback, GmCgColdStartDeviceInfo info) {}

  /**
   * The three ints are accepted without any range check.
   */
  public static void notifyDeviceDimensions(GmCgDeviceStateObserver callback, int dpi, int imgEncType, int imgQuality) {}

  public static void notifyDeviceStateChanged(GmCgDeviceStateObserver callback, GmCgDeviceState state) {}

  public static void notifyDeviceDelay(GmCgDeviceStateObserver callback, long pauseTime) {}

  public static void notifyDeviceDuration(GmCgDeviceStateObserver callback, long usedTime) {}
}
