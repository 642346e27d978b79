/*
 * Filters the member list as the user types by matching nicknames without regard to case, then
 * hands the result to the member adapter.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * 移除群成员搜索监听
 */
class RemoveGroupMemberSearchWatcher(private val activity: RemoveGroupMemberActivity) :
  TextWatcher {

  override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    val text = charSequence?.toString() ?: ""
    // selectedMembers serves as the filter buffer: each text change clears it and fills it again,
    // so its previous contents are lost.
    val filteredList = activity.selectedMembers
    filteredList.clear()
    // Empty text restores the full list; otherwise, typing "ab" keeps both "Abby" and "Cab".
    if (text.isEmpty()) {
      filteredList.addAll(activity.memberList)
    } else {
      for (member in activity.memberList) {
        if (member.nickname.contains(text, ignoreCase = true)) {
          filteredList.add(member)
        }
      }
    }
    activity.memberAdapter.setData(filteredList)
  }

  override fun afterTextChanged(editable: Editable?) {}
}
