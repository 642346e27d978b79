/*
 * Image loader for the picture picker library: each ImageEngine call becomes a Glide request bound
 * to the given context, sized and cropped for its use. Every method first passes the context to
 * ActivityCompatHelper.assertValidRequest and does nothing at all when the context is rejected.
 * One instance is shared through SingletonHolder.
 */
package com.privilin.cloudpc.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * GlideImageEngine 图片加载
 */
public final class GlideImageEngine implements ImageEngine {

    /**
     * Class initialization builds the instance the first time SingletonHolder.instance is read.
     * Because the constructor is private, this is the only instance.
     */
    public static final class SingletonHolder {
        public static final GlideImageEngine instance = new GlideImageEngine();

        private SingletonHolder() {
        }
    }

    private GlideImageEngine() {
    }


    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片展示控件
     */
    @Override
    public final void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imageView 图片展示控件
     * @param url       资源url
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     */
    @Override
    public final void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Requests the image at maxWidth by maxHeight pixels rather than at the ImageView's
        // measured size.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * 加载相册目录封面
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public final void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // A 180 by 180 override with a 0.5 multiplier gives a bitmap decoded at about 90 by 90
        // pixels.
        RequestBuilder request = Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f);
        // MultiTransformation applies these in order: it first crops the image to fill the square,
        // then rounds the corners with an 8 pixel radius.
        com.bumptech.glide.load.Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)};
        ((RequestBuilder) ((RequestBuilder) request
                .transform(new com.bumptech.glide.load.MultiTransformation<>(transformations)))
                .placeholder(R.drawable.ps_image_placeholder))
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public final void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells get a 200 by 200 center-cropped request, with the picker's placeholder shown
        // while it loads.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public final void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pauses the RequestManager that Glide keeps for this context. Its loads stay held until
        // resumeRequests is called with the same context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public final void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
