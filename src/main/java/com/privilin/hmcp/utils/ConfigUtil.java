/*
 * Gathers device, screen and network facts for the client and answers a few screen and playback
 * questions. getDeviceInfo fills a DeviceInfo from Build fields and the locale, then hands network
 * classification to getNetworkName and screen facts to getScreenInfo, which reads real display
 * metrics by reflection through getScreenSize and getDPI. getNetworkName also writes the resolved
 * network type into the shared static CountlyUtil.mNetStatus, which updateNetInfo refreshes on its
 * own. getCutOutsHeightPercent turns the window's display cutout rectangles into fractions of the
 * screen size, and isAllowedPlay compares a measured speed with a configured minimum.
 */
package com.privilin.hmcp.utils;


import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.content.PermissionChecker;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.beans.AndroidInfo;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.ScreenInfo;
import com.privilin.hmcp.countly.CountlyUtil;

import java.lang.reflect.Method;
import java.util.List;
import com.privilin.cloudpc.android.utils.StringFormatter;

public class ConfigUtil {
  private static final String TAG = ConfigUtil.class.getSimpleName();

  /**
   * Returns two fractions: index 0 for the first cutout rectangle and index 1 for the second. Each
   * is the rectangle's thickness divided by the screen height in portrait or by the width in
   * landscape, and {0, 0} comes back when any lookup yields nothing. Example: a 1080x2340 portrait
   * screen with one cutout 80 px tall gives data[0] = 80 / 2340 ≈ 0.034.
   */
  public static float[] getCutOutsHeightPercent(Activity activity) {
    float[] data = {0, 0};
    if (activity == null) {
      return data;
    }

    View decorView = activity.getWindow().getDecorView();
    if (decorView == null) {
      return data;
    }

    // getRootWindowInsets returns null while the decor view is not attached, so calling this
    // before the window is shown yields zeros.
    WindowInsets windowInsets = decorView.getRootWindowInsets();
    if (windowInsets == null) {
      LogUtils.d(TAG, "getCutOutsHeightPercent cannot get WindowInsets");
      return data;
    }

    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
    if (displayCutout == null) {
      LogUtils.d(TAG, "getCutOutsHeightPercent cannot get DisplayCutout");
      return data;
    }

    List<Rect> cutOutAreas = displayCutout.getBoundingRects();
    if (cutOutAreas == null || cutOutAreas.size() == 0) {
      LogUtils.d(TAG, "getCutOutsHeightPercent cannot get cutOutAreas");
      return data;
    }

    int size = cutOutAreas.size();
    int x = ConfigUtil.getScreenWidth(activity);
    int y = ConfigUtil.getScreenHeight(activity);
    Rect rect = cutOutAreas.get(0);

    // Orientation is inferred from the real screen size, not the configuration; a square screen
    // takes the landscape branch.
    if (x < y) {
      // With more than two rectangles, only the first two are measured.
      if (size == 1) {
        // portrait mode, up/down and screen has a cutout area
        data[0] = (float) (rect.bottom - rect.top) / (float) y;
        LogUtils.d(TAG, "getCutOutsHeightPercent first cutout in portrait rectRange :" + rect.toString());
      } else {
        // portrait mode, up and down screen have a cutout area
        Rect rect2 = cutOutAreas.get(1);
        int firstHeight = rect.bottom - rect.top;
        int secondHeight = rect2.bottom - rect2.top;
        data[0] = (float) firstHeight / (float) y;
        data[1] = (float) secondHeight / (float) y;
        LogUtils.d(TAG, "getCutOutsHeightPercent second cutout in portrait rectRange :" + rect2.toString());
      }
    } else {
      if (size == 1) {
        // landscape mode, left/right side, only one side has a cutout area
        data[0] = (float) (rect.right - rect.left) / (float) x;
        LogUtils.d(TAG, "getCutOutsHeightPercent first cutout in landscape rectRange :" + rect.toString());
      } else {
        // landscape mode, left and right sides have cutout areas on both sides
        Rect rect2 = cutOutAreas.get(1);
        int firstWidth = rect.right - rect.left;
        int secondWidth = rect2.right - rect2.left;
        data[0] = (float) firstWidth / (float) x;
        data[1] = (float) secondWidth / (float) x;
        LogUtils.d(TAG, "getCutOutsHeightPercent second cutout in landscape rectRange :" + rect2.toString());
      }
    }
    return data;
  }

  /**
   * Reads densityDpi from the default display's real metrics, calling getRealMetrics reflectively;
   * the result stays 0 when the lookup or call throws.
   */
  private static int getDPI(Context context) {
    int dpi = 0;
    Display display = ((WindowManager) context
      .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    @SuppressWarnings("rawtypes")
    Class c;
    try {
      c = Class.forName("android.view.Display");
      @SuppressWarnings("unchecked")
      Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
      method.invoke(display, displayMetrics);
      dpi = displayMetrics.densityDpi;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      return dpi;
    }
  }

  /**
   * isWifi starts at "0", and getNetworkName sets it to "1" only for an active Wi-Fi network, so
   * the default has to be assigned before that call.
   */
  public static DeviceInfo getDeviceInfo(Context context) {
    String phoneModel = Build.MODEL;
    String phoneBrand = Build.BRAND;
    String androidVersion = Build.VERSION.RELEASE;

    DeviceInfo deviceInfo = new DeviceInfo();
    deviceInfo.osType = Constants.ANDROID_TYPE;
    deviceInfo.osVersion = androidVersion;
    deviceInfo.brand = phoneBrand;
    deviceInfo.model = phoneModel;
    deviceInfo.language = context.getResources().getConfiguration().locale.getLanguage();
    deviceInfo.isWifi = "0";
    deviceInfo.osName = "Android";
    getNetworkName(context, deviceInfo);
    deviceInfo.androidInfo = new AndroidInfo(context);

    deviceInfo.screenInfo = getScreenInfo(context);
    return deviceInfo;
  }

  @SuppressWarnings("deprecation")
  private static void getNetworkName(Context context, DeviceInfo deviceInfo) {
    try {
      ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getApplicationContext(). getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      if (info != null && info.isAvailable() && info.isConnected()) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
          deviceInfo.networkType = "WIFI";
          deviceInfo.isWifi = "1";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
          TelephonyManager telephonyManager = ConfigUtil.getTelephonyManager(context.getApplicationContext());
          String subTypeName = info.getSubtypeName();
          int subType;
          String networkTypeName;
          if (telephonyManager == null) {
            subType = info.getSubtype();
            networkTypeName = NetworkUtil.getMobileNetworkTypeName(subType, subTypeName);
          } else {
            subType = telephonyManager.getNetworkType();
            networkTypeName = NetworkUtil.getNetworkMobileName(context.getApplicationContext(), telephonyManager, subTypeName);
          }

          // Each mobile classification is reported together with its inputs, so wrong names can be
          // traced to the permission state and subtype.
          CountlyUtil.recordErrorEvent("telephonyManager is null:" + (telephonyManager == null) +
            ",subType:" + subType + ",subTypeName:" + subTypeName + ",networkTypeName:" + networkTypeName);
          deviceInfo.networkType = networkTypeName;
        }
      }
      CountlyUtil.mNetStatus = deviceInfo.networkType;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int getScreenHeight(Context context) {
    Point point = new Point();
    getScreenSize(context, point);
    return point.y;
  }

  /**
   * resolution always puts the long side first, so a 1080x2340 portrait screen gives "2340x1080".
   * It is saved under "saved_device_resolution" only when nothing is stored yet, so the first
   * value seen persists.
   */
  private static ScreenInfo getScreenInfo(Context context) {
    int dpi = ConfigUtil.getDPI(context);
    Point point = new Point();
    ConfigUtil.getScreenSize(context, point);

    ScreenInfo screenInfo = new ScreenInfo();
    screenInfo.dpi = StringFormatter.concat(dpi, "");
    if (point.x > point.y) {
      screenInfo.resolution = point.x + "x" + point.y;
    } else {
      screenInfo.resolution = point.y + "x" + point.x;
    }

    String deviceResolution = DataUtils.getSharedInstance(context).getPreferences("saved_device_resolution", "");
    if (TextUtils.isEmpty(deviceResolution)) {
      DataUtils.getSharedInstance(context).putPreferences("saved_device_resolution", screenInfo.resolution);
      DialogHelper.appendStringAndLogDebug(new StringBuilder("first time save device resolution: "), screenInfo.resolution, TAG);
    }

    return screenInfo;
  }

  /**
   * Fills point with the real pixel size of the default display, system bars included, following
   * the current rotation. If reflection fails, the point keeps its prior values, so getScreenWidth
   * and getScreenHeight then return 0 from a fresh Point.
   */
  public static void getScreenSize(Context context, Point point) {
    Display display = ((WindowManager) context.
      getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    @SuppressWarnings("rawtypes")
    Class c;
    try {
      c = Class.forName("android.view.Display");
      @SuppressWarnings("unchecked")
      Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
      method.invoke(display, displayMetrics);
      point.x = displayMetrics.widthPixels;
      point.y = displayMetrics.heightPixels;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int getScreenWidth(Context context) {
    Point point = new Point();
    getScreenSize(context, point);
    return point.x;
  }

  /**
   * Returns null when READ_PHONE_STATE is not granted, so callers must handle null, as
   * getNetworkName does.
   */
  public static TelephonyManager getTelephonyManager(Context context) {
    int hasPermission =
      PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
    if (hasPermission == PackageManager.PERMISSION_GRANTED) {
      TelephonyManager tm = (TelephonyManager)
        context.getSystemService(Context.TELEPHONY_SERVICE);
      LogUtils.d(TAG, "READ_PHONE_STATE permission granted");
      return tm;
    }

    LogUtils.e(TAG, "READ_PHONE_STATE permission is not granted");
    return null;
  }

  public static String getVersion() {
    return "master-7.51.1-1f9b9fc4";
  }


  /**
   * Play is allowed only when speed is strictly above the minimum, which is 0 when the constant is
   * empty. Example: with "500", speed 500 gives false and 501 gives true; with an empty constant,
   * speed 0 gives false. An unparseable constant is reported and allows play.
   */
  public static boolean isAllowedPlay(int speed) {
    try {
      int min = 0;
      if (!TextUtils.isEmpty(Constants.MINIMUM_BITRATE)) {
        min = Integer.parseInt(Constants.MINIMUM_BITRATE);
      }
      LogUtils.d(TAG, "isAllowedPlay min = " + min + " speed = " + speed);
      if (min >= speed) {
        return false;
      }
      return true;
    } catch (NumberFormatException e) {
      CountlyUtil.recordErrorEvent("ConfigUtil::isAllowedPlay::" + Log.getStackTraceString(e));
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Runs getNetworkName only for its side effect on CountlyUtil.mNetStatus; the DeviceInfo is
   * discarded.
   */
  public static void updateNetInfo(Context context) {
    DeviceInfo deviceInfo = new DeviceInfo();
    getNetworkName(context, deviceInfo);
  }
}
