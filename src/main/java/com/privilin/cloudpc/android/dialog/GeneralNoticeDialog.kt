/*
 * Shows a server-configured home popup whose layout is chosen by info.subType, reports exposure
 * events when it is created, and turns a tap on any of its four content views into navigation to
 * the configured link. The params map is built once in onCreate and reused by the click handler,
 * so exposure and click events carry the same fields. Every path through the click handler ends in
 * dismiss(), which runs the base dismissal first and then dismissCallback, so callers hear of the
 * close only after the window is gone.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.network.entity.PopupDetailExtendOne
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import java.util.LinkedHashMap
import app.ui.binding.GeneralNoticeDialogBinding
import com.blankj.utilcode.util.GsonUtils

class GeneralNoticeDialog(context: Activity, private val info: PopupConfigDetail) : BaseDialog(context, R.style.CommonDialog) {

    /**
     * Assigned in onCreate; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GeneralNoticeDialogBinding

    /** Told after every dismiss of the dialog. */
    var dismissCallback: DismissCallback? = null

    fun interface DismissCallback {
        fun onDismissed()
    }

    override fun dismiss() {
        super.dismiss()
        dismissCallback?.onDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GeneralNoticeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back presses do not close it, so closing is left to the listeners set below.
        setCancelable(false)

        window!!.setDimAmount(0.8f)

        binding.closeIcon.setOnClickListener(DialogClickListener(this, 6))

        // Insertion order is kept, so the fields iterate as popType, subType, id, name.
        val params = LinkedHashMap<String, String>()
        params["popType"] = info.type.toString()
        params["subType"] = info.subType
        params["id"] = info.id.toString()
        params["name"] = info.name.toString()
        // Global tag written on each creation, overwriting whatever value was set earlier.
        PayCenter.sourceTag = "A_home_dialog"
        EventReporter.reportWithParams(ReportEvent.HOME_POPUP_EX, params)

        // 打开弹窗配置的链接，没有链接时直接关闭
        val onClickListener = View.OnClickListener {
            // htmlFive wins and deepLink is the fallback: with htmlFive empty and deepLink set,
            // the deepLink is used; with both empty the dialog dismisses without reporting a
            // click.
            var linkUrl = info.htmlFive
            if(TextUtils.isEmpty(linkUrl)){
                linkUrl = info.deepLink
            }
            if(TextUtils.isEmpty(linkUrl)){
                dismiss()
                return@OnClickListener
            }
            EventReporter.reportWithParams(ReportEvent.HOME_POPUP_CLICK, params)
            if(linkUrl.startsWith("HMYDN:/cloudPlay")){
                // substringBefore returns the whole string when there is no "?", so
                // "HMYDN:/cloudPlay?a=1" becomes "HMYDN:/cloudPlay" and a link without a query
                // passes unchanged.
                val substring = if (linkUrl.isEmpty()){
                    ""
                } else {
                    linkUrl.run {
                        substringBefore("?", linkUrl)
                    }
                }
                // extendOne is JSON parsed into PopupDetailExtendOne and only its gameInfo is
                // used; a null parse result leaves gameInfo null.
                val gameInfo = GsonUtils.fromJson(info.extendOne, PopupDetailExtendOne::class.java)?.gameInfo
                val computerId = gameInfo?.computerId
                // A missing gameInfo or a computerId of exactly 0 opens nothing, though the dialog
                // still closes. Null or any other value routes.
                if(gameInfo == null || (computerId != null && computerId == 0L)){

                } else {
                    NavigationUtils.routeDeeplink(context, substring, gameInfo) { }
                }
            }else {
                // Links without the cloudPlay prefix go to the generic opener with their query
                // string intact.
                NavigationUtils.openDeeplinkWithParams(context, linkUrl, null) { }
            }
            dismiss()
        }
        // All four views share one handler, so a tap on any of them behaves the same.
        binding.topAllLayout.setOnClickListener(onClickListener)
        binding.topIcon.setOnClickListener(onClickListener)
        binding.bottomIcon.setOnClickListener(onClickListener)
        binding.bottomAllLayout.setOnClickListener(onClickListener)

        // A second exposure event, keyed only by id, fires on each onCreate alongside
        // HOME_POPUP_EX.
        EventReporter.reportWithExtend(ReportEvent.HOME_NOTIFY_EX, "id", info.id.toString())

        when (info.subType) {
            "Content", "CoinsExpire" -> {
                binding.bottomTitleText.text = info.title
                // Turns the two-character sequence backslash-n from the config into a real line
                // break, so a\nb written that way shows as two lines.
                binding.bottomContentText.text = info.content.replace("\\n", "\n")

                // Text-only layout: the top block and the image are hidden, leaving only the
                // bottom text block.
                binding.topViewLayout.visibility = View.GONE
                binding.bottomIcon.visibility = View.GONE
                binding.bottomViewLayout.visibility = View.VISIBLE
            }
            "ImageContent" -> {
                ImageLoader.load(
                    context,
                    binding.topIcon,
                    info.imgUrl,
                    R.drawable.ic_dialog_img_placeholde_half
                )

                binding.topTitleText.text = info.title
                binding.topContentText.text = info.content.replace("\\n", "\n")

                binding.topViewLayout.visibility = View.VISIBLE
                binding.bottomIcon.visibility = View.GONE
                binding.bottomViewLayout.visibility = View.GONE
            }
            "Image" -> {
                // Image-only layout; a subType other than the four named above leaves visibility
                // as the layout file sets it.
                ImageLoader.load(
                    context,
                    binding.bottomIcon,
                    info.imgUrl,
                    R.drawable.ic_dialog_img_placeholde
                )

                binding.topViewLayout.visibility = View.GONE
                binding.bottomIcon.visibility = View.VISIBLE
                binding.bottomViewLayout.visibility = View.GONE
            }
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
