/*
 * One click listener shared by many dialogs and views. [target] is held as Any and cast in onClick
 * to the class that the integer [type] selects, so each type must be paired with a matching target
 * or the cast throws ClassCastException. Most branches dismiss a dialog. Some also call its
 * dismissListener, before or after the dismiss depending on the branch, and a few report an
 * analytics event first. Types 9 and 12 act on plain views instead of dialogs, and any unlisted
 * type is treated as an EggGiftDialog.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent

class DialogClickListener(val target: Any, val type: Int) : View.OnClickListener {
    companion object {
        /**
         * Each value selects exactly one case in onClick, and the behaviour lives in that case
         * body rather than in the name, so the values 0 to 16 must stay distinct.
         */
        private const val CONTENT_TYPE_dimiss = 0
        private const val CONTENT_TYPE_CLICK = 1
        private const val CONTENT_TYPE_STATE = 2
        private const val CONTENT_TYPE_SELECT = 3
        private const val CONTENT_TYPE_DISMISS = 4
        private const val CONTENT_TYPE_ONDISMISS = 5
        private const val CONTENT_TYPE_Dimiss = 6
        private const val CONTENT_TYPE_DIMISS = 7
        private const val CONTENT_TYPE_START = 8
        private const val CONTENT_TYPE_FUNCTION = 9
        private const val CONTENT_TYPE_CAUSE = 10
        private const val CONTENT_TYPE_RESTORE = 11
        private const val CONTENT_TYPE_TOGGLE = 12
        private const val CONTENT_TYPE_USER = 13
        private const val CONTENT_TYPE_SHOW = 14
        private const val CONTENT_TYPE_INDEX = 15
        private const val CONTENT_TYPE_ELEMENT = 16
    }

    override fun onClick(v: View) {
        when (type) {
            CONTENT_TYPE_dimiss -> {
                val dialog = (target as AlbumGuideDialog)
                dialog.albumClickListener.invoke()
                dialog.dismiss()
            }

            CONTENT_TYPE_CLICK -> {
                val dialog = (target as AllTeamOutDialog)
                // This branch calls no dismiss, so the dialog stays shown unless something reached
                // through onDismiss closes it.
                dialog.dismissListener?.onDismiss()
            }

            CONTENT_TYPE_STATE -> {
                val dialog = (target as CloudDrivePaySuccessDialog)
                dialog.dismiss()
            }

            CONTENT_TYPE_SELECT -> {
                val dialog = (target as CoinRuleDialog)
                dialog.dismiss()
            }

            CONTENT_TYPE_DISMISS -> {
                val dialog = (target as CoinsExpireMsgDialog)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }

            CONTENT_TYPE_ONDISMISS -> {
                val dialog = (target as GamepadSelectorDialog)
                dialog.dismiss()
            }

            CONTENT_TYPE_Dimiss -> {
                val dialog = (target as GeneralNoticeDialog)
                dialog.dismiss()
            }

            CONTENT_TYPE_DIMISS -> {
                val dialog = (target as LoginQrCodeDialog)
                dialog.dismiss()
            }

            CONTENT_TYPE_START -> {
                val dialog = (target as MemberSaveMoneyDialog)
                dialog.dismiss()
            }

            CONTENT_TYPE_FUNCTION -> {
                val view = (target as View)
                // performClick runs whatever click listener that other view has, so a tap here is
                // forwarded to it.
                view.performClick()
            }

            CONTENT_TYPE_CAUSE -> {
                val dialog = (target as SignDayRuleDialog)
                // Here the listener runs before dismiss, which is the reverse of the order used in
                // the CoinsExpireMsgDialog branch.
                dialog.dismissListener?.onDismiss()
                dialog.dismiss()
            }

            CONTENT_TYPE_RESTORE -> {
                val dialog = (target as SubscriptionRestoreDialog)
                // The subscription id is read from dialog.detail and sent as a string under the
                // subscriptionId key, and this happens before the dialog is dismissed.
                EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_RECOVER_CONFIRM_CANCEL_CLICK, mapOf(Pair(
                    "subscriptionId", dialog.detail.subscriptionId.toString())))
                dialog.dismiss()
            }

            CONTENT_TYPE_TOGGLE -> {
                val view = (target as ImageView)
                // Each tap flips the selection: false becomes true, and the next tap sets it back
                // to false.
                view.isSelected = !view.isSelected
            }

            CONTENT_TYPE_USER -> {
                val dialog = (target as UnderageNormalDialog)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }

            CONTENT_TYPE_SHOW -> {
                val dialog = (target as UnderageVerifySuccessDialog)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }

            CONTENT_TYPE_INDEX -> {
                val dialog = (target as UninstallWechatDialog)
                // The !! throws NullPointerException when dismissListener is unset, and because
                // that happens before dismiss, the dialog would stay open, so the listener must be
                // assigned first.
                dialog.dismissListener!!.onDismiss()
                dialog.dismiss()
            }

            CONTENT_TYPE_ELEMENT -> {
                val dialog = (target as UserBanTipDialog)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }

            else -> {
                // This is the fallback for any type outside 0 to 16, including negatives. The
                // target must be an EggGiftDialog, and it is held as a DialogFragment only to call
                // dismiss.
                val dialog: DialogFragment = (target as EggGiftDialog)
                EventReporter.report(ReportEvent.A_EGG_GIFT_GIVEUP_CLICK)
                dialog.dismiss()
            }
        }
    }

}
