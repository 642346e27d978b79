/*
 * Shows a payment page in a dimmed window: the URL from the "url" extra goes to a WebPayFragment
 * placed in frag_container, and a toast appears near the top of the screen. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, so any ToggleEvent posted while it is
 * alive closes it on the main thread. onNewIntent reads the new URL and replaces the fragment.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.os.Bundle
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogNoTimeChargeBinding
import app.event.ToggleEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class NoTimeChargeActivity : BaseActivity<DialogNoTimeChargeBinding>() {

    override fun createBinding(): DialogNoTimeChargeBinding {
        return DialogNoTimeChargeBinding.inflate(layoutInflater)
    }

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so it already holds false while the base class's
        // onCreate runs.
        lockOrientation = false
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this)
        window.setBackgroundDrawableResource(R.color.color_000000_80)
        url = intent.getStringExtra("url")
        setupPayFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        url = intent?.getStringExtra("url")
        setupPayFragment()
    }

    private fun setupPayFragment() {
        mBinding.tvTitle.text = ""
        mBinding.ivClose.setOnClickListener{
            finish()
        }
        // A missing URL is passed on as an empty string, not null.
        val fragment = WebPayFragment.newInstance(url?:"", 2597)

        supportFragmentManager.beginTransaction().apply {
            // replace, not add, so each call from onNewIntent swaps the payment page instead of
            // stacking another one.
            replace(R.id.frag_container, fragment)
            commit()
        }
        mBinding.ivClose.setOnClickListener{
            finish()
        }
        val scope = resources.displayMetrics.heightPixels
        // At 20% of screen height minus 50dp: a 2000px screen gives 400, and at density 3
        // dp2px(50f) is 150, so the toast sits at 250.
        val lyNoVipTimeToChargeY: Int = (scope.toFloat() * 0.2f).toInt() - SizeUtils.dp2px(50f)
        ToastUtils2.showAt(lyNoVipTimeToChargeY, StringUtils.getString(R.string.no_time_to_charge))
    }


    /**
     * The event's contents are ignored; receiving any ToggleEvent is enough to finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payResult(info: ToggleEvent) {
        finish()
    }

    companion object {
    }
}
