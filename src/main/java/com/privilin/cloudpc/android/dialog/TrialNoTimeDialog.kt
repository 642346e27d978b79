/*
 * Shows the non-cancelable trial-time-used-up popup from a GamePlayTrialConfig. It sets a
 * background image, a title and a tip. The close icon and the main button share one listener
 * class, told apart by the index 0 or 1.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.privilin.cloudpc.android.network.entity.GamePlayTrialConfig
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import app.ui.binding.TrialNoTimeDialogBinding

/**
 *试玩时长用完弹窗
 */
class TrialNoTimeDialog(
    context: Activity,
    private val bean: GamePlayTrialConfig
) : BaseDialog(context, R.style.CommonDialog) {
    private lateinit var binding: TrialNoTimeDialogBinding

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TrialNoTimeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root) // 使用 TrialNoTimeDialogBinding 的根视图
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the bundled
        // background image.
        if (TextUtils.isEmpty(bean.popImageUrl)){
            binding.backgroundImage.setImageResource(R.mipmap.ming_mo_bg)
        }else{
            ImageLoader.load(context,bean.popImageUrl,binding.backgroundImage)
        }
        // Index 0 marks the close icon and 1 the main button when the shared listener handles the
        // click.
        binding.closeIcon.setOnClickListener(TrialNoTimeDialogButtonListener(this, 0))
        binding.buttonImage.setOnClickListener(TrialNoTimeDialogButtonListener(this, 1))

        binding.titleText.text = bean.popContent
        binding.contentText.text = bean.popTip
    }
}
