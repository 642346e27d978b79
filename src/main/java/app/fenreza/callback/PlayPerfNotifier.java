/*
 * Static helpers for a performance listener. All five methods have empty bodies, so no sample,
 * config or counter reaches the listener, and no state is kept between calls.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;

import java.util.Map;

public final class PlayPerfNotifier {

  public static void notifyPerfSample(GmCgPlayPerfListener callback, long fps, double kbps) {}

  public static void notifyQualityConfig(GmCgPlayPerfListener callback, boolean isPlaying, GmCgGameStreamQualityCfg currentQualityCfg) {}

  public static void notifyPerfCounter(GmCgPlayPerfListener callback, int uplinkSignalQuality, long downlinkSignalQuality, int sdkErrCode) {}

  public static void notifyPerfReset(GmCgPlayPerfListener callback) {}

  /**
   * The raw Map accepts any key and value types.
   */
  public static void notifyPerfMetrics(GmCgPlayPerfListener callback, String videoPlayRate, Map benchmarkData) {}
}
