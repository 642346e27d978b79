/*
 * Static helpers for a push-event listener. All seven methods have empty bodies, so none of the
 * status, timing or connection values passed in is delivered, stored or validated.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgPlayPushEventListener;

public final class PlayPushEventNotifier {

  public static void notifyPushResult(GmCgPlayPushEventListener callback, int status, String data, int pingTime) {}

  public static void notifyPushMessage(GmCgPlayPushEventListener callback, String durationMs, int countdownNum, int intermediateIndex, String confirmList) {}

  /**
   * The host, port and strings are neither read nor kept, so no connection is opened and no port
   * range is enforced.
   */
  public static void notifyPushDetail(GmCgPlayPushEventListener callback, String host, int port, int loginType, String talkSecret, String response) {}

  public static void notifyPushStatus(GmCgPlayPushEventListener callback, long receiveTime, boolean isSpeakOpen) {}

  public static void notifyPushTiming(GmCgPlayPushEventListener callback, long sendTime, long startTime, boolean canTalk, int maxTime) {}

  public static void notifyPushTimestamp(GmCgPlayPushEventListener callback, long endTime) {}

  public static void notifyPushToken(GmCgPlayPushEventListener callback, String droppedOrientation) {}

}
