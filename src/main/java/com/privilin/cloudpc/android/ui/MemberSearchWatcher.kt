package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

class MemberSearchWatcher(private val activity: AddGroupMemberActivity) : TextWatcher {


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s?.toString() ?: ""
        // selectedList is rebuilt from memberList on every change. An empty query restores every
        // member; otherwise nicknames match case-insensitively, so "ab" matches "Abc".
        activity.selectedList.clear()

        if (text.isEmpty()) {
            activity.selectedList.addAll(activity.memberList)
        } else {
            activity.memberList.filterTo(activity.selectedList) { item ->
                item.nickname.contains(
                    other = text,
                    true
                )
            }
        }
        activity.memberAdapter.setData(activity.selectedList)
    }


    override fun afterTextChanged(s: Editable?) {

    }

}
