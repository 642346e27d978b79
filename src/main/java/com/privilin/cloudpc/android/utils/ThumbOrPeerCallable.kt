/*
 * Runs one of two blocking jobs, chosen by type, for execution on a worker thread. Type 0 loads a
 * 150×150 thumbnail through Glide, waiting at most 5 seconds, and returns the Bitmap or null. Any
 * other type passes the payload to PeerConnectionClient.sendData and returns its result. The
 * untyped constructor arguments are cast according to the type.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import org.webrtc.privilin.PrivilinDataChannel
import org.webrtc.privilin.PeerConnectionClient
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * 用于异步执行的 Callable
 * @param source 参数1 (type 0: Context, 其他: PeerConnectionClient)
 * @param payload 参数2 (type 0: String, 其他: ByteArray)
 * @param extra 参数3 (type 0: RequestOptions, 其他: PrivilinDataChannel.Listener)
 * @param type 任务类型 (0: 拉取缩略图 Bitmap, 其他: 发送 ByteArray)
 */
class ThumbOrPeerCallable(private val source: Any?, private val payload: Serializable?, private val extra: Any?, private val type: Int) : Callable<Any?> {
    override fun call(): Any? {
        // Every nonzero type takes the data-sending branch.
        return when (type) {
            0 -> {
                // 同步拉取缩略图 Bitmap
                val requestOptions = extra as RequestOptions
                var future: FutureTarget<Bitmap>? = null
                try {
                    // A wrong source or payload type fails its cast inside the try, so it yields
                    // null. A wrong extra type is cast before the try, so it throws to the caller.
                    future = Glide.with(source as Context).asBitmap().load(payload as String?).apply(requestOptions).submit(150, 150)
                    // A timeout, interruption or load failure is caught below, and the call
                    // returns null.
                    future.get(5, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    LogUtils.eTag("ShareUtil", "getThumbBitmap: 后台线程加载异常: ${e.message}")
                    null
                } finally {
                    // 无论成功还是失败/超时，都清理 FutureTarget
                    future?.let {
                        try {
                            // The future is cancelled without interrupting, in the finally block,
                            // so this runs after success as well as after failure.
                            it.cancel(false)
                        } catch (e: Exception) {
                            LogUtils.eTag("ShareUtil", "getThumbBitmap: 清理 FutureTarget 失败: ${e.message}")
                        }
                    }
                }
            }
            else -> {
                // 后台发送 ByteArray
                PeerConnectionClient.sendData(source as PeerConnectionClient?, payload as ByteArray?, extra as PrivilinDataChannel.Listener?)
            }
        }
    }
}
