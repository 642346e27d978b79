/*
 * Loads the buff fee groups and time options for MyBuffActivity, fills its adapters and selection
 * state, and then calls requestPrice. When there are two or more groups, the first one becomes the
 * selected headline and its description lines are shown as selected entries. The remaining groups
 * go to the fee list, groups and selectedIds. With fewer than two groups none of this runs. The
 * first time option, if there is one, is preselected. A failure is only logged, and the screen
 * keeps its current state.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MyBuffFeeGroup
import com.privilin.cloudpc.android.network.entity.MyBuffFeeGroupAllDesc
import com.privilin.cloudpc.android.network.entity.MyBuffFeeTime
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

suspend fun MyBuffActivity.getMyBuffFee() {
    val result = repository.getMyBuffFee(CommonRequest())
    when (result) {
        is ApiResult.Success -> {
            LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getMyBuffFee() Success == ")))
            val data = result.result
            if (data != null) {
                // 至少两个分组时，默认选中第一个分组
                if (data.groupList.size >= 2) {
                    selectedGroup = data.groupList[0]
                    selectedGroup!!.also {
                        it.isSelect = true
                        mBinding.firstLineTitle.text = it.name
                        // The subtitle is the formatted prompt price followed by the service price
                        // description string.
                        mBinding.firstLineSubTitle.text = FormatUtils.formatPrice(it.promptPrice) +
                                StringUtils.getString(R.string.service_price_desc, null)
                        it.text?.let { text ->
                            val subDescData: MutableList<MyBuffFeeGroupAllDesc> = mutableListOf()
                            if (text.size > 0) {
                                for (index in text.indices) {
                                    subDescData.add(
                                        MyBuffFeeGroupAllDesc(text[index], true)
                                    )
                                }
                                descAdapter.setNewInstance(subDescData)
                            }
                        }
                        updateSelectAll(true)
                    }

                    // Takes groups from index 1 up to and including the last index; e.g.
                    // five groups give indices 1 to 4.
                    data.groupList.subList(1, data.groupList.size).forEach {
                        // The remaining groups are appended to the existing groups and selectedIds
                        // lists; those lists are not cleared first.
                        groups.add(it)
                        selectedIds.add(it.id)
                    }
                    feeAdapter.setNewInstance(
                        data.groupList.subList(1, data.groupList.size) as MutableList<MyBuffFeeGroup>
                    )
                }

                if (data.timeList.size > 0) {
                    // The first entry is marked selected before the list reaches the adapter, so
                    // it is drawn as selected on the first bind.
                    data.timeList[0].isSelect = true
                    selectedTime = data.timeList[0]
                    timeAdapter.setNewInstance(data.timeList as MutableList<MyBuffFeeTime>)
                }
                // The price is requested whenever data is present, even when no group or time was
                // selected above.
                requestPrice()
            }
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getMyBuffFee() Failure == "), " , "))
        }
    }
}
