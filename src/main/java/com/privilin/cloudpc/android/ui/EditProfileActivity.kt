/*
 * Shows the signed-in user's profile for editing: the profile arrives as a serialized intent
 * extra, and bindProfile copies it into rows for avatar, nickname, signature, cover background,
 * birthday, gender and school. Each row and the header icon gets an EditProfileClickListener keyed
 * by an index from 0 to 7. A cover-background change arrives as an EventBus event, which updates
 * both the shown image and the held profile. The subscription lasts from onCreate to onDestroy.
 * Every resume after the first reloads the profile for the current uid through
 * UserProfileRefresher, and the birth date survives recreation through saved instance state.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserProfile
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.EditProfileActivityBinding
import app.event.ChangeBackgroundImgEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditProfileActivity : BaseActivity<EditProfileActivityBinding>() {
    companion object {
        @JvmStatic
        fun setTextOrDefault(textView: TextView, value: String?, defaultValue: String) {
            if (!value.isNullOrEmpty()) {
                textView.text = value
                textView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                textView.text = defaultValue
                textView.setTextColor(Color.parseColor("#63676A"))
            }
        }

        // Cuts a value that starts with a yyyy-MM-dd date down to that date; blank input gives null.
        @JvmStatic
        fun trimToDate(raw: String?): String? {
            val s = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return when {
                // For example, "1990-05-12T08:00:00" gives "1990-05-12", while "1990/05/12" fails
                // the dash checks and is returned unchanged.
                s.length >= 10 && s[4] == '-' && s[7] == '-' -> s.substring(0, 10)
                s.indexOf('T') >= 10 && s[4] == '-' && s[7] == '-' -> s.substring(0, 10)
                else -> s
            }
        }

        @JvmStatic
        fun launchAvatarOrBackground(activity: EditProfileActivity, isAvatar: Boolean) {
            if (isAvatar) {
                val headImgUrl = activity.userProfile?.headImgUrl
                val intent = Intent(activity, ChangeAvatarActivity::class.java)
                if (!headImgUrl.isNullOrEmpty()) {
                    intent.putExtra("head_img_url", headImgUrl)
                }
                activity.startActivity(intent)
            } else {
                ChangeBackgroundActivity.start(activity, activity.userProfile?.coverBackgroundImgUrl)
            }
        }
    }

    
    /**
     * Filled from the KEY_USER_PROFILE extra in onCreate. While it is null, bindProfile binds no
     * rows.
     */
    var userProfile: UserProfile? = null

    var coverBackgroundImgUrl: String? = null

    
    /**
     * A value restored from saved state takes priority over profile.birthDate in bindProfile.
     */
    var birthDate: String? = null
    /**
     * Lets the first onResume skip the server refresh, because onCreate has just bound the profile
     * from the intent.
     */
    var firstResume: Boolean = true

    /**
     * Registered as a field initializer so the registration happens before the activity reaches
     * STARTED, which the result API requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler(this, 0).onActivityResult(it) }

    override fun createBinding(): EditProfileActivityBinding {
        return EditProfileActivityBinding.inflate(layoutInflater)
    }

    /**
     * Delivered on the main thread, so the view changes below are allowed. The held profile is
     * updated too, so a later background launch passes the new URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeBackground(event: ChangeBackgroundImgEvent) {
        coverBackgroundImgUrl = event.backgroundUrl
        userProfile?.coverBackgroundImgUrl = event.backgroundUrl
        if (!TextUtils.isEmpty(coverBackgroundImgUrl)) {
            binding.coverBackgroundImage.visibility = View.VISIBLE
            binding.changeAvatarText.visibility = View.GONE
            ImageLoader.loadImage(this, binding.coverBackgroundImage, coverBackgroundImgUrl)
        } else {
            binding.coverBackgroundImage.visibility = View.GONE
            binding.changeAvatarText.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before bindProfile at the end of onCreate so the restored date is the one
        // displayed.
        birthDate = savedInstanceState?.getString("state_displayed_birth") ?: birthDate
        if (intent.hasExtra("KEY_USER_PROFILE")) {
            userProfile = intent.getSerializableExtra("KEY_USER_PROFILE") as UserProfile?
        }
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(EditProfileClickListener(this, 0))
        binding.avatarLayout.setOnClickListener(EditProfileClickListener(this, 1))
        binding.nicknameItem.setOnClickListener(EditProfileClickListener(this, 2))
        binding.signatureItem.setOnClickListener(EditProfileClickListener(this, 3))
        binding.coverBackgroundItem.setOnClickListener(EditProfileClickListener(this, 4))
        binding.genderItem.setOnClickListener(EditProfileClickListener(this, 5))
        binding.ageItem.setOnClickListener(EditProfileClickListener(this, 6))
        binding.schoolItem.setOnClickListener(EditProfileClickListener(this, 7))

        EventReporter.report(ReportEvent.USERPROFILE_EDIT_EX)

        bindProfile()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        val uid = UserManager.getUserUid()
        if (TextUtils.isEmpty(uid)) {
            com.blankj.utilcode.util.LogUtils.w(className, "refreshUserProfileFromServer: uid empty")
            return
        }
        // uid cannot be null here, because TextUtils.isEmpty treats null as empty and returns
        // early.
        lifecycleScope.launch { UserProfileRefresher(this@EditProfileActivity, uid!!).refresh() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is stored when no date is set, so a null birthDate falls back to the profile's
        // date on restore.
        birthDate?.let { outState.putString("state_displayed_birth", it) }
    }

    fun bindProfile() {
        // Launched before the null check, so it runs even when there is no profile to bind.
        lifecycleScope.launch { checkRemainTimes(this@EditProfileActivity, true, true) }
        val profile = userProfile ?: return

        if (!TextUtils.isEmpty(profile.headImgUrl)) {
            ImageLoader.loadWithPlaceholder(this, binding.avatarImage, profile.headImgUrl, R.drawable.ic_place_header)
        } else {
            binding.avatarImage.setImageResource(R.mipmap.ic_my_header)
        }

        setTextOrDefault(binding.tvNickname, profile.nickname, "")
        setTextOrDefault(binding.tvSignature, profile.signature, "一句话让大家记住你！")
        if (!TextUtils.isEmpty(profile.coverBackgroundImgUrl)) {
            binding.coverBackgroundImage.visibility = View.VISIBLE
            binding.changeAvatarText.visibility = View.GONE
            ImageLoader.loadImage(this, binding.coverBackgroundImage, profile.coverBackgroundImgUrl)
        } else {
            binding.coverBackgroundImage.visibility = View.GONE
            binding.changeAvatarText.visibility = View.VISIBLE
        }

        val prefillDate = birthDate ?: profile.birthDate
        val trimmedDate = trimToDate(prefillDate)
        val ageOrConstellationVisible = (profile.ageDisplay == 1) || (profile.constellationDisplay == 1)
        // The date is shown only when the age or constellation display flag is 1. For example,
        // ageDisplay 0 and constellationDisplay 1 with "1990-05-12T..." shows "1990-05-12", while
        // both flags at 0 give "" and the row shows its empty default.
        val finalBirthday = trimmedDate?.takeIf { it.isNotEmpty() }?.let { if (ageOrConstellationVisible) it else "" }
        setTextOrDefault(binding.tvAge, finalBirthday, "")

        // A hidden gender (display 0) gives "" and a missing gender gives null. Both fall to the
        // empty default in setTextOrDefault, so they look the same; only display 1 with a value
        // shows the gender.
        val genderText = when {
            profile.genderDisplay == 0 && !profile.gender.isNullOrEmpty() -> ""
            profile.genderDisplay == 1 && !profile.gender.isNullOrEmpty() -> profile.gender
            else -> null
        }
        setTextOrDefault(binding.tvGender, genderText, "")

        val schoolText = when {
            profile.schoolNameDisplay == 0 && !profile.schoolName.isNullOrEmpty() -> ""
            profile.schoolNameDisplay == 1 && !profile.schoolName.isNullOrEmpty() -> profile.schoolName
            else -> null
        }
        setTextOrDefault(binding.tvSchool, schoolText, "")
    }
}
