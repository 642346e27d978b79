/*
 * Keeps the fragment's player and blurred background in step with the TextureView's surface. The
 * player's video output is attached when the surface appears and detached, with the blur stopped,
 * when it is destroyed. The blur is rechecked on each new frame, and a BossWaitVideoRunnable is
 * reposted after size changes. applyVideoSize passes the player's real video dimensions to
 * adjustVideoAndCheckBlur only once they are known.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.SurfaceTexture
import android.view.TextureView
import com.blankj.utilcode.util.LogUtils

/**
 * TextureView SurfaceTextureListener 实现
 */
class BossWaitVideoSurfaceListener(private val fragment: BossWaitVideoFragment) : TextureView.SurfaceTextureListener {
    
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        LogUtils.d("BossWaitVideoFragment", "TextureView surface available: ${width}x${height}")
        // If the player does not exist yet, no output is attached here.
        fragment.exoPlayer?.let { player ->
            player.setVideoTextureView(fragment.mBinding.textureView)
        }
    }
    
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        LogUtils.d("BossWaitVideoFragment", "TextureView surface size changed: ${width}x${height}")
        fragment.handler?.postDelayed(BossWaitVideoRunnable(fragment, 5), 100) // delay 100ms for size change
    }
    
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        LogUtils.d("BossWaitVideoFragment", "TextureView surface destroyed")
        // 停止模糊背景的更新
        fragment.stopBlurBackground()
        // Detaching stops the player from drawing into a surface that is being released.
        fragment.exoPlayer?.setVideoTextureView(null)
        // Returning true lets TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true
    }
    
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // This runs for every frame drawn, so the blur check runs at the video's frame rate.
        fragment.checkAndUpdateBlurBackground()
    }
    
    companion object {
        /**
         * 获取真实的 videoSize 并动态应用
         */
        @JvmStatic
        fun applyVideoSize(fragment: BossWaitVideoFragment) {
            fragment.exoPlayer?.apply {
                val videoSize = this.videoSize
                videoSize?.let {
                    // Before the first frame is decoded the player reports 0x0, so no adjustment
                    // is made until a real size arrives.
                    if (it.width > 0 && it.height > 0) {
                        fragment.adjustVideoAndCheckBlur(it.width, it.height)
                    }
                }
            }
        }
    }
}
