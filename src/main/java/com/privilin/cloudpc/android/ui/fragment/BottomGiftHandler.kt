/*
 * Builds or hides the bottom gift banner on MainFragment from a MemberGroupInfo. invoke reads only
 * the first member group and its list of ext key/value entries, sets fragment.hasGiftData, and
 * then either hides clBottomGift or passes six extracted values and groupUrl to bindGiftView on
 * the UI thread. bindGiftView loads the gift image, sets the button text and its gradient
 * background, builds highlighted content text and wires three click listeners. The close click
 * marks the gift as closed for the session. The button and banner clicks open groupUrl, with scene
 * parameters appended, in WebActivity.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.utils.AppDeviceUtils

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.network.entity.CardGroupExtDataList
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FormatUtils

/**
 * 处理礼品区结构：
 * memberGroupList[0] -> 卡片
 * cardGroupExtDataList -> 礼品配置（giftImage/buttonText/buttonColor/textTemplate/textHighlightFields/textHighlightColor）
 * groupUrl -> 点击跳转 H5
 */
class BottomGiftHandler(
    private val fragment: MainFragment
) : (MemberGroupInfo?) -> Unit {

    /**
     * This guard returns before hasGiftData is touched, so a detached fragment keeps whatever flag
     * and view state it had.
     */
    override fun invoke(data: MemberGroupInfo?) {
        if (!fragment.isAdded || fragment.isDetached || fragment.activity == null) return
        // A null or empty group list hides through hideGiftViewOnEmpty; the later empty cases use
        // hideGiftViewAfterClose, although both set the same GONE state.
        if (data == null || data.memberGroupList.isEmpty()) {
            fragment.hasGiftData = false
            fragment.activity?.runOnUiThread {
                hideGiftViewOnEmpty(fragment)
            }
            return
        }

        // Only the first group is read; any further groups in memberGroupList are ignored.
        val first = data.memberGroupList[0]
        val extList = first.cardGroupExtDataList
        val groupUrl = first.groupUrl

        if (extList == null || extList.isEmpty()) {
            fragment.hasGiftData = false
            fragment.activity?.runOnUiThread {
                hideGiftViewAfterClose(fragment)
            }
            return
        }

        // 解析配置
        val giftImage = extList.firstOrNull { it.extKey == "giftImage" }
        val buttonText = extList.firstOrNull { it.extKey == "buttonText" }?.extValue ?: ""
        val buttonColor = extList.firstOrNull { it.extKey == "buttonColor" }?.extValue ?: ""
        val textTemplate = extList.firstOrNull { it.extKey == "textTemplate" }?.extValue ?: ""
        val textHighlightFields =
            extList.firstOrNull { it.extKey == "textHighlightFields" }?.extValue ?: ""
        val textHighlightColor =
            extList.firstOrNull { it.extKey == "textHighlightColor" }?.extValue ?: ""

        // A banner needs at least text or an image; button text or color alone is not enough to
        // show it.
        if (textTemplate.isEmpty() && giftImage == null) {
            fragment.hasGiftData = false
            fragment.activity?.runOnUiThread {
                hideGiftViewAfterClose(fragment)
            }
            return
        }

        // 标记有数据
        fragment.hasGiftData = true

        // 确保在主线程上更新 UI
        fragment.activity?.runOnUiThread {
            // runOnUiThread runs this at once on the main thread, or posts it there from any other
            // thread.
            bindGiftView(
                fragment,
                giftImage,
                buttonText,
                buttonColor,
                textTemplate,
                textHighlightFields,
                textHighlightColor,
                groupUrl
            )
        }
    }

    companion object {
        /**
         * Each part is applied only when its value is non-empty, so an empty value leaves that
         * view's previous content in place.
         */
        private fun bindGiftView(
            fragment: MainFragment,
            giftImage: CardGroupExtDataList?,
            buttonText: String,
            buttonColor: String,
            textTemplate: String,
            textHighlightFields: String,
            textHighlightColor: String,
            groupUrl: String
        ) {
            // The check is repeated because the posted runnable can run after the fragment was
            // detached.
            if (!fragment.isAdded || fragment.isDetached || fragment.activity == null) return
            fragment.updateGiftVisibility()

            // giftImage
            if (giftImage != null && giftImage.extValue.isNotEmpty() && fragment.activity != null) {
                val act = fragment.activity!!
                Glide.with(act).load(giftImage.extValue).into(fragment.mBinding.imgPresent)
            }

            // buttonText
            if (buttonText.isNotEmpty()) {
                fragment.mBinding.tvBtnBuy.text = buttonText
            }

            // buttonColor -> 渐变色
            if (buttonColor.isNotEmpty()) {
                try {
                    // Example: "FF8800, #FF3300" splits into two entries, each is trimmed, the
                    // first gets a "#" prefix, and both parse to color ints. Any bad entry throws
                    // inside parseColor, and the catch below leaves the old background unchanged.
                    val colorValues = buttonColor
                        .split(",")
                        .map { it.trim() }
                        .map { if (it.startsWith("#")) Color.parseColor(it) else Color.parseColor("#$it") }
                        .toIntArray()
                    // A single color is doubled so the gradient draws as one solid color.
                    val finalColors = if (colorValues.size == 1) {
                        intArrayOf(colorValues[0], colorValues[0])
                    } else {
                        colorValues
                    }
                    // post defers the work until the button is laid out, so applyButtonGradient
                    // can read a real height for the corner radius.
                    fragment.mBinding.tvBtnBuy.post {
                        applyButtonGradient(fragment, finalColors)
                    }
                } catch (e: Exception) {
                    LogUtils.e("getBottomGift", "Failed to parse buttonColor: $buttonColor", e)
                }
            }

            // textTemplate & textHighlightFields & textHighlightColor
            if (textTemplate.isNotEmpty()) {
                val spannable = SpannableStringBuilder(textTemplate)
                // Highlighting needs both the fields and the color; otherwise the template is
                // shown as plain text.
                if (textHighlightFields.isNotEmpty() && textHighlightColor.isNotEmpty()) {
                    try {
                        val color = if (textHighlightColor.startsWith("#"))
                            Color.parseColor(textHighlightColor)
                        else
                            Color.parseColor("#$textHighlightColor")

                        // If the font asset fails to load or there is no context, typeface is null
                        // and highlights use only color, size and weight.
                        val typeface =
                            try {
                                fragment.context?.assets?.let {
                                    Typeface.createFromAsset(it, "font/D-DIN-PRO-600-SemiBold.otf")
                                }
                            } catch (e: Exception) {
                                null
                            }

                        val keywordList = fragment.parseHighlightFields(textHighlightFields)
                        for (keyword in keywordList) {
                            // Every occurrence is marked. The search resumes at startIndex + 1, so
                            // overlapping matches count too: "aa" in "aaa" matches at 0 and 1.
                            var startIndex = textTemplate.indexOf(keyword)
                            while (startIndex >= 0) {
                                val endIndex = startIndex + keyword.length
                                spannable.setSpan(
                                    ForegroundColorSpan(color),
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // The size is in dip because of the true argument: 28 on a pad and
                                // 17 elsewhere.
                                spannable.setSpan(
                                    AbsoluteSizeSpan(if (AppDeviceUtils.isPad) 28 else 17, true),
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                if (typeface != null) {
                                    spannable.setSpan(
                                        MainFragment.CustomTypefaceSpan(typeface),
                                        startIndex,
                                        endIndex,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                                // Bold is added only on non-pad devices.
                                if (!AppDeviceUtils.isPad) {
                                    spannable.setSpan(
                                        StyleSpan(android.graphics.Typeface.BOLD),
                                        startIndex,
                                        endIndex,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                                startIndex =
                                    textTemplate.indexOf(keyword, startIndex + 1)
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e("getBottomGift", "Failed to highlight text", e)
                    }
                }
                fragment.mBinding.tvContent.text = spannable
            }

            // 点击事件
            fragment.mBinding.ivClose.setOnClickListener {
                onGiftCloseClick(fragment, it)
            }

            fragment.mBinding.tvBtnBuy.setOnClickListener {
                onGiftButtonClick(
                    groupUrl,
                    fragment,
                    it
                )
            }

            fragment.mBinding.clBottomGift.setOnClickListener {
                onGiftBannerClick(
                    groupUrl,
                    fragment,
                    it
                )
            }
        }

        /**
         * The four hide helpers do the same thing, setting clBottomGift to GONE; each name matches
         * the situation its caller is in.
         */
        @JvmStatic
        fun hideGiftViewOnEmpty(fragment: MainFragment) {
            fragment.mBinding.clBottomGift.visibility = View.GONE
        }

        @JvmStatic
        fun hideGiftViewAfterClose(fragment: MainFragment) {
            fragment.mBinding.clBottomGift.visibility = View.GONE
        }

        @JvmStatic
        fun hideGiftViewOnDismiss(fragment: MainFragment) {
            fragment.mBinding.clBottomGift.visibility = View.GONE
        }

        @JvmStatic
        fun hideGiftViewOnError(fragment: MainFragment) {
            fragment.mBinding.clBottomGift.visibility = View.GONE
        }

        @JvmStatic
        fun onGiftCloseClick(fragment: MainFragment, view: View) {
            // The close is recorded on the fragment before the banner is hidden.
            fragment.setGiftClosedThisSession(true)
            fragment.mBinding.clBottomGift.visibility = View.GONE
        }

        @JvmStatic
        fun onGiftButtonClick(groupUrl: String, fragment: MainFragment, view: View) {
            // A rapid repeat tap is ignored, so WebActivity is not started twice.
            if (FormatUtils.isDoubleClick()) {
                return
            }
        
            // An empty groupUrl does nothing. Otherwise the URL is extended with the
            // "FLOAT_BAR_DOWN" scene and an empty third argument, and it is opened only if the
            // fragment still has a context.
            if (!TextUtils.isEmpty(groupUrl)) {
                val h5Url = ConfigUtil2.appendSceneAndComputerId(
                    groupUrl,
                    "FLOAT_BAR_DOWN",
                    ""
                )
                val context = fragment.context
                if (context != null) {
                    WebActivity.start(
                        context,
                        h5Url,
                        2592
                    )
                }
            }
        }

        @JvmStatic
        fun onGiftBannerClick(groupUrl: String, fragment: MainFragment, view: View) {
            // This uses the same path as onGiftButtonClick, so a tap on the banner and a tap on
            // the button open the same page.
            if (FormatUtils.isDoubleClick()) {
                return
            }
        
            if (!TextUtils.isEmpty(groupUrl)) {
                val h5Url = ConfigUtil2.appendSceneAndComputerId(
                    groupUrl,
                    "FLOAT_BAR_DOWN",
                    ""
                )
                val context = fragment.context
                if (context != null) {
                    WebActivity.start(
                        context,
                        h5Url,
                        2592
                    )
                }
            }
        }

        @JvmStatic
        fun applyButtonGradient(fragment: MainFragment, colors: IntArray) {
            // Before layout the height is 0, so the radius falls back to 13dp. For example, a 40px
            // button gets a 20px radius, which rounds both ends fully.
            val btnHeight = fragment.mBinding.tvBtnBuy.height
            val radius = if (btnHeight > 0) btnHeight / 2f
            else fragment.resources.displayMetrics.density * 13
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colors
            )
            gradientDrawable.cornerRadius = radius
            fragment.mBinding.tvBtnBuy.background = gradientDrawable
        }
    }
}
