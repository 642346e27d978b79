/*
 * Shows a home popup image full screen from a PopupConfigDetail passed under KEY_INFO. When the
 * config has an image URL it reports a HOME_POPUP_EX event and loads the image with Glide;
 * otherwise it closes at once. Tapping the image opens htmlFive, or deepLink when htmlFive is
 * empty. A cloudPlay URL is routed with game info parsed from extendOne, and any other URL is
 * opened as a deeplink. Every close goes through closeWithAnimation, which finishes, applies the
 * exit transition and posts a PopTaskEvent. The companion startWithGlide instead opens
 * PictureSelector's own preview for a single URL.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.event.PopTaskEvent
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.network.entity.PopupDetailExtendOne
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ImagePreviewBinding

class ImagePreviewActivity : BaseActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        const val KEY_INFO = "KEY_INFO"

        /** Shows one picture (a local path or a URL) full screen in the picture viewer. */
        fun startWithGlide(context: android.content.Context, url: String) {
            // This does not start ImagePreviewActivity; it wraps the url in one LocalMedia and
            // previews it from index 0 with the Glide image engine.
            com.luck.picture.lib.basic.PictureSelector.create(context).openPreview()
                .setImageEngine(com.privilin.cloudpc.android.utils.GlideImageEngine.SingletonHolder.instance)
                .startActivityPreview(0, false, arrayListOf(com.luck.picture.lib.entity.LocalMedia.generateHttpAsLocalMedia(url)))
        }
    }

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        return ImagePreviewBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        closeWithAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fullscreen flags and system UI visibility are applied before super.onCreate.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        super.onCreate(savedInstanceState)
        // Callers must put a PopupConfigDetail under KEY_INFO, because a missing extra fails this
        // non-null cast before the null check below.
        popupConfig = intent.getSerializableExtra(KEY_INFO) as PopupConfigDetail
        LogUtils.d("--test startPopTask() ImagePreviewActivity == $popupConfig")
        PayCenter.sourceTag = "A_home_dialog"
        val config = popupConfig
        if (config != null && !TextUtils.isEmpty(config.imgUrl)) {
            val eventParams = mutableMapOf<String, String>()
            // The exposure event is reported only when there is an image to show.
            eventParams["popType"] = config.type.toString()
            eventParams["subType"] = config.subType
            eventParams["id"] = config.id.toString()
            eventParams["name"] = config.name.toString()
            EventReporter.reportWithParams(ReportEvent.HOME_POPUP_EX, eventParams)
            Glide.with(this).load(config.imgUrl)
                .into((binding as ImagePreviewBinding).ivPreview)
        } else {
            // Closing here also posts PopTaskEvent, just as a user close does.
            closeWithAnimation()
        }
        binding<ImagePreviewBinding> {
            ivClose.setOnClickListener { closeWithAnimation() }
            ivPreview.setOnClickListener {
                // htmlFive wins and deepLink is used when it is null or empty; when both are empty
                // the tap does nothing.
                var url = popupConfig?.htmlFive
                if (TextUtils.isEmpty(url)) url = popupConfig?.deepLink

                //点击图片，打开网页内容
                if (url.isNullOrEmpty()) return@setOnClickListener

                if (url.startsWith("HMYDN:/cloudPlay")) {
                    // Everything after the first "?" becomes the session id, so a cloudPlay URL
                    // ending in ?a=1&b=2 gives "a=1&b=2"; Kotlin's substringAfter returns the
                    // whole URL when there is no "?".
                    val sessionId =
                        if (url.isEmpty()) "" else url.substringAfter("?") // 先截取 key-value 串
                    // 流程：解析 extendOne（祖宗级）→ gameInfo（父级）→ computerId（叶子级）
                    val gameInfo = com.blankj.utilcode.util.GsonUtils.fromJson(
                        popupConfig?.extendOne,
                        PopupDetailExtendOne::class.java
                    )?.gameInfo
                    val computerId = gameInfo?.computerId
                    // A missing gameInfo or a computerId of exactly 0 stops here and keeps the popup
                    // open. A null computerId continues to routing.
                    if (gameInfo == null || (computerId != null && computerId == 0L)) {
                        return@setOnClickListener
                    }
                    // The popup closes right after the routing call, and the trailing lambda is
                    // empty.
                    NavigationUtils.routeDeeplink(
                        this@ImagePreviewActivity, sessionId, gameInfo
                    ) {}
                    closeWithAnimation()
                } else {
                    NavigationUtils
                        .openDeeplinkWithParams(this@ImagePreviewActivity, url, null) {}
                    closeWithAnimation()
                }
            }
        }
    }

    /**
     * Set once in onCreate from the intent and read again on each tap.
     */
    private var popupConfig: PopupConfigDetail? = null
    fun closeWithAnimation() {
        finish()
        // Called after finish so the activity leaves with the fade-in and centre scale-out pair
        // instead of the default transition.
        overridePendingTransition(R.anim.alpha_in_anim, R.anim.scale_out_center)
        // Each call posts a new PopTaskEvent on the default EventBus, including the automatic
        // close when the config has no image.
        org.greenrobot.eventbus.EventBus.getDefault().post(PopTaskEvent())
    }
}
