/*
 * Click handler for the group create and edit screen; kind selects the button. Kind 0 closes the
 * screen, and kind 1 opens the group type picker. Any other kind acts on the main button's current
 * label: it creates a public group, saves edits to the existing group, or opens the member payment
 * screen. The create and save paths both copy the trimmed inputs into the activity before
 * validating them. The group manager then gets a callback object that holds the activity.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import app.ui.binding.CreateAndEditGroupBinding
import com.privilin.cloudpc.android.utils.ToastUtils2

class CreateGroupClickListener(
    private val activity: CreateAndEditGroupActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                activity.finish()
            }

            1 -> {
                val intent = Intent(activity, SelectGroupTypeActivity::class.java)
                // The picker expects the key, but the activity holds the value. So typeNames is
                // searched in reverse: if it maps "a" to "x" and groupTypeId is "x", the extra is
                // "a". A null id, no match or an empty key sends no preselection.
                activity.groupTypeId?.let { currentTid ->
                    val selectedTypeId = SelectGroupTypeActivity.typeNames.entries
                        .find { it.value == currentTid }
                        ?.key
                    if (selectedTypeId != null && selectedTypeId.isNotEmpty()) {
                        intent.putExtra("extra_selected_type_id", selectedTypeId)
                    }
                }
                // Request code 100 is the code under which the activity receives the picked type.
                activity.startActivityForResult(intent, 100)
            }

            else -> {
                val buttonText = (activity.binding as CreateAndEditGroupBinding).createGroup.text.toString()
                when (buttonText) {
                    "立即创建" -> {
                        // The name and intro are written to the activity before validation, so
                        // they hold the latest input even if validation fails. Null text becomes
                        // "".
                        activity.groupName = (activity.binding as CreateAndEditGroupBinding).groupName.text?.toString()?.trim() ?: ""
                        activity.groupIntro = (activity.binding as CreateAndEditGroupBinding).groupIntro.text?.toString()?.trim() ?: ""
                        // checkLengthLimits runs first; if it fails, validateInput is not called.
                        if (!activity.checkLengthLimits() || !activity.validateInput()) return
                        ToastUtils2.show("创建中...")
                        val info = V2TIMGroupInfo()
                        info.groupType = V2TIMManager.GROUP_TYPE_PUBLIC
                        info.groupName = activity.groupName
                        info.introduction = activity.groupIntro
                        // The new public group is created with an empty initial member list.
                        V2TIMManager.getGroupManager().createGroup(info, ArrayList(), CreateGroupCallback(activity))
                    }

                    "保存" -> {
                        // The edit permission is checked before any input is read, so a user who
                        // may not edit changes nothing.
                        if (!activity.isEditable) {
                            ToastUtils2.show("您没有权限编辑群信息")
                            return
                        }
                        activity.groupName = (activity.binding as CreateAndEditGroupBinding).groupName.text?.toString()?.trim() ?: ""
                        activity.groupIntro = (activity.binding as CreateAndEditGroupBinding).groupIntro.text?.toString()?.trim() ?: ""
                        if (!activity.checkLengthLimits() || !activity.validateInput()) return
                        ToastUtils2.show("保存中...")
                        val info = V2TIMGroupInfo()
                        // groupID picks the existing group whose name and intro are replaced.
                        info.groupID = activity.groupId
                        info.groupName = activity.groupName
                        info.introduction = activity.groupIntro
                        V2TIMManager.getGroupManager().setGroupInfo(info, CreateGroupSaveCallback(activity))
                    }

                    "开通会员" -> MemberPayActivity.Launcher.start(activity, 0)
                    "升级会员" -> MemberPayActivity.Launcher.start(activity, 0)
                }
            }
        }
    }

}
