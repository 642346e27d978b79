/*
 * Runs a two-step, full-screen guide over a dimmed window that back presses and outside taps
 * cannot close. show() registers the dialog on the default EventBus and posts GuideStateEvent(0).
 * Tapping the first message swaps it for the menu image, and tapping that calls hideGuide, which
 * clears the first step and posts GuideStateEvent(1). A PositionsEvent then drives showNext, which
 * places the second hint at the given coordinates. Tapping that hint calls hideHints, which posts
 * GuideStateEvent(2) and dismisses, and dismiss unregisters from the bus.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import com.blankj.utilcode.util.SizeUtils
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import app.event.GuideStateEvent
import app.event.PositionsEvent
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ChangeKeySizeGuideBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.ColorUtils

class ChangeKeySizeDialog(context: Activity) : BaseDialog(context,  R.style.FullScreen) {
    private lateinit var binding: ChangeKeySizeGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ChangeKeySizeGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        window!!.apply {
            // 1. 背景变暗
            setDimAmount(0.6f)

            // 2. 不裁剪内容；低版本隐藏导航栏，高版本调整窗口属性
            setClipToOutline(false) // 避免裁剪
            // From P on, no hide-navigation flag is set here, so the bar is hidden only once the
            // listener below sees a visibility change.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                attributes = attributes.apply {
                    this.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }

        // 3. 防止系统栏恢复显示导致内容重新偏移
        @Suppress("DEPRECATION")
        window!!.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }

        // This drawable serves the first step; showNext builds a separate one from the same raw
        // resource for the second hint.
        val animationSource = ResourceStreamLoader(context, R.raw.change_key)
        val animationDrawable = APNGDrawable(animationSource)
        binding.ivLoading.setImageDrawable(animationDrawable)
        binding.ivMsg.setOnClickListener {
            binding.ivMsg.visibility = View.GONE
            binding.ivMenu.visibility = View.VISIBLE
        }
        binding.ivMenu.setOnClickListener {
            hideGuide()
        }
        binding.ivGuideMsg.setOnClickListener {
            hideHints()
        }
        binding.ivLoading2.setOnClickListener {
            hideHints()
        }
    }
    fun hideHints() {
        binding.ivGuideMsg.visibility=View.GONE
        binding.ivLoading2.visibility=View.GONE
        EventBus.getDefault().post(GuideStateEvent(2))
        dismiss()
    }

    override fun show() {
        // super.show() runs onCreate on first display, so binding exists before registering, and
        // any PositionsEvent arriving afterwards reaches initialized views.
        super.show()
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(GuideStateEvent(0))
    }

    fun hideGuide() {
        binding.ivMenu.visibility = View.GONE
        binding.ivMsg.visibility=View.GONE
        binding.ivLoading.visibility = View.GONE
        EventBus.getDefault().post(GuideStateEvent(1))
        val color = ColorUtils.getColor(R.color.ps_color_transparent)
        binding.rootCopy.setBackgroundColor(color)
    }


    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNext(event: PositionsEvent) {
        // intPos is read as [x, y] in pixels, so it needs at least two entries. Example: [100,
        // 400] on a 3x density screen puts the guide message at start 100 and top 400, and the
        // animation at start 100 + 105 = 205 and top 400 + 39 = 439.
        val location = event.intPos
        val color = ColorUtils.getColor(R.color.color_000000_40)
        binding.rootCopy.setBackgroundColor(color)
        binding.ivGuideMsg.visibility=View.VISIBLE
        binding.ivLoading2.visibility=View.VISIBLE
        val layoutParams=binding.ivGuideMsg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart=location[0]
        layoutParams.topMargin=location[1]
        binding.ivGuideMsg.layoutParams=layoutParams

        val layoutParams2=binding.ivLoading2.layoutParams as ConstraintLayout.LayoutParams
        layoutParams2.marginStart=location[0]+SizeUtils.dp2px(35f)
        layoutParams2.topMargin=location[1]+SizeUtils.dp2px(13f)
        binding.ivLoading2.layoutParams=layoutParams2

        val animationSource = ResourceStreamLoader(context, R.raw.change_key)
        val animationDrawable = APNGDrawable(animationSource)
        binding.ivLoading2.setImageDrawable(animationDrawable)
    }

}
