/*
 * Shows the first-charge offer as a page that is not full screen. A WebPayFragment, loaded with
 * the configured first-charge URL, fills the fragment container. The header icon, a touch outside
 * the window or any PaySuccessEvent posted on EventBus closes the page. onCreate registers with
 * EventBus and reports two exposure events, and onDestroy unregisters, so the subscription lasts
 * from creation to destruction.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentContainerView

import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FirstChargeDetailBinding
import app.event.PaySuccessEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FirstChargeDetailActivity : BaseActivity<FirstChargeDetailBinding>() {

    /** This page is a window over the previous screen, not full screen. */
    private var isFullScreen = true

    // Inflates the layout and fails if any required child view is missing
    override fun createBinding(): FirstChargeDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_first_charge_detail, null, false)
        // id always names the view checked last, so a failed lookup reports that view; e.g. if
        // bg_view and frag_container exist but iv_header_icon does not, the message names
        // iv_header_icon.
        var id = R.id.bg_view
        if (view.findViewById<View>(R.id.bg_view) as View? != null) {
            id = R.id.frag_container
            if (view.findViewById<View>(R.id.frag_container) as FragmentContainerView? != null) {
                id = R.id.iv_header_icon
                val ivHeaderIcon = view.findViewById<View>(R.id.iv_header_icon) as ImageView?
                if (ivHeaderIcon != null) {
                    id = R.id.tv_header_title
                    if (view.findViewById<View>(R.id.tv_header_title) as TextView? != null) {
                        // The binding is built from the root and the header icon alone; the other
                        // two views are only checked for presence, and the container is later
                        // reached by its ID.
                        return FirstChargeDetailBinding(view as ViewGroup, ivHeaderIcon)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so any read of it during the base class's onCreate already
        // sees false.
        isFullScreen = false
        super.onCreate(savedInstanceState)
        // Lets a touch outside the window close the activity as well.
        setFinishOnTouchOutside(true)
        // Registration lets payResult receive PaySuccessEvent posts.
        EventBus.getDefault().register(this)
        EventReporter.reportWithParams(ReportEvent.MY_FIRST_RECHARGE_DETAIL_EX, null)
        EventReporter.reportWithExtend(ReportEvent.A_PAY_CENTER_EX, "type", "3")
        // When hmConfig, its appFirstChargeConfig or cardFirstChargeUrl is null, the base is empty
        // and the fragment gets just "?type=page".
        val url=(UserManager.INSTANCE.hmConfig?.appFirstChargeConfig?.cardFirstChargeUrl ?: "")+"?type=page"
        val fragment = WebPayFragment.newInstance(url,2584)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.frag_container,fragment)
            commit()
        }
        binding.ivHeaderIcon.setOnClickListener { finish() }
    }
    /**
     * Any PaySuccessEvent closes the page, whatever its content, and it is handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payResult(info: PaySuccessEvent) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
