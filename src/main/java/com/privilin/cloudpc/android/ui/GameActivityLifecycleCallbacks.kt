/*
 * Receives lifecycle events for any activity but acts only on the GameActivity given at
 * construction: it logs when that activity resumes, and when it pauses it may switch it into
 * picture-in-picture. The switch needs the per-user preference flag to be on, isEggDisabled to be
 * false, API 26 or later, an activity that is neither finishing nor destroyed, and device support
 * for picture-in-picture.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Rational
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.blankj.utilcode.util.ScreenUtils

class GameActivityLifecycleCallbacks(
    private val gameActivity: GameActivity
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Only a pause of gameActivity itself can put gameActivity into
     * picture-in-picture.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity != gameActivity) return
        // The key is the current user name from spInfo followed by a fixed suffix, so the flag is
        // kept per user in clearPadSpInfo; with no stored value it reads as false.
        val key = ("" + com.privilin.cloudpc.android.utils.SpHelper.getInstance("spInfo").getString("sp_current_user_name") + "SP_OPEN_PICTURE_IN_PICTURE")
        val isAutoPip = SpHelper.getInstance("clearPadSpInfo").prefs
            .getBoolean(key, false)
        LogUtils.d("应用外自动打开小窗 开关 $isAutoPip" +
                "    ${gameActivity.isEggDisabled}")
        if (isAutoPip && !gameActivity.isEggDisabled && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any exception from entering picture-in-picture is printed, and the pause then goes
            // on as normal.
            try {
                // 检查Activity是否处于活跃状态
                if (!gameActivity.isFinishing && !gameActivity.isDestroyed) {
                    val supportsPip = gameActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                    if (supportsPip) {
                        val pictureInPictureParams = android.app.PictureInPictureParams.Builder()
                            .setAspectRatio(Rational(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
                            .build()
                        gameActivity.enterPictureInPictureMode(pictureInPictureParams)
                        // Open dialogs are dismissed only after the mode switch has been
                        // requested.
                        DialogManager.dismissAll()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == gameActivity) {
            LogUtils.d("GameActivity 进入前台展示")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
