package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R

class MyBuffPayMethodSwitcher(private val activity: MyBuffActivity) : (Boolean) -> Unit {

    /**
     * Exactly one method shows as checked; 0 is View.VISIBLE and 8 is View.GONE, so the hidden
     * icon takes no space.
     */
    override fun invoke(wechatSelected: Boolean) {
        val wechatBackground = if (wechatSelected) R.drawable.shape_my_buff_pay_method_checked
        else R.drawable.shape_my_buff_pay_method_uncheck
        activity.binding.wechatLayout.setBackgroundResource(wechatBackground)
        activity.binding.wechatCheckedIcon.visibility = if (wechatSelected) 0 else 8
        val alipaySelected = !wechatSelected
        val alipayBackground = if (alipaySelected) R.drawable.shape_my_buff_pay_method_checked
        else R.drawable.shape_my_buff_pay_method_uncheck
        activity.binding.alipayLayout.setBackgroundResource(alipayBackground)
        activity.binding.alipayCheckedIcon.visibility = if (alipaySelected) 0 else 8
    }
}
