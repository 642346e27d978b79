/*
 * Adapter read listener that forwards each message the adapter reports as read to the activity's
 * viewModel.readNews. It pairs the news id with the current user id taken from UserManager.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.ui.adapter.OfficialMessageAdapter
import com.privilin.cloudpc.android.utils.UserManager

class OfficialMessageReadListener(
    private val activity : OfficialMessageActivity
) : OfficialMessageAdapter.OnMessageReadListener {

    override fun onRead(newsInfo: NewsInfo) {
        activity.viewModel.readNews(
            newsInfo.id,
            UserManager.getUserId()
        )
    }
}
