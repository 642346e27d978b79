/*
 * Finds which phone contacts are registered friends and shows them on ContactListActivity.
 * readContacts reads every phone row on the IO dispatcher, strips formatting, checks each number
 * and removes duplicates. loadContactFriends then sends all numbers in one server request and
 * shows the friend list, an empty page or a network error page. Exceptions in either function are
 * only logged. The UI work runs on the caller's dispatcher after withContext returns, so the
 * function must be called from a main-thread coroutine.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.widget.StatePageManager
import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CheckContactFriendsRequest
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.StringUtils

/**
 * 加载通讯录好友
 */
suspend fun ContactListActivity.loadContactFriends() {
    try {
        // withContext moves the blocking contacts query off the main thread and resumes on the
        // caller's context once the list is returned.
        val contacts = withContext(Dispatchers.IO) { readContacts() }

        // Loading is dismissed before any branch, so each outcome below only needs to decide which
        // content to show.
        dismissLoading()

        // With no usable numbers, the server is never called.
        if (contacts.isEmpty()) {
            mBinding.tvContactFriendsTitle.visibility = View.GONE

            statePageManager.showError(
                container = mBinding.root as ViewGroup,
                code = StatePageManager.Constants.CODE_NODATA,
                msg = "暂无好友",
            )
            return
        }

        LogUtils.d(className, "读取到 ${contacts.size} 个手机号，开始校验")

        // All deduplicated numbers go out in a single request.
        val result = NetworkApiImpl.checkContactFriends(CheckContactFriendsRequest(contacts))

        when (result) {
            is ApiResult.Success -> {
                // A null result from the server is treated like an empty list and shows the same
                // no-data page.
                val contactFriends = result.result ?: emptyList()

                if (contactFriends.isEmpty()) {
                    mBinding.tvContactFriendsTitle.visibility = View.GONE

                    statePageManager.showError(
                        container = mBinding.root as ViewGroup,
                        code = StatePageManager.Constants.CODE_NODATA,
                    )
                } else {
                    statePageManager.hideError()

                    // The activity's list is replaced, not appended, so a reload does not
                    // duplicate entries.
                    this.contacts.clear()
                    this.contacts.addAll(contactFriends)
                    myAdapter.setData(this.contacts)

                    mBinding.tvContactFriendsTitle.visibility = View.VISIBLE
                    // The friend count is the only format argument for the title string.
                    mBinding.tvContactFriendsTitle.text =
                        StringUtils.getString(R.string.contact_friends_count, *arrayOf<Any?>(contactFriends.size))

                    LogUtils.d(className, "找到 ${contactFriends.size} 个通讯录好友")
                }
            }
            is ApiResult.Failure -> {
                LogUtils.e(className, "校验通讯录好友失败: ${result.msg}")

                // On failure, any list already on screen is kept; the error page appears only when
                // nothing is displayed.
                if (this.contacts.isEmpty()) {
                    mBinding.tvContactFriendsTitle.visibility = View.GONE

                    statePageManager.showError(
                        container = mBinding.root as ViewGroup,
                        code = StatePageManager.Constants.CODE_NETWORK_ERROR,
                        msg = result.msg ?: "",
                    )
                }
            }
        }
    } catch (ex: Exception) {
        // No error page is shown here, so the screen stays as the last completed step left it.
        LogUtils.e(className, "加载通讯录好友异常", ex)
    }
}

/**
 * 读取通讯录手机号
 */
private fun ContactListActivity.readContacts(): List<String> {
    // A set makes duplicate numbers collapse; for example, "+1 (555) 010-9999" and "+15550109999"
    // both clean to "+15550109999" and are kept once.
    val phoneNumbers = mutableSetOf<String>()
    val contentResolver = contentResolver
    var cursor: Cursor? = null

    var validCount = 0

    try {
        // With no selection, every phone row is returned, so a contact with several numbers yields
        // several rows.
        cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ),
            null,
            null,
            null,
        )

        // If the query returns null, nothing is read and an empty list is returned.
        cursor?.let {
            val phoneIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val nameIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val idIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)

            // Distinct contact IDs are collected only for the summary log.
            val processedContactIds = mutableSetOf<Long>()

            while (it.moveToNext()) {
                val phoneNumber = it.getString(phoneIndex)
                val displayName = it.getString(nameIndex)
                val contactId = it.getLong(idIndex)

                processedContactIds.add(contactId)

                val cleanPhone = if (TextUtils.isEmpty(phoneNumber)) {
                    ""
                } else {
                    // Every character except '+' and digits is removed, which drops spaces, dashes
                    // and brackets.
                    phoneNumber!!.replace(Regex("[^+\\d]"), "")
                }

                // Whether a number counts is decided by ContactListActivity.isValidPhone.
                if (cleanPhone.isNotEmpty() && ContactListActivity.isValidPhone(cleanPhone)) {
                    // add returns false for a number already seen, so validCount counts distinct
                    // numbers only.
                    if (phoneNumbers.add(cleanPhone)) {
                        validCount++
                        LogUtils.d(className, "读取联系人: $displayName (ID: $contactId) - $cleanPhone")
                    }
                }
            }

            LogUtils.d(className, "共读取到 ${processedContactIds.size} 个联系人，$validCount 个有效手机号（去重后）")
        }
    } catch (ex: Exception) {
        LogUtils.e(className, "读取通讯录异常", ex)
    } finally {
        // The cursor is closed even when reading throws, and numbers gathered before the exception
        // are still returned.
        cursor?.close()
    }

    val result = phoneNumbers.toList()
    LogUtils.d(className, "最终获取到 ${result.size} 个去重后的手机号")
    return result
}
