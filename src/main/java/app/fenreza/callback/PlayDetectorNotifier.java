/*
 * Static helpers for a detector listener; both methods have empty bodies, so no detection result
 * or error code is delivered.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgPlayDetectorListener;

public final class PlayDetectorNotifier {

  public static void notifyDetectionResult(GmCgPlayDetectorListener callback, boolean success, float sceneTime, float elapsedMs) {}

  public static void notifyDetectionCode(GmCgPlayDetectorListener callback, int SDKErrCode) {}
}
