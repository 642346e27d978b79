package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

class MemberSearchWatcher(private val activity: AddGroupMemberActivity) : TextWatcher {


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s?.toString() ?: ""
        // filteredMemberList is rebuilt from memberList on every change. An empty query restores every
        // member; otherwise nicknames match case-insensitively, so "ab" matches "Abc".
        activity.filteredMemberList.clear()

        if (text.isEmpty()) {
            activity.filteredMemberList.addAll(activity.memberList)
        } else {
            activity.memberList.filterTo(activity.filteredMemberList) { item ->
                item.nickname.contains(
                    other = text,
                    true
                )
            }
        }
        activity.memberAdapter.setData(activity.filteredMemberList)
    }


    override fun afterTextChanged(s: Editable?) {

    }

}
