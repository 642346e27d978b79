/*
 * Shows a non-cancelable full-screen guide overlay whose callout sits at a spot the caller gives:
 * location supplies its start and top margins, msgWidth and msgHeight size the message image, and
 * an APNG animation plays in ivLoading2. The window is dimmed to 0.6. Below Android P it hides the
 * navigation bar, and from P on it lays out into display cutouts. The confirm button is the only
 * way to close it.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogAlbumGuideBinding

class AlbumGuideDialog(
    context: Activity, private val location: IntArray,
    private val msgWidth: Int, private val msgHeight: Int,
    val albumClickListener: () -> Unit
) :
    BaseDialog(context, R.style.FullScreen) {
    private lateinit var binding: DialogAlbumGuideBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseDialog>.onCreate(savedInstanceState)
        binding = DialogAlbumGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.apply {
            setDimAmount(0.6f)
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
                this, 0
            )
        )
        (binding.guideContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            // location[0] and location[1] become pixel margins, so [120, 480] puts the container
            // 120px from the start edge and 480px from the top; the array needs at least two
            // entries.
            marginStart = location[0]
            topMargin = location[1]
            binding.guideContainer.layoutParams = this
        }
        binding.guideContainer.visibility = View.VISIBLE
        (binding.ivGuideMsg.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = msgWidth
            height = msgHeight
            // Reassigning the changed params makes the new size take effect.
            binding.ivGuideMsg.layoutParams = this
        }
        binding.ivGuideMsg.visibility = View.VISIBLE
        binding.ivLoading2.visibility = View.VISIBLE
        binding.tvGuideText1.visibility = View.VISIBLE
        binding.tvGuideText2.visibility = View.VISIBLE
        binding.btnGuideConfirm.visibility = View.VISIBLE
        val guideDrawable = com.github.penfeizhou.animation.apng.APNGDrawable.fromResource(
            context,
            R.raw.menu_animal
        )
        binding.ivLoading2.setImageDrawable(guideDrawable)
        binding.btnGuideConfirm.setOnClickListener {
            dismiss()
        }
    }
}
