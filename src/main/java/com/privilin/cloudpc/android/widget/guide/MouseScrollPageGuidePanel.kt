/*
 * Teaches two-finger scrolling: a two-finger scroll delivered to onDoubleFingerScroll moves a
 * scroll view, and reaching its bottom counts as success. At the bottom the background changes,
 * and 500 ms later the tips and scroll view give way to a success animation and navigation buttons
 * that call preStep, onceMore and nextStep. initView wires the views, the scroll listener, the
 * HTML-styled tips and an intro APNG that hides itself when it finishes.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.NoScrollableScrollView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

/**
 * 鼠标双指滚动效果的 引导
 * 使用一个可滚动的界面来实现
 */
class MouseScrollPageGuidePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseGuideView(context, attrs) {

    lateinit var scrollView: NoScrollableScrollView
    lateinit var ivAnim: ImageView
    lateinit var tvTips: TextView

    lateinit var llFinish: ImageView
    lateinit var llNav: LinearLayout

    private lateinit var ivMouse: View
    private lateinit var nextStep: View

    /**
     * Main-looper handler used only to delay the success screen after reaching the bottom.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutResId(): Int {
        return R.layout.view_mouse_double_finger_scroll
    }

    override fun initView() {
        super.initView()
        scrollView = findViewById(R.id.scroll_view)!!
        ivAnim = findViewById(R.id.iv_anim)!!
        tvTips = findViewById<TextView>(R.id.tv_tips)!!
        llFinish = findViewById<ImageView>(R.id.img_success)!!
        llNav = findViewById<LinearLayout>(R.id.ll_success_nav)!!
        ivMouse = findViewById<View>(R.id.iv_mouse_cursor)!!
        scrollView.onScrollChangeListener = object : NoScrollableScrollView.OnScrollChangeListener {
            // 标记：滑动到底部时确保只触发一次
            var endSuccess = false
            // The endSuccess flag is never reset, not even by onScrollToStart, so showFinish is
            // posted at most once for this listener.
            override fun onScrollToEnd() {
                if (endSuccess) return
                endSuccess = true
                com.blankj.utilcode.util.LogUtils.d("MouseScrollPageGuidePanel", "滑动到底部了")
                // The bottom background stays until a scroll back to the start restores the
                // regular one in onScrollToStart.
                scrollView.setBackgroundResource(R.mipmap.bg_scroll_page_bottom)
                handler.postDelayed(showFinish, 500)
            }

            override fun onScrollToStart() {
                scrollView.setBackgroundResource(R.mipmap.bg_scroll_page)
            }
        }

        // Hands the scroll view to the base class.
        setDoubleFingerScrollView(scrollView)

        val html = com.blankj.utilcode.util.StringUtils.getString(R.string.mouse_double_finger_scroll_tips, null)
        // The string resource contains markup, which fromHtml turns into styled text instead of
        // showing the tags.
        tvTips.text = Html.fromHtml(html)
        findViewById<ShapeTextView>(R.id.tv_pre_step)!!.setOnClickListener { handlePreStep(it) }
        findViewById<ShapeTextView>(R.id.tv_once_more)!!.setOnClickListener { handleOnceMore(it) }
        nextStep = findViewById(R.id.tv_next_step)!!
        nextStep.setOnClickListener { handleNextStep(it) }

        val source = com.github.penfeizhou.animation.loader.ResourceStreamLoader(mContext, R.raw.ic_scorll_page)
        // The intro animation hides its image view when it ends, so it does not sit over the
        // scroll view afterwards.
        com.github.penfeizhou.animation.apng.APNGDrawable(source).apply {
            ivAnim.setImageDrawable(this)
            registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    super.onAnimationEnd(drawable)
                    ivAnim.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Captures the view's context for the success animation.
     */
    val showFinish = Runnable { handleShowFinish(context) }

    fun handleShowFinish(context: Context) {
        // 显示成功
        tvTips.visibility = View.GONE
        scrollView.visibility = View.GONE
        llFinish.visibility = View.VISIBLE
        // The success drawable is started explicitly here, unlike the intro drawable, which is
        // only set on its view.
        val control = com.github.penfeizhou.animation.apng.APNGDrawable.fromResource(context, R.raw.guide_success)
        llFinish.setImageDrawable(control)
        control.start()
        llNav.visibility = View.VISIBLE
        ivAnim.visibility = View.GONE
        ivMouse.visibility = View.GONE
    }

    /**
     * 下一步
     */
    private fun handleNextStep(v: View) {
        nextStep()
    }

    /**
     * 再看一次
     */
    private fun handleOnceMore(v: View) {
        onceMore()
    }

    /**
     * 上一步
     */
    private fun handlePreStep(v: View) {
        preStep()
    }

    override fun onDoubleFingerScroll(scrollY: Float, duration: Float) {
        scrollView.scrollBy(scrollY.toInt(), -duration.toInt())
    }
}
