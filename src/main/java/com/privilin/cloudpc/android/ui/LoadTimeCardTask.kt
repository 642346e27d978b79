/*
 * Fills the time card screen from one asset request. On success it stores the member info, then
 * writes the coin and free-time figures, an expiry hint, and the card and CD key lists, each list
 * with its own empty view. On failure it only logs. Every write goes through the activity's view
 * binding and two adapters, so it must run where the activity's views may be touched. Shop
 * navigation is a separate deeplink helper.
 */
package com.privilin.cloudpc.android.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.fetchMarketSwitch
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Suspends on the repository call and then writes views directly, so the coroutine has to resume
 * on the main thread while the activity is still alive.
 */
suspend fun loadTimeCardTask(activity: MyTimeCardActivity) {
    val request = CommonRequest()
    when (val res = activity.repository.getMyAssets(request)) {
        is ApiResult.Success -> {
            LogUtils.d("--api getMyAssets() Success == ")

            val myAsserts = res.result
            // The result may be null here, and every later read of it goes through a safe call. A
            // null success leaves the coin and free-time numbers unchanged and shows both lists as
            // empty.
            UserManager.updateMemberInfo(myAsserts)

            activity.mBinding.freeTimeLayout.tvFunctionTitle.text = StringUtils.getString(R.string.free_time)
            activity.mBinding.freeTimeLayout.tvSubContent.visibility = View.VISIBLE
            activity.mBinding.freeTimeLayout.ivIcon.setImageResource(R.mipmap.ic_my_have_freetime)
            activity.mBinding.coinLayout.ivIcon.setImageResource(R.mipmap.ic_my_have_coin)
            activity.mBinding.coinLayout.tvFunctionTitle.text = StringUtils.getString(R.string.cloud_game_remaining_time_title)
            if (myAsserts?.myCoinInfo != null) {
                activity.mBinding.coinLayout.tvContent.text = myAsserts.myCoinInfo!!.remainCoin.toString()
                activity.mBinding.coinLayout.tvSubContent.text = StringUtils.getString(R.string.gold)
                // Converts milliseconds to whole minutes by integer division: a remainPlayTime of
                // 150000 gives 2, and a null time shows 0.
                activity.mBinding.freeTimeLayout.tvContent.text =
                    ((myAsserts.myCoinInfo?.remainPlayTime ?: 0) / (1000 * 60)).toString()
                activity.mBinding.freeTimeLayout.tvSubContent.text = StringUtils.getString(R.string.consume_time_unit)
            }
            if (myAsserts?.userStatus != null) {
                val userStatus = myAsserts.userStatus!!
                // When userStatus exists, this overwrites the minute count set from myCoinInfo, so
                // totalFreeGameTime wins: 3600000 shows 60.
                activity.mBinding.freeTimeLayout.tvContent.text =
                    ((userStatus.totalFreeGameTime ?: 0) / (1000 * 60)).toString()

                val expireHintList = userStatus.expireHintList
                if (expireHintList != null && expireHintList.isNotEmpty()) {
                    // Only the first expiry entry is shown; the rest of the list is ignored.
                    val expireHintFirst = expireHintList[0]
                    val timeStr = DateUtils.formatExpireTime(
                        expireHintFirst.expireTime,
                        userStatus.currentTime
                    )
                    val coins = expireHintFirst.coins
                    val formattedString = Html.fromHtml(
                        StringUtils.getString(
                            R.string.home_coin_expire,
                            coins,
                            timeStr
                        )
                    )
                    // An empty formatted time hides both description rows even though an expiry
                    // entry exists.
                    if (timeStr.isNotEmpty()) {
                        activity.mBinding.coinLayout.tvDesc.text = formattedString
                        activity.mBinding.coinLayout.tvDesc.visibility = View.VISIBLE
                        activity.mBinding.freeTimeLayout.tvDesc.visibility = View.VISIBLE
                    } else {
                        activity.mBinding.coinLayout.tvDesc.visibility = View.GONE
                        activity.mBinding.freeTimeLayout.tvDesc.visibility = View.GONE
                    }
                } else {
                    activity.mBinding.coinLayout.tvDesc.visibility = View.GONE
                    activity.mBinding.freeTimeLayout.tvDesc.visibility = View.GONE
                }
                // The level display is refreshed only when userStatus is present.
                activity.mBinding.userLevelDisplayView.setUserInfo(myAsserts)
            } else {
                // Without a userStatus there is no expiry hint, so both description rows are
                // hidden.
                activity.mBinding.coinLayout.tvDesc.visibility = View.GONE
                activity.mBinding.freeTimeLayout.tvDesc.visibility = View.GONE
            }

            // A null card list is treated as empty, so the title then shows a count of 0.
            val cards = myAsserts?.myCardInfo ?: emptyList()
            val cardTitle = StringUtils.getString(R.string.my_time_card, cards.size.toString())
            activity.mBinding.tvMyCardTitle.text = cardTitle

            // 打印支持 android 的卡
            cards.forEach { card ->
                val supportedPlatforms = card.clientTypeList
                // Comparing with true lets a null clientTypeList count as not containing android.
                // This loop only logs.
                if (supportedPlatforms?.contains("android") == true) {
                    LogUtils.d("Card ${card.title} contains android in clientTypeList")
                }
            }
            if (cards.isNotEmpty()) {
                activity.mBinding.myCardLayout.visibility = View.VISIBLE
                // Replaces the adapter contents with a mutable copy of the cards.
                activity.timeCardAdapter.setNewInstance(cards.toMutableList())
            } else {
                // With no cards, the section is hidden and the adapter gets a freshly inflated
                // empty view with the no-data text.
                activity.mBinding.myCardLayout.visibility = View.GONE
                val emptyView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_empty_data, null)
                emptyView.findViewById<TextView>(R.id.tv_empty)
                    .text = activity.getString(R.string.my_time_card_no_data)
                activity.timeCardAdapter.setEmptyView(emptyView)
            }
            val cdkeys = myAsserts?.userCDKeyInfo ?: emptyList()
            val cdkeyTitle = StringUtils.getString(R.string.my_cdkey, cdkeys.size.toString())
            activity.mBinding.tvCdkeyTitle.text = cdkeyTitle
            // 打印每张CDKEY的信息
            cdkeys.forEach { cdkey ->
                LogUtils.d("CDKEY ${cdkey.gameName} for game ${cdkey.gameId}")
            }
            // Unlike the card section, the CD key section is not hidden when empty. The adapter
            // shows an empty view with a shop button instead.
            if (cdkeys.isNotEmpty()) {
                activity.mBinding.myCdkeyLayout.visibility = View.VISIBLE
                activity.coinCardAdapter.setNewInstance(cdkeys.toMutableList())
            } else {
                val emptyView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_cdk_empty_data, null)
                val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
                val ivEmpty = emptyView.findViewById<ImageView>(R.id.iv_empty)
                val btnGotoStore = emptyView.findViewById<Button>(R.id.btn_goto_shop)
                ivEmpty.setImageResource(R.drawable.ic_no_cdkey)
                val iconParams = ivEmpty.layoutParams as ViewGroup.MarginLayoutParams
                // Pushes the empty icon 40 dp down, converted to pixels for the current screen
                // density.
                iconParams.topMargin = SizeUtils.dp2px(40f)
                ivEmpty.layoutParams = iconParams
                tvEmpty.text = activity.getString(R.string.my_cdkey_no_data)
                btnGotoStore.setOnClickListener(
                    MyTimeCardClickListener(
                        activity,
                        1
                    )
                )
                activity.coinCardAdapter.setEmptyView(emptyView)

                // The market switch decides the shop button's visibility asynchronously. Until the
                // callback runs, the button keeps the visibility set in the layout.
                ConfigUtil2.scopeLazy.value.launch {
                    fetchMarketSwitch {
                        btnGotoStore.visibility = if (it) View.VISIBLE else View.GONE
                    }
                }
            }
            return
        }

        is ApiResult.Failure -> {
            // On failure it only logs the formatted error, so the views keep whatever they showed
            // before.
            LogUtils.d(DialogHelper.failureToString(res, StringBuilder("--api getMyAssets() Failure == ")," , "))
            return
        }
    }
}

fun onShopClick(activity: MyTimeCardActivity, view: View) {
    // The clicked view is not used; the route is the same whichever view triggered it.
    NavigationUtils.routeDeeplink(activity, "HMYDN:/shop", null, null)
}
