/*
 * Switches the payment choice for a MemberGroup on a member page holder. Action type 0 turns the
 * WeChat state on and the Alipay state off, and any other value does the reverse. Both states are
 * set on every click, so exactly one of them ends up on, and the choice is then logged.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.MemberGroup

class MemberGroupClickListener(
    private val paymentCallback: MemberPageAdapter.MemberPageViewHolder,
    private val memberGroup: MemberGroup,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                paymentCallback.applyWechatState(true, memberGroup)
                paymentCallback.applyAlipayState(false, memberGroup)
                LogUtils.d("用户选择微信支付")
            }
            else -> {
                paymentCallback.applyWechatState(false, memberGroup)
                paymentCallback.applyAlipayState(true, memberGroup)
                LogUtils.d("用户选择支付宝")
            }
        }

    }
}
