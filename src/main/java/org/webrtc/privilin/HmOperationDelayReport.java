/*
 * Collects operation delays and periodically reports their average. addOperationDelay turns each
 * input timestamp into a delay sample kept in a short list. startReport starts a timer whose task
 * averages and clears that list, filters and offsets the result, and passes it to the registered
 * event and to the adapter's frame delay info. The list is shared between callers and the timer
 * thread and is locked on every access.
 */
package org.webrtc.privilin;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.zallenor.Logging;

public class HmOperationDelayReport {
  static private final String TAG = "HmOperationDelayReport";
  static private final int REPORT_INTERVAL_MS_MIN = 100;
  static private final int DELAY_LIST_MAX_LENGTH = 10;
  private List<Long> operationDelayList = new ArrayList<>(); // 操作延时
  private Timer reportTimer = new Timer();
  private IOperationDelayEvent operationDelayEvent = null;
  private boolean debugLog = false;

  private void outputDebugLog(String message) {
    if (debugLog) {
      Logging.d(TAG, message);
    }
  }

  public void addOperationDelay(long timestamp) {
    // The timestamp must come from the same elapsedRealtime clock. Zero or negative delays are
    // discarded.
    long nowTimeMs = SystemClock.elapsedRealtime();
    // Operation delay = message arrival time - timestamp sent
    long delay = nowTimeMs - timestamp;
    outputDebugLog("addOperationDelay - inputTime:" + timestamp + "ms, delay:" + delay + "ms");
    if (delay <= 0) {
      return;
    }
    synchronized (operationDelayList) {
      operationDelayList.add(delay);
      // Only the newest ten samples are kept; the oldest is removed first.
      if (operationDelayList.size() > DELAY_LIST_MAX_LENGTH) {
        operationDelayList.remove(0);
        outputDebugLog("operation delay list size > " + DELAY_LIST_MAX_LENGTH
            + ", remove the first data");
      }
    }
  }

  public void setOperationDelayEvent(IOperationDelayEvent event) {
    Logging.i(TAG, "setOperationDelayEvent" + (event == null ? ":null." : "."));
    this.operationDelayEvent = event;
  }

  public void startReport(int interval, boolean debug, long maxDelayMs, long referenceDelayMs,
      HmRtcAdapterImpl hmRtcAdapter) {
    Logging.i(TAG, "StartReport - interval:" + interval + "ms, debugLog:" + debug
        + ", maxDelay:" + maxDelayMs + "ms, salt:" + referenceDelayMs);
    if (interval < REPORT_INTERVAL_MS_MIN) {
      Logging.e(TAG, "StartReport - interval < " + REPORT_INTERVAL_MS_MIN + "ms, stop.");
      return;
    }
    debugLog = debug;
    try {
      // Runs once immediately, then with interval milliseconds between runs. Each run consumes all
      // samples gathered since the previous one, and an empty list reports 0.
      reportTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          long avg = 0;
          synchronized (operationDelayList) {
            if (!operationDelayList.isEmpty()) {
              long total = 0;
              for (int i = 0; i < operationDelayList.size(); ++i) {
                total += operationDelayList.get(i);
              }
              // Integer division truncates: samples 10, 10 and 11 give 31 / 3 = 10.
              avg = total / operationDelayList.size();
              operationDelayList.clear();
            }
          }
          // An average above maxDelayMs is reported as 0. A positive average gets referenceDelayMs
          // added only when the sum stays positive: 50 with -10 reports 40, while 50 with -60
          // stays 50.
          if (avg > maxDelayMs) {
            outputDebugLog("delay(" + avg + ") > maxDelay(" + maxDelayMs + ")");
            avg = 0;
          }
          if (avg > 0 && avg + referenceDelayMs > 0) avg += referenceDelayMs;
          try {
            // Nothing is reported, not even to the adapter, while no event is set.
            if (operationDelayEvent != null) {
              operationDelayEvent.onOperationDelayCallback(avg);
              if (hmRtcAdapter != null) {
                hmRtcAdapter.getFrameDelayInfo().setOperationDelayMs(avg);
              }
              outputDebugLog("operation delay:" + avg + "ms.");
            }
          } catch (Exception e) {
            Logging.e(TAG, "operationDelayEvent - failed", e);
          }
        }
      }, 0, interval);
    } catch (Exception e) {
      Logging.e(TAG, "StartReport - failed to start report timer", e);
    }
  }

  public void stopReport() {
    Logging.i(TAG, "stopReport");
    if (reportTimer != null) {
      reportTimer.cancel();
      reportTimer = null;
    }
    synchronized (operationDelayList) {
      operationDelayList.clear();
    }
    operationDelayEvent = null;
  }
}
