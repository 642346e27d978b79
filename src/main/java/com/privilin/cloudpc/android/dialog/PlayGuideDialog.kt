/*
 * Shows a full-screen, non-cancelable play guide over a heavily dimmed window, configured on the
 * guide panel from guideType, showHint and guideStyle. It listens on the default EventBus only
 * while shown: show registers it and dismiss unregisters it. A FinishGuideEvent delivered on the
 * main thread closes it. Creation also reports an operation-exposure event with the control type
 * and the play type.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import app.ui.binding.DialogNewUserPlayGuideBinding
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.event.FinishGuideEvent
import org.greenrobot.eventbus.ThreadMode

class PlayGuideDialog(
    context: Activity,
    private val guideType: Int,
    private val showHint: Boolean,
    private val guideStyle: Int,
    private val playType: String,
    private val touchOperation: Boolean = false
) : BaseDialog(context, R.style.FullScreen) {

    private lateinit var binding: DialogNewUserPlayGuideBinding

    /**
     * The dialog is only subscribed between show and dismiss; the isShowing check skips dismissing
     * a dialog that is already hidden.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun finishGuide(event: FinishGuideEvent) {
        if (isShowing) {
            dismiss()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DialogNewUserPlayGuideBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(0.9f)
        window!!.setClipToOutline(false)
        // Below P the navigation bar is hidden through systemUiVisibility. From P on, content is
        // laid out into short-edge cutouts instead, and systemUiVisibility is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            val attributes = window!!.attributes
            attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window!!.attributes = attributes
        }
        // FullscreenVisibilityListener receives this dialog and the code 5, and is called whenever
        // system UI visibility changes.
        window!!.decorView.setOnSystemUiVisibilityChangeListener(
            FullscreenVisibilityListener(this, 5)
        )

        binding.guidePanel.setGuideConfig(guideType, showHint, guideStyle)
        // operationType is "2" for touch operation and "1" otherwise; gameType passes playType
        // through unchanged.
        EventReporter.reportWithParams(ReportEvent.A_OPERATION_EX, mapOf(Pair("operationType", if (touchOperation) "2" else "1"), Pair("gameType", playType)))
    }

    override fun show() {
        super.show()
        // Registering after super.show means a FinishGuideEvent can only reach the dialog once it
        // has been shown.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun dismiss() {
        super.dismiss()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }
}
