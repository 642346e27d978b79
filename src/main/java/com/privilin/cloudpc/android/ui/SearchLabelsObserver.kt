package com.privilin.cloudpc.android.ui

import android.view.View
import app.db.SearchRecord

class SearchLabelsObserver(private val activity: SearchActivity) : (ArrayList<SearchRecord>) -> Unit {
    override fun invoke(searchList: ArrayList<SearchRecord>) {
        // Hiding the layout leaves the previously set labels in place.
        if (!searchList.isNullOrEmpty()) {
            activity.binding.historyLayout.visibility = View.VISIBLE
            activity.binding.searchLabels.setLabels(searchList)
        } else {
            activity.binding.historyLayout.visibility = View.GONE
        }
    }
}
