/*
 * A () -> Unit callback bound to a context and a news item; invoking it opens NewsDetailActivity
 * for that item only when needToDetail is true, otherwise it does nothing.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.ui.NewsDetailActivity

class OpenNewsDetailAction(private val needToDetail: Boolean, private val context: Context, private val newsInfo: NewsInfo) :
    () -> Unit {

    override fun invoke() = openDetail()

    private fun openDetail() {
        if (needToDetail) {
            NewsDetailActivity.start(context, newsInfo)
        }
    }
}
