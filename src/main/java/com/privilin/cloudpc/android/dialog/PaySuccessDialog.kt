/*
 * Shows the result of a purchase in one of two forms, chosen by success. onCreate binds the
 * required views, makes the dialog non-cancelable, and fills the icon, title, description and
 * button. On success it hides the close icon, states the bought duration in hours, restyles the
 * button and starts a DialogCountDownTimer given this dialog. On failure it shows the close icon
 * and a bold retry button. Both the close icon and the button dismiss the dialog, and dismiss also
 * cancels and clears any running timer.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.privilin.cloudpc.mobile.R
import app.ui.binding.PaySuccessBinding
import com.blankj.utilcode.util.StringUtils

@Suppress("unused")
class PaySuccessDialog(val activity: Activity, val success: Boolean, val durationMillis: Long) :
    BaseDialog(activity, R.style.CommonDialog) {

    lateinit var binding: PaySuccessBinding

    /**
     * Kept in a field so dismiss can cancel it. It stays null in the failure case.
     */
    var countDownTimer: DialogCountDownTimer? = null

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.ownerActivity = activity
        val view = layoutInflater.inflate(R.layout.dialog_pay_success, null, false)
        // Bind the layout's views, failing on the first one that is missing
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val btnConfirm = view.findViewById<View>(R.id.btn_confirm) as Button? ?: throw missingView(R.id.btn_confirm)
        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView? ?: throw missingView(R.id.iv_close)
        val ivIcon = view.findViewById<View>(R.id.iv_icon) as ImageView? ?: throw missingView(R.id.iv_icon)
        // This view is looked up only to require that it exists. It is not passed to the binding.
        view.findViewById<View>(R.id.ll_result_layout) as RelativeLayout?
            ?: throw missingView(R.id.ll_result_layout)
        val tvDesc = view.findViewById<View>(R.id.tv_desc) as TextView? ?: throw missingView(R.id.tv_desc)
        val tvTitle = view.findViewById<View>(R.id.tv_title) as TextView? ?: throw missingView(R.id.tv_title)
        binding = PaySuccessBinding(view as LinearLayout, btnConfirm, ivClose, ivIcon, tvDesc, tvTitle)
        setContentView(binding.root)

        // Back presses and outside touches do not close the dialog, so the close icon and confirm
        // button are the only ways to close it.
        this.setCancelable(false)
        window!!.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)

        binding.ivClose.setOnClickListener { dismiss() }

        binding.btnConfirm.setOnClickListener { dismiss() }

        if (success) {
            binding.ivClose.visibility = View.GONE
            binding.ivIcon.setImageResource(R.drawable.ic_success_36)
            val title = StringUtils.getString(R.string.buy_success, null)
            binding.tvTitle.text = title
            // Integer division truncates to whole hours. For example, 5,400,000 ms gives 1, and
            // anything under 3,600,000 ms gives 0.
            val desc = StringUtils.getString(
                R.string.buy_success_desc,
                durationMillis / (1000 * 60 * 60)
            )
            binding.tvDesc.text = desc

            // The "3s" suffix is appended as a fixed literal after the confirm label.
            binding.btnConfirm.text =
                StringUtils.getString(R.string.menu_introduction_confirm, null) + "3s"
            binding.btnConfirm.setBackgroundResource(R.drawable.bg_7177ab_radius_20_empty)
            binding.btnConfirm.textSize = 15f
            val textColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_DEDCF1)
            binding.btnConfirm.setTextColor(textColor)
            binding.btnConfirm.paint.setTypeface(Typeface.DEFAULT)

            // Any earlier timer is cancelled before it is replaced, so two timers never run at
            // once if onCreate runs again.
            countDownTimer?.cancel()
            countDownTimer = null
            countDownTimer = DialogCountDownTimer(this)
            countDownTimer!!.start()

        } else {
            binding.ivClose.visibility = View.VISIBLE
            binding.ivIcon.setImageResource(R.drawable.ic_fail_36)
            val title = StringUtils.getString(R.string.buy_fail, null)
            binding.tvTitle.text = title
            val desc = StringUtils.getString(R.string.buy_fail_desc, null)
            binding.tvDesc.text = desc

            binding.btnConfirm.text =
                StringUtils.getString(R.string.buy_retry, null)
            binding.btnConfirm.setBackgroundResource(R.drawable.dialog_btn_rectangle_r20)
            binding.btnConfirm.textSize = 17f
            // The white color resource comes from the AgentWeb library's R class, not from this
            // app's resources.
            val textColor = com.blankj.utilcode.util.ColorUtils.getColor(com.just.agentweb.R.color.white)
            binding.btnConfirm.setTextColor(textColor)
            binding.btnConfirm.paint.setTypeface(Typeface.DEFAULT_BOLD)
        }
    }

    /**
     * The timer is cancelled after the window is dismissed. Because the field is then cleared,
     * later calls find null and skip the cancel.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
