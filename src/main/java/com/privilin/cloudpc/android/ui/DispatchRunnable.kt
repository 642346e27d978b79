/*
 * Passes four ints to a target picked by type: 0 and 2 call applyPrimaryValues, 1 and 3 call
 * applySecondaryValues, and other values call GamepadController.applyValues.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.gamematrix.xfcg.api.gamepad.GamepadController

/** 按类型把四个参数分发给 GameActivity 或 GamepadController 的 Runnable */
class DispatchRunnable(val first: Int, val second: Int, val third: Int, val fourth: Int, val origin: Any, val type: Int) : Runnable {
  override fun run() {
    when (type) {
      // For types 0 to 3, origin must be a GameActivity or the cast throws.
      0 -> (origin as GameActivity).applyPrimaryValues(first, second, third, fourth)
      1 -> (origin as GameActivity).applySecondaryValues(first, second, third, fourth)
      2 -> (origin as GameActivity).applyPrimaryValues(first, second, third, fourth)
      3 -> (origin as GameActivity).applySecondaryValues(first, second, third, fourth)
      else -> GamepadController.applyValues(origin as GamepadController, first, second, third, fourth)
    }
  }
}
