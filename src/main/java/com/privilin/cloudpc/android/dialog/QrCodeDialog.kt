/*
 * Shows a payment dialog for one fee. It starts an order check, then shows the view model's
 * payInfoLive answer either as a base64 QR image or as a network failure. Once a code is shown, a
 * main-thread handler polls the order status every 2 s, and a 3 minute countdown runs alongside.
 * Each orderResultLive answer moves the dialog to success, to failure or to one more poll, and
 * payStatus keeps the outcome for the button listener. dismiss stops the poll and the countdown
 * and detaches the observers.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.ui.PayViewModel
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogQrCodeBinding
import app.event.PaySuccessEvent
import org.greenrobot.eventbus.EventBus

/**
 * The activity must be a LifecycleOwner. Otherwise lifecycleOwner stays unset, and both onCreate
 * and dismiss throw when they read it.
 */
class QrCodeDialog(
    private val activity: Activity,
    internal val viewModel: PayViewModel,
    internal val feeBean: FeeBean,
    private val from: String,
    private val remainCoin: String
) : BaseDialog(activity, R.style.CommonDialog), LifecycleObserver {
    /**
     * Set in onCreate; reading it before the dialog is created throws.
     */
    internal lateinit var binding: DialogQrCodeBinding
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Starts empty and takes the order id from a successful payInfo answer. pollRunnable reads it
     * only when it runs, so a poll always asks about the latest order shown.
     */
    var orderId: String? = ""
    /**
     * -1 until an answer arrives. This file sets 1 on success, 2 when payInfo fails and 3 when the
     * order fails or its status is unknown.
     */
    var payStatus = -1
    /**
     * Bound to the main looper, so each poll and the UI updates it leads to run on the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Each run asks the view model about orderId. The orderResultLive observer posts it again 2 s
     * later as long as the status reads TO_BE_PAID, which forms the poll loop.
     */
    val pollRunnable = Runnable {
        viewModel.getOrderResult(orderId, feeBean.price)
    }
    private var payPollTimer: QrCodeCountDownTimer? = null

    companion object {
        const val STATE_PENDING = 0
    }

    init {
        if (activity is LifecycleOwner) {
            lifecycleOwner = activity
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDestroy() {
    }

    /**
     * Closes the window first, then cancels everything that could still touch it: pending polls,
     * the countdown, both observers and the lifecycle hook.
     */
    override fun dismiss() {
        super.dismiss()
        // A null token clears every pending post on this handler, including a poll queued from the
        // TO_BE_PAID branch.
        handler.removeCallbacksAndMessages(null)
        payPollTimer?.cancel()
        payPollTimer = null
        // A later order answer or the next dialog's order no longer reaches this dialog.
        viewModel.payInfoLive.removeObservers(lifecycleOwner)
        viewModel.orderResultLive.removeObservers(lifecycleOwner)
        // Stops lifecycle callbacks so the activity keeps no reference to a dismissed dialog.
        lifecycleOwner.lifecycle.removeObserver(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ownerActivity = activity
        binding = DialogQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Back presses and outside touches do nothing. Only ivClose or tvBtn can close the dialog,
        // and ivClose stays hidden until the first payInfo answer arrives.
        setCancelable(false)
        window?.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        // The width is fixed at 440 dp, converted to pixels for this screen; the height follows
        // the content.
        window?.setLayout(SizeUtils.dp2px(440f), ViewGroup.LayoutParams.WRAP_CONTENT)

        val event = HashMap<String, String>()
        event["from"] = from
        event["remainCoin"] = remainCoin
        binding.tvExpirationTimeDesc.isVisible = true
        binding.llPayLayout.isVisible = false
        binding.ivClose.isVisible = false
        // INVISIBLE rather than GONE keeps the QR area's space in the layout while loading, so the
        // dialog doesn't resize when the image appears.
        binding.ivQrCode.visibility = View.INVISIBLE
        // An expired code (payStatus 4) is refreshed with a new order; any other result closes.
        binding.tvBtn.setOnClickListener(QrCodeClickListener(this, 0))
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The check for feeBean.price starts before the observers below are attached; the callback
        // receives this dialog.
        ConfigUtil2.payCheck(context, feeBean.price, QrCodeOrderCallback(this))
        // What an earlier dialog's order left in the view model reaches the observers at once as
        // they are added; it is skipped, so only this dialog's order shows.
        var added = false
        viewModel.payInfoLive.observe(lifecycleOwner) {
            if (!added) return@observe
            // The formatted price and the close icon appear on any answer, success or failure.
            binding.tvLoadingTitle.text = FormatUtils.formatPrice(feeBean.price)
            binding.ivClose.isVisible = true
            if (it?.code == 0) {
                binding.tvExpirationTimeDesc.isVisible = false
                binding.llPayLayout.isVisible = true
                binding.tvExpirationTime.isVisible = true
                binding.tvBtn.isVisible = false
                binding.llDescLayout.isVisible = true
                orderId = it.orderId
                // An answer with code 0 must carry qrCode; a null value throws here.
                val qrCode = it.qrCode!!
                val decode =
                    Base64.decode(qrCode, Base64.DEFAULT)
                // The decoded bytes are treated as an encoded image and turned into the bitmap
                // shown as the code.
                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)//bitmap即二维码
                binding.ivQrCode.setImageBitmap(bitmap)
                binding.ivQrCode.isVisible = true
                binding.llResultLayout.isVisible = false
                // A second successful answer, such as a refreshed code, replaces the running
                // countdown instead of starting a parallel one.
                payPollTimer?.cancel()
                payPollTimer = null
                binding.tvExpirationTime.isVisible = true
                binding.tvBtn.isVisible = false
                // The first status check runs 2 s after the code appears.
                handler.postDelayed(pollRunnable, 2000)
                // 3 * 60 * 1000 = 180000 ms, a three-minute countdown for the code just shown.
                payPollTimer = QrCodeCountDownTimer(3 * 60 * 1000L, this)
                payPollTimer?.start()
            } else {
                // This branch also covers a null answer, since it?.code is then null, not 0.
                payStatus = 2
                binding.llPayLayout.isVisible = true
                binding.tvExpirationTimeDesc.isVisible = false
                binding.llResultLayout.isVisible = true
                binding.ivResult.isVisible = true
                binding.tvPayWay.isVisible = false
                binding.llDescLayout.isVisible = false
                binding.tvExpirationTime.isVisible = false
                binding.tvBtn.isVisible = true
                binding.ivResult.setImageResource(R.drawable.ic_pay_result_fail)
                binding.tvPayTitle.text = StringUtils.getString(R.string.network_failed).toString()
                binding.tvPayTitle.setTextColor(ColorUtils.getColor(R.color.color_fa4a4a))
                binding.tvBtn.setBackgroundResource(R.drawable.dialog_btn_rectangle_r22)
                binding.tvBtn.text = StringUtils.getString(R.string.menu_switch_close).toString()
                // No order exists to poll, so any queued poll and the countdown are dropped.
                stopPolling()
            }
        }
        viewModel.orderResultLive.observe(lifecycleOwner) {
            if (!added) return@observe
            if (it != null) {
                if (StringUtils.equals(it.orderStatus, "SUCCESS")) {
                    val event = HashMap<String, String>()
                    event["from"] = from
                    event["remainCoin"] = remainCoin
                    payStatus = 1
                    binding.tvExpirationTime.isVisible = false
                    binding.tvBtn.isVisible = true
                    binding.llDescLayout.isVisible = false
                    binding.llResultLayout.isVisible = true
                    binding.ivResult.isVisible = true
                    binding.ivResult.setImageResource(R.drawable.ic_update_success)
                    binding.tvPayTitle.text =
                        StringUtils.getString(R.string.pay_success).toString()
                    binding.tvPayTitle.setTextColor(ColorUtils.getColor(R.color.color_11C554))
                    binding.tvBtn.setBackgroundResource(R.drawable.dialog_btn_rectangle_r22)
                    binding.tvBtn.text =
                        StringUtils.getString(R.string.user_verify_complete).toString()
                    // Posted once per SUCCESS answer; stopPolling right after ensures this dialog
                    // asks no more, so no second success can follow from it.
                    EventBus.getDefault()
                        .post(PaySuccessEvent())
                    stopPolling()
                } else if (StringUtils.equals(it.orderStatus, "FAILED")) {
                    payStatus = 3
                    binding.tvExpirationTime.isVisible = false
                    binding.tvBtn.isVisible = true
                    binding.llDescLayout.isVisible = false
                    binding.llResultLayout.isVisible = true
                    binding.ivResult.isVisible = true
                    binding.ivResult.setImageResource(R.drawable.ic_pay_result_fail)
                    binding.tvPayTitle.text = StringUtils.getString(R.string.pay_failed).toString()
                    binding.tvPayTitle.setTextColor(ColorUtils.getColor(R.color.color_fa4a4a))
                    binding.tvPayWay.isVisible = true
                    binding.tvBtn.setBackgroundResource(R.drawable.dialog_btn_rectangle_r22)
                    binding.tvBtn.text = StringUtils.getString(R.string.menu_switch_close).toString()
                    stopPolling()
                } else if (StringUtils.equals(it.orderStatus, "TO_BE_PAID")) {
                    // Removing the pending post first keeps at most one poll queued, even if
                    // answers arrive close together.
                    handler.removeCallbacks(pollRunnable)
                    handler.postDelayed(pollRunnable, 2000)
                } else {
                    payStatus = 3
                    binding.tvExpirationTime.isVisible = false
                    binding.tvBtn.isVisible = true
                    binding.llDescLayout.isVisible = false
                    binding.llResultLayout.isVisible = true
                    binding.ivResult.isVisible = true
                    binding.ivResult.setImageResource(R.drawable.ic_pay_result_fail)
                    binding.tvPayTitle.text = StringUtils.getString(R.string.pay_failed).toString()
                    binding.tvPayTitle.setTextColor(ColorUtils.getColor(R.color.color_fa4a4a))
                    binding.tvPayWay.isVisible = true
                    binding.tvBtn.setBackgroundResource(R.drawable.dialog_btn_rectangle_r22)
                    binding.tvBtn.text = StringUtils.getString(R.string.menu_switch_close).toString()
                    stopPolling()
                }
            } else {
                payStatus = 3
                binding.tvExpirationTime.isVisible = false
                binding.tvBtn.isVisible = true
                binding.llDescLayout.isVisible = false
                binding.llResultLayout.isVisible = true
                binding.ivResult.isVisible = true
                binding.ivResult.setImageResource(R.drawable.ic_pay_result_fail)
                binding.tvPayTitle.text = StringUtils.getString(R.string.pay_failed).toString()
                binding.tvPayTitle.setTextColor(ColorUtils.getColor(R.color.color_fa4a4a))
                binding.tvPayWay.isVisible = true
                binding.tvBtn.setBackgroundResource(R.drawable.dialog_btn_rectangle_r22)
                binding.tvBtn.text = StringUtils.getString(R.string.menu_switch_close).toString()
                stopPolling()
            }
        }
        // Set only after both observe calls have returned, so the values delivered while they were
        // being added are ignored, and later ones are not.
        added = true
    }

    /**
     * Leaves the observers and the shown result in place; the dialog stays open until the user
     * closes it.
     */
    private fun stopPolling() {
        handler.removeCallbacks(pollRunnable)
        payPollTimer?.cancel()
        payPollTimer = null
    }

}
