/*
 * Handles clicks on the phone-binding screen, with one listener instance per view and the action
 * code picking the behaviour: 0 and any unlisted code report a login-code click and open the
 * captcha dialog, 1 clears the number and restores the focused frame, 2 swaps the country icon for
 * the area-code field, and 3 logs out and closes the screen.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class BindPhoneClickListener(
    val activity: BindPhoneActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                EventReporter.report(ReportEvent.LOGIN_CODE_CLICK)
                activity.showLoginCaptchaDialog()
            }
            1 -> {
                activity.binding.etPhoneNumber.setText(null)
                activity.binding.llPhoneNumberLayout.setBackgroundResource(R.drawable.rectangle_edit_focus)
            }
            2 -> {
                // The safe calls skip these views when the inflated layout lacks them.
                activity.binding.areaCodeEdit?.visibility = View.VISIBLE
                activity.binding.countryCodeIcon?.visibility = View.GONE
            }
            3 -> {
                // The activity is finished right after the logout call, so this screen is not left
                // behind it.
                AppDeviceUtils.logoutToLogin(activity, "")
                activity.finish()
            }
            else -> {
                EventReporter.report(ReportEvent.LOGIN_CODE_CLICK)
                activity.showLoginCaptchaDialog()
            }
        }
    }
}
