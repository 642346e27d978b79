package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.mobile.R

/**
 * Closes a successful PaySuccessDialog after 3 s, showing the seconds left on its confirm button.
 */
class DialogCountDownTimer(val dialog: PaySuccessDialog) : CountDownTimer(3000L, 1000L) {

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2,999 ms left shows as 2s.
        dialog.binding.btnConfirm.text =
            StringUtils.getString(R.string.menu_introduction_confirm, null) + (millisUntilFinished / 1000) + "s"
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
