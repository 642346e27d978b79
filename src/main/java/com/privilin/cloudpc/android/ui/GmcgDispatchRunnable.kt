package com.privilin.cloudpc.android.ui

import android.view.View
import app.event.GameEndEvent

/** GameGmcgActivity 按类型分发的 Runnable */
class GmcgDispatchRunnable(val origin: GameGmcgActivity, val type: Int) : Runnable {
  override fun run() {
    // Type 1 and any unknown type both just call showAntiAddictionTip.
    when (type) {
      0 -> origin.getUserCoinInfo(GameEndEvent(1))
      1 -> origin.showAntiAddictionTip()
      2 -> origin.binding.llAntiAddiction.visibility = View.GONE
      else -> origin.showAntiAddictionTip()
    }
  }
}
