/*
 * Full-screen host for UserProfileFragment, which shows one user's profile. launch() works out
 * which uid to open and whether it belongs to the signed-in user, then passes the uid, the self
 * flag and the entry flag as extras. onCreate reads those extras back into the fields, closes at
 * once when the uid is empty, and otherwise puts a new fragment built from them into
 * fragment_container. The status bar setup keeps the content drawing behind a dark status bar.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.ui.binding.UserProfileBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.fragment.UserProfileFragment
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.BarUtils

/**
 * 用户资料全屏 Activity
 * 内部挂载 UserProfileFragment
 */
class UserProfileActivity : BaseActivity<UserProfileBinding>() {

    /**
     * Placeholder values that onCreate overwrites from the intent extras before anything else
     * reads them.
     */
    var uid: String = ""
    var isSelf: Boolean = true
    var fromMain: Boolean = false

    override fun createBinding(): UserProfileBinding {
        return UserProfileBinding.inflate(layoutInflater)
    }

    /**
     * Draws behind a transparent status bar, then sets color_050505 through BarUtils. The
     * screen stays on while this activity is shown.
     */
    override fun initStatusBar() {
        // The cutout mode is set only on API 28+, because the field does not exist on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_050505))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsEnabled = false
        super.onCreate(savedInstanceState)

        uid = intent.getStringExtra(EXTRA_UID) ?: ""
        isSelf = intent.getBooleanExtra(EXTRA_IS_SELF, true)
        fromMain = intent.getBooleanExtra(EXTRA_FROM_MAIN, false)

        // launch() never sends an empty uid, so this only applies when the activity is started
        // some other way without EXTRA_UID.
        if (uid.isEmpty()) {
            finish()
            return
        }

        // 加载内容 Fragment
        val fragment = UserProfileFragment.newInstance(uid, isSelf, fromMain)
        // This runs on every onCreate, including recreation, so a new fragment always replaces
        // whatever was restored into the container.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, null)
        transaction.commit()
    }

    companion object {
        private const val EXTRA_UID = "extra_uid"
        private const val EXTRA_IS_SELF = "extra_is_self"
        private const val EXTRA_FROM_MAIN = "extra_from_main"

        /**
         * 启动用户资料页
         * @param context 上下文
         * @param uid 目标用户 Saas UID，为空时查看自己
         * @param isFromMain 是否从主页进入
         */
        @JvmStatic
        fun launch(context: Context, uid: String?, isFromMain: Boolean = false) {
            // When there is no user info or no saasUid, selfUid becomes an empty string.
            val selfUid = UserManager.getUserInfo()?.saasUid ?: ""
            // A null or empty uid falls back to the user's own uid. For example, launch(ctx, "")
            // opens the user's own profile, while launch(ctx, "42") opens user 42.
            val targetUid = uid.takeIf { !it.isNullOrEmpty() } ?: selfUid
            // When neither a target uid nor the user's own uid is available, no activity is
            // started.
            if (targetUid.isEmpty()) return

            // isSelf is true whenever the target equals the user's own uid, even if the caller
            // passed that uid explicitly.
            val isSelf = targetUid == selfUid

            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(EXTRA_UID, targetUid)
            intent.putExtra(EXTRA_IS_SELF, isSelf)
            intent.putExtra(EXTRA_FROM_MAIN, isFromMain)
            // No FLAG_ACTIVITY_NEW_TASK is added, so callers are expected to pass an Activity as
            // the context.
            context.startActivity(intent)
        }
    }
}
