/*
 * Handles a tap on a group type: it stores the item's id and typeName on the activity, then
 * refreshes the confirm state.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.GroupTypeAdapter

class SelectGroupTypeHandler(
    private val activity: SelectGroupTypeActivity
) : (GroupTypeAdapter.GroupTypeItem) -> Unit {
    override fun invoke(item: GroupTypeAdapter.GroupTypeItem) {
        activity.selectedTypeId = item.id
        activity.lastTypeId = item.typeName
        activity.updateConfirmState()
    }
}
