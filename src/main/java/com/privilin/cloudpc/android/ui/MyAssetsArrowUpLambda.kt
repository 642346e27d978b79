/*
 * Switches the arrow to its up-pointing drawable and sets isLoading to true on MyAssetsActivity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R

class MyAssetsArrowUpLambda(
    private val activity: MyAssetsActivity
) : () -> Unit {

    override fun invoke() {
        activity.mBinding
            .ivArrow.setImageResource(R.drawable.ic_arrow_my_up)
        activity.isLoading = true
    }
}
