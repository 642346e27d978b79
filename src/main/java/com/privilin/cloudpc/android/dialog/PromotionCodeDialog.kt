/*
 * Shows a non-cancelable promotion-code dialog with a remote image, a code input and close and
 * start buttons, and observes the host activity's lifecycle when the activity supports it. Each
 * onCreate also resets a per-user flag in shared preferences. Button clicks go to
 * PromotionCodeButtonListener with index 0 for close and 1 for start, and focus changes go to
 * PromotionCodeFocusListener. A text watcher restyles the input after every edit and enables the
 * start button only while the input holds at least one character.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogPromotionCodeBinding

class PromotionCodeDialog(
    val activity: Activity,
    val config: PopupConfigDetail,
    val mRepository: NetworkApiImpl,
) : BaseDialog(activity, R.style.CommonDialog), LifecycleObserver {
    lateinit var binding: DialogPromotionCodeBinding
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * The observer is registered only for activities that implement LifecycleOwner; for any other
     * Activity, lifecycleOwner stays null and nothing is observed.
     */
    init {
        if (activity is LifecycleOwner) {
            lifecycleOwner = activity
            lifecycleOwner?.lifecycle?.addObserver(this) // 添加 LifecycleObserver
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPromotionCodeBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        setCancelable(false)
        window!!.setDimAmount(0.8f)

        // 清空推广码弹窗显示开关
        val currentUser = SpHelper.getInstance("spInfo").getString("sp_current_user_name")
        // The key is the current user name followed by the suffix, so user "u1" gives
        // "u1SP_PROMOTION_DIALOG_SHOW". It lives in the separate clearPadSpInfo store and is set
        // to false every time the dialog view is created.
        SpHelper.getInstance("clearPadSpInfo")
            .putBoolean("${currentUser}SP_PROMOTION_DIALOG_SHOW", false, false)

        // 弹窗上的图片
        ImageLoader.loadImage(context, binding.ivImage, config.imgUrl, R.drawable.ic_dialog_img_placeholde)
        binding.closeIcon.setOnClickListener(PromotionCodeButtonListener(this, 0))
        binding.startButton.setOnClickListener(PromotionCodeButtonListener(this, 1))

        // 焦点改变监听
        val promotionCodeInputListener = PromotionCodeFocusListener(this)
        binding.codeInput.onFocusChangeListener = promotionCodeInputListener
        // 输入框内容改变监听
        val codeInputTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after each edit. An empty field, such as after deleting the last character,
            // falls back to 15sp and the default typeface, while any content switches to 32sp in
            // the bundled font.
            override fun afterTextChanged(s: Editable?) {
                binding.codeInput.setBackgroundResource(R.drawable.rectangle_promotion_edit_focus)
                if (s.isNullOrEmpty()) {
                    binding.codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    binding.codeInput.typeface = Typeface.DEFAULT
                } else {
                    binding.codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
                    FontUtils.applyFontToTextView(
                        context,
                        binding.codeInput,
                        "D-DIN-PRO-600-SemiBold.otf"
                    )
                }

                // 输入内容非空时才可提交
                val isCodeValid = binding.codeInput.text.toString().length >= 1
                binding.codeInput.isSelected = false
                // Before the first edit, the start button keeps whatever enabled state the layout
                // gives it.
                if (isCodeValid.not()) { // 不可点击
                    binding.startButton.isEnabled = false
                } else { // 可以被点击
                    binding.startButton.isEnabled = true
                }
            }
        }
        binding.codeInput.addTextChangedListener(codeInputTextWatcher)
    }
}
