/*
 * Feeds an image carousel with one page per URL in imageUrls. Each URL is loaded by ImageLoader
 * into the iv_image view of item_image_viewpager. Inflation and loading use the constructor's
 * context, not the parent's.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

/**
 * 图片轮播适配器
 */
class ImagePagerAdapter(
    val context: Context,
    val imageUrls: List<String>
) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_image_viewpager, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The position indexes imageUrls directly, and getItemCount reads the size of the same
        // list, so the page count follows that list.
        val imageUrl = imageUrls[position]
        ImageLoader.loadImage(context, imageUrl,  holder.imageView)
    }

    override fun getItemCount(): Int = imageUrls.size

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_image)
    }
}
