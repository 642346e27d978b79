/*
 * Loads the user's asset summary through the activity's repository and writes it into the
 * MyAssertsBinding views: member status, coin balance, free time, type-8 cards, CD keys and a grid
 * of function cards. On success it first stores the response in UserManager and
 * activity.userStatus, then fills each section top to bottom. Any section whose part of the
 * response is null falls back to zero counts and hidden hints rather than skipping its views. The
 * activity supplies repository, binding and spacing, and gets back the new adapter and userStatus.
 * On failure only a log line is written and the views keep whatever they showed before.
 */
package com.privilin.cloudpc.android.ui

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FunctionCard
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.adapter.FunctionCardAdapter
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MyAssertsBinding
import app.event.MemberLevelUtils
import com.blankj.utilcode.util.StringUtils

/**
 * Holds no state of its own; everything it reads or writes lives on the passed-in activity, so
 * each run() fully redraws the asset views from the latest response.
 */
class GetMyAssetsCoroutine2(private val activity: MyAssetsActivity) {

    /**
     * Must be called from a coroutine because it suspends on the repository call; all view writes
     * happen after that call returns.
     */
    suspend fun run() {
        val result = activity.repository.getMyAssets(CommonRequest())

        // The activity's binding is cast here, so the activity must have inflated a
        // MyAssertsBinding before run() is called.
        val binding = activity.binding as MyAssertsBinding

        when (result) {
            is ApiResult.Success -> {
                LogUtils.d("--api MyAssetsActivity getMyAssets() Success == ")
                val response = result.result
                // Member info and activity.userStatus are stored before any view is touched, so
                // other code reading them sees the same response the screen shows.
                UserManager.updateMemberInfo(response)
                activity.userStatus = response?.userStatus
                
                // 更新用户信息
                response?.userStatus?.let { userStatus ->
                    UserManager.getUserInfo()?.apply {
                        this.nickname = userStatus.nickname
                        this.headImgUrl = userStatus.headImgUrl
                        this.phoneNumber = userStatus.phoneNumber
                    }

                    binding.userNickname.text = userStatus.nickname
                    // The header image is replaced only when the URL is non-empty and not the
                    // literal "none"; otherwise the current image stays in place.
                    if (!userStatus.headImgUrl.isNullOrEmpty() && userStatus.headImgUrl!!.isNotEmpty() && userStatus.headImgUrl != "none") {
                        ImageLoader.load(activity, binding.ivHeader, userStatus.headImgUrl, R.drawable.ic_place_header)
                    }

                    if (userStatus.isMember > 0) {
                        binding.llLowerPart.visibility = View.VISIBLE
                        binding.nonMemberTip.visibility = View.GONE
                        // Only the first member entry sets the level icon; a null or empty list
                        // falls back to the "ELITE" icon.
                        val membershipLevel = userStatus.userMemberList?.firstOrNull()?.membershipLevel ?: "ELITE"
                        binding.ivMemberName.setImageResource(MemberLevelUtils.getLevelIconByLevel(membershipLevel))
                        val endDate = userStatus.userMemberList?.firstOrNull()?.effectiveEndTime ?: ""
                        // A value containing a space is parsed with the time pattern, otherwise as
                        // a plain date, and is shown as year.month.day with dots. An empty or
                        // unparsable value throws, and the raw string is shown instead.
                        binding.memberExpireTime.text = try {
                            // 兼容时分秒格式（yyyy-MM-dd HH:mm:ss）和日期格式（yyyy-MM-dd）
                            val inputFormat = if (endDate.contains(" ")) {
                                java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                            } else {
                                java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                            }
                            val outputFormat = java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                            val date = inputFormat.parse(endDate)
                            outputFormat.format(date ?: java.util.Date())
                        } catch (e: Exception) {
                            endDate
                        }
                        
                        // 多个会员级别时才显示入口并可点击
                        val memberList = userStatus.userMemberList
                        // The lower panel is clickable, with the more-levels indicator showing,
                        // only when the user has two or more member levels; an empty list and a
                        // single entry are handled the same way.
                        when {
                            memberList.isNullOrEmpty() -> {
                                // 情况1：没有会员级别
                                binding.moreLevelsIndicator.visibility = View.GONE
                                binding.llLowerPart.isClickable = false
                            }
                            memberList.size == 1 -> {
                                // 情况2：有一个会员级别
                                binding.moreLevelsIndicator.visibility = View.GONE
                                binding.llLowerPart.isClickable = false
                            }
                            else -> {
                                // 情况3：大于一个会员级别
                                binding.moreLevelsIndicator.visibility = View.VISIBLE
                                binding.llLowerPart.isClickable = true
                            }
                        }
                        
                        // 根据不同情况设置按钮文案
                        val hasLegend = memberList?.any { it.membershipLevel == "LEGEND" } ?: false
                        // If any level in the list is "LEGEND" the button says renew, even when
                        // other levels are present; otherwise it says upgrade.
                        val buttonText = when {
                            // 情况1：背景图级别（传奇）LEGEND：续费
                            hasLegend -> StringUtils.getString(R.string.renew, null)
                            // 其他情况：升级
                            else -> StringUtils.getString(R.string.upgrade_level, null)
                        }
                        binding.btnBuy.text = buttonText
                    } else {
                        binding.llLowerPart.visibility = View.GONE
                        binding.nonMemberTip.visibility = View.VISIBLE
                        binding.btnBuy.text = StringUtils.getString(R.string.title_open_member, null)
                    }
                }

                // 黄金余额
                binding.includeCoin.ivIcon.setImageResource(R.mipmap.ic_my_have_coin)
                binding.includeCoin.tvBtn.text = StringUtils.getString(R.string.buy_coin, null)
                // Each section's button gets its own MyAssetsClickListener, which receives the
                // activity and an int code; this one passes 10.
                binding.includeCoin.tvBtn.setOnClickListener(MyAssetsClickListener(activity, 10))
                response?.myCoinInfo?.let { coinInfo ->
                    binding.includeCoin.tvContent.text = coinInfo.remainCoin.toString()
                    binding.includeCoin.tvSubContent.text = StringUtils.getString(R.string.gold, null)
                    binding.includeCoin.tvSubContent.visibility = View.VISIBLE
                    // 显示金币即将到期提示
                    val userStatus = response.userStatus
                    if (userStatus != null) {
                        // Only the first expire hint is shown. If formatExpireTime returns an
                        // empty string, the hint stays hidden even though the HTML was already
                        // built.
                        val hintList = userStatus.expireHintList
                        if (!hintList.isNullOrEmpty()) {
                            val hint = hintList[0]
                            val remaining = DateUtils.formatExpireTime(hint.expireTime, userStatus.currentTime)
                            val html = Html.fromHtml(StringUtils.getString(R.string.home_coin_expire, hint.coins,  remaining))
                            if (remaining.isNotEmpty()) {
                                binding.includeCoin.tvDesc.text = html
                                binding.includeCoin.tvDesc.visibility = View.VISIBLE
                            } else {
                                binding.includeCoin.tvDesc.visibility = View.GONE
                            }
                        } else {
                            binding.includeCoin.tvDesc.visibility = View.GONE
                        }
                    } else {
                        binding.includeCoin.tvDesc.visibility = View.GONE
                    }
                } ?: run {
                    binding.includeCoin.tvContent.text = "0"
                    binding.includeCoin.tvSubContent.text = StringUtils.getString(R.string.gold, null)
                    binding.includeCoin.tvDesc.visibility = View.GONE
                }

                // 免费时长
                binding.includeFreeTime.ivIcon.setImageResource(R.mipmap.ic_free_time)
                binding.includeFreeTime.tvSubContent.visibility = View.VISIBLE
                // The hint is reset to hidden on every run and shown again only when minutes
                // expiring today are above zero, so an old value cannot stay on screen.
                binding.includeFreeTime.tvDesc.visibility = View.GONE // 默认隐藏到期提示
                // 剩余免费时长按分钟显示
                binding.includeFreeTime.tvBtn.text = StringUtils.getString(R.string.tasks, null)
                binding.includeFreeTime.tvBtn.setOnClickListener(MyAssetsClickListener(activity, 3))
                response?.userStatus?.let { userStatus ->
                    val totalMs = userStatus.totalFreeGameTime ?: 0L
                    // Integer division turns milliseconds into whole minutes, dropping any
                    // remainder; for example 150000 ms shows as 2.
                    val totalDisplay = totalMs / 60000
                    binding.includeFreeTime.tvContent.text = totalDisplay.toString()
                    binding.includeFreeTime.tvSubContent.text = StringUtils.getString(R.string.consume_time_unit, null)
                    
                    // 今日到期剩余时长提示
                    val todayExpireTime = ((userStatus.todayExpireFreeGameTime ?: 0L)/ 60000).toInt()
                    if (todayExpireTime > 0) {
                        binding.includeFreeTime.tvDesc.text = StringUtils.getString(R.string.free_time_expire_today, todayExpireTime)
                        binding.includeFreeTime.tvDesc.visibility = View.VISIBLE
                    }
                } ?: run {
                    binding.includeFreeTime.tvContent.text = "0"
                    binding.includeFreeTime.tvSubContent.text = StringUtils.getString(R.string.consume_time_unit, null)
                }

                // 次卡
                (response?.myCardInfo ?: emptyList()).filter { it.cardType == 8 }.let { sdkCards ->
                    val count = sdkCards.size

                    binding.includeTimeCard.tvBtn.text = StringUtils.getString(R.string.operate_guide_btn, null)
                    binding.includeTimeCard.tvBtn.setOnClickListener(MyAssetsClickListener(activity, 1))

                    binding.includeTimeCard.ivIcon.setImageResource(R.mipmap.ic_my_have_freetime)
                    binding.includeTimeCard.tvContent.text = count.toString()
                    binding.includeTimeCard.tvSubContent.text = StringUtils.getString(R.string.unit_num, null)
                    binding.includeTimeCard.tvSubContent.visibility = View.VISIBLE

                    // 计算最近未过期次卡天数
                    val userCurrentTime = response?.userStatus?.currentTime?.takeIf { it > 0 } ?: System.currentTimeMillis()
                    // Candidates need a non-blank endDate and a positive endTime that is still in
                    // the future; of these, the one ending soonest is chosen.
                    val nearestCard = sdkCards
                        .filter { !it.endDate.isNullOrBlank() && it.endTime > 0 && it.endTime > userCurrentTime }
                        .minByOrNull { it.endTime }
                    if (nearestCard != null) {
                        val diffMs = nearestCard.endTime - userCurrentTime
                        // Days are floored, and any result of zero is shown as 1. For example 36
                        // hours left gives 1, and 12 hours left gives 0, which is shown as 1.
                        val daysLeft = (diffMs / (24 * 60 * 60 * 1000L)).let { if (it <= 0L) 1 else it.toInt() }
                        binding.includeTimeCard.tvDesc.text = StringUtils.getString(R.string.time_card_expire_in_days, daysLeft)
                        binding.includeTimeCard.tvDesc.visibility = View.VISIBLE
                    } else {
                        binding.includeTimeCard.tvDesc.visibility = View.GONE
                    }

                }


                // 卡密
                val cdkeys = response?.userCDKeyInfo ?: emptyList()
                val cdkeyCount = cdkeys.size

                binding.includeCdkey.tvBtn.text = StringUtils.getString(R.string.operate_guide_btn, null)
                binding.includeCdkey.tvBtn.setOnClickListener(MyAssetsClickListener(activity, 2))

                binding.includeCdkey.ivIcon.setImageResource(R.mipmap.ic_my_cdkey)
                binding.includeCdkey.tvContent.text = cdkeyCount.toString()
                binding.includeCdkey.tvSubContent.text = StringUtils.getString(R.string.unit_num, null)
                binding.includeCdkey.tvSubContent.visibility = View.VISIBLE
                // CDKEY 不显示到期提示
                binding.includeCdkey.tvDesc.visibility = View.GONE

                // With no response body the function-card grid and its title are hidden, and no
                // adapter is created.
                if (response == null) {
                    binding.rvCardList.visibility = View.GONE
                    binding.serviceToolsTitle.visibility = View.GONE
                } else {
                    binding.rvCardList.visibility = View.VISIBLE
                    binding.serviceToolsTitle.visibility = View.VISIBLE
                    val cardList = mutableListOf<FunctionCard>()
                    // The disk card is added when its info is present and enabled. When the info
                    // is absent, it is added only if UserManager reports user id -1L.
                    if (response.userDiskInfo != null) {
                        if (response.userDiskInfo!!.enable) {
                            cardList.add(FunctionCard(response, 1))
                        }
                    } else {
                        if (UserManager.getUserId() == -1L) {
                            cardList.add(FunctionCard(response, 1))
                        }
                    }

                    // The buff card follows the same rule as the disk card, so the list holds
                    // zero, one or two cards, always in disk-then-buff order.
                    if (response.myBuffInfo != null) {
                        if (response.myBuffInfo!!.enable == true) {
                            cardList.add(FunctionCard(response, 2))
                        }
                    } else {
                        if (UserManager.getUserId() == -1L) {
                            cardList.add(FunctionCard(response, 2))
                        }
                    }
                    // Exactly one card gets a single column with no new spacing decoration. Zero
                    // or two cards use the two-column grid.
                    val hasSingleCard = cardList.size == 1

                    // A new adapter is stored on the activity on every successful run, replacing
                    // the previous one.
                    activity.adapter = FunctionCardAdapter(cardList)
                    if (hasSingleCard) {
                        // 单个卡片时使用单列布局
                        binding.rvCardList.layoutManager =
                            GridLayoutManager(activity, 1).apply {
                                orientation = RecyclerView.VERTICAL
                            }
                        binding.rvCardList.adapter = activity.adapter
                    } else {
                        // 多个卡片时使用双列布局
                        binding.rvCardList.layoutManager =
                            GridLayoutManager(activity, 2).apply {
                                orientation = RecyclerView.VERTICAL
                            }
                        binding.rvCardList.adapter = activity.adapter
                        // 先清除所有 ItemDecoration
                        while (binding.rvCardList.itemDecorationCount > 0) {
                            binding.rvCardList.removeItemDecorationAt(0)
                        }
                        binding.rvCardList.addItemDecoration(
                            GridSpacingItemDecoration3(2, activity.spacing, false)
                        )
                    }
                }
            }

            is ApiResult.Failure -> {
                // A failure is only logged, with the failure details appended to the prefix and
                // separated by " , ".
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api MyAssetsActivity getMyAssets() Failure == "), " , "))
            }
        }
    }
}
