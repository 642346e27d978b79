/*
 * Shows a non-cancelable minor-mode message, 300 dp wide and centered, with the given text and
 * icon. When it is created, it reports at most one event chosen from the result code. The confirm
 * button goes to DialogClickListener with index 13.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogUnderageNormalBinding
import com.blankj.utilcode.util.SizeUtils

/**
 * 未成年人模式通用弹窗
 */
class UnderageNormalDialog(
    activity: Context,
    private val contentStr: String,
    private val iconRes: Int,
    private val type: String = "",
    private val code: Long = 0
) : BaseDialog(activity, R.style.CommonDialog) {
    /**
     * Result-code groups, where each group maps to one report event in onCreate.
     */
    companion object {
        val VALID_OVERTIME_IDS = setOf(
            40021000L,
            40021001L,
            40021002L,
            40021004L,
            40021006L,
            40021007L,
            40021013L
        )

        val FANGYU_IDS = setOf(40021005L)

        val VALID_PAY_LIMIT_IDS = setOf(40021010L, 40021011L)

    }

    private lateinit var binding: DialogUnderageNormalBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUnderageNormalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        window?.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        // The width is 300 dp converted to pixels, and the height wraps the content.
        window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.tvTip.text = contentStr
        binding.ivHeader.setImageResource(iconRes)

        // The first matching branch wins. A code in none of the sets or literals, such as the
        // default 0, reports nothing.
        when (code) {
            in VALID_OVERTIME_IDS -> {
                EventReporter.report(ReportEvent.MY_YONG_OVERTIME_EX)
            }
            in FANGYU_IDS -> {
                EventReporter.report(ReportEvent.MY_YONG_FORBIDING_EX)
            }
            in VALID_PAY_LIMIT_IDS -> {
                EventReporter.report(ReportEvent.MY_YONG_PAYLIMIT_EX)
            }
            40021009L -> {
                EventReporter.report(ReportEvent.MY_YONG_SINGLEPAYLIMIT_EX)
            }

            // This code picks its event from type: "play" reports the overtime event, "pay"
            // reports the pay-limit event, and any other value, including the default "", reports
            // nothing.
            40021014L -> {
                if (type == "play") {
                    EventReporter.report(ReportEvent.MY_YONG_OVERTIME_EX)
                } else if (type == "pay") {
                    EventReporter.report(ReportEvent.MY_YONG_PAYLIMIT_EX)
                }
            }
        }
        // Index 13 tells the shared click listener which dialog's confirm button was tapped.
        binding.tvSure.setOnClickListener(
            DialogClickListener(
                this,
                13
            )
        )
    }
}
