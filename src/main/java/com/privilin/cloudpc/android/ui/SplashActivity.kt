/*
 * Runs the launch screen: it goes full-screen with the navigation bar hidden, records any incoming
 * deep link, reports device details, and gates further startup on the stored SP_AGREE_PROTOCOL
 * flag. Before agreement it only shows the protocol dialog, and whatever follows depends on the
 * callbacks attached to that dialog. After agreement it starts the device-ID lookups and a config
 * fetch, and the fetch's completion launches SplashGotoMainCoroutine. onCreate and onNewIntent
 * both run intent handling, so deepLink holds the most recent recognised link. The shared state
 * lives in the spInfo SpHelper store: the agreement flag, gift_closed and sp_duid.
 */
package com.privilin.cloudpc.android.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.SplashBinding
import cn.shuzilm.core.Listener
import cn.shuzilm.core.Main
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.HmProtocolDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.DeepLinkHandler
import com.privilin.cloudpc.android.utils.DeviceIdHelper
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import android.view.WindowInsetsController
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.AppDeviceUtils

@Suppress("DEPRECATION")
class SplashActivity : BaseActivity<SplashBinding>() {

    override fun createBinding(): SplashBinding {
        return SplashBinding.inflate(layoutInflater)
    }

    /**
     * Draws under the display cutout on API 28+ and hides the navigation bar through the insets
     * controller on API 30+. On every level it also sets the legacy immersive-sticky flags, so
     * bars the user swipes in hide themselves again.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    window.setDecorFitsSystemWindows(false)
                    window.navigationBarColor = Color.TRANSPARENT
                    window.statusBarColor = Color.TRANSPARENT
                    val insetsController = window.insetsController
                    insetsController?.let {
                        it.hide(WindowInsets.Type.navigationBars())
                        it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                    insets
                }
            }
        } else {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        // Each visibility change reruns this whole method, which hides the bars again and
        // registers this same listener again in place of the previous one.
        window.decorView.setOnSystemUiVisibilityChangeListener { _ ->
            initStatusBar()
        }
    }

    /**
     * Swaps the background and bottom images to match the new orientation and resizes the bottom
     * view to 250dp in landscape or 340dp in portrait. For any other orientation value the layout
     * is left as it was.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBinding.containerLayout.setBackgroundResource(R.mipmap.ic_launcher_bg_pad_land)
            var lp = mBinding.bottomView.layoutParams
            // When layoutParams is null, no height is set. The height is converted from dp to
            // pixels, so 250dp at density 3 gives 750px.
            lp?.height = SizeUtils.dp2px(250f)
            mBinding.bottomView.layoutParams = lp
            mBinding.bottomView.setImageResource(R.mipmap.ic_bottom_bg_pad_land)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.containerLayout.setBackgroundResource(R.mipmap.ic_launcher_bg_pad_port)
            var lp = mBinding.bottomView.layoutParams
            lp?.height = SizeUtils.dp2px(340f)
            mBinding.bottomView.layoutParams = lp
            mBinding.bottomView.setImageResource(R.mipmap.ic_bottom_bg_pad_port)
        }
    }

    /**
     * Written only by handleIntent. It stays null until an intent carries a link that handleIntent
     * recognises.
     */
    var deepLink: String? = null
    /**
     * Each fetchDeviceId call replaces this, so it refers to the helper started most recently.
     */
    var deviceIdHelper: DeviceIdHelper? = null

    companion object {
        const val defaultValue = 0
    }

    /**
     * Callback passed to Main.getQueryID. Any DUID it receives is logged and written to sp_duid in
     * spInfo, overwriting the earlier value.
     */
    class DuidListener : Listener {
        override fun handler(duid: String) {
            LogUtils.d("数盟DUID: $duid")
            SpHelper.getInstance("spInfo").putString("sp_duid", duid, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already false while the base class's
        // onCreate runs.
        insetsEnabled = false
        super.onCreate(savedInstanceState)

        // Both calls run before the agreement check. reportDeviceInfo repeats that check itself
        // and sends nothing until the protocol has been agreed.
        handleIntent(intent)
        reportDeviceInfo()
        val networkViewModel = ViewModelProvider(this).get(NetworkViewModel::class.java)

        // gift_closed is reset to false every time this activity is created.
        SpHelper.getInstance("spInfo").putBoolean("gift_closed", false, false)
        
        val isAgreed = SpHelper.getInstance("spInfo").prefs.getBoolean("SP_AGREE_PROTOCOL", false)
        
        // Without agreement, all other dialogs are dismissed first, so the protocol dialog is the
        // only one on screen.
        if (!isAgreed) {
            // 未同意协议，弹窗
            DialogManager.dismissAll()
            val dialog: BaseDialog = HmProtocolDialog(this@SplashActivity)
            // 点击同意，请求设备ID
            dialog.dismissListener = DialogConfirmCallback(this@SplashActivity, 7)
            dialog.baseDialogDismissListener = ListenerDispatcher(this@SplashActivity, 0)
            dialog.show()
        } else {
            // The false argument means the device-ID callbacks will not navigate. Leaving the
            // splash on this path therefore depends only on fetchAllConfigs calling back.
            fetchDeviceId(false)
            ConfigUtil2.fetchAllConfigs(this.lifecycleScope) {
                lifecycleScope.launch { SplashGotoMainCoroutine(this@SplashActivity).run() }
            }
        }
    }

    /**
     * Success and failure run identical code. With isClick true, the main flow starts once the
     * lookup ends, whatever the outcome. With isClick false, both callbacks do nothing.
     * Main.getQueryID is started alongside on every call.
     */
    fun fetchDeviceId(isClick: Boolean) {
        deviceIdHelper = DeviceIdHelper(object : DeviceIdHelper.IDeviceIdFetchListener {
            override fun onFetchDeviceIdSuccess() {
                if (isClick) lifecycleScope.launch { SplashGotoMainCoroutine(this@SplashActivity).run() }
            }
            override fun onFetchDeviceIdFail() {
                if (isClick) lifecycleScope.launch { SplashGotoMainCoroutine(this@SplashActivity).run() }
            }
        }, "msaoaidsec")
        deviceIdHelper?.start(this)
        Main.getQueryID(this, AppDeviceUtils.getChannel(), UserManager.getUserId().toString(), true, DuidListener())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * setIntent makes getIntent return the newest intent. If the new intent's link is not
     * recognised, the previous deepLink value is kept.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * The arguments passed in are ignored, and the open-in and open-out animations are always
     * used. Any exception from the framework call is printed and swallowed.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        try {
            @Suppress("DEPRECATION")
            super.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * DeepLinkHandler's non-empty result takes priority. Only when it returns nothing is the HMYDN
     * scheme checked, case-insensitively, and raw links with that scheme are kept. Any other link
     * leaves deepLink unchanged.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val data = intent.data
        if (data != null) {
            val handled = DeepLinkHandler.parseDeepLink(data)
            if (!TextUtils.isEmpty(handled)) {
                deepLink = handled
                LogUtils.d("SplashActivity", "外部deeplink处理完成: $deepLink")
            } else if ("HMYDN".equals(data.scheme, ignoreCase = true)) {
                deepLink = data.toString().replace("HMYDN://", "HMYDN:/", true)
                LogUtils.d("SplashActivity", "收到deeplink: $deepLink")
            }
        }
    }

    /**
     * Sends nothing before the protocol is agreed. After agreement it reports the hardware name,
     * the screen size as "WxH" (for example "1080x2400"), free external storage in bytes and total
     * RAM in bytes, all under ST_EX.
     */
    fun reportDeviceInfo() {
        val sp = SpHelper.getInstance("spInfo")
        val isAgreed = sp.prefs.getBoolean("SP_AGREE_PROTOCOL", false)
        if (!isAgreed) return

        val deviceMap = hashMapOf<String, String>()
        deviceMap["cpu"] = Build.HARDWARE.toString()
        val w = ScreenUtils.getScreenWidth()
        val h = ScreenUtils.getScreenHeight()
        deviceMap["devicesResolution"] = "${w}x$h"

        val path = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            ""
        }

        // An unmounted external store gives 0. Otherwise free bytes are available blocks times
        // block size, so 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
        val availableStorage = if (TextUtils.isEmpty(path)) {
            0L
        } else {
            val stat = StatFs(path)
            val blockSize = stat.blockSizeLong
            stat.availableBlocksLong * blockSize
        }
        deviceMap["availableStorage"] = availableStorage.toString()

        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(outInfo)
        deviceMap["memory"] = outInfo.totalMem.toString()

        EventReporter.reportWithParams(ReportEvent.ST_EX, deviceMap)
    }
}
