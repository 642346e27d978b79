/*
 * Shows one remote image, loaded by Glide into a window stretched to fill the screen, with the
 * close icon and the image itself both wired to DismissClickListener2 under codes 0 and 1.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ImageShowDialogBinding

class ImageLoadDialog(private val context: Context, private val imageURL: String) :
    BaseDialog(context, R.style.CommonDialog) {

    private lateinit var binding: ImageShowDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageShowDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A back press can dismiss it too.
        setCancelable(true)

        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        window!!.setDimAmount(0.8f)

        binding.closeIcon.setOnClickListener(DismissClickListener2(this, 0))

        // The load starts in onCreate, so the image is requested each time the dialog is created.
        Glide.with(context)
            .load(imageURL)
            .into(binding.imageView)

        binding.imageView.setOnClickListener(DismissClickListener2(this, 1))
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

}
