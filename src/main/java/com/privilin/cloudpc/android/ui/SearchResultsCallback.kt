/*
 * Shows or hides the fuzzy-search suggestion list in SearchActivity, based on the current input
 * text and the received suggestions.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.View

class SearchResultsCallback(
    private val activity: SearchActivity
) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        val binding = activity.mBinding
        // Empty input always hides the list, even when suggestions arrive. The list is filled and
        // shown only when there are suggestions and interceptRequest is true.
        if (TextUtils.isEmpty(binding.searchInput.tvSearchInput.text)) {
            binding.rvHot.visibility = View.GONE
        } else if (list.isNotEmpty() && activity.interceptRequest) {
            activity.searchFuzzyAdapter.setList(list)
            binding.rvHot.visibility = View.VISIBLE
        } else {
            binding.rvHot.visibility = View.GONE
        }
    }
}
