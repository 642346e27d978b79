/*
 * Handles clicks on the news detail screen: code 0 closes it, and every other code opens the
 * activity's news item after setting the pay source tag.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PayCenter

class NewsDetailClickListener(private val activity: NewsDetailActivity, private val action:Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            ACTION_BACK -> activity.finish()
            else -> {
                PayCenter.sourceTag = "A_msg_center"
                // The !! throws if the activity's newsInfo is still null.
                NavigationUtils.openNewsItem(false,activity, newsInfo = activity.newsInfo!!)
            }
        }
    }

    companion object {
        const val ACTION_BACK = 0
    }
}
