/*
 * Turns a WebView download request into an ACTION_VIEW intent for the url and starts it from the
 * payment dialog fragment. The user agent, content disposition, mime type and length are ignored.
 */
package com.privilin.cloudpc.android.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

class FragmentDownloadListener(
    private val fragment: WebPayDialogFragment
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val uri = Uri.parse(url)
        val downloadIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // Only ActivityNotFoundException is caught, which is thrown when no installed app
            // resolves the intent.
            fragment.startActivity(downloadIntent)
        } catch (e: ActivityNotFoundException) {
            // No installed app can view this url; the download is not handled.
        }
    }
}
