/*
 * Routes dialog-dismiss and tab-configuration callbacks to handlers on several fragments through
 * one adapter type. The two untyped payloads are cast according to kind, and kind means something
 * different for each callback. On dismissal, 0 is agreement reconfirmation, 1 is conversation
 * deletion and any other value is phone confirmation. On tab configuration, 0 is home tabs, 1 is
 * the game calendar and any other value is member info.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.HomeTabData

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.network.entity.AgreementNeedReconfirmResult
import com.privilin.cloudpc.android.utils.TabConfigUtils
import com.tencent.imsdk.v2.V2TIMConversation

// 按 kind 分派到对应的回调
class CallbackAdapter(val first: Any, val second: Any, val kind: Int) :
    BaseDialog.DismissListener, TabLayoutMediator.TabConfigurationStrategy,
    TabConfigUtils.TabConfigListener {

    /**
     * If a payload's runtime type does not match what its kind expects, the cast throws
     * ClassCastException when the callback fires, not when the adapter is built.
     */
    override fun onDismiss() {
        when (kind) {
            0 -> MainFragment.confirmAgreement(
                first as MainFragment,
                second as AgreementNeedReconfirmResult
            )
            1 -> DeleteConversationClickLambda.onDeleteConfirmed(
                first as V2TIMConversation,
                second as MessageMainFragment
            )
            else -> (first as PhoneInputFragment).onPhoneNumberConfirmed(second as String)
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {
        when (kind) {
            0 -> HomeFragment.onTabConfigured(
                first as List<HomeTabData>,
                second as HomeFragment,
                tab,
                position
            )
            1 -> HomeGameCalendarFragment.configureTab(
                first as List<String>,
                second as HomeGameCalendarFragment,
                tab,
                position
            )
            else -> MemberInfoFragment.onTabConfigured(
                first as MemberInfoFragment,
                second as kotlin.jvm.internal.Ref.IntRef,
                tab,
                position
            )
        }
    }
}
