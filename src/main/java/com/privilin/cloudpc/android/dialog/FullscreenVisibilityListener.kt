package com.privilin.cloudpc.android.dialog

import android.view.View
import android.view.Window

/**
 *  全屏展示
 */
class FullscreenVisibilityListener(
    private val target: Any,
    private val type: Int
) : View.OnSystemUiVisibilityChangeListener {
    /**
     * When the system UI visibility changes, we re-hide the system UI elements
     * so our dialog stays in fullscreen mode.
     */
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // The value of type fixes the type target must have. A mismatch throws on the cast, and
        // window!! throws when the dialog has no window.
        when (type) {
            // The flags are reapplied on every change, whatever visibility reports.
            0 ->{
                (target as AlbumGuideDialog).apply {
                    // 沉浸式全屏，隐藏状态栏与导航栏
                    window!!.decorView.systemUiVisibility = 5894
                }
            }
            1 ->{
                (target as BossPlayGuideDialog).apply {
                    window!!.decorView.systemUiVisibility = 5894
                }
            }
            2 ->{
                (target as ChangeKeySizeDialog).apply {
                    window!!.decorView.systemUiVisibility = 5894
                }
            }
            // Here target is a bare Window, and flags are restored only once the fullscreen flag has
            // been cleared.
            3 ->{
                (target as Window).apply {
                    // 状态栏重新出现时再次隐藏（不含沉浸式粘性标志）
                    if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.systemUiVisibility = 1798
                    }
                }
            }
            4 ->{
                (target as HowUserGuideDialog).apply {
                    window!!.decorView.systemUiVisibility = 5894
                }
            }
            else -> {
                (target as PlayGuideDialog).apply {
                    window!!.decorView.systemUiVisibility = 5894
                }
            }
        }
    }
}
