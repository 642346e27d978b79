/*
 * Shows the current user's phone number, nickname, avatar and verification state, using a
 * MyUserStatus first from the KEY_INFO extra and then from each later update of the shared
 * myAsserts data. bindUserStatus is the single path for both sources. It fills the views and also
 * copies nickname, avatar URL and phone number onto the object returned by
 * UserManager.getUserInfo(). Taps on the photo, name and verification rows are passed to
 * UserInfoClickListener with the indexes 1 to 3.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.binding.UserInfoBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class UserInfoActivity : BaseActivity<UserInfoBinding>() {
   var userStatus: MyUserStatus? = null

   override fun createBinding(): UserInfoBinding {
        return UserInfoBinding.inflate(layoutInflater)
    }

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // The extra must be a MyUserStatus, because it is cast without a type check. Without the
        // extra, the screen stays empty until the observer below delivers data.
        if (intent.hasExtra("KEY_INFO")) {
            val info = intent.getSerializableExtra("KEY_INFO")
            if (info != null) {
                userStatus = info as MyUserStatus
            }
        }

        findViewById<TextView>(R.id.tv_header_title).setText(R.string.user_info_title)

        if (userStatus != null) {
            bindUserStatus(userStatus!!)
        }

        // When sharedViewModel is null, nothing is observed. Updates arrive only while this
        // activity's lifecycle is active, and updates whose userStatus is null are skipped.
        MainActivity.sharedViewModel?.myAsserts?.observe(this@UserInfoActivity, Observer {
            it.userStatus?.let { status -> bindUserStatus(status) }
        })


        // 返回按钮
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener { finish() }

        // 绑定点击事件
        binding.apply {
            photoItem.setOnClickListener {
                UserInfoClickListener(this@UserInfoActivity, 1).onClick(it)
            }
            userNameItem.setOnClickListener {
                UserInfoClickListener(this@UserInfoActivity, 2).onClick(it)
            }
            userVerifyItem.setOnClickListener {
                UserInfoClickListener(this@UserInfoActivity, 3).onClick(it)
            }
        }

    }

    fun bindUserStatus(data: MyUserStatus) {
        userStatus = data
        binding.apply {
            mobileNumText.setText(data.mobile)
            var uid = data.uid
            if (uid == null) {
                uid = UserManager.getUserInfo().saasUid
            }

            // Writes the new values onto the object returned by UserManager.getUserInfo(), so
            // other readers of that object see the latest nickname, avatar and phone number.
            val bean = UserManager.getUserInfo()
            bean.nickname = data.nickname
            bean.headImgUrl = data.headImgUrl
            bean.phoneNumber = data.phoneNumber

            nickNameText.setText(data.nickname)

            // A missing URL or the literal "none" skips loading, and the header image keeps
            // whatever it already showed.
            if (!TextUtils.isEmpty(data.headImgUrl) && data.headImgUrl != "none") {
                ImageLoader.load(this@UserInfoActivity, data.headImgUrl, ivHeader)
            }
            // The match ignores case. A verified user gets the verified label and no arrow, and
            // the row is disabled, so its click listener no longer fires. The else branch enables
            // the row again, because a later update can change the status.
            if ("AUTHED".equals(data.userStatus, ignoreCase = true)) {
                val text = getString(R.string.has_user_verify)
                userVerifyText.setText(text)
                userVerifyText.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
                userVerifyArrow.visibility = View.GONE
                userVerifyItem.isEnabled = false
            } else {
                val text = getString(R.string.has_no_user_verify)
                userVerifyText.setText(text)
                userVerifyText.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                userVerifyArrow.visibility = View.VISIBLE
                userVerifyItem.isEnabled = true
            }

        }

    }

    companion object {
        const val defaultValue = 0
    }

}
