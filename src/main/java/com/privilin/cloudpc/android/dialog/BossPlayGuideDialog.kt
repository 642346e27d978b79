/*
 * Shows a non-cancelable full-screen pager of guide images with left, right and close buttons.
 * currentPage is shared by the button handler and the page callback: the buttons step it and
 * scroll the pager, swipes write it back, and updateNavButtons hides the arrow at either end. show
 * registers the dialog on the default EventBus and dismiss unregisters it, so a FinishGuideEvent
 * posted in between closes it on the main thread.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import com.privilin.cloudpc.android.ui.adapter.ImagePagerAdapter
import com.privilin.cloudpc.mobile.R
import org.greenrobot.eventbus.ThreadMode
import app.event.FinishGuideEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.DialogBossPlayGuideBinding

class BossPlayGuideDialog(context: Activity, internal val images: List<String>) :
    BaseDialog(context, R.style.FullScreen) {
    internal lateinit var binding: DialogBossPlayGuideBinding
    private lateinit var imageAdapter: ImagePagerAdapter
    internal var currentPage = 0

    /**
     * Keeps currentPage in step with swipes as well as button scrolls, and refreshes the arrows
     * each time.
     */
    private val bossGuidePageChangeCallback by lazy {
        object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateNavButtons()
            }
        }

    }

    private val bossGuideClickListener by lazy { View.OnClickListener { view ->
        when (view.id) {
            binding.ivGuideClose.id -> {

                dismiss()
            }

            binding.ivGuideLeft.id -> {

                // Clamped at 0; the pager then scrolls smoothly, and its callback writes the same
                // page back and refreshes the arrows.
                if (currentPage > 0) currentPage--
                binding.bossGuideViewpager.setCurrentItem(currentPage, true)
            }

            binding.ivGuideRight.id -> {

                // Clamped at the last index, so a tap on the last page never moves past
                // images.size - 1.
                if (currentPage < images.size - 1) currentPage++
                binding.bossGuideViewpager.setCurrentItem(currentPage, true)
            }
        }
    } }


    internal fun updateNavButtons() {
        // With 3 images, page 0 hides left, page 2 hides right and page 1 shows both; with 1 image
        // both are hidden.
        binding.ivGuideLeft.visibility = if (currentPage == 0) View.GONE else View.VISIBLE
        binding.ivGuideRight.visibility =
            if (currentPage == images.size - 1) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishGuide(event: FinishGuideEvent) {
        // Checked so that an event only closes a dialog that is on screen.
        if (isShowing) {
            dismiss()
        }
    }
    override fun dismiss() {
        super<BaseDialog>.dismiss()
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super<BaseDialog>.show()
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseDialog>.onCreate(savedInstanceState)
        binding = DialogBossPlayGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.apply {
            setDimAmount(0.9f)
            setClipToOutline(false)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            val attributes = window!!.attributes
            attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window!!.attributes = attributes
        }
        window!!.decorView.setOnSystemUiVisibilityChangeListener(
            FullscreenVisibilityListener(
                this, 1
            )
        )
        // ViewPager2 初始化
        imageAdapter = ImagePagerAdapter(context, images)
        binding.bossGuideViewpager.apply {
            // With state saving off, the pager restores no saved page, so it starts at page 0 to
            // match currentPage.
            isSaveEnabled = false
            adapter = imageAdapter
            registerOnPageChangeCallback(
                bossGuidePageChangeCallback
            )
        }
        // 导航按钮初始状态
        updateNavButtons()
        // 关闭按钮
        binding.ivGuideClose.setOnClickListener(bossGuideClickListener)
        // 上一步
        binding.ivGuideLeft.setOnClickListener(bossGuideClickListener)
        // 下一步
        binding.ivGuideRight.setOnClickListener(bossGuideClickListener)
    }
}
