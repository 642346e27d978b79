/*
 * Reports a purchase-guide cancel click with the given parameter map; invoke simply calls execute.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent

/**
 * 购买引导对话框取消按钮点击事件
 */
class PurchaseGuideCancelAction(
    private val map: Map<String, String>
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() = run {
        EventReporter.reportWithParams(ReportEvent.PURCHASE_GUIDE_CANCEL_CLICK, map)
    }
}
