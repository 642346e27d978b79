/*
 * Builds prefixed parameter strings for a module named "traffic".
 */
package org.webrtc.privilin;

public class HmRtcParameterHelper {
  public HmRtcParameterHelper() {}

  public static class TrafficStats {
    public static final String kSetUid = "setUid:";
    public static final String kSetPackageName = "setPackageName:";
    private static final String kModuleTraffic = "traffic";

    /**
     * The match ignores case, so "Traffic" also matches; null never matches.
     */
    public static boolean IsMatched(String moduleName) {
      return moduleName != null && moduleName.equalsIgnoreCase(kModuleTraffic);
    }

    public static String getModuleName() {
      return kModuleTraffic;
    }

    public static String preferPackeageName(String packageName) {
      // A null package name yields the prefix alone.
      return kSetPackageName + (packageName == null ? "" : packageName);
    }

    /**
     * For example, 1000 yields "setUid:1000".
     */
    public static String preferUid(int uid) {
      return kSetUid + uid;
    }
  }
}
