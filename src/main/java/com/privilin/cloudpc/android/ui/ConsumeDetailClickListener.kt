/*
 * Handles clicks on a consumption record. Action 0 copies the record's cid to the clipboard and
 * shows a toast. Any other action opens FeedBackActivity carrying the cid.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.network.entity.ConsumeDetails
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * [ConsumeDetailActivity] 的点击监听：action 0 复制 cid，其它打开反馈页
 */
class ConsumeDetailClickListener(
    private val activity: ConsumeDetailActivity,
    private val consumeRef: Ref.ObjectRef<ConsumeDetails>,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The Ref is read at click time, so a value assigned to consumeRef.element after
                // construction is the one used.
                val details = consumeRef.element
                // The cid is converted to text before copying, so the clipboard holds its string
                // form.
                ClipboardUtil.copyToClipboard(activity, details.cid.toString())
                ToastUtils2.show(StringUtils.getString(R.string.client_toast_clipboard, null))
            }
            else -> {
                val details = consumeRef.element
                val intent = Intent(activity, FeedBackActivity::class.java)
                // The record's cid goes as text under "cid", which the feedback page reads as a string.
                intent.putExtra("cid", details.cid.toString())
                activity.startActivity(intent)
            }
        }
    }
}
