/*
 * Reloads a user's profile from the server for the edit screen, stores it on the activity, rebinds
 * the view and posts a UserProfileUpdatedEvent. Failure results and exceptions are only logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GetUserProfileRequest
import app.event.UserProfileUpdatedEvent

class UserProfileRefresher(
    private val activity: EditProfileActivity,
    private val uid: String
) {
    suspend fun refresh() {
        try {
            val request = GetUserProfileRequest(uid = uid)
            when (val result = activity.repository.getUserProfile(request)) {
                is ApiResult.Success -> {
                    val profile = result.result
                    if (profile!= null) {
                        val coverBackgroundImgUrl = profile.coverBackgroundImgUrl?.trim().orEmpty()
                        activity.userProfile = profile
                        // When the server has a non-blank cover, the locally held cover URL is
                        // cleared; when it has none, a non-blank local cover is copied into the
                        // new profile so the rebind still shows it.
                        if (coverBackgroundImgUrl.isNotEmpty()) {
                            activity.coverBackgroundImgUrl = null
                        } else {
                            val localCoverUrl = activity.coverBackgroundImgUrl
                            if (!localCoverUrl.isNullOrBlank()) {
                                activity.userProfile?.coverBackgroundImgUrl = activity.coverBackgroundImgUrl
                            }
                        }
                    }
                    // These steps also run when the result body is null, so birthDate is reset and
                    // the view is rebound with the earlier userProfile.
                    activity.birthDate = null
                    activity.bindProfile()
                    org.greenrobot.eventbus.EventBus.getDefault().post(UserProfileUpdatedEvent())
                }
                is ApiResult.Failure -> {
                    LogUtils.e(activity.className, "refreshUserProfileFromServer: ${result.msg}")
                }
                else -> Unit
            }
        } catch (e: Exception) {
            LogUtils.e(activity.className, "refreshUserProfileFromServer", e)
        }
    }
}
