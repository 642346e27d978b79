/*
 * Restores the down-arrow icon on the assets screen and clears the activity's loading flag.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R

class MyAssetsArrowReset(private val activity: MyAssetsActivity) : () -> Unit {
    override fun invoke() {
        activity.mBinding.ivArrow.setImageResource(R.drawable.ic_arrow_down_member)
        activity.isLoading = false
    }
}
