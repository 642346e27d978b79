/*
 * Shows a bottom sheet of share channels for a ShareInfo and sends the chosen share through the
 * WeChat SDK, the QQ SDK or the clipboard. The constructor inflates the view and picks the visible
 * channel rows from shareInfo.opts or the server config. It fills a reward header from a cached
 * ShareRewardConfig or from a ViewModel flow, sizes the sheet, and registers a ShareUtil callback
 * that turns app-reported results into reports, listener calls and toasts. onChannelClick reports
 * the click, hands off to the chosen channel and usually dismisses. dismiss stops the config
 * collection and restores the navigation bar color saved during construction.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.network.entity.ShareRewardConfig
import com.privilin.cloudpc.android.ui.ShareRewardViewModel
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.android.utils.FeatureFlags
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ShareToQqListener
import com.privilin.cloudpc.android.utils.ShareToQZoneListener
import com.privilin.cloudpc.android.utils.ShareUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.applyGradient
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.mobile.wxapi.Util
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.privilin.cloudpc.android.utils.PayCenter

class ShareBottomDialog @JvmOverloads constructor(context: Context, val shareInfo: ShareInfo? = null) :
    BottomSheetDialog(context) {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * 上报分享结果埋点
         */
        fun reportShareResult(shareType: String?, errorMsg: String?, success: Boolean) {
            // Failures here are logged, never rethrown, so the click handlers and share callbacks
            // that call this keep running; for example ("LINK", null, true) sends SHARE_SUCCESS
            // with shareType "LINK" and errorMsg "".
            try {
                val eventCode = if (success) {
                    ReportEvent.SHARE_SUCCESS
                } else {
                    ReportEvent.SHARE_FAIL
                }

                // 构建额外信息
                val extra = mapOf(
                    "shareType" to shareType,
                    "errorMsg" to (errorMsg ?: "")
                )

                // 转换为 JSON 字符串
                val extraJson = GsonUtils.toJson(extra)
                EventReporter.reportWithExtend(eventCode, "shareInfo", extraJson)
            } catch (e: Exception) {
                LogUtils.e("ShareBottomDialog", "上报分享结果埋点失败: ${e.message}")
            }
        }
    }

    /** Told of channel clicks and share outcomes (the H5 page's share bridge sets it). */
    interface ShareListener {
        /**
         * On a click shareChannel is the ShareChannel enum name; on results it is channelOverride
         * if set, else the platform string from ShareUtil; activityId is null when there is no
         * shareInfo.
         */
        fun onShareChannelClick(shareChannel: String, activityId: String?)
        fun onShareSuccess(shareChannel: String, activityId: String?)
        fun onShareFailed(shareChannel: String, activityId: String?, reason: String?)
    }

    /**
     * Null means no one is told; every call site uses a safe call.
     */
    var listener: ShareListener? = null

    /** When set, replaces the platform name the share apps report back. */
    var channelOverride: String? = null

    /** Passes a failed or cancelled share on to [listener]. */
    fun handleShareResult(channel: String?, reason: String?) {
        // Both failed and cancelled shares come through here, so a listener sees a cancel as
        // onShareFailed with its reason; a null channel becomes "".
        listener?.onShareFailed(channel ?: "", shareInfo?.activityId, reason)
    }

    /**
     * All views are looked up once in init and are nullable because findViewById may not find them
     * in the layout.
     */
    private val topIconView: ImageView?
    private val topTitleView: TextView?
    private val topSubtitleView: TextView?
    private val topLayout: LinearLayout?
    private val wechatLayout: LinearLayout?
    private val timelineLayout: LinearLayout?
    private val qqLayout: LinearLayout?
    private val copyLayout: LinearLayout?
    private val qzoneLayout: LinearLayout?
    private val closeIconView: ImageView?
    private var navigationBarColor: Int = 0
    /**
     * Set only when the constructor's context is an Activity, and dismiss restores the bar color
     * only in that case.
     */
    private var activity : Activity?= null
    /**
     * The flow collection started in init when no cached config exists; dismiss cancels it so
     * later emissions stop reaching this dialog.
     */
    private var rewardConfigJob: Job? = null



    init {
        // setContentView must run before the findViewById calls below, or every view would be
        // null.
        setContentView(R.layout.dialog_bottom_share)

        // The sheet container's own background is cleared so only the inflated layout's background
        // is drawn.
        val window = getWindow()
        // 背景透明
        window!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        topIconView = findViewById(R.id.iv_top_icon)
        topTitleView = findViewById(R.id.tv_top_title)
        FontUtils.applyFontToTextView(getContext(), topTitleView!!, "AlimamaShuHeiTi-Bold.ttf")
        topSubtitleView = findViewById(R.id.tv_top_subtitle)
        topLayout = findViewById(R.id.ll_top)
        wechatLayout = findViewById(R.id.ll_share_wechat)
        timelineLayout = findViewById(R.id.ll_share_timeline)
        qqLayout = findViewById(R.id.ll_share_qq)
        qzoneLayout = findViewById(R.id.ll_share_qzone)
        copyLayout = findViewById(R.id.ll_share_copy)
        closeIconView = findViewById(R.id.iv_close_icon)

        // Each row sends its enum to onChannelClick; the close icon dismisses without any report.
        wechatLayout?.setOnClickListener { onChannelClick(ShareChannel.WECHAT_FRIENDS) }
        timelineLayout?.setOnClickListener { onChannelClick(ShareChannel.WECHAT_MOMENTS) }
        qqLayout?.setOnClickListener { onChannelClick(ShareChannel.Q_FRIENDS) }
        qzoneLayout?.setOnClickListener { onChannelClick(ShareChannel.Q_ZONE) }
        copyLayout?.setOnClickListener { onChannelClick(ShareChannel.LINK) }
        closeIconView?.setOnClickListener { dismiss() }

        // 优先处理配置获取逻辑
        val rewardConfig = UserManager.INSTANCE.hmConfig.shareRewardConfig
        // A cached config is bound at once, before the opts check below, so the header visibility
        // it sets can still be overridden there.
        if (rewardConfig != null) {
            // 本地已有缓存，立即绑定UI
            bindRewardConfig(rewardConfig)
        } else {
            // 无缓存时，安全获取Activity并加载配置
            try {
                // 安全获取Activity（避免强制转换异常）
                val activity = ActivityUtils.getTopActivity()
                // ViewModelProvider and lifecycleScope need both interfaces; otherwise this only
                // logs a warning and the header keeps the layout's default state.
                if (activity != null && activity is LifecycleOwner && activity is ViewModelStoreOwner) {
                    // The ViewModel is scoped to the top activity, not the dialog, so the same
                    // instance and its loaded config are shared with anything else on that
                    // activity.
                    val viewModel = ViewModelProvider(activity)[ShareRewardViewModel::class.java]

                    // 加载配置
                    viewModel.viewModelScope.launch {
                        // Runs in viewModelScope, so the load continues after this dialog is
                        // dismissed.
                        viewModel.loadConfig()
                    }

                    // 观察配置变化
                    rewardConfigJob = activity.lifecycleScope.launch {
                        // The collection lives on the activity's lifecycleScope and is cancelled
                        // when this dialog is dismissed. Null emissions are ignored.
                        viewModel.shareRewardConfig.collect { config ->
                            config?.let { bindRewardConfig(it) }
                        }
                    }
                } else {
                    LogUtils.w("ShareBottomDialog: 无法获取 Activity 或 Activity 不是 LifecycleOwner/ViewModelStoreOwner")
                }
            } catch (e: Exception) {
                LogUtils.e("ShareBottomDialog: 加载分享奖励配置失败", e)
            }
        }

        // 根据后台配置控制展示哪些分享方式
        var isCustomLayout = false
        // isCustomLayout ends up true whenever some opts list exists, even an empty one.
        val shareOptShowConfig = UserManager.INSTANCE.hmConfig.shareOptShowConfig
        var opts: List<String>? = shareOptShowConfig?.opts
        // A non-empty opts list on shareInfo replaces the server list; a null or empty one falls
        // back to the server config.
        if (shareInfo != null && shareInfo.opts != null && shareInfo.opts!!.isNotEmpty()) {
            opts = shareInfo?.opts
        }
        // Rows are only switched on here: names not in the list keep the layout's visibility, and
        // unknown names are ignored; opts ["LINK", "WECHAT_FRIENDS"] makes the copy and WeChat
        // chat rows visible.
        opts?.apply {
            forEach { channel ->
                when (channel) {
                    "WECHAT_FRIENDS" -> {
                        wechatLayout?.visibility = View.VISIBLE
                    }

                    "WECHAT_MOMENTS" -> {
                        timelineLayout?.visibility = View.VISIBLE
                    }

                    "Q_FRIENDS" -> {
                        qqLayout?.visibility = View.VISIBLE
                    }

                    // Q空间
                    "Q_ZONE" -> {
                        qzoneLayout?.visibility = View.VISIBLE
                    }
                    // 复制链接
                    "LINK" -> {
                        copyLayout?.visibility = View.VISIBLE
                    }
                }
            }
            isCustomLayout = true
        }
        // With no opts from either source the header is hidden, undoing a synchronous bind above;
        // a later flow emission can still show it again through bindRewardConfig.
        if (!isCustomLayout) {
            topLayout?.visibility = View.GONE
        }
        // 设置 BottomSheet 高度行为
        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // Both branches post their changes so they run after the sheet is attached and
            // measured.
            if (FeatureFlags.enableNewLayout) {
                val density = getContext().resources.displayMetrics.density
                val screenWidth = ScreenUtils.getScreenWidth()
                // 横屏 80%，竖屏 70%
                val isLandscape = getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                // Screen width is used in both orientations: a 1080 px wide portrait screen gives
                // 756 px, a 2400 px wide landscape screen 1920 px.
                val peekHeight = if (isLandscape) {
                    (screenWidth  * 0.8f).toInt()  // 80%
                } else {
                    (screenWidth * 0.7f).toInt()  // 70%
                }
                // 高度自适应内容
                val layoutParams = sheet.layoutParams
                // Height becomes wrap_content so the sheet grows with its content while the peek
                // height caps the collapsed state.
                if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                sheet.post {
                    // 新布局：按比例设置默认展示高度
                    behavior.peekHeight = peekHeight
                    sheet.requestLayout()
                }

            } else {
                // Peek height is set to the measured sheet height, so the collapsed state already
                // shows the whole content; sheet.height is only valid after layout, hence the
                // post.
                sheet.post {
                    // 旧布局（原版）：FITS_CONTENT 自适应高度
                    behavior.skipCollapsed = false
                    behavior.isFitToContents = true
                    behavior.peekHeight = sheet.height
                }
            }
        }
        // 设置回调
        ShareUtil.setShareCallback(object : ShareUtil.ShareCallback {
            override fun onShareSuccess(platform: String) {
                reportShareResult(platform, null, true)
                listener?.onShareSuccess(channelOverride ?: platform, shareInfo?.activityId)
                ToastUtils2.show(com.cloudphone.tools.R.string.share_success)
            }

            override fun onShareFailed(platform: String, errorMsg: String) {
                reportShareResult(platform, errorMsg, false)
                handleShareResult(channelOverride ?: platform, errorMsg)
                ToastUtils2.show(StringUtils.getString(R.string.wechat_share_failed, errorMsg))
            }

            override fun onShareCancel(platform: String) {
                // A cancel is reported as a failure with reason "用户取消", the same text the listener
                // receives.
                reportShareResult(platform, "用户取消", false)
                handleShareResult(channelOverride ?: platform, "用户取消")
                ToastUtils2.show(com.cloudphone.tools.R.string.share_cancel)
            }
        })

        // 动态设置导航栏颜色
        if (context is Activity) {
            activity = context
            navigationBarColor = activity?.let { activity?.window?.navigationBarColor }!!
            activity?.let {
                val window = activity?.window
                window?.navigationBarColor = Color.parseColor("#202126")
            }

        }

    }

    /**
     * Every call resets the visibility of the header and each of its parts, so a later config
     * fully replaces an earlier one; the header hides only when icon, titleV2 and descriptionV2
     * are all empty.
     */
    fun bindRewardConfig(config: ShareRewardConfig) {
        // 判断是否展示顶部内容
        if (TextUtils.isEmpty(config.icon) && TextUtils.isEmpty(config.titleV2) && TextUtils.isEmpty(config.descriptionV2)) {
            topLayout?.visibility = View.GONE
        } else {
            topLayout?.visibility = View.VISIBLE

            // 图标
            if (!TextUtils.isEmpty(config.icon)) {
                topIconView?.visibility = View.VISIBLE
                // Glide shows the bundled icon while loading and if the URL fails.
                Glide.with(context)
                    .load(config.icon)
                    .placeholder(R.mipmap.ic_share_title)  // 设置占位图
                    .error(R.mipmap.ic_share_title)  // 设置加载失败图
                    .into(topIconView!!)
            } else {
                topIconView?.visibility = View.GONE
            }

            // 显示标题 V2（带高亮时长）
            if (!TextUtils.isEmpty(config.titleV2)) {
                topTitleView?.visibility = View.VISIBLE
                val minutes = config.sharerMinutes.toString()
                // Each "%s" is replaced with sharerMinutes: "Share for %s min" with 30 gives
                // "Share for 30 min".
                val fullText = config.titleV2?.replace("%s", minutes) ?: ""

                val spannable = SpannableString(fullText)

                // This is the first occurrence of the digits, which is the substituted value only
                // if the same digits don't appear earlier; in the example it is index 10, so 10 to
                // 12 is highlighted, and with no match the title has no highlight.
                val highlightStart = fullText.indexOf(minutes)

                if (highlightStart >= 0) {
                    val highlightEnd = highlightStart + minutes.length

                    // 使用 Typeface.createFromAsset 动态加载 D-DIN-PRO-600-SemiBold.otf
                    var ddinTypeface: Typeface? = null
                    // If the font fails to load the typeface stays null and the span keeps the
                    // TextView's typeface.
                    try {
                        // 从 assets 目录加载自定义字体
                        ddinTypeface = Typeface.createFromAsset(context.assets, "font/D-DIN-PRO-600-SemiBold.otf")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The span draws those digits itself at 26 sp in orange, independent of the
                    // TextView's size and color.
                    spannable.setSpan(
                        StyledTextSpan(
                            color = Color.parseColor("#FF9040"),
                            textSize = 26f,
                            typeface = ddinTypeface  // 使用 D-DIN-PRO 字体
                        ),
                        highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                topTitleView?.text = spannable

                // 应用渐变色 #FFA164 → #FFE3A2
                topTitleView?.let {
                    // The gradient covers the whole TextView; StyledTextSpan clears the shader
                    // when drawing, so the highlighted digits stay solid orange.
                    it.applyGradient(
                        Color.parseColor("#FFA164"),
                        Color.parseColor("#FFE3A2")
                    )
                }

                // 应用字体
                FontUtils.applyFontToTextView(context, topTitleView!!, "AlimamaShuHeiTi-Bold.ttf")
            } else {
                topTitleView?.visibility = View.GONE
            }

            // 显示描述信息
            if (!TextUtils.isEmpty(config.descriptionV2)) {
                topSubtitleView?.visibility = View.VISIBLE
                topSubtitleView?.text = config.descriptionV2
            } else {
                topSubtitleView?.visibility = View.GONE
            }
        }
    }

    /**
     * Enum names match the opts strings checked in init and are sent as share_channel, as
     * ShareUtil.shareTarget and as the URL suffix, so renaming one changes all of them.
     */
    enum class ShareChannel {
        WECHAT_FRIENDS, WECHAT_MOMENTS, Q_FRIENDS, Q_ZONE, LINK
    }


    /**
     * The click is reported and the listener told first; the try means a failure in either is only
     * logged and sharing still goes ahead. Only then, if shareInfo exists, the channel is handled.
     */
    fun onChannelClick(channel: ShareChannel) {
        // 上报分享方式点击埋点
        try {
            val shareChannel = channel.name
            val eventCode = ReportEvent.SHARE_CHANNEL_CLICK
            val dataMap = mapOf("share_channel" to shareChannel)

            // 设置 from 从来源
            eventCode.from = shareInfo?.from?.takeIf { it.isNotEmpty() }

            EventReporter.reportWithParams(eventCode, dataMap)
            // An exception from the listener lands in the same catch and is logged as a report
            // failure.
            listener?.onShareChannelClick(shareChannel, shareInfo?.activityId)

        } catch (e: Exception) {
            LogUtils.e("ShareBottomDialog", "上报分享方式点击埋点失败: ${e.message}")
        }

        val info = shareInfo
        if (info != null) {
            when (channel) {
                // If WeChat is missing, the user gets a toast and a failure report while the
                // dialog stays open and the listener gets no call.
                ShareChannel.WECHAT_FRIENDS -> {
                    if (PayCenter.isWechatInstalled()) {
                        val activity: Activity = ActivityUtils.getTopActivity()
                        if (PayCenter.isWechatInstalled()) {
                            try {
                                // shareTarget must be set before the URL is built because the URL
                                // suffix reads it: shortLink "s/abc" becomes
                                // "s/abc/WECHAT_FRIENDS".
                                ShareUtil.shareTarget = "WECHAT_FRIENDS"
                                val api: IWXAPI = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER")
                                api.registerApp("WX_APP_ID_PLACEHOLDER")
                                val webpage = WXWebpageObject()
                                if (!TextUtils.isEmpty(info.shortLink)) {
                                    webpage.webpageUrl = info.shortLink + "/" + ShareUtil.shareTarget
                                } else {
                                    // With no shortLink the request still goes out with an empty
                                    // page URL.
                                    webpage.webpageUrl = ""
                                }
                                LogUtils.d("share URL = ${webpage.webpageUrl}")
                                val message = WXMediaMessage(webpage)
                                message.title = info.title ?: ""
                                message.description = info.description ?: ""
                                // The bitmap is recycled only after both thumbnail assignments
                                // have read it.
                                val bitmap: Bitmap? = ShareUtil.getThumbBitmap(info.icon)
                                if (bitmap != null) {
                                    message.thumbData = Util.bmpToByteArray(bitmap, true)
                                    message.setThumbImage(bitmap)
                                    bitmap.recycle()
                                }
                                val req = SendMessageToWX.Req()
                                // The millisecond timestamp keeps each request's transaction
                                // different from the previous one.
                                req.transaction = "webpage${System.currentTimeMillis()}"
                                req.message = message
                                // WXSceneSession sends to a chat; the Moments branch differs only
                                // in WXSceneTimeline, its target name and log text.
                                req.scene = SendMessageToWX.Req.WXSceneSession
                                api.sendReq(req)
                            } catch (e: Exception) {
                                LogUtils.eTag("ShareUtil", "shareToWechat error: ${e.message}")
                            }
                        }
                        // The dialog closes whether or not the request was sent; the outcome
                        // arrives through the ShareUtil callback.
                        dismiss()
                    } else {
                        // No dismiss here, so the user can pick another channel.
                        ToastUtils2.show(StringUtils.getString(R.string.not_installed_wechat, null))
                        reportShareResult("WECHAT_FRIENDS", "未安装微信", false)
                    }
                }
                ShareChannel.WECHAT_MOMENTS -> {
                    // Same flow as the chat branch, with WECHAT_MOMENTS as the URL suffix and the
                    // Moments scene.
                    if (PayCenter.isWechatInstalled()) {
                        val activity: Activity = ActivityUtils.getTopActivity()
                        if (PayCenter.isWechatInstalled()) {
                            try {
                                ShareUtil.shareTarget = "WECHAT_MOMENTS"
                                val api: IWXAPI = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER")
                                api.registerApp("WX_APP_ID_PLACEHOLDER")
                                val webpage = WXWebpageObject()
                                if (TextUtils.isEmpty(info.shortLink)) {
                                    webpage.webpageUrl = ""
                                } else {
                                    webpage.webpageUrl = info.shortLink + "/" + ShareUtil.shareTarget
                                }
                                LogUtils.d("share URL = ${webpage.webpageUrl}")
                                val message = WXMediaMessage(webpage)
                                message.title = info.title ?: ""
                                message.description = info.description ?: ""
                                val bitmap: Bitmap? = ShareUtil.getThumbBitmap(info.icon)
                                if (bitmap != null) {
                                    message.thumbData = Util.bmpToByteArray(bitmap, true)
                                    message.setThumbImage(bitmap)
                                    bitmap.recycle()
                                }
                                val req = SendMessageToWX.Req()
                                req.transaction = "webpage${System.currentTimeMillis()}"
                                req.message = message
                                req.scene = SendMessageToWX.Req.WXSceneTimeline
                                api.sendReq(req)
                            } catch (e: Exception) {
                                LogUtils.eTag("ShareUtil", "shareToTimeline error: ${e.message}")
                            }
                        }
                        dismiss()
                    } else {
                        ToastUtils2.show(StringUtils.getString(R.string.not_installed_wechat, null))
                        // As with chat, the dialog stays open and only a failure is reported.
                        reportShareResult("WECHAT_MOMENTS", "未安装微信", false)
                    }
                }
                ShareChannel.Q_FRIENDS -> {
                    // Success or failure comes back through ShareToQqListener, not here; this
                    // branch only starts the share.
                    if (ShareUtil.isQQInstalled()) {
                        val activity: Activity = ActivityUtils.getTopActivity()
                        if (!ShareUtil.isQQInstalled()) {
                            ToastUtils2.show("未安装QQ")
                        } else {
                            try {
                                val shortLink = info.shortLink ?: ""
                                // With an empty shortLink nothing is sent and nothing is reported,
                                // yet the dialog still dismisses below.
                                if (TextUtils.isEmpty(shortLink)) {
                                    LogUtils.eTag("ShareUtil", "shareToQQ: shortLink is empty")
                                } else {
                                    val targetUrl = "$shortLink/Q_FRIENDS"
                                    val tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", activity.applicationContext)
                                    LogUtils.d("share URL = $targetUrl")
                                    val params = Bundle()
                                    params.putInt("req_type", 1)
                                    params.putString("title", info.title ?: "")
                                    params.putString("summary", info.description ?: "")
                                    params.putString("targetUrl", targetUrl)
                                    // The icon is preferred over imageUrl; with neither, no image
                                    // key is sent.
                                    if (!TextUtils.isEmpty(info.icon)) {
                                        params.putString("imageUrl", info.icon)
                                    } else if (!TextUtils.isEmpty(info.imageUrl)) {
                                        params.putString("imageUrl", info.imageUrl)
                                    }
                                    // The app name is read from a string resource in the
                                    // com.bun.miitmdid package.
                                    params.putString("appName", activity.getString(com.bun.miitmdid.R.string.app_name))
                                    val listener = ShareToQqListener()
                                    // The listener is held on ShareUtil so the result can still
                                    // be delivered after this dialog is gone.
                                    ShareUtil.uiListener = listener
                                    tencent.shareToQQ(activity, params, listener)
                                }
                            } catch (e: Exception) {
                                // SDK errors are logged and toasted; the dialog still dismisses
                                // and no failure is reported from here.
                                LogUtils.eTag("ShareUtil", "shareToQQ error: ${e.message}", e)
                                ToastUtils2.show("无法打开QQ，请检查是否已安装QQ")
                            }
                        }
                        dismiss()
                    } else {
                        ToastUtils2.show("未安装QQ")
                        reportShareResult("Q_FRIENDS", "未安装QQ", false)
                    }
                }

                // Same as the QQ branch except the image goes as a one-element list and the Qzone
                // listener and call are used.
                ShareChannel.Q_ZONE -> {
                    if (ShareUtil.isQQInstalled()) {
                        val activity: Activity = ActivityUtils.getTopActivity()
                        if (!ShareUtil.isQQInstalled()) {
                            ToastUtils2.show("未安装QQ")
                        } else {
                            try {
                                val shortLink = info.shortLink ?: ""
                                if (TextUtils.isEmpty(shortLink)) {
                                    LogUtils.eTag("ShareUtil", "shareToQZone: shortLink is empty")
                                } else {
                                    val targetUrl = "$shortLink/Q_ZONE"
                                    LogUtils.d("share URL = $targetUrl")
                                    val tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", activity.applicationContext)
                                    val params = Bundle()
                                    params.putInt("req_type", 1)
                                    params.putString("title", info.title ?: "")
                                    params.putString("summary", info.description ?: "")
                                    params.putString("targetUrl", targetUrl)
                                    val imageUrls = ArrayList<String>()
                                    if (!TextUtils.isEmpty(info.icon)) {
                                        imageUrls.add(info.icon!!)
                                    } else if (!TextUtils.isEmpty(info.imageUrl)) {
                                        imageUrls.add(info.imageUrl!!)
                                    }
                                    // The imageUrl key is added only when there is at least one
                                    // URL.
                                    if (imageUrls.isNotEmpty()) {
                                        params.putStringArrayList("imageUrl", imageUrls)
                                    }
                                    val listener = ShareToQZoneListener()
                                    // Stored on ShareUtil like the QQ listener, replacing
                                    // whichever listener was there before.
                                    ShareUtil.uiListener = listener
                                    tencent.shareToQzone(activity, params, listener)
                                }
                            } catch (e: Exception) {
                                LogUtils.eTag("ShareUtil", "shareToQZone error: ${e.message}", e)
                                ToastUtils2.show("无法打开QQ空间，请检查是否已安装QQ")
                            }
                        }
                        dismiss()
                    } else {
                        ToastUtils2.show("未安装QQ")
                        reportShareResult("Q_ZONE", "未安装QQ", false)
                    }
                }
                // This is the only channel that reports success itself, since no other app is
                // involved.
                ShareChannel.LINK -> {
                    val shortLink = info.shortLink ?: ""
                    val linkDescription = info.linkDescription ?: ""

                    if (!TextUtils.isEmpty(shortLink)) {
                        // 构建分享文本
                        val shareContent = "$linkDescription$shortLink/LINK"
                        LogUtils.d("share copy contenet = $shareContent")
                        ClipboardUtil.copyToClipboard(context, shareContent)
                        ToastUtils2.show(StringUtils.getString(R.string.share_copy_toast, null))
                        reportShareResult("LINK", null, true)
                        dismiss()
                    } else {
                        // With an empty link the dialog stays open and a failure is reported.
                        ToastUtils2.show("链接为空")
                        reportShareResult("LINK", "链接为空", false)
                    }
                }
            }
        }
    }

    // 创建自定义 Span
    class StyledTextSpan(
        private val color: Int,
        private val textSize: Float,
        private val typeface: Typeface?
    ) : ReplacementSpan() {

        /**
         * Draws only this span's slice with a copy of the paint, so the TextView's own paint is
         * never changed.
         */
        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val newPaint = Paint(paint).apply {
                // Clearing the shader drops the TextView gradient for these characters so the
                // solid color shows.
                shader = null
                this.color = this@StyledTextSpan.color
                // Size is in sp, converted with the system scaled density: 26 sp at 3.0 draws at
                // 78 px.
                this.textSize = this@StyledTextSpan.textSize * Resources.getSystem().displayMetrics.scaledDensity // sp->px
                if (this@StyledTextSpan.typeface != null) {
                    this.typeface = this@StyledTextSpan.typeface
                }
            }
            // 只绘制当前 span 对应的子串，且使用 x 的起始位置，避免重复绘制
            canvas.drawText(text, start, end, x, y.toFloat(), newPaint)
        }

        /**
         * Must use the same size and typeface as draw, or the width reserved for the digits would
         * not match what is drawn.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            val newPaint = Paint(paint).apply {
                this.textSize = this@StyledTextSpan.textSize * Resources.getSystem().displayMetrics.scaledDensity
                if (this@StyledTextSpan.typeface != null) {
                    this.typeface = this@StyledTextSpan.typeface
                }
            }
            // fm is null when only the width is asked for; otherwise copying the larger font's
            // metrics gives the line enough height for the 26 sp digits.
            if (fm != null) {
                val tempFm = newPaint.fontMetricsInt
                fm.top = tempFm.top
                fm.ascent = tempFm.ascent
                fm.descent = tempFm.descent
                fm.bottom = tempFm.bottom
            }
            // The width is truncated to whole pixels.
            return newPaint.measureText(text, start, end).toInt()
        }
    }

    /**
     * Outside touches and back presses also arrive here, because Dialog.cancel ends in dismiss, so
     * the collection is always cancelled and the bar color restored.
     */
    override fun dismiss() {
        // Cancelled before super.dismiss so no late config emission binds into views being torn
        // down.
        rewardConfigJob?.cancel()
        activity?.let {
            activity?.window?.navigationBarColor = navigationBarColor
        }
        super.dismiss()
    }

    public override fun show() {
        super.show()

        // 上报分享弹框展示埋点
        try {
            // Unlike onChannelClick, from is set even when null or empty, and it is left unchanged
            // when there is no shareInfo.
            val eventCode = ReportEvent.SHARE_DIALOG_EX
            if (shareInfo != null) {
                eventCode.from = shareInfo.from
            }
            EventReporter.report(eventCode)
        } catch (e: Exception) {
            LogUtils.e("ShareBottomDialog", "上报分享弹框展示埋点失败: ${e.message}")
        }
        
        // 延迟刷新 BottomSheet 布局（仅新布局）
        if (FeatureFlags.enableNewLayout) {
            // An extra layout pass once showing lets the peek height posted in init take effect on
            // the new layout.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                sheet.post { sheet.requestLayout() }
            }
        }
    }

}
