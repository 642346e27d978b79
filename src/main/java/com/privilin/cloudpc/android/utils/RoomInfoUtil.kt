/*
 * Collects room-related helpers. They convert durations by billing rule, pick the rule for the
 * current hour, map game-type codes to display titles, and compare the room owner with the
 * logged-in user.
 */
package com.privilin.cloudpc.android.utils

import androidx.lifecycle.LifecycleCoroutineScope
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.Rule
import com.privilin.cloudpc.android.network.entity.ShowRuleInfo
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

/**
 * 房间信息相关的工具类
 */
object RoomInfoUtil {
    val api by lazy {
        NetworkApiImpl
    }
    /**
     * Despite the name, this is a MainScope, so its coroutines run on the main dispatcher.
     */
    val ioScope by lazy {
        MainScope()
    }
    fun launchInScope(
        lifecycleScope: LifecycleCoroutineScope,
        block: (Boolean) -> Unit
    ) {
        // checkFirstCharge runs inside the given lifecycle scope, so it is cancelled along with
        // that lifecycle.
        lifecycleScope.launch { checkFirstCharge(block) }
    }
    /**
     * 获取其他客户端名称
     */
    fun getOtherClientName():String = StringUtils.getString(R.string.other_client)
    /**
     * 转换时长显示
     */
    fun convertDuration(duration: Long, rule: ShowRuleInfo?): Long {
        // A null rule or the rule code "hour" returns the duration unchanged. Any other code
        // divides by 60, so 150 becomes 2.
        return if (rule == null) {
            duration
        } else if ("hour" == rule.ruleCode) {
            duration
        } else {
            duration / 60
        }

    }
    /**
     * 获取当前小时对应的规则，没有匹配时返回第一个
     */
    fun findCurrentRule(rules: List<Rule>): Rule {
        // The current hour is taken from the device's local time, from 0 to 23.
        val currentHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY).toLong()

        for (rule in rules) {
            // Start is inclusive and end is exclusive: a rule from 8 to 12 matches hours 8 through
            // 11.
            if (rule.start <= currentHour && rule.end > currentHour) {
                return rule
            }
        }

        // An empty list throws IndexOutOfBoundsException here.
        return rules[0]
    }
    /**
     * 获取游戏模式对应的标题
     */
    fun getGameTypeTitle(gameType: String?): String {
        if (android.text.TextUtils.isEmpty(gameType)) {
            return ""
        }

        // Unknown codes are shown as the raw code itself.
        val title = when (gameType) {
            "X86_GAME" -> StringUtils.getString(R.string.title_1080p)
            "ARM_GAME" -> StringUtils.getString(R.string.title_mobile_game)
            "COMPUTER" -> StringUtils.getString(R.string.title_computer)
            else -> gameType.orEmpty()
        }
        return title
    }
    // 检查是否非房主
    fun isNotOwnerRoom(): Boolean {
        val roomDetail = PcGameManager.roomDetail
        // Both owner checks return false when there is no room detail, so they are not exact
        // opposites.
        return roomDetail != null &&
               roomDetail.userId != UserManager.getUserInfo().userId
    }

    // 检查是否是房主
    fun isOwnerRoom(): Boolean {
        val roomDetail = PcGameManager.roomDetail
        return roomDetail != null &&
               roomDetail.userId == UserManager.getUserInfo().userId
    }
}
