/*
 * Turns an activation code exchange result into UI for ActiveCodeActivity, and ignores a null
 * result. A non-zero coin count is a success: it posts a coin event, reports it, relabels tvRight,
 * and replaces open dialogs with a result dialog whose confirm button closes the activity. A zero
 * count is a failure: it shows any server message inline and always reports the failure.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.View
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CodeExchange
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.event.CodeExchangeDialogShownEvent
import app.event.UserCoinEvent

/**
 * 本app激活码兑换监听器
 * this app Exchange result listener
 */
class ActiveCodeExchangeHandler(private val activity: ActiveCodeActivity) :
  Function1<CodeExchange?, Unit> {
  override fun invoke(codeExchange: CodeExchange?) {
    if (codeExchange != null) {
      // Any non-zero value, negative ones included, takes the success path, and only 0 falls to
      // the failure branch.
      if (codeExchange.coinNum != 0L) {
        org.greenrobot.eventbus.EventBus.getDefault().post(UserCoinEvent())
        // 激活码兑换成功
        // Active code exchange success
        EventReporter.report(ReportEvent.MY_TRIAL_PAGE_GET)
        activity.binding.tvRight.text =
          com.blankj.utilcode.util.StringUtils.getString(R.string.client_confirm, null)
        // Closes every dialog DialogManager tracks, so the result dialog is the only one left
        // open.
        DialogManager.dismissAll()
        CommonOneButtonDialog.Builder(activity).apply {
          title = codeExchange.title.orEmpty()
          message = codeExchange.tipDesc.orEmpty()
          grayButton = true
          buttonText = com.blankj.utilcode.util.StringUtils.getString(R.string.menu_introduction_confirm, null)
          confirmListener = BaseDialog.DismissListener { activity.finish() }
        }.build().show()
        // Posted right after show(), so listeners learn the dialog is up without waiting for the
        // user.
        org.greenrobot.eventbus.EventBus.getDefault().post(CodeExchangeDialogShownEvent())
      } else {
        // When msg is null or empty, the error text and background stay as they were, but the
        // failure below is still reported.
        if (!android.text.TextUtils.isEmpty(codeExchange.msg)) {
          activity.binding.tvError.visibility = View.VISIBLE
          activity.binding.tvError.text = codeExchange.msg
          activity.binding.llPhone_numberLayout
            .setBackgroundResource(R.drawable.bg_verification_code_error)
        }
        // LinkedHashMap keeps codeFailed ahead of errormessage, and a null msg is sent as an empty
        // string.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["codeFailed"] = codeExchange.code.toString()
        params["errormessage"] = codeExchange.msg.orEmpty()
        EventReporter.reportWithParams(
          ReportEvent.HOME_FREECODE_FAILED,
          params,
        )
      }
    }
  }
}
