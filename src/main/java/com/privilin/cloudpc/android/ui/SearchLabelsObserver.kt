/*
 * Observer that shows the search history area, with each record's content as a label, when the
 * list has entries. It hides the area when the list is empty.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import app.db.SearchRecord

class SearchLabelsObserver(private val activity: SearchActivity) : (ArrayList<SearchRecord>) -> Unit {
    override fun invoke(searchList: ArrayList<SearchRecord>) {
        if (!searchList.isNullOrEmpty()) {
            activity.binding.clHistory.visibility = View.VISIBLE
            activity.binding.labelsviewSearch.setLabels(searchList.map { it.content })
        } else {
            activity.binding.clHistory.visibility = View.GONE
        }
    }
}
