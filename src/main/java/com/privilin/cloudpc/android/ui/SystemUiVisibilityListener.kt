/*
 * Reacts to system UI visibility changes for several screens, with index choosing both the
 * expected target type and the reaction. Most branches reapply immersive flags at once, while 0
 * and 5 only schedule delayed work when a bar becomes visible. The target is cast to the type its
 * index expects, so a target of another type throws ClassCastException when the event arrives.
 */
package com.privilin.cloudpc.android.ui

import android.view.KeyEvent
import android.view.View

class SystemUiVisibilityListener(
    private val target: KeyEvent.Callback,
    private val index: Int
 ) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        when (index) {
            0 -> {
                val activity = target as GameActivity
                // A clear fullscreen flag means the status bar is showing. The pending task is
                // removed before reposting, so several changes within 300 ms lead to one run, 300
                // ms after the last change.
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    activity.handler.removeCallbacks(activity.delayedStartTask)
                    activity.handler.postDelayed(activity.delayedStartTask, 300)
                }
            }
            1 -> {
                val activity = target as View
                // Here the target itself is a View, and the flags are set on it rather than on a
                // window's decor view.
                activity.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
            }
            2 -> {
                target as GamepadTestActivity

                // Applies the same flag set as indexes 1 and 4 to the decor view. This hides both
                // bars again on every visibility change.
                target.window.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 全屏的隐藏navigator
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) // 设置UI全屏
            }
            3 -> {
                target as LoginPhoneActivity
                // Unlike 2 and 4, this set omits SYSTEM_UI_FLAG_FULLSCREEN, so the navigation bar
                // is hidden while the status bar stays visible.
                target.window.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 创建一个稳定的布局，帮助窗口保持稳定
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键(导航栏)
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 防止点击屏幕时，隐藏虚拟按键和状态栏
                )
            }
            4 -> {
                target as PlayerActivity
                target.window.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 创建一个稳定的布局，帮助窗口保持稳定
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键(导航栏)
                            or View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 防止点击屏幕时，隐藏虚拟按键和状态栏
                )
            }
            5 -> {
                target as SelectedGamesCollectionActivity
                // Each change that shows the navigation bar posts a new runnable 2000 ms later
                // with nothing removed first, so quick repeated changes queue several runs.
                if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    val decorView = target.window.decorView
                    val callback = SelectedGamesCollectionRunnable(target, 1)
                    decorView.postDelayed(callback, 2000)
                }
            }
            else -> {
                // Any index outside 0 to 5 lands here and expects a SplashActivity. This set also
                // omits SYSTEM_UI_FLAG_FULLSCREEN.
                target as SplashActivity
                target.window.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 创建一个稳定的布局，帮助窗口保持稳定
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 全屏的时候(隐藏虚拟按键时)避免界面出现跳闪
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 防止点击屏幕时，隐藏虚拟按键和状态栏
                )
            }
        }
    }
}
