/*
 * Consumes one page of official news for the activity. The first page replaces the adapter list,
 * later pages append to it, and the activity's page counter advances after every non-null result.
 * An empty page ends paging on the refresh layout. A null result produces an error state only when
 * it was the first page.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.OfficialMessageBinding
import android.view.View
import com.privilin.cloudpc.android.network.entity.NewsList
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class OfficialNewsListHandler(
    private val activity: OfficialMessageActivity
) : (NewsList?) -> Unit {

    override fun invoke(newsList: NewsList?) {

        activity.statePageManager.hideLoading()

        if (newsList != null) {

            activity.statePageManager.hideError()

            if (activity.page == 1) {

                if (!newsList.data.isNullOrEmpty()) {
                    activity.newsAdapter.setList(newsList.data)
                } else {
                    activity.showEmptyView()

                    activity.statePageManager.showNewError(
                        (activity.binding as OfficialMessageBinding).srlConsume,
                        0,
                        R.mipmap.ic_empty_message,
                        StringUtils.getString(R.string.no_official_message)
                    )
                }

            } else {
                activity.newsAdapter.addData(newsList.data)
            }

            // Advances even for an empty page, so the next request would ask for the following
            // page.
            activity.page++

            if (newsList.data.isEmpty()) {
                // If nothing has been loaded at all, loading stops without the no-more-data
                // marker. Otherwise it marks no more data and shows the footer.
                if (activity.newsAdapter.data.isNullOrEmpty()) {
                    (activity.binding as OfficialMessageBinding).srlConsume.finishLoadMore(true)
                    (activity.binding as OfficialMessageBinding).srlConsume.setEnableLoadMore(false)
                } else {
                    (activity.binding as OfficialMessageBinding).srlConsume.finishLoadMoreWithNoMoreData()
                    (activity.binding as OfficialMessageBinding).srlConsume.setEnableLoadMore(false)
                    activity.footerView.visibility = View.VISIBLE
                }
            }

        } else {

            // A null result on a later page only hides loading, leaving the loaded items and
            // paging as they were.
            if (activity.page == 1) {

                activity.showEmptyView()

                activity.newsAdapter.setList(null)


                activity.statePageManager.showNewError(
                    (activity.binding as OfficialMessageBinding).srlConsume,
                    1,
                    R.mipmap.ic_empty_message,
                    StringUtils.getString(R.string.no_official_message)
                )
            }
        }
    }
}
