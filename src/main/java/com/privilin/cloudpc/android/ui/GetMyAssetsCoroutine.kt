/*
 * Loads the user's assets for MyTimeCardListActivity and updates UserManager's member info. It
 * then fills the time-card adapter, or shows a no-data empty view when there are no cards; a
 * failure is only logged.
 */
package com.privilin.cloudpc.android.ui

import android.view.LayoutInflater
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R

suspend fun MyTimeCardListActivity.getMyAssetsCoroutine() {
    val request = CommonRequest()
    when (val result = repository.getMyAssets(request)) {
        is ApiResult.Success -> {
            LogUtils.d("--api MyTimeCardListActivity getMyAssets() Success == ")
            val myAssets: MyAsserts? = result.result
            // UserManager is updated even when the result body is null.
            UserManager.updateMemberInfo(myAssets)
            // A null body and a null card list both lead to the empty-view branch.
            val cards = myAssets?.myCardInfo ?: emptyList()
            // This loop only logs; it removes no cards from what the adapter shows.
            cards.forEach { card ->
                val types = card.clientTypeList
                // Comparing with true treats a null clientTypeList as not containing "android".
                if (types?.contains("android") == true) {
                    LogUtils.d("Card ${card.title} contains android in clientTypeList")
                }
            }
            if (cards.isNotEmpty())
                timeCardAdapter.setNewInstance(cards.toMutableList())
            else {
                // The view is inflated without a parent, so the adapter decides how it is placed.
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_data,null)
                // The non-null assertion throws if layout_empty_data has no tv_empty view.
                emptyView.findViewById<TextView>(R.id.tv_empty)!!.text = getString(R.string.my_time_card_no_data)
                timeCardAdapter.setEmptyView(emptyView)
            }
        }
        is ApiResult.Failure -> {
            // On failure, the adapter keeps whatever it showed before.
            LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api MyTimeCardListActivity getMyAssets() Failure == "), " , "))
        }
    }}
