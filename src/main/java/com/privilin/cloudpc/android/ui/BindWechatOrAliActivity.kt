/*
 * Offers to bind a WeChat or Alipay account for a user whose WeChat and Alipay MaQrCode values
 * arrive as intent extras; without the WeChat one, the screen closes. The header icon and the two
 * bind layouts share LoginTypeClickListener, told apart by the integer passed. A result check runs
 * as BindResultCoroutine in lifecycleScope through refreshRunnable. scheduleQrRefresh posts that
 * check on the main handler after POLL_INTERVAL_MS, until POLL_TIMEOUT_MS has passed since
 * lastQrRequestTime. onDestroy drops any pending post, and orientation changes resize viewUp.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.utils.AlipayLauncher
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.mobile.R
import app.ui.binding.BindWechatOrAliBinding
import com.blankj.utilcode.util.SizeUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BindWechatOrAliActivity : BaseActivity<BindWechatOrAliBinding>() {
    var wechatQrCode: MaQrCode? = null
    var aliQrCode: MaQrCode? = null
    var loginType: LoginType = LoginType.PHONE //登录类型
    var sourceTag: String = ""

    override fun createBinding(): BindWechatOrAliBinding = BindWechatOrAliBinding.inflate(layoutInflater)

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * While this stays 0, the elapsed time is the whole epoch time, so scheduleQrRefresh schedules
     * nothing until a request time is recorded.
     */
    var lastQrRequestTime: Long = 0L
    /**
     * Each run launches a new coroutine in lifecycleScope, so it is cancelled along with the
     * activity.
     */
    val refreshRunnable = Runnable { lifecycleScope.launch { BindResultCoroutine(this@BindWechatOrAliActivity)() } }


    /**
     * 调度下一次刷新
     */
    fun scheduleQrRefresh() {
        val elapsed = System.currentTimeMillis() - lastQrRequestTime
        // Once the timeout has passed since the last request, no further refresh is posted and
        // polling stops.
        if (elapsed >= AlipayLauncher.POLL_TIMEOUT_MS) return // 超时后停止刷新
        // Removing before posting keeps at most one refresh pending, however often this is called.
        mainHandler.removeCallbacks(refreshRunnable)
        mainHandler.postDelayed(refreshRunnable, AlipayLauncher.POLL_INTERVAL_MS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null when the extra is missing or is not a MaQrCode.
        wechatQrCode = intent.getSerializableExtra(EXTRA_KEY_WX_MAQRIDINFO) as? MaQrCode
        aliQrCode = intent.getSerializableExtra(EXTRA_KEY_ALI_MAQRIDINFO) as? MaQrCode
        if (wechatQrCode != null) {
            findViewById<TextView>(R.id.tv_header_title).text = ""
            findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(LoginTypeClickListener(this, 0))
            mBinding.bindAliLayout.setOnClickListener(LoginTypeClickListener(this, 1))
            mBinding.bindWechatLayout.setOnClickListener(LoginTypeClickListener(this, 2))
        } else {
            LogUtils.d("maqridinfo不存在")
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Update any landscape/portrait specific UI here.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Landscape orientation
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 4F)
                mBinding.viewUp.layoutParams = params
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait orientation
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f)
                params.height = SizeUtils.dp2px(198f)
                mBinding.viewUp.layoutParams = params
            }
        }
    }

    override fun onDestroy() {
        // Clearing the handler stops a posted refresh from launching after the screen is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_KEY_WX_MAQRIDINFO = "EXTRA_KEY_WX_MAQRIDINFO"
        const val EXTRA_KEY_ALI_MAQRIDINFO = "EXTRA_KEY_ALI_MAQRIDINFO"
    }
}
