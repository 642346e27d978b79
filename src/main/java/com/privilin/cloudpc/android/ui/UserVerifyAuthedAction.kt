/*
 * Runs after identity verification succeeds. It marks the stored user as AUTHED, replaces the edit
 * form with the result layout and shows any reward coins. It then starts a three-second countdown
 * that closes the activity. The timer is kept on the activity, and state becomes 1 once it has
 * started.
 */
package com.privilin.cloudpc.android.ui

import android.os.CountDownTimer
import android.view.View
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * 认证成功后执行的方法
 */
class UserVerifyAuthedAction(private val activity: UserVerifyActivity) : () -> Unit {

  override fun invoke() {
    // 更新本地用户认证状态
    val userInfo = UserManager.getUserInfo().apply {
      userStatus = "AUTHED"
    }
    // The changed user info is saved back through UserManager.
    UserManager.setUserInfo(userInfo)
    activity.binding.llResultLayout.visibility = View.VISIBLE
    activity.binding.llUserEditLayout.visibility = View.GONE
    activity.binding.tvCoin.text =
      "${userInfo.userAuthReward?.authRewardCoinNum ?: 0}${activity.getString(R.string.coin)}"
    // A missing reward or coin count counts as 0, which hides the coin row; a count of 5 shows "5"
    // followed by the coin string.
    activity.binding.llCoin.visibility =
      if ((userInfo.userAuthReward?.authRewardCoinNum ?: 0) > 0) View.VISIBLE else View.GONE
    activity.countDownTimer = UserVerifyCountdownTimer(activity)
    activity.countDownTimer?.start()
    activity.state = 1
  }

  /**
   * 返回倒计时
   */
  class UserVerifyCountdownTimer(
    private val activity: UserVerifyActivity
  ) : CountDownTimer(3000L, 1000L) {

    /**
     * Ticks about once a second over 3000 ms and updates the countdown text on each tick.
     */
    override fun onTick(millisUntilFinished: Long) {
      // Integer division rounds down, so 2999 ms remaining shows as 2.
      activity.binding.tvCountdown.text =
        String.format(StringUtils.getString(R.string.after_go_back), millisUntilFinished / 1000)
    }

    /**
     * The activity closes when the countdown ends.
     */
    override fun onFinish() {
      activity.finish()
    }
  }
}
