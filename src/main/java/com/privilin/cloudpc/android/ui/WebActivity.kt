/*
 * Hosts a WebPayFragment showing a web page under a default title bar, a custom bar, or no bar.
 * The static start packs the URL, title, optional pay scene and display flags into extras.
 * onCreate reads them, takes style and report from the URL query, sets insets and orientation
 * before super.onCreate, appends an hmTop offset to the URL, picks the header and adds the
 * fragment. Back presses and SwitchEvent first ask the fragment to go back. EventBus
 * subscriptions, registered in onCreate and unregistered in onDestroy, close the page, launch face
 * verification, fill an automatic title or switch to a light status bar.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.event.GetTitleEvent
import app.event.BaiduFaceEvent
import app.event.StatusBarEvent
import app.event.SwitchEvent
import app.event.ToggleEvent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityFirstChargeDetailBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.BarUtils

class WebActivity: BaseActivity<ActivityFirstChargeDetailBinding>() {
    /**
     * Stays empty unless the intent carries KEY_URL, and the other extras are read only in that
     * case.
     */
    private var url: String = ""
    private var title: String = ""
    /**
     * Zero means this is not a payment page; only values above zero send pay reports.
     */
    private var payScene = 0
    private var bgColor = 0
    private var showBack = true
    /**
     * Set once changeStatusBar adds the light status bar flag, so that onDestroy knows to clear
     * it.
     */
    private var systemUiHidden = false
    private var landscape = false
    private var style: String = ""
    private var report: String = ""

    companion object {
        /**
         *
         * @param context 上下文
         * @param payScene 如果充值使用，不使用输入null
         * @param showBack 是否显示标题栏和返回按钮
         * @param landscape 界面是否是横屏
         */
        @JvmOverloads
        fun start(context: Context,
                  url: String,
                  payScene: Int? = null,
                  title: String = "",
                  showBack: Boolean = true,
                  landscape: Boolean = false) {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle().apply {
                putString("KEY_URL", url)
                putString("title", title)
                // With a null payScene no key is written, and onCreate reads 0.
                payScene?.let {
                    putInt("KEY_PAY_SCENE", it)
                }
                putBoolean("key_is_show_back", showBack)
                // A page without a back bar is reported as a task list click while the intent is
                // being built, before the activity opens.
                if (!showBack) {
                    EventReporter.report(ReportEvent.A_TASKLSIT_CLICK)
                }

                putBoolean("key_is_landscape", landscape)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.frag_container)
        val webPayFragment = if (fragment is WebPayFragment) fragment else null
        // goBack returning true means the fragment used up the press; a false result or a missing
        // fragment falls through to the normal back handling.
        if (webPayFragment?.goBack() != true) {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {

        if (intent.hasExtra("KEY_URL")) {
            url = intent.getStringExtra("KEY_URL") ?: ""
            title = intent.getStringExtra("title") ?: ""
            payScene = intent.getIntExtra("KEY_PAY_SCENE", 0)
            // start never puts KEY_BG_COLOR, so it stays 0 for pages it opens.
            bgColor = intent.getIntExtra("KEY_BG_COLOR", 0)
            showBack = intent.getBooleanExtra("key_is_show_back", true)
            landscape = intent.getBooleanExtra("key_is_landscape", false)
        }

        // 解析URL参数
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            // Missing parameters become empty strings, so the later comparisons with "1" and "2"
            // never see null.
            style = uri.getQueryParameter("style") ?: ""
            report = uri.getQueryParameter("report") ?: ""
        }

        // An empty title or style 1 turns insetsEnabled off; this flag and the orientation
        // settings below are assigned before super.onCreate runs.
        if (TextUtils.isEmpty(title) || style == "1") {
            insetsEnabled = false
        }
        if (landscape) {
            lockOrientation = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        if (payScene > 0) {
            // Scene 2584 also reports the first-recharge detail view; every positive scene reports
            // a pay-center view with type 3.
            if (payScene == 2584)
                EventReporter.report(ReportEvent.MY_FIRST_RECHARGE_DETAIL_EX)

            EventReporter.reportWithExtend(ReportEvent.A_PAY_CENTER_EX, "type", "3")
        }

        // 在url上加入狀態欄的高度
        val statusHeight = BarUtils.getStatusBarHeight()
        val spaceHeight = SizeUtils.dp2px(10f) // 设置间距为10dp的像素值
        // Converts px to dp with truncation. For example, a 72 px status bar plus 10 dp (30 px at
        // density 3) gives 102 / 3 = 34.
        val hmTop = (((statusHeight + spaceHeight)/resources.displayMetrics.density)).toInt()
        // Uses & when the URL already has a query and ? otherwise; for example, page?x=1 becomes
        // page?x=1&hmTop=34, and page becomes page?hmTop=34.
        url = "${url}${if (url.contains("?")) "&" else "?"}hmTop=${hmTop}"

        val includeTitle = mBinding.includeTitle
        val headerLayout = includeTitle.commonHeader
        val rl_header = mBinding.rlHeader

        // No back hides both bars. A title shows the default bar. No title shows the custom bar,
        // pushed below the status bar by the same px sum used for hmTop.
        if (!showBack) {
            headerLayout.visibility = View.GONE
            rl_header.visibility = View.GONE
        } else if (!TextUtils.isEmpty(title)) {
            // 显示默认标题栏
            headerLayout.visibility = View.VISIBLE
            rl_header.visibility = View.GONE

            // 只有非自动获取标题时才设置标题
            if (!TextUtils.equals(title, "auto_get_title")) {
                includeTitle.titleText.text = title
            }
        } else {
            // 显示自定义标题栏
            headerLayout.visibility = View.GONE
            rl_header.visibility = View.VISIBLE

            // 自定义标题栏的顶部间距为状态栏高度加10dp
            val rlLayoutParams = rl_header.layoutParams as ViewGroup.MarginLayoutParams
            rlLayoutParams.topMargin = statusHeight + spaceHeight
            rl_header.layoutParams = rlLayoutParams
        }

        // Style overrides the choice above: 1 forces the custom bar and 2 hides both bars. With
        // report 1 another pay-center type 3 report is sent, in addition to the one sent earlier
        // for a positive pay scene.
        if (style == "1"){
            headerLayout.visibility = View.GONE
            rl_header.visibility = View.VISIBLE
            if (report == "1"){
                EventReporter.reportWithExtend(ReportEvent.A_PAY_CENTER_EX, "type", "3")
            }
        }else if (style == "2") {
            headerLayout.visibility = View.GONE
            rl_header.visibility = View.GONE
        }

        // 根据标题栏可见性判断是否需要顶部系统UI
        val needsTopSystemUi = headerLayout.visibility == View.VISIBLE || rl_header.visibility == View.VISIBLE
        val fragment = WebPayFragment.newInstance(url, payScene,bgColor, needsTopSystemUi)
        supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, fragment)
            .commit()

        // The default bar's icon and the whole custom bar both go through onBackPressed, so web
        // history is popped first.
        val cl = View.OnClickListener { onBackPressed() }
        includeTitle.iconImage.setOnClickListener(cl)
        rl_header.setOnClickListener(cl)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Clears only the light status bar bit that changeStatusBar set and keeps the other system
        // UI flags.
        if (systemUiHidden) {
            val decorView = window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        super.onDestroy()
    }

    override fun createBinding(): ActivityFirstChargeDetailBinding {
        return ActivityFirstChargeDetailBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun back(event: SwitchEvent) {
        // Events that arrive while the activity is finishing or destroyed are ignored.
        if (isFinishing || isDestroyed) {
            return
        }
        // A true toggle closes the page at once; a false one tries web history first and closes
        // only if the fragment cannot go back.
        if (event.bToggleOn) {
            finish()
        } else {
            val fragment = supportFragmentManager.findFragmentById(R.id.frag_container)
            val webPayFragment = if (fragment is WebPayFragment) fragment else null
            if (webPayFragment?.goBack() != true) {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payResult(event: ToggleEvent) {
        if (isFinishing || isDestroyed) {
            return
        }
        // Only a true toggle is handled. The page stays open for URLs with the game detail prefix
        // and closes for any other URL or an empty one.
        if (!event.bToggleOn) {
            return
        }
        if (TextUtils.isEmpty(url) || !url.startsWith("https://h5.webhost.example/gameDetail")) {
            finish()
        }
    }

    /**
     * 人脸识别回调
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun baiduFace(event: BaiduFaceEvent) {
        if (isFinishing || isDestroyed) {
            return
        }
        val faceInfo = event.faceInfo
        // A non-empty verifyUrl counts as success; without one the event does nothing.
        val isSuccess = !TextUtils.isEmpty(faceInfo.verifyUrl)
        if (isSuccess) {
            val verifyUrl = faceInfo.verifyUrl
            val successUrl = faceInfo.successUrl
            val failedUrl = faceInfo.failedUrl

            // The verify, success and failed URLs go as extras to BaiduFaceWebActivity, which is
            // started with the new-task flag.
            val intent = Intent(this, BaiduFaceWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("KEY_URL", verifyUrl)
            bundle.putString("KEY_URL_SUCCESS", successUrl)
            bundle.putString("KEY_URL_FAILED", failedUrl)
            intent.putExtras(bundle)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setTitle(event: GetTitleEvent) {
        val eventTitle = event.title
        if (isFinishing || isDestroyed) {
            return
        }

        // Any exception raised while updating the views is logged, so it does not escape the event
        // handler.
        try {
            val includeTitle = mBinding.includeTitle
            LogUtils.d("EVENT_GET_TITLE ${includeTitle.titleText.text}$eventTitle")
            // Only pages opened with auto_get_title take the event's title. The sticky copy is
            // then removed, so subscribers that register later do not receive it again.
            if (TextUtils.equals(title, "auto_get_title")) {
                includeTitle.titleText.text = eventTitle
                EventBus.getDefault().removeStickyEvent(event)
            }
        } catch (e: Exception) {
            LogUtils.e("setTitle error", e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeStatusBar(event: StatusBarEvent) {
        if (isFinishing || isDestroyed) {
            return
        }
        val decorView = window.decorView
        // Sets the light status bar bit, which asks for dark status icons, and records it so that
        // onDestroy can clear it.
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        systemUiHidden = true
    }
}
