package com.privilin.cloudpc.android.ui

/**
 * An IM friend offered when adding group members: the IM identifier and the nickname shown.
 */
class IMContact(var identifier: String) {
    var nickName: String? = null
}
