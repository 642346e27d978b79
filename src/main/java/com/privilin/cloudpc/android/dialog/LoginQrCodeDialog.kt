/*
 * Displays a WeChat or Alipay login QR code in a non-cancellable dialog. It picks the tip and
 * title strings by scanType and loads the code into qrCodeImage with 4dp rounded corners. The code
 * arrives either as Base64 text, which is decoded to a Bitmap before Glide loads it, or, for
 * Alipay only when isUrl is set, as an address that Glide fetches itself. The companion factories
 * attach the caller's onCancel as the dismiss listener and show the dialog at once. dismissNow
 * detaches that listener first, so a replaced code closes silently.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import app.ui.binding.LoginQrCodeDialogBinding
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.mobile.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils

class LoginQrCodeDialog(
    context: Activity,
    private val scanType: LoginType,
    private val qrCode: String,
    private val isUrl: Boolean = false
) : BaseDialog(context, R.style.CommonDialog) {

    private lateinit var binding: LoginQrCodeDialogBinding

    companion object {
        /** Shows a WeChat login code (Base64 image); onCancel runs once the dialog is closed. */
        fun openWechat(activity: Activity, imgUrl: String, onCancel: () -> Unit): LoginQrCodeDialog =
            LoginQrCodeDialog(activity, LoginType.WEIXIN, imgUrl).apply {
                // This runs on every dismissal, including the close button, unless dismissNow has
                // removed the listener first.
                setOnDismissListener { onCancel() }
                show()
            }

        /** Shows an Alipay login code (Base64 image); onCancel runs once the dialog is closed. */
        fun openAlipay(activity: Activity, imgUrl: String, onCancel: () -> Unit): LoginQrCodeDialog =
            LoginQrCodeDialog(activity, LoginType.ALIPAY, imgUrl).apply {
                setOnDismissListener { onCancel() }
                show()
            }
    }

    /** Closes the dialog without its close action, as when a new code takes its place. */
    fun dismissNow() {
        // Clearing the listener before dismissing keeps the factory's onCancel from firing;
        // swapping these two calls would run it.
        setOnDismissListener(null)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginQrCodeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)

        // Set transparency of background to 80%
        window!!.setDimAmount(0.8f) // Apply transparency to the background

        // Set title and content based on scanType
        if (LoginType.ALIPAY == scanType) {
            binding.scanTip.text = StringUtils.getString(R.string.alipay_scan_tip)
            binding.scanTitle.text = StringUtils.getString(R.string.alipay_scan_title)

            // isUrl only matters in this branch. When it is true, qrCode is passed to Glide as a
            // location to fetch; otherwise it is read as Base64 text.
            if (isUrl) {
                Glide.with(context)
                    .load(qrCode)
                    .transform(RoundedCornersTransform(SizeUtils.dp2px(4f)))
                    .into(binding.qrCodeImage)
            } else {
                qrCode.let {
                    // If qrCode is not valid Base64, Base64.decode throws IllegalArgumentException
                    // here, inside onCreate.
                    val decodedString = Base64.decode(it, Base64.DEFAULT)
                    Glide.with(context)
                        .load(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size))
                        .transform(RoundedCornersTransform(
                            SizeUtils.dp2px(4f)))
                        .into(binding.qrCodeImage)
                }
            }
        } else {
            // Any scanType other than ALIPAY lands here, so the WeChat strings are the default.
            binding.scanTip.text = StringUtils.getString(R.string.wechat_scan_tip)
            binding.scanTitle.text = StringUtils.getString(R.string.wechat_scan_title)

            // This branch ignores isUrl and always decodes qrCode as Base64. That matches the
            // factories, which leave isUrl at false.
            qrCode.let {
                val decodedString = Base64.decode(it, Base64.DEFAULT)
                Glide.with(context)
                    .load(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size))
                    .transform(
                        RoundedCornersTransform(SizeUtils.dp2px(4f)))
                    .into(binding.qrCodeImage)
            }
        }

        // With back presses disabled, this button is the dialog's own way out, and it triggers any
        // dismiss listener set by the factories.
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
}
