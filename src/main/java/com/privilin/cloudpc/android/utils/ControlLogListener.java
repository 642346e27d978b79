/*
 * Adapts the SDK's control-instruction callbacks to logging only: each callback except contronLost
 * writes a debug line under the shared manager's log tag, and none changes player state or
 * forwards the event.
 */
package com.privilin.cloudpc.android.utils;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.listeners.OnContronListener;

import java.util.List;

/**
 * SDK 控制指令回调的日志适配器，仅打日志。
 */
public final class ControlLogListener implements OnContronListener {

  /**
   * Held only for its logTag; it must be non-null because every logging callback dereferences it.
   */
  public final CloudPlayerManager manager;

  public ControlLogListener(CloudPlayerManager manager) {
    this.manager = manager;
  }

  @Override
  public void contronLost() {
  }

  @Override
  public void contronResult(boolean result, String data) {
    // The flag and data are joined with no separator, e.g. true and "ok" log as "trueok".
    LogUtils.d(manager.logTag, "contronResult: " + result + data);
  }

  @Override
  public void controlDistribute(boolean result, List<ControlInfo> controlInfoList, String data) {
    LogUtils.d(manager.logTag, "controlDistribute: ");
  }

  @Override
  public void controlQuery(boolean result, List<ControlInfo> controlInfoList, String data) {
    LogUtils.d(manager.logTag, "controlQuery: ");
  }

  @Override
  public void pinCodeResult(boolean result, String message, String sendRooms, String requestId) {
    LogUtils.d(manager.logTag, "pinCodeResult: ");
  }
}
