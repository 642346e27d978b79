/*
 * Shows a member sign-in reward dialog that fills four day slots and a progress message from a
 * MemberSignReward, and shrinks its icon layout to fit short screens. onCreate binds the texts and
 * styles the message with spans, then runs adjustSize only on a landscape pad, while each call to
 * onConfigurationChanged reruns adjustSize. adjustSize resizes iconLayout and posts a
 * DialogIconRunnable with the computed factor. scaleViewTree scales a subtree from values cached
 * in originalParams, so scaling is always relative to the first-seen layout and does not compound.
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
import com.privilin.cloudpc.android.network.entity.MemberSignReward
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.VipSignDialogBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class MemberSignDialog(
    context: Activity, info: MemberSignReward
) : BaseDialog(context, R.style.CommonDialog), ConfigChangeListener {
    /**
     * Set in onCreate; adjustSize and the configuration callback read it, so they must not run
     * before onCreate or the lateinit access throws.
     */
    lateinit var binding: VipSignDialogBinding

    private val reward: MemberSignReward = info

    /**
     * Snapshot of a child's size, margins, padding and text size in pixels, taken the first time
     * scaleViewTree visits it; textSize is 0 for views that are not TextViews.
     */
    private data class OriginalParams(
        val width: Int, val height: Int,
        val leftMargin: Int, val topMargin: Int, val rightMargin: Int, val bottomMargin: Int,
        val marginStart: Int, val marginEnd: Int,
        val paddingLeft: Int, val paddingTop: Int, val paddingRight: Int, val paddingBottom: Int,
        val textSize: Float
    )

    /**
     * Cache keyed by view instance. Entries are only added, never replaced, so every later scale
     * is computed from the first recorded values: scaling to 0.9 and then to 1 turns a 100px
     * margin into 90px and then back into 100px.
     */
    private val originalParams = mutableMapOf<View, OriginalParams>()

    /**
     * Stays 0 until a pass actually scales, so the early return in adjustSize can tell whether the
     * layout was ever shrunk.
     */
    private var baseWidth = 0
    private var baseHeight = 0

    // 校正大小
    private fun adjustSize() {
        // Usable height is 80% of the screen in dp. At 800dp or more the layout keeps its designed
        // size, and is restored to it if it was scaled before.
        val screenHeightDp = SizeUtils.px2dp(ScreenUtils.getScreenHeight().toFloat()) * 0.8f
        // Example: a 1000dp-tall screen gives 800 usable dp and returns here on the first call;
        // once scaled, the same height goes on and yields a factor of exactly 1.
        if (screenHeightDp >= 800f && baseWidth == 0) return

        // The designed size, 479 by 685 dp, is converted to pixels once and reused by later calls.
        if (baseWidth == 0) {
            baseWidth = SizeUtils.dp2px(479f)
            baseHeight = SizeUtils.dp2px(685f)
        }

        // Subtracts 115dp from the usable height and divides by the designed 685dp height, capped
        // at 1 so the layout never grows. Example: a 900dp screen gives 720 usable dp, (720 - 115)
        // / 685 ≈ 0.883, so the 479dp-wide layout becomes about 423dp wide.
        val scaleFactor = ((screenHeightDp - 115f) / 685f).coerceAtMost(1f)
        val scaledWidth = (baseWidth * scaleFactor).toInt()
        val scaledHeight = (baseHeight * scaleFactor).toInt()

        val iconLP = binding.iconLayout.layoutParams
        iconLP.width = scaledWidth
        iconLP.height = scaledHeight
        binding.iconLayout.layoutParams = iconLP
        // Posted to the view's message queue, so it runs after this method returns; it receives
        // this dialog, the same factor and 0.
        binding.iconLayout.post(
            DialogIconRunnable(
                this,
                scaleFactor,
                0
            )
        )
    }

    /**
     * Walks the subtree depth-first, scaling each descendant from its cached values; the view
     * passed in is not itself changed, and leaf views end the recursion because only ViewGroups
     * have children.
     */
    fun scaleViewTree(
        scaleFactor: Float, view: View
    ) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                // Records originals only on the first visit, before anything here modifies them.
                if (!originalParams.containsKey(child)) {
                    val lp = child.layoutParams
                    val ts = if (child is TextView) child.textSize else 0f
                    val mlp = lp as? ViewGroup.MarginLayoutParams
                    originalParams[child] = OriginalParams(
                        lp.width,
                        lp.height,
                        mlp?.leftMargin ?: 0,
                        mlp?.topMargin ?: 0,
                        mlp?.rightMargin ?: 0,
                        mlp?.bottomMargin ?: 0,
                        mlp?.marginStart ?: 0,
                        mlp?.marginEnd ?: 0,
                        child.paddingLeft,
                        child.paddingTop,
                        child.paddingRight,
                        child.paddingBottom,
                        ts
                    )
                }
                val orig = originalParams[child]!!
                val lp = child.layoutParams
                // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0
                // keep their meaning.
                if (orig.width > 0) lp.width = (orig.width * scaleFactor).toInt()
                if (orig.height > 0) lp.height = (orig.height * scaleFactor).toInt()
                // Only MarginLayoutParams carry margins; other params get just the size changes.
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.leftMargin = (orig.leftMargin * scaleFactor).toInt()
                    lp.topMargin = (orig.topMargin * scaleFactor).toInt()
                    lp.rightMargin = (orig.rightMargin * scaleFactor).toInt()
                    lp.bottomMargin = (orig.bottomMargin * scaleFactor).toInt()
                    lp.marginStart = (orig.marginStart * scaleFactor).toInt()
                    lp.marginEnd = (orig.marginEnd * scaleFactor).toInt()
                }
                // Reassigning the params is what makes the view request a new layout.
                child.layoutParams = lp
                child.setPadding(
                    (orig.paddingLeft * scaleFactor).toInt(),
                    (orig.paddingTop * scaleFactor).toInt(),
                    (orig.paddingRight * scaleFactor).toInt(),
                    (orig.paddingBottom * scaleFactor).toInt()
                )
                // textSize was read in pixels, so it is reapplied with COMPLEX_UNIT_PX to avoid a
                // second density conversion.
                if (child is TextView && orig.textSize > 0f) {
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, orig.textSize * scaleFactor)
                }
                scaleViewTree(scaleFactor, child)
            }
        }
    }

    /**
     * Reruns adjustSize on any configuration change, without the pad or landscape check that
     * onCreate applies.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        adjustSize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipSignDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        // closeView and closeIcon both use MemberSignClickListener, told apart by the second
        // argument: 0 here and 1 below.
        binding.closeView.setOnClickListener(MemberSignClickListener(this, 0))
        FontUtils.applyFontToTextView(
            context,
            binding.vipOneReward,
            "D-DIN-PRO-600-SemiBold.otf"
        )
        FontUtils.applyFontToTextView(
            context,
            binding.vipTwoReward,
            "D-DIN-PRO-600-SemiBold.otf"
        )
        FontUtils.applyFontToTextView(
            context,
            binding.vipThreeReward,
            "D-DIN-PRO-600-SemiBold.otf"
        )
        FontUtils.applyFontToTextView(
            context,
            binding.vipFourReward,
            "D-DIN-PRO-600-SemiBold.otf"
        )
        FontUtils.applyFontToTextView(
            context,
            binding.tvSignMsg,
            "D-DIN-PRO-600-SemiBold.otf"
        )
        binding.closeIcon.setOnClickListener(MemberSignClickListener(this, 1))
        // The first slot is labelled today; slots two to four put each entry's index into the day
        // string. userSignIn, when not null, must hold at least four entries or get throws
        // IndexOutOfBoundsException.
        binding.vipOneText.text = StringUtils.getString(R.string.today)
        binding.vipTwoText.text = StringUtils.getString(
            R.string.day, reward.userSignIn?.get(1)?.index
        )
        binding.vipThreeText.text = StringUtils.getString(
            R.string.day, reward.userSignIn?.get(2)?.index
        )
        binding.vipFourText.text = StringUtils.getString(
            R.string.day, reward.userSignIn?.get(3)?.index
        )
        binding.vipOneReward.text = "+${reward.userSignIn?.get(0)?.rewardAmount}"
        binding.vipTwoReward.text = "+${reward.userSignIn?.get(1)?.rewardAmount}"
        binding.vipThreeReward.text = "+${reward.userSignIn?.get(2)?.rewardAmount}"
        binding.vipFourReward.text = "+${reward.userSignIn?.get(3)?.rewardAmount}"
        //填入签到数量
        val fullText = StringUtils.getString(R.string.sign_msg, reward.signedDaysCount)
        val span = SpannableString(fullText)
        val specialText = "${reward.signedDaysCount}"
        // indexOf takes the first match of the count in the formatted text; if the count text does
        // not appear, the message is shown without any spans.
        val startIndex = fullText.indexOf(specialText)
        // These are dp values because each AbsoluteSizeSpan below passes true; the count is 15 on
        // phones and 22 on pads, the rest of the text 12 and 18.
        val textSize = if (AppDeviceUtils.isPad) 18 else 12
        val spanSignSize = if (AppDeviceUtils.isPad) 22 else 15
        if (startIndex != -1) {
            val endIndex = startIndex + specialText.length
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#F98100")),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(spanSignSize, true),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Example: for the text Signed 12 days with count 12, startIndex is 7 and endIndex 9,
            // so 0..7 and 9..14 get the plain colour and size and 7..9 gets the highlight.
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#7177AB")),
                0,
                startIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#7177AB")),
                endIndex,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(textSize, true),
                0,
                startIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(textSize, true),
                endIndex,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvSignMsg.text = span
        // Only a landscape pad is fitted at creation; other devices keep the designed size until a
        // configuration change calls adjustSize.
        if (AppDeviceUtils.isPad && ScreenUtils.isLandscape()) adjustSize()
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
