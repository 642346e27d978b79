/*
 * Handles clicks for MyBuffActivity, and the action code given to the constructor picks the
 * behaviour. Action 0 closes the screen. Action 1 flips the select-all state of the fee list and
 * asks for a new price. Actions 2 and 3 set the activity's initialLoad flag and the view model's
 * loading value together. Any other code starts a payment. The payment path reads the product,
 * price and loading values stored by the screen and by actions 2 and 3, so the last of those two
 * actions decides both the pWay parameter and the value passed as pay channel.
 */
package com.privilin.cloudpc.android.ui

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

class MyBuffClickListener(
    private val activity: MyBuffActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Nothing happens without a select-all group. Its isSelect flag is read once
                // before the loop and flipped only after the items are updated.
                val selectedGroup = activity.selectedGroup
                if (selectedGroup != null) {
                    val currentSelected = selectedGroup.isSelect
                    val groups = activity.groups
                    val selectedIds = activity.selectedIds
                    if (currentSelected) {
                        selectedIds.clear()
                        // Select-all was on, so it turns off. Every item except the one at the
                        // last index of groups is selected and has its id collected. With three
                        // groups, items 0 and 1 are selected and item 2 is cleared. Each item is
                        // written back to groups at the same index and redrawn.
                        activity.feeAdapter.data.forEachIndexed { index, data ->
                            val feeGroup = data
                            if (index == groups.size - 1) {
                                feeGroup.isSelect = false
                            } else {
                                feeGroup.isSelect = true
                                selectedIds.add(feeGroup.id)
                            }
                            groups[index] = feeGroup
                            activity.feeAdapter.notifyItemChanged(index)
                        }
                        activity.selectedGroup!!.isSelect = !currentSelected
                        activity.updateSelectAll(!currentSelected)
                    } else {
                        activity.selectedGroup!!.isSelect = !currentSelected
                        activity.updateSelectAll(!currentSelected)
                        // Select-all was off, so it turns on. Every item is deselected while every
                        // id is added to the freshly cleared selectedIds.
                        selectedIds.clear()
                        activity.feeAdapter.data.forEachIndexed { index, data ->
                            val feeGroup = data
                            feeGroup.isSelect = false
                            selectedIds.add(feeGroup.id)
                            groups[index] = feeGroup
                            activity.feeAdapter.notifyItemChanged(index)
                        }
                    }
                    // Both branches end by requesting a new price.
                    activity.requestPrice()
                }
            }
            2 -> {
                activity.initialLoad = true
                activity.viewModel.loading.setValue(true)
            }
            3 -> {
                activity.initialLoad = false
                activity.viewModel.loading.setValue(false)
            }
            else -> {
                // If there is no connectivity service or no connected active network, the click
                // stops here with a toast, before any payment value is read.
                val systemService = Utils.getApp().getSystemService("connectivity") as ConnectivityManager?
                val info: NetworkInfo? = systemService?.activeNetworkInfo
                if (info == null || !info.isConnected) {
                    ToastUtils2.show(activity.getString(R.string.network_fail_tips))
                    return
                }
                val commodityId = activity.viewModel.selectedProductId.value
                val payChannel = activity.viewModel.loading.value
                val priceId = activity.viewModel.selectedPrice.value
                // A null or -1 product id, or a missing loading or price value, only logs and
                // skips the payment.
                if (commodityId == null || commodityId == -1L || payChannel == null || priceId == null) {
                    LogUtils.d("param is null ,return")
                } else {
                    val extraInfo = ""
                    // pWay is "w" while initialLoad is set, which action 2 does, and "a"
                    // otherwise.
                    val payMethod = if (activity.initialLoad) "w" else "a"
                    val extraParams = HashMap<String, String>()
                    extraParams["pWay"] = payMethod
                    PayCenter.startPayWithoutSpec(
                        extraInfo,
                        false,
                        2580,
                        commodityId,
                        payChannel,
                        priceId,
                        10,
                        null,
                        MyBuffRefreshCallback(activity)
                    )
                }
            }
        }
    }
}
