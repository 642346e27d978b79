/*
 * Mirrors a nullable agreement flag into the login screen. True selects the checkbox and hides the
 * agreement row, false shows the row, and null changes nothing.
 */
package com.privilin.cloudpc.android.ui

import android.view.View

class PadLoginStateHandler(private val activity: PadLoginActivity) : (Boolean?) -> Unit {

    override fun invoke(data: Boolean?) {
        data?.let {
            activity.mBinding.ivCheckFirst.isSelected = it
            activity.mBinding.llQrcodeUserAgreement.visibility = if (it) View.GONE else View.VISIBLE
        }
    }
}
