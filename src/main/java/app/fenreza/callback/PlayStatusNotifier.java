/*
 * Static helpers for a play-status listener, covering status codes, start, pause, resume, errors
 * and quality changes. All thirteen methods have empty bodies, so the listener is never called and
 * no argument is checked. Calls in any order leave nothing behind.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;

public final class PlayStatusNotifier {

  public static void notifyPlayStatusCode(GmCgPlayStatusListener callback, int status, int code, int stardardCode) {}

  /**
   * The errCode array may be null or empty; it is never indexed, so neither case fails.
   */
  public static void notifyPlayStatusList(GmCgPlayStatusListener callback, String[] errCode, String errMessage, String attemptId) {}

  public static void notifyPlayStarted(GmCgPlayStatusListener callback) {}

  public static void notifyPlayPaused(GmCgPlayStatusListener callback, boolean showLoading) {}

  public static void notifyPlayResumed(GmCgPlayStatusListener callback, boolean pending) {}

  public static void notifyPlayStatusChanged(GmCgPlayStatusListener callback, GmCgPlayStatus playStatus, int fps, boolean gravity) {}

  public static void notifyPlayMuted(GmCgPlayStatusListener callback, boolean isMuted) {}

  public static void notifyPlayViewport(GmCgPlayStatusListener callback, String chargeId, float voiceMode, float voiceVolume, float remoteVolume, float localVolume) {}

  public static void notifyPlayReady(GmCgPlayStatusListener callback, boolean ignore) {}

  public static void notifyPlayProgress(GmCgPlayStatusListener callback, int snapShotDevice) {}

  public static void notifyPlayError(GmCgPlayStatusListener callback, GmCgError error) {}

  public static void notifyPlayQuality(GmCgPlayStatusListener callback, GmCgGameStreamQualityCfg streamQualityCfg) {}

  /**
   * Nothing ties startTimeMs to stopTimeMs, so a stop time before the start time is accepted.
   */
  public static void notifyPlayTiming(GmCgPlayStatusListener callback, int code, long startTimeMs, long stopTimeMs) {}
}
