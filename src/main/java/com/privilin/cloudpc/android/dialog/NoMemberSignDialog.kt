/*
 * Shows a non-cancelable dialog that compares regular and member sign-in rewards for the first
 * three entries of two lists in `MemberSignReward`, plus a message that highlights the signed-day
 * count. On a tablet in landscape at creation, and on every configuration change, `resizeDialog`
 * derives a scale from the screen height, resizes the icon layout and posts a `DialogIconRunnable`
 * carrying that scale. `scaleViewTree` scales the descendants of a given view: their size,
 * margins, padding and text size. The shared `originalParams` map holds each view's values from
 * the first time it is seen, so scaling always starts from those values and repeated calls do not
 * compound. `binding` must be set in `onCreate` before any resize runs.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.MemberNovipSignBinding
import com.privilin.cloudpc.android.network.entity.MemberSignReward
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * Implementing `ConfigChangeListener` lets rotation or screen-size changes rescale the dialog
 * through `onConfigurationChanged`.
 */
class NoMemberSignDialog(context: Activity, private val info: MemberSignReward) :
    BaseDialog(context, R.style.CommonDialog), ConfigChangeListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in `onCreate`. Reading it earlier, for example by calling `resizeDialog` before
     * creation, throws `UninitializedPropertyAccessException`.
     */
    lateinit var binding: MemberNovipSignBinding

    // Store original component parameters
    private val originalParams = mutableMapOf<View, OriginalParams>()

    /**
     * Records a view's unscaled values. Margins are 0 when the layout params are not
     * `MarginLayoutParams`. `textSize` is in pixels, or 0 for views that are not a `TextView`.
     */
    data class OriginalParams(
        val width: Int,
        val height: Int,
        val leftMargin: Int,
        val topMargin: Int,
        val rightMargin: Int,
        val bottomMargin: Int,
        val marginStart: Int,
        val marginEnd: Int,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
        val textSize: Float
    )

    /**
     * The icon layout's unscaled size in pixels. A value of 0 means it has not been computed yet,
     * and it is filled in once on the first resize.
     */
    private var baseWidth: Int = 0
    private var baseHeight: Int = 0

    /**
     * Scale is (80% of the screen height in dp − 115) / 685. For a 700 dp screen: 560 dp
     * available, scale = 445 / 685 ≈ 0.65, so the 479×685 dp base becomes about 311×445 dp.
     */
    fun resizeDialog(firstLayoutFlag: Boolean) {
        val screenHeight = ScreenUtils.getScreenHeight()
        // Converting to dp keeps the 800 threshold and the 685 base in the same unit as the dp
        // sizes below.
        val dialogAvailableHeightDp = 0.8f * SizeUtils.px2dp(screenHeight.toFloat())
        // Only the first layout may skip resizing, and only when at least 800 dp is available. For
        // example, a 1000 dp screen gives 800 and returns early. Calls from configuration changes
        // always rescale.
        if (dialogAvailableHeightDp >= 800f && firstLayoutFlag) return

        if (baseWidth == 0) {
            baseWidth = SizeUtils.dp2px(479f)
            baseHeight = SizeUtils.dp2px(685f)
        }
        val scaleFactor = (dialogAvailableHeightDp - 115f) / 685f
        val scaledWidth = (baseWidth * scaleFactor).toInt()
        val scaledHeight = (baseHeight * scaleFactor).toInt()
        val layoutParams = binding.iconLayout.layoutParams

        layoutParams.width = scaledWidth
        layoutParams.height = scaledHeight
        binding.iconLayout.layoutParams = layoutParams
        // Posting defers the runnable until after the view has processed the new layout params.
        binding.iconLayout.post(DialogIconRunnable(this, scaleFactor, 1))

    }

    // Recursive scaling method for all child views
    fun scaleViewTree(scale: Float, rootView: View) {
        // Leaf views have no children, which ends the recursion. The root passed in is never
        // scaled itself, only its descendants.
        if (rootView !is ViewGroup) return

        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i)

            // Save original parameters (only at first time)
            if (!originalParams.containsKey(child)) {
                val layoutParams = child.layoutParams

                // `TextView.textSize` returns pixels, which is why the scaled size is later
                // applied in pixel units.
                val textSize = when (child) {
                    is TextView -> child.textSize
                    else -> 0f
                }

                originalParams[child] = OriginalParams(
                    width = layoutParams.width,
                    height = layoutParams.height,
                    leftMargin = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.leftMargin else 0,
                    topMargin = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.topMargin else 0,
                    rightMargin = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.rightMargin else 0,
                    bottomMargin = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.bottomMargin else 0,
                    marginStart = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginStart else 0,
                    marginEnd = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginEnd else 0,
                    paddingLeft = child.paddingLeft,
                    paddingTop = child.paddingTop,
                    paddingRight = child.paddingRight,
                    paddingBottom = child.paddingBottom,
                    textSize = textSize
                )
            }

            // The entry always exists here, because the block above adds it when it is missing.
            val original = originalParams[child]!!

            // Adjust component dimensions
            val layoutParams = child.layoutParams
            // Only explicit positive sizes scale. `MATCH_PARENT` (-1), `WRAP_CONTENT` (-2) and 0
            // keep their meaning.
            if (original.width > 0) {
                layoutParams.width = (original.width * scale).toInt()
            }
            if (original.height > 0) {
                layoutParams.height = (original.height * scale).toInt()
            }

            // Adjust margins
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // `toInt` truncates. For example, a 16 px margin at scale 0.65 becomes 10 px.
                layoutParams.leftMargin = (original.leftMargin * scale).toInt()
                layoutParams.topMargin = (original.topMargin * scale).toInt()
                layoutParams.rightMargin = (original.rightMargin * scale).toInt()
                layoutParams.bottomMargin = (original.bottomMargin * scale).toInt()
                layoutParams.marginStart = (original.marginStart * scale).toInt()
                layoutParams.marginEnd = (original.marginEnd * scale).toInt()
            }

            // Reassigning the params, not just mutating them, makes the view request a new layout.
            child.layoutParams = layoutParams

            // Adjust padding
            child.setPadding(
                (original.paddingLeft * scale).toInt(),
                (original.paddingTop * scale).toInt(),
                (original.paddingRight * scale).toInt(),
                (original.paddingBottom * scale).toInt()
            )

            // Adjust TextSize
            if (child is TextView && original.textSize > 0) {
                // Pixel units match the stored value. Using sp would apply the font scale a second
                // time.
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, original.textSize * scale)
            }

            // Recursively process child views
            scaleViewTree(scale, child)
        }
    }


    /**
     * Passes false so the 800 dp early return never applies after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        resizeDialog(false)
    }

    /**
     * Inflation and `setContentView` must come first, because every later step reads `binding`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MemberNovipSignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps do not dismiss. The buttons get
        // `NoMemberSignClickListener` with codes 0 (go to member) and 1 (close).
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        binding.gotoMemberButton.setOnClickListener(NoMemberSignClickListener(this, 0))
        context.let { context ->
            FontUtils.applyFontToTextView(context, binding.noVipOneReward,"D-DIN-PRO-600-SemiBold.otf")
            FontUtils.applyFontToTextView(context, binding.noVipTwoReward,"D-DIN-PRO-600-SemiBold.otf")
            FontUtils.applyFontToTextView(context, binding.noVipThreeReward,"D-DIN-PRO-600-SemiBold.otf")
            FontUtils.applyFontToTextView(context, binding.vipOneReward,"D-DIN-PRO-600-SemiBold.otf")
            FontUtils.applyFontToTextView(context, binding.vipTwoReward,"D-DIN-PRO-600-SemiBold.otf")
            FontUtils.applyFontToTextView(context, binding.vipThreeReward,"D-DIN-PRO-600-SemiBold.otf")
            FontUtils.applyFontToTextView(context, binding.tvSignMsg,"D-DIN-PRO-600-SemiBold.otf")
        }
        binding.closeButton.setOnClickListener(NoMemberSignClickListener(this, 1))
        binding.noVipOneText.text = StringUtils.getString(R.string.today, null)
        // Entry 0 is labelled "today". Entries 1 and 2 format the day string with their own
        // `index`.
        binding.noVipTwoText.text = StringUtils.getString(R.string.day, info.userSignIn?.get(1)?.index)
        binding.noVipThreeText.text = StringUtils.getString(R.string.day, info.userSignIn?.get(2)?.index)
        binding.vipOneText.text = StringUtils.getString(R.string.today, null)
        binding.vipTwoText.text = StringUtils.getString(R.string.day, info.userSignInMember?.get(1)?.index)
        binding.vipThreeText.text = StringUtils.getString(R.string.day, info.userSignInMember?.get(2)?.index)
        binding.noVipOneReward.text = "+" + info.userSignIn?.get(0)?.rewardAmount
        binding.noVipTwoReward.text = "+" + info.userSignIn?.get(1)?.rewardAmount
        binding.noVipThreeReward.text = "+" + info.userSignIn?.get(2)?.rewardAmount
        binding.vipOneReward.text = "+" + info.userSignInMember?.get(0)?.rewardAmount
        binding.vipTwoReward.text = "+" + info.userSignInMember?.get(1)?.rewardAmount
        binding.vipThreeReward.text = "+" + info.userSignInMember?.get(2)?.rewardAmount
        val signMsg = StringUtils.getString(R.string.sign_msg, info.signedDaysCount)
        val spannable = SpannableString(signMsg)
        // Finds the first occurrence of the count's digits in the formatted message.
        val start1 = signMsg.indexOf(info.signedDaysCount.toString())
        val isPad = AppDeviceUtils.isPad
        // Sizes are in dip, because the spans below pass true. Tablets get 18/22, phones 12/15.
        val rewardTextSize = if (isPad) 18 else 12
        val daySize = if (isPad) 22 else 15
        // If the count text is missing, the message is shown without styling. Otherwise, with
        // "signed 3 days" as an example: the "3" at 7..8 is orange at the day size, and both sides
        // are grey-blue at the reward size.
        if (start1 != -1) {
            val end1 = start1 + info.signedDaysCount.toString().length
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#F98100")), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(daySize, true), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#7177AB")), 0, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#7177AB")), end1, signMsg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,)
            spannable.setSpan(AbsoluteSizeSpan(rewardTextSize, true), 0, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(rewardTextSize, true), end1, signMsg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,)
        }
        binding.tvSignMsg.text = spannable
        // Only a tablet in landscape resizes at creation, and it passes true so a tall enough
        // screen keeps the default layout.
        if (AppDeviceUtils.isPad && ScreenUtils.isLandscape()) resizeDialog(true)
    }
}
