/*
 * Maps a click on one row of the user info screen to its action using a fixed index: 0 closes the
 * screen, 1 and 2 open the photo and name editors, and every other index opens real-name
 * verification.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

class UserInfoClickListener(
    private val activity: UserInfoActivity,
    private val itemIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (itemIndex) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // 头像
                activity.startActivity(
                    Intent(
                        activity,
                        SelectUserPhotoActivity::class.java
                    )
                )
            }

            2 -> {
                val userStatus = activity.userStatus
                // The current userStatus goes to EditNameActivity as a Serializable extra under
                // KEY_INFO, so the receiver must read it with that same key.
                val intent = Intent(activity, EditNameActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("KEY_INFO", userStatus)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

            else -> {
                // 实名认证
                activity.startActivity(
                    Intent(
                        activity,
                        UserVerifyActivity::class.java
                    )
                )
            }
        }


    }
}
