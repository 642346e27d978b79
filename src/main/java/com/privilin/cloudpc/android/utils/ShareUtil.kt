/*
 * Shares state for one share at a time: the QQ listener, the result callback and the target
 * channel are process-wide fields that each new share overwrites. getThumbBitmap produces a
 * 150x150 thumbnail by loading the URL with Glide on a background thread and waiting up to six
 * seconds, or by scaling the launcher icon if that fails. QQ results come back through
 * onActivityResult, which hands them to Tencent together with the stored uiListener.
 * setShareCallback turns the raw success and failure reports into success, failure and cancel
 * calls.
 */
package com.privilin.cloudpc.android.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.mobile.R
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object ShareUtil {
    private const val TAG = "ShareUtil"

    /** The QQ listener of the share under way, kept for [onActivityResult]. */
    var uiListener: IUiListener? = null

    /**
     * Told the outcome of a share: onSuccess(platform) on success, onResult(platform, message) on a
     * failure or a cancel (message [CANCEL_MSG]).
     */
    @JvmField
    var callback: ResultCallback? = null

    /** The channel being shared to; WXEntryActivity reports the WeChat answer under this name. */
    @JvmField
    var shareTarget: String = "WECHAT_FRIENDS"
    val mainHandler = Handler(Looper.getMainLooper())
    const val CANCEL_MSG = "用户取消"
    /**
     * Has one worker thread, so thumbnail loads run one after another and a slow load holds up the
     * next.
     */
    private val imageLoadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Blocks the calling thread for up to six seconds while it waits for the download. It returns
     * the downloaded bitmap, otherwise the scaled launcher icon, and null if the icon can't be
     * decoded or any step throws.
     */
    fun getThumbBitmap(thumbUrl: String?): Bitmap? {
        try {
            // 首先获取默认图
            val defaultBitmap = BitmapFactory.decodeResource(
                HmApp.instance.resources,
                R.mipmap.ic_launcher
            ) ?: return null

            // 尝试从网络加载图片，如果加载失败则使用默认图
            if (!TextUtils.isEmpty(thumbUrl)) {
                try {
                    val applicationContext = HmApp.instance.applicationContext
                    val options = RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .override(150, 150)
                        .centerCrop()

                    // The load runs on the executor so that this thread can put a time limit on
                    // Glide's blocking get().
                    val future: Future<Bitmap?> = imageLoadExecutor.submit(
                        Callable<Bitmap?> {
                            val target = Glide.with(applicationContext)
                                .asBitmap()
                                .load(thumbUrl)
                                .apply(options)
                                .submit()
                            try {
                                return@Callable target.get()
                            } catch (e: InterruptedException) {
                                // An interrupt here comes from future.cancel(true) after a
                                // timeout, so the Glide request is cleared before the exception is
                                // rethrown.
                                Glide.with(applicationContext).clear(target)
                                throw e
                            }
                        }
                    )

                    val bmp = try {
                        future.get(6, TimeUnit.SECONDS)
                    } catch (e: TimeoutException) {
                        // Cancelling with interruption wakes the worker from target.get(), which
                        // leads to the clear step inside the Callable.
                        future.cancel(true)
                        throw e
                    }
                    // The icon is recycled only when a usable downloaded bitmap will be returned.
                    // A null or recycled result falls through to the scaled icon.
                    if (bmp != null && !bmp.isRecycled) {
                        defaultBitmap.recycle()
                        LogUtils.log(LogUtils.D, TAG, "getThumbBitmap: 成功从网络加载图片: $thumbUrl")
                        return bmp
                    }
                } catch (e: ExecutionException) {
                    LogUtils.eTag(TAG, "getThumbBitmap: 网络加载失败: ${e.message}")
                } catch (e: TimeoutException) {
                    LogUtils.eTag(TAG, "getThumbBitmap: 网络加载超时: ${e.message}")
                } catch (e: InterruptedException) {
                    LogUtils.eTag(TAG, "getThumbBitmap: 网络加载被中断: ${e.message}")
                    // Restores the interrupt flag, since catching the exception clears it and
                    // callers higher up would otherwise miss it.
                    Thread.currentThread().interrupt()
                } catch (e: Exception) {
                    LogUtils.eTag(TAG, "getThumbBitmap: 网络加载异常: ${e.message}")
                }
            }
            // For example, an icon of any size comes out as 150x150, the same size the network
            // path asks Glide for.
            val scaledBitmap = Bitmap.createScaledBitmap(defaultBitmap, 150, 150, true)
            defaultBitmap.recycle()
            return scaledBitmap
        } catch (e: Exception) {
            LogUtils.eTag(TAG, "getThumbBitmap error: ${e.message}", e)
            return null
        }
    }

    fun isQQInstalled(): Boolean {
        return try {
            val packageManager: PackageManager =
                HmApp.instance.applicationContext.packageManager
            // If the package is missing, getPackageInfo throws NameNotFoundException, and the
            // catch below turns that into false.
            packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES) != null
        } catch (e: Exception) {
            LogUtils.log(LogUtils.D, TAG, "isQQInstalled: has Exception, ${e.message}")
            false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Passes the result to uiListener, so this only reaches the share under way if its
            // listener was stored before QQ was launched.
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
        } catch (e: Exception) {
            LogUtils.eTag(TAG, "onActivityResult error: ${e.message}", e)
        }
    }

    /** The share sheet's view of a share outcome. */
    interface ShareCallback {
        fun onShareSuccess(platform: String)
        fun onShareFailed(platform: String, errorMsg: String)
        fun onShareCancel(platform: String)
    }

    /** Sets [callback] so that the outcomes reach [shareCallback]. */
    fun setShareCallback(shareCallback: ShareCallback) {
        callback = object : ResultCallback {
            override fun onResult(platform: String?, message: String?) {
                // Cancel and failure are told apart only by exact equality with CANCEL_MSG. A null
                // platform or message is passed on as an empty string.
                if (message == CANCEL_MSG) {
                    shareCallback.onShareCancel(platform ?: "")
                } else {
                    shareCallback.onShareFailed(platform ?: "", message ?: "")
                }
            }

            override fun onSuccess(platform: String?) {
                shareCallback.onShareSuccess(platform ?: "")
            }
        }
    }
}
