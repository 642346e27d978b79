/*
 * Hides MainActivity's global loading view and posts a TimestampEvent on the default EventBus,
 * using 0 when lastPingTime is null.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.PcGameManager
import app.event.TimestampEvent
import org.greenrobot.eventbus.EventBus

/** 隐藏 MainActivity 的加载框并发送带 lastPingTime 的事件 */
class MainUserInfoAction(private val origin: MainActivity) : (() -> Unit) {
  override fun invoke() {
    origin.hideGlobalLoading()
    EventBus.getDefault().post(TimestampEvent(PcGameManager.lastPingTime ?: 0L))
  }
}
