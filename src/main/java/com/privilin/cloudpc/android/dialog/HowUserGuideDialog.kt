/*
 * Full-screen guide with five tappable areas, each handing StepSelectListener its own code from 0
 * to 4. It listens on the default EventBus only while shown: show registers before the window
 * appears, dismiss unregisters before it goes, and a FinishGuideEvent posted in between closes it
 * on the main thread.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.privilin.cloudpc.mobile.R
import app.event.FinishGuideEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.binding.DialogHowUseGuideMainBinding

class HowUserGuideDialog(val activity: Activity) :
    BaseDialog(activity, R.style.FullScreen) {

    lateinit var binding: DialogHowUseGuideMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogHowUseGuideMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)

        window!!.setDimAmount(0.9f)

        window!!.setClipToOutline(false)

        // Before API 28 the navigation bar is hidden through decor flags; from 28 on, content may
        // extend into the display cutout on short edges instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            window!!.attributes = window!!.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        window!!.decorView.setOnSystemUiVisibilityChangeListener(
            FullscreenVisibilityListener(this, 4)
        )

        binding.llMouseLayout.setOnClickListener(StepSelectListener(this, 0))

        binding.llKeyboardLayout.setOnClickListener(StepSelectListener(this, 1))

        binding.llVirtualLayout.setOnClickListener(StepSelectListener(this, 2))

        binding.llHandleLayout.setOnClickListener(StepSelectListener(this, 3))

        binding.ivCloseGuide.setOnClickListener(StepSelectListener(this, 4))

    }

    override fun show() {
        // Registering twice without a dismiss in between makes EventBus throw, so each show must
        // be paired with a dismiss.
        EventBus.getDefault().register(this)
        super.show()
    }

    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

    /**
     * EventBus finds this method through the annotation, and MAIN delivers the event on the UI
     * thread so dismiss can touch the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishGuide(event: FinishGuideEvent) {
        if (isShowing) {
            dismiss()
        }
    }
}
