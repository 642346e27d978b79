package com.privilin.cloudpc.android.ui

/**
 * A member row of the team member list; rows are equal when they hold the same user.
 */
data class MemberItemBean(val userId: Long)
