/*
 * Builds a two-stage guide for opening the virtual keymap on the shared view_virtual_controller
 * layout. initView fills the demo stage with its title, picture, step icon and an APNG on the demo
 * menu button, and prepares the finish stage hidden. Tapping the menu button hides the demo stage
 * and shows the finish stage with its step icon and title. It also loads a finish APNG whose view
 * is hidden when playback ends. The finish button ends the guide through finishGuide.
 */
package com.privilin.cloudpc.android.widget.guide

import com.github.penfeizhou.animation.FrameAnimationDrawable
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGDecoder
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class OpenVirtualKeymapGuidePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseGuideView(context, attrs) {
    override fun getLayoutResId(): Int {
        return R.layout.view_virtual_controller
    }

    override fun initView() {
        super.initView()
        val layOne: ConstraintLayout = findViewById(R.id.cl_demo_layout)!!
        val ivAnimalBtn: RelativeLayout = findViewById(R.id.rl_demo_menu_btn)!!
        val ivAnimalMenu: ImageView = findViewById(R.id.iv_animal_menu)!!
        val ivDemoTitle: TextView = findViewById(R.id.tv_left_title)!!
        val ivPic: ImageView = findViewById(R.id.iv_pic)!!
        val ivDemoNumIcon: ImageView = findViewById(R.id.iv_num)!!
        val tvDemoNumTitle: TextView = findViewById(R.id.tv_num_title)!!
        // The same step-number icon is used on the demo stage here and on the finish stage after
        // the tap.
        val mipmap = R.mipmap.ic_num2
        ivDemoTitle.text = StringUtils.getString(R.string.virtual_keymap_demo_title, null)
        ivAnimalMenu.setImageDrawable(
            APNGDrawable.fromResource(context, R.raw.menu_animal)
        )
        ivPic.setImageResource(R.mipmap.ic_operation_virtual_key_demo)
        ivDemoNumIcon.setImageResource(mipmap)
        // Step title; the click handler writes this same string into the finish title.
        val title: String = StringUtils.getString(R.string.virtual_virtual_keymap_title_open, null)
        tvDemoNumTitle.text = title
        ivAnimalBtn.visibility = View.VISIBLE
        val layThree: ConstraintLayout = findViewById(R.id.cl_finish_layout)!!
        val ivFinishAnimation: ImageView = findViewById(R.id.iv_finish_animal_operation)!!
        val tvFinish: ShapeTextView = findViewById(R.id.tv_finish)!!
        val ivFinishNumIcon: ImageView = findViewById(R.id.iv_finish_num)!!
        val tvFinishTitle: TextView = findViewById(R.id.tv_finish_title)!!
        // Placeholder finish title: the click handler overwrites it before the finish stage is
        // first shown, since that stage stays GONE until then.
        tvFinishTitle.text = StringUtils.getString(R.string.menu_virtual_key, null)
        layThree.visibility = View.GONE
        val tvDesc: TextView = findViewById(R.id.tv_finish_desc)!!
        // The string carries HTML markup, which is rendered as styled text.
        tvDesc.text = Html.fromHtml(
            StringUtils.getString(R.string.virtual_key_finish_title, null)
        )
        // Switching stages is one-way: nothing here shows the demo stage again.
        ivAnimalBtn.setOnClickListener {
            layOne.visibility = View.GONE
            ivAnimalBtn.visibility = View.GONE
            layThree.visibility = View.VISIBLE
            ivFinishNumIcon.setImageResource(R.mipmap.ic_num2)
            tvFinishTitle.text = StringUtils.getString(R.string.virtual_virtual_keymap_title_open, null)

            // 播放完成动画
            val source = ResourceStreamLoader(context, R.raw.iv_operation)
            // Built from a stream loader on the raw resource rather than fromResource; each tap
            // creates a fresh drawable.
            val finishAni: FrameAnimationDrawable<APNGDecoder> = APNGDrawable(source)
            ivFinishAnimation.setImageDrawable(finishAni)
            ivFinishAnimation.visibility = View.VISIBLE
            // Hides the finish animation view once playback ends, so its last frame is not left on
            // screen.
            finishAni.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    super.onAnimationEnd(drawable)
                    ivFinishAnimation.visibility = View.GONE
                }
            })
        }
        // Ends the whole guide rather than moving on to another step.
        tvFinish.setOnClickListener {
            finishGuide()
        }
    }
}
