/*
 * Shows the outcome of a purchase in a centered dialog that back presses and outside taps cannot
 * close. It picks the icon, title, description and buttons from the success flag, the result code
 * and the optional order query result. onCreate builds the whole view once, in order: the success
 * or failure layout, then the redeem-key block, then an activating tip that can replace the button
 * row. A nested click listener acts on an integer type to close, copy the key, launch the game or
 * open order history. The countdown timer field is shared by onCreate, that listener and dismiss,
 * and dismiss always clears it.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PaySuccessDialogBinding
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.ClipboardUtil

/**
 * resultCode only picks the description on success when customDesc is empty. amount is read as a
 * coin count for 2577 and as milliseconds for the hour codes. cdk is used only when the order
 * result carries no key.
 */
class PayResultDialog(
    val activity: Activity,
    val resultCode: Int,
    val isSuccess: Boolean,
    val amount: Long,
    val cdk: String = "",
    val productStr: String = "",
    val customTitle: String = "",
    val customDesc: String = "",
    val showCountdown: Boolean = true,
    val orderResult: QueryOrderResult? = null
) : BaseDialog( activity, R.style.CommonDialog) {

    /**
     * Set in onCreate, and the private helpers are only called from there, so nothing touches it
     * before inflation.
     */
    lateinit var binding: PaySuccessDialogBinding
    /**
     * Non-null only while a countdown runs. Each exit path cancels it and sets it back to null.
     */
    private var countdownTimer: PayResultCountdownTimer? = null

    /**
     * Fixed at construction and empty when there is no order result. An empty value hides the play
     * button and the key action row.
     */
    val logicGameId: String = orderResult?.logicGameId ?: ""

    /**
     * The order's key wins when it is non-empty. For example, cdkey "" with cdk "X" yields "X",
     * and a null order result also falls back to cdk.
     */
    internal val resolvedCdkey: String?
        get() = orderResult?.cdkey?.takeIf { it.isNotEmpty() } ?: cdk

    /**
     * type 0 closes the dialog, 1 closes it, 2 copies the key and stays open, 3 closes it and
     * starts the game, and 4 closes it and opens order history.
     */
    class PayResultClickListener(
        val dialog: PayResultDialog,
        val type: Int
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    dialog.dismiss()
                }

                // dismiss also cancels the timer, so cancelling here first does no harm.
                1 -> {
                    dialog.countdownTimer?.cancel()
                    dialog.countdownTimer = null
                    dialog.dismiss()
                }

                2 -> {
                    ClipboardUtil.copyToClipboard(dialog.activity, dialog.resolvedCdkey)
                    ToastUtils2.show(StringUtils.getString(R.string.group_dialog_copy_success, null))
                }

                3 -> {
                    dialog.countdownTimer?.cancel()
                    dialog.countdownTimer = null
                    dialog.dismiss()
                    // The game id comes from the order result, so the play button is only wired up
                    // when that id is non-empty.
                    ChannelKYCUtils.startCloudGame(dialog.logicGameId, true, 5)
                }

                4 -> {
                    dialog.countdownTimer?.cancel()
                    dialog.countdownTimer = null
                    dialog.dismiss()
                    ARouterUtils.startSubActivity(Constants.PageRoute.ORDER_HISTORY)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ownerActivity = activity
        binding = PaySuccessDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        // A Dialog has a window once setContentView has run, so the non-null assertion holds here.
        window!!.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        binding.closeIcon.setOnClickListener(PayResultClickListener(this, 0))
        binding.confirmButton.setOnClickListener(PayResultClickListener(this, 1))
        binding.copyText.setOnClickListener(PayResultClickListener(this, 2))

        if (isSuccess) {
            binding.closeIcon.visibility = View.GONE
            binding.icon.setImageResource(R.drawable.ic_success_36)
            binding.titleText.text = if (TextUtils.isEmpty(customTitle)) StringUtils.getString(R.string.buy_success, null) else customTitle

            // A non-empty custom description takes priority over every result code.
            if (!TextUtils.isEmpty(customDesc)) {
                binding.descText.text = customDesc
                binding.descText.visibility = View.VISIBLE
            } else {
                when (resultCode) {
                    2577 -> {
                        binding.descText.text = StringUtils.getString(R.string.buy_coin_success_desc, amount)
                        binding.descText.visibility = View.VISIBLE
                    }
                    2580 -> {
                        // Makes the description visible without setting any text, so the text from
                        // the layout is shown.
                        binding.descText.visibility = View.VISIBLE
                    }
                    // For example, 5400000 ms shows as 1 hour because Long division truncates.
                    2583, 2584, 2585,
                    2592, 2593, 2594, 2595, 2596, 2597 -> {
                        // amount is given in milliseconds and shown in hours
                        binding.descText.text = StringUtils.getString(R.string.buy_success_desc, amount / 3600000)
                        binding.descText.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.descText.visibility = View.GONE
                    }
                }
            }

            binding.confirmButton.setBackgroundResource(R.drawable.bg_pay_result_success_btn)
            binding.confirmButton.textSize = 16f
            binding.confirmButton.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
            binding.confirmButton.paint.setTypeface(Typeface.DEFAULT)

            // Only the first matching case applies. When the key and the game id are both present,
            // the label stays as the layout sets it, because the key block below hides this button
            // anyway.
            if (orderResult?.launchable == false) {
                binding.confirmButton.visibility = View.GONE
            } else if (TextUtils.isEmpty(resolvedCdkey) && showCountdown) {
                countdownTimer?.cancel()
                countdownTimer = null
                // The button label starts at 3s to match the 3000 handed to the timer together
                // with this dialog.
                countdownTimer = PayResultCountdownTimer(3000, this).also { it.start() }
                binding.confirmButton.setText(StringUtils.getString(R.string.menu_introduction_confirm, null) + "3s")
            } else if (TextUtils.isEmpty(resolvedCdkey) || TextUtils.isEmpty(logicGameId)) {
                binding.confirmButton.setText(StringUtils.getString(R.string.menu_introduction_confirm, null))
            }
        } else {
            binding.closeIcon.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.ic_fail_36)
            binding.titleText.text = StringUtils.getString(R.string.buy_fail, null)
            binding.descText.text = StringUtils.getString(R.string.buy_fail_desc, null)
            binding.descText.visibility = View.VISIBLE
            binding.confirmButton.setText(StringUtils.getString(R.string.buy_retry, null))
            binding.confirmButton.setOnClickListener(com.privilin.cloudpc.android.dialog.PayResultClickListener(this, 1))
            binding.confirmButton.setBackgroundResource(R.drawable.bg_pay_result_fail_btn)
            binding.confirmButton.textSize = 16f
            binding.confirmButton.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
            binding.confirmButton.paint.setTypeface(Typeface.DEFAULT_BOLD)
        }

        // Runs for failures too, so a failed result that carries a key still shows the key block.
        // Its has_buy_tip text replaces any description set above.
        if (TextUtils.isEmpty(resolvedCdkey)) {
            binding.cdkLayout.visibility = View.GONE
            binding.cdkToSeeText.visibility = View.GONE
            binding.cdkActionsLayout.visibility = View.GONE
        } else {
            binding.cdkLayout.visibility = View.VISIBLE
            binding.cdkToSeeText.visibility = View.VISIBLE
            binding.descText.visibility = View.VISIBLE
            binding.cdkText.text = StringUtils.getString(R.string.cdk_content, resolvedCdkey)
            binding.descText.text = StringUtils.getString(R.string.has_buy_tip, productStr)
            if (TextUtils.isEmpty(logicGameId)) {
                binding.cdkActionsLayout.visibility = View.GONE
            } else {
                updateButtonLayout(true)
            }
        }

        // The tip shows on success when launchable is false, or when activation is AUTO and
        // launchable is null. A null order result makes both conditions false.
        if (isSuccess && orderResult?.activationMode.equals("AUTO", ignoreCase = true) && orderResult?.launchable != true) {
            showActivatingTip()
        } else if (isSuccess && orderResult?.launchable == false) {
            showActivatingTip()
        }
    }

    private fun showActivatingTip() {
        binding.cdkToSeeText.visibility = View.VISIBLE
        binding.cdkToSeeText.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back to the view makes it lay itself out again with the new width.
        binding.cdkToSeeText.layoutParams = binding.cdkToSeeText.layoutParams
        binding.cdkToSeeText.gravity = Gravity.CENTER
        binding.cdkToSeeText.setTextColor(ColorUtils.getColor(R.color.color_FFB43E))
        binding.cdkToSeeText.text = StringUtils.getString(R.string.cdkey_activating_query_tip, null)
        if (!TextUtils.isEmpty(productStr)) {
            binding.descText.visibility = View.VISIBLE
            binding.descText.text = StringUtils.getString(R.string.has_buy_tip, productStr)
        }
        // Replaces any confirm or play state set earlier, so only the view-key button remains.
        updateButtonLayout(false)
    }

    /**
     * Hides the confirm button and shows the action row. The play button is shown only when
     * showPlay is true.
     */
    private fun updateButtonLayout(showPlay: Boolean) {
        binding.confirmButton.visibility = View.GONE
        binding.cdkActionsLayout.visibility = View.VISIBLE
        binding.playNowButton.visibility = if (showPlay) View.VISIBLE else View.GONE
        binding.viewCdkeyButton.visibility = View.VISIBLE

        (binding.viewCdkeyButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.marginStart = if (showPlay) (8 * activity.resources.displayMetrics.density).toInt() else 0
            binding.viewCdkeyButton.layoutParams = lp
        }

        // Widths are in dp. At density 2.0, 336 becomes 672 px and 300 becomes 600 px. The wider
        // card leaves room for the play button and the 8 dp gap.
        val dialogWidth = if (showPlay) 336 else 300
        binding.dialogCardLayout.layoutParams.width =
            (dialogWidth * activity.resources.displayMetrics.density).toInt()
        binding.dialogCardLayout.layoutParams = binding.dialogCardLayout.layoutParams

        if (showPlay) {
            binding.playNowButton.setOnClickListener(PayResultClickListener(this, 3))
        }
        binding.viewCdkeyButton.setOnClickListener(PayResultClickListener(this, 4))
    }

    /**
     * Every close goes through this method, including the close icon, which never cancels the
     * timer itself.
     */
    override fun dismiss() {
        super.dismiss()
        countdownTimer?.cancel()
        countdownTimer = null
    }
}
