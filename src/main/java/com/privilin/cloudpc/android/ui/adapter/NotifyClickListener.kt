/*
 * Handles taps on a notification prompt card in a RecommendAdapter. An action of 0 sends the user
 * to the system notification settings for this app. Any other action stores the dismissal time in
 * preferences and removes the first list item. Both paths ignore taps that FormatUtils reports as
 * double clicks.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.SpHelper

/** 通知卡片点击：0 打开系统通知设置，其余关闭通知卡片并记录关闭时间 */
class NotifyClickListener(val adapter: RecommendAdapter, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                if (FormatUtils.isDoubleClick().not()) {
                    val context = adapter.context

                    try {
                        val intent = Intent()
                        if (Build.VERSION.SDK_INT >= 26) {
                            // API 26（8.0）及以上直接打开应用通知设置
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                        } else {
                            // API 26 以下打开应用详情页
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.data = Uri.parse("package:" + context.packageName)
                        }
                        // FLAG_ACTIVITY_NEW_TASK is set because the adapter's context may not be
                        // an Activity, and starting an activity from a non-Activity context
                        // requires it.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // If the first intent cannot be started, the app details page is tried
                        // instead. If that also fails, the error is only printed.
                        try {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.parse("package:" + context.packageName)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                if (FormatUtils.isDoubleClick().not()) {
                    SpHelper.getInstance("spInfo")
                        .putLong("SP_CLOSE_DATE_FOR_NOTICE", System.currentTimeMillis())

                    val items = adapter.items
                    if (items.isNotEmpty()) {
                        // Index 0 is removed whatever it holds, and notifyDataSetChanged rebinds
                        // the whole list.
                        items.removeAt(0)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
