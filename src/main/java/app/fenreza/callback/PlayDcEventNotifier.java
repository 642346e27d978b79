/*
 * Static helpers, one per kind of data-channel event, each taking a play listener plus that
 * event's values. Every method in the class has an empty body: none calls the listener, reads its
 * arguments or touches shared state. So any argument, null included, is accepted, and calls may be
 * made in any order or from any thread.
 */
package app.fenreza.callback;

import android.content.Intent;

import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequestAck;
import com.tencent.gamematrix.gmcg.api.GmCgEventShareInfoType;
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameShareInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * Final and without fields, it carries no per-instance data. Because no constructor is declared,
 * the compiler still adds a public no-argument one.
 */
public final class PlayDcEventNotifier {

  public static void notifyDcEventPair(GmCgPlayDcEventListener callback, String type, String msg) {}

  public static void notifyDcEventText(GmCgPlayDcEventListener callback, String senderOpenId) {}

  public static void notifyDcEventLabel(GmCgPlayDcEventListener callback, String openId) {}

  public static void notifyDcEventTag(GmCgPlayDcEventListener callback, String index) {}

  /**
   * The rate is a boxed Integer and may be null; nothing unboxes it, so null raises no exception
   * here.
   */
  public static void notifyDcEventCode(GmCgPlayDcEventListener callback, Integer rate) {}

  /**
   * As above, a null boxed count is simply ignored.
   */
  public static void notifyDcEventCount(GmCgPlayDcEventListener callback, Integer sent) {}

  public static void notifyDcEventEmpty(GmCgPlayDcEventListener callback) {}

  /**
   * The raw List lets a list of any element type compile as the argument. The boxed res and p2p
   * may be null without failing, since nothing reads them.
   */
  public static void notifyDcEventDetails(GmCgPlayDcEventListener callback, boolean success, Integer res, String bt, List list, String ping, Integer p2p) {}

  public static void notifyDcEventIndex(GmCgPlayDcEventListener callback, int gsId) {}

  public static void notifyDcEventTriple(GmCgPlayDcEventListener callback, String roomID, String openID, String schemeString) {}

  public static void notifyDcEventFlag(GmCgPlayDcEventListener callback, int index, boolean success) {}

  /**
   * The JSONObject is never read, so malformed or empty content has no effect.
   */
  public static void notifyDcEventJson(GmCgPlayDcEventListener callback, JSONObject jObj) {}

  public static void notifyDcEventUrl(GmCgPlayDcEventListener callback, String more) {}

  /**
   * The float coordinates are not range-checked; NaN or negative values are accepted.
   */
  public static void notifyDcEventPosition(GmCgPlayDcEventListener callback, float shareX, float shareY) {}

  public static void notifyDcEventMessage(GmCgPlayDcEventListener callback, String from) {}

  public static void notifyDcEventToggle(GmCgPlayDcEventListener callback, String gpp, boolean isSelected) {}

  public static void notifyDcEventResult(GmCgPlayDcEventListener callback, String errCode, String errInfo) {}

  public static void notifyDcEventRecord(GmCgPlayDcEventListener callback, String openID, String payload, String remarkName) {}

  public static void notifyDcEventPayload(GmCgPlayDcEventListener callback, String fromAddr, String info) {}

  public static void notifyDcEventRange(GmCgPlayDcEventListener callback, int leftWidth, int rightWidth) {}

  public static void notifyDcEventEnabled(GmCgPlayDcEventListener callback, boolean enable) {}

  public static void notifyDcEventId(GmCgPlayDcEventListener callback, String batteryLevel) {}

  public static void notifyDcEventSource(GmCgPlayDcEventListener callback, String videoGroupId, String openId) {}

  public static void notifyDcEventStarted(GmCgPlayDcEventListener callback) {}

  public static void notifyDcEventStopped(GmCgPlayDcEventListener callback) {}

  public static void notifyDcEventAck(GmCgPlayDcEventListener callback, GmCgDcEventRequestAck dcReqAck) {}

  public static void notifyDcEventError(GmCgPlayDcEventListener callback, String dcData) {}

  public static void notifyDcEventReset(GmCgPlayDcEventListener callback) {}

  public static void notifyDcEventName(GmCgPlayDcEventListener callback, String openId) {}

  public static void notifyDcEventRoute(GmCgPlayDcEventListener callback, String signalingData, String ver) {}

  public static void notifyDcEventState(GmCgPlayDcEventListener callback, int type) {}

  public static void notifyDcEventSpec(GmCgPlayDcEventListener callback, String courseId, int serviceModuleType, boolean isLive) {}

  /**
   * The Intent is neither read nor stored, so no extras are consumed.
   */
  public static void notifyDcEventIntent(GmCgPlayDcEventListener callback, Intent intent) {}

  public static void notifyDcEventTiming(GmCgPlayDcEventListener callback, boolean isPlaying, int cmdType, long createTime) {}

  public static void notifyDcEventLevel(GmCgPlayDcEventListener callback, int minLevel) {}

  /**
   * The final modifier on data only stops reassignment inside the method. The annotated type value
   * is not checked here.
   */
  public static void notifyDcEventShare(GmCgPlayDcEventListener callback, @GmCgEventShareInfoType int type, final GmCgGameShareInfo data) {}

  public static void notifyDcEventNote(GmCgPlayDcEventListener callback, String subscribeSaved, String resubscribeSaved) {}
}
