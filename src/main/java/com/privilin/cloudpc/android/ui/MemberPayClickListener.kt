/*
 * Handles clicks on the member purchase screen, and actionType picks the action. A value of 0
 * toggles loadingState, 1 closes the screen and 2 reports an event and opens
 * MemberSaveMoneyDialog. Any other value starts a purchase through MemberPayLambda. The purchase
 * runs at once when loadingState is true; otherwise it waits behind an agreement dialog that may
 * show renewal terms.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import app.callbacks.CallbackHub
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.MemberSaveMoneyDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.MemberFormatUtil

class MemberPayClickListener(
    private val activity: MemberPayActivity,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // This needs loadingState to already hold a value, since !! throws on null.
                val current = activity.loadingState.value!!
                activity.loadingState.setValue(current.not())
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                EventReporter.report(ReportEvent.MEMBER_PURCHASE_STRATEGY_CLICK)
                MemberSaveMoneyDialog(activity, activity.currentTag).show()
            }
            else -> {
                // A rapid repeat click returns before any purchase work.
                if (FormatUtils.isDoubleClick()) return
                val onConfirm = MemberPayLambda(activity)
                // When loadingState is true, the purchase runs immediately without the dialog.
                if (activity.loadingState.value!!) {
                    onConfirm.invoke()
                } else {
                    var renewPrice: String? = null
                    var renewPeriodName: String? = null
                    // runCatching swallows any failure looking up the selected group or coin item,
                    // such as an out-of-range selectedPosition. Both renew values then stay null
                    // and the dialog still opens.
                    runCatching {
                        val adapter = activity.memberGroupAdapter
                        val memberGroup = adapter.data[activity.selectedPosition]
                        val coinItem = memberGroup.coinList[memberGroup.selectedIndex]
                        if (MemberPayActivity.isSubscriptionPay(
                                coinItem,
                                coinItem.selectedPaymentMethod
                            )
                        ) {
                            val priceDisplay = MemberFormatUtil.resolvePriceYuan(
                                coinItem.renewalPrompt,
                                coinItem.renewalPrice,
                                coinItem.price
                            )
                            // Only subscription payments fill these values. For example, a
                            // resolved price of 15 becomes "15元".
                            renewPrice = "${priceDisplay}元"
                            renewPeriodName = MemberFormatUtil.periodUnitName(coinItem.periodType)
                        }
                    }
                    // Dismissing the dialog sets loadingState to true before confirming, so a
                    // later click takes the direct path above.
                    DialogManager.showOpenMemberAgreeDialog(
                        activity,
                        CallbackHub(28),
                        com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { activity.loadingState.setValue(true); onConfirm.invoke() },
                        renewPrice,
                        renewPeriodName
                    )
                }
            }
        }
    }
}
