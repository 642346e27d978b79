/*
 * Shows a full-screen beginner guide. The first entry is marked selected and its gif and large
 * image are loaded, and all entries fill a three-column grid of tips. Item taps go to
 * DialogItemClickListener, and close and more taps go to FirstGuideClickListener.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import app.ui.binding.DialogFirstPlayGuideBinding
import com.privilin.cloudpc.android.network.entity.GuideInfo
import com.privilin.cloudpc.android.ui.adapter.TipAdapter
import com.privilin.cloudpc.mobile.R

/**
 * 新手指引弹窗
 */
class FirstGuideDialog(activity: Activity, val guideList: List<GuideInfo>) : BaseDialog(
    activity, R.style.FullScreen
) {
    /**
     * Inflated at construction, before onCreate, so the binding already exists when onCreate sets
     * the content view.
     */
    val binding = DialogFirstPlayGuideBinding.inflate(layoutInflater)

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val adapter = TipAdapter()

        // Requires a non-empty guideList, because reading index 0 of an empty list throws.
        guideList[0].isSelect = true
        Glide.with(context).load(guideList[0].gif).into(binding.ivGif)
        Glide.with(context).load(guideList[0].bigImg)
            .placeholder(R.mipmap.img_default)
            .error(R.mipmap.img_default)
            .into(binding.ivBigImg)
        adapter.setNewInstance(guideList as MutableList<GuideInfo>)
        adapter.setOnItemClickListener(
            DialogItemClickListener(
                this,
                0
            )
        )

        // Three columns per row, so seven tips take three rows.
        binding.rvTip.layoutManager =
            GridLayoutManager(binding.rvTip.context, 3, GridLayoutManager.VERTICAL, false)
        binding.rvTip.adapter = adapter

        binding.ivClose.setOnClickListener(FirstGuideClickListener(this, 0))
        binding.tvMore.setOnClickListener(FirstGuideClickListener(this, 1))
    }
}
