/*
 * Hands WebView download requests from NewsDetailActivity to any app that can view the URL,
 * instead of downloading inside the page.
 */
package com.privilin.cloudpc.android.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

class NewsDownloadListener(
    private val activity: NewsDetailActivity
) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Only the URL is used; the user agent, disposition, mime type and length are ignored.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no app can handle the view intent, the exception is caught and the download is
        // silently dropped.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
