/*
 * Routes clicks on the profile editing screen by the integer action. Cancel reports an event and
 * closes the screen. Two actions launch checkRemainTimes in the activity's lifecycle scope with
 * different flags, and the rest open editor screens preloaded with current profile values. Only
 * the birthday editor goes through the activity's result launcher, so its picked value comes back;
 * the other editors are started without a result.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import kotlinx.coroutines.launch

class EditProfileClickListener(
    private val activity: EditProfileActivity,
    private val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (action) {
            // Cancel button
            0 -> {
                EventReporter.report(
                    ReportEvent.USERPROFILE_EDIT_CANCEL_CLICK
                )
                activity.finish()
            }
            1 -> {
                // lifecycleScope cancels this coroutine if the activity is destroyed before
                // checkRemainTimes completes.
                activity.lifecycleScope.launch {
                    checkRemainTimes(activity, false, true)
                }
            }
            // 昵称编辑
            2 -> {
                val nickname = activity.userProfile?.nickname
                val intent = Intent(activity, EditNicknameActivity::class.java)
                intent.putExtra("KEY_NICKNAME", nickname)
                activity.startActivity(intent)
            }
            // 编辑个性签名
            3 -> {
                val signature = activity.userProfile?.signature
                val intent = Intent(activity, EditSignatureActivity::class.java)
                intent.putExtra("KEY_SIGNATURE", signature)
                activity.startActivity(intent)
            }
            4 -> {
                activity.lifecycleScope.launch {
                    checkRemainTimes(activity, false, false)
                }
            }
            // 编辑性别
            5 -> {
                val profile = activity.userProfile
                // The stored gender text is mapped to a code, and any other value or a missing
                // profile becomes "U"; for example "女" is sent as "F".
                val currentGender = when (profile?.gender) {
                    "男" -> "M"
                    "女" -> "F"
                    else -> "U"
                }
                val genderDisplay = activity.userProfile?.genderDisplay
                val intent = Intent(activity, EditGenderActivity::class.java)
                intent.putExtra("KEY_GENDER", currentGender)
                // A missing display flag defaults to 1 here and for the school, while the age and
                // constellation flags below default to 0.
                intent.putExtra("KEY_GENDER_DISPLAY", genderDisplay ?: 1)
                activity.startActivity(intent)
            }
            // 编辑生日
            6 -> {
                val intent = Intent(activity, EditBirthdayActivity::class.java)
                intent.putExtra(
                    "KEY_BIRTH_DATE",
                    EditProfileActivity.trimToDate(activity.birthDate ?: activity.userProfile?.birthDate)
                )
                intent.putExtra("KEY_AGE_DISPLAY", activity.userProfile?.ageDisplay ?: 0)
                intent.putExtra("KEY_CONSTELLATION_DISPLAY", activity.userProfile?.constellationDisplay ?: 0)
                activity.resultLauncher.launch(intent)
            }
            // 编辑学校
            else -> {
                val schoolName = activity.userProfile?.schoolName
                val schoolNameDisplay = activity.userProfile?.schoolNameDisplay
                val intent = Intent(activity, EditSchoolActivity::class.java)
                intent.putExtra("KEY_SCHOOL_NAME", schoolName)
                intent.putExtra("KEY_SCHOOL_NAME_DISPLAY", schoolNameDisplay ?: 1)
                activity.startActivity(intent)
            }
        }
    }

}
