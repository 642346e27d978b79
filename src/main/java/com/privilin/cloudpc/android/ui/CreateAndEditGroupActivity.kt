/*
 * Runs a form that either creates a chat group or edits an existing one, and the launch intent's
 * group id decides which. In edit mode, onCreate loads the group from the Tencent IM group
 * manager. refreshEditUi then opens the form to an owner or admin, or shows it read-only with the
 * button hidden. In create mode, the button's label and look follow membership status. Typing, or
 * picking a type in SelectGroupTypeActivity, updates the fields, the counters and then the button
 * through updateSubmitState. A click runs validateInput and then checkLengthLimits before handing
 * off to CreateGroupClickListener, but a member label skips both checks.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding.CreateAndEditGroupBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

class CreateAndEditGroupActivity : BaseActivity<ViewBinding>() {

    companion object {
        const val defaultInt = 0
    }

    /**
     * Set once in onCreate, and true only when the intent carries a non-empty group id; the header
     * title and updateSubmitState depend on it.
     */
    var isEditMode = false
    var groupId: String = ""
    /**
     * groupName and groupIntro hold the trimmed text that the watchers copy from the fields, and
     * validateInput reads these copies rather than the views.
     */
    var groupName = ""
    var groupIntro = ""
    /**
     * An empty id means no type is chosen, which shows "未选择" and fails validateInput.
     */
    var groupTypeId = ""
    var groupTypeName = ""
    var currentImUserId: String = ""
    /**
     * Decided from the fetched group in edit mode and left false in create mode.
     */
    var isEditable = false

    override fun createBinding(): ViewBinding {
        return CreateAndEditGroupBinding.inflate(layoutInflater)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the startActivityForResult call on the type row in
        // bindListeners.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val id = data.getStringExtra("extra_selected_type_id").orEmpty()
            val name = data.getStringExtra("extra_selected_type_name").orEmpty()
            // A result with an empty id leaves the previous type choice and the button unchanged.
            if (id.isNotEmpty()) {
                groupTypeId = id
                groupTypeName = name
                updateTypeText()
                updateSubmitState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userInfo = UserManager.getUserInfo()
        currentImUserId = userInfo?.imUserId ?: ""
        groupId = intent?.getStringExtra("extra_group_id") ?: ""
        // A missing extra turns into "", so the screen opens in create mode.
        isEditMode = groupId.isNotEmpty()

        if (isEditMode) {
            if (TextUtils.isEmpty(groupId)) {
                finish()
            } else {
                // The form stays unfilled and has no listeners until this callback runs
                // refreshEditUi.
                V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                    override fun onSuccess(result: List<V2TIMGroupInfoResult>?) {
                        val info = result?.firstOrNull()?.groupInfo
                        groupName = info?.groupName.orEmpty()
                        groupIntro = info?.introduction.orEmpty()
                        // The group's own type fills the type row, so a save need not pick it again.
                        groupTypeId = SelectGroupTypeActivity.typeNames.entries.find { it.value == info?.groupType }?.key.orEmpty()
                        groupTypeName = info?.groupType.orEmpty()
                        val ownerId = info?.owner.orEmpty()
                        // Admin rights come from the role reported for the current user in the
                        // group info.
                        val isAdmin = info?.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                        // The empty-id guard keeps a missing user id from matching an empty owner
                        // id, since "" == "" would otherwise grant editing.
                        isEditable = !TextUtils.isEmpty(currentImUserId) && (currentImUserId == ownerId || isAdmin)
                        refreshEditUi()
                    }

                    // A failed fetch leaves the form read-only with the button hidden.
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        isEditable = false
                        refreshEditUi()
                    }
                })
            }
        } else {
            // Listeners are bound before the button is set up, so the first updateSubmitState
            // already sees the initial label.
            setupHeader()
            bindListeners()
            if (TextUtils.isEmpty(currentImUserId)) {
                updateVipButton()
            } else {
                // Both outcomes only call updateVipButton, so the button is set once the request
                // returns, whatever the result.
                V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                    override fun onSuccess(groups: List<V2TIMGroupInfo>?) {
                        updateVipButton()
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        updateVipButton()
                    }
                })
            }
        }
    }

    /**
     * In edit mode this first runs from refreshEditUi, after the group fetch.
     */
    fun setupHeader() {
        findViewById<ImageView>(R.id.iv_header_icon)!!.apply {
            setOnClickListener { finish() }
        }
        val tvTitle = findViewById<TextView>(R.id.tv_header_title)!!
        tvTitle.text = if (isEditMode) "编辑群聊" else "立即创建"
    }

    fun refreshEditUi() {
        setupHeader()
        (binding as CreateAndEditGroupBinding).apply {
            // The text is set before bindListeners adds the watchers, so the watchers don't fire
            // for it and the counters are refreshed by hand below.
            groupName.setText(this@CreateAndEditGroupActivity.groupName)
            groupIntro.setText(this@CreateAndEditGroupActivity.groupIntro)
            updateTypeText()

            if (isEditable) {
                groupName.isEnabled = true
                groupIntro.isEnabled = true
                groupTypeRow.isClickable = true
                groupTypeRow.isFocusable = true
                nameCount.visibility = View.VISIBLE
                introCount.visibility = View.VISIBLE
                groupDesc.visibility = View.VISIBLE
                rightArrow.visibility = View.VISIBLE
                createGroup.visibility = View.VISIBLE
                createGroup.text = "保存"
                createGroup.isEnabled = true
                createGroup.alpha = 1f
                createGroup.setBackgroundResource(R.drawable.bg_007aff_radius_24)
                updateNameCounter()
                updateDescCounter()
                // Edit mode always shows the rule notice, whatever the membership status.
                showAgreementNotice(true)
                bindListeners()
            } else {
                groupName.isEnabled = false
                groupIntro.isEnabled = false
                groupTypeRow.isClickable = false
                groupTypeRow.isFocusable = false
                nameCount.visibility = View.GONE
                introCount.visibility = View.GONE
                groupDesc.visibility = View.GONE
                rightArrow.visibility = View.GONE
                createGroup.visibility = View.GONE
                bottomHint.visibility = View.GONE
            }
        }
    }

    /**
     * Listeners read the binding at click or change time, so the fields they use always hold the
     * latest values.
     */
    fun bindListeners() {
        (binding as CreateAndEditGroupBinding).groupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming means "  Team " is stored as "Team" and the counter shows 4/24.
                groupName = s?.toString()?.trim().orEmpty()
                updateNameCounter()
                updateSubmitState()
            }
        })

        (binding as CreateAndEditGroupBinding).groupIntro.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                groupIntro = s?.toString()?.trim().orEmpty()
                updateDescCounter()
                updateSubmitState()
            }
        })

        (binding as CreateAndEditGroupBinding).groupTypeRow.setOnClickListener {
            val intent = Intent(this, SelectGroupTypeActivity::class.java).apply {
                // Sends the current id, which is empty when nothing is chosen yet.
                putExtra("extra_selected_type_id", groupTypeId)
            }
            @Suppress("DEPRECATION")
            startActivityForResult(intent, 100)
        }
        updateTypeText()

        (binding as CreateAndEditGroupBinding).createGroup.setOnClickListener {
            // For a read-only edit the button just closes the screen, though refreshEditUi already
            // hides it.
            if (isEditMode && !isEditable) {
                finish()
                return@setOnClickListener
            }
            // Checks stop at the first failure, and each check shows its own toast. A member
            // label opens the member page, whatever the form holds.
            val label = (binding as CreateAndEditGroupBinding).createGroup.text.toString()
            if (label != "开通会员" && label != "升级会员" && (!validateInput() || !checkLengthLimits())) {
                return@setOnClickListener
            }
            // Reached when a member label is shown, or after both checks pass.
            CreateGroupClickListener(this, 2).onClick(it)
        }
        updateSubmitState()
    }

    /**
     * Sets the create-mode button from membership: a member gets "立即创建", anyone else gets "开通会员".
     * The button stays enabled either way, and alpha only hints at readiness.
     */
    fun updateVipButton() {
        if (isEditMode) {
            showAgreementNotice(true)
            return
        }
        // Example: with the name and intro filled but no type chosen, a member sees "立即创建" at
        // alpha 0.5; a click still runs validateInput and shows the type toast.
        val buttonText = if (UserManager.INSTANCE.isMember) "立即创建" else "开通会员"
        (binding as CreateAndEditGroupBinding).createGroup.apply {
            text = buttonText
            isEnabled = true
            if (buttonText == "立即创建") {
                alpha = if (groupName.isNotEmpty() && groupIntro.isNotEmpty() && groupTypeId.isNotEmpty()) 1f else 0.5f
                setBackgroundResource(R.drawable.bg_007aff_radius_24)
            } else {
                alpha = 1f
                when (buttonText) {
                    "开通会员", "升级会员" -> setBackgroundResource(R.drawable.bg_gradient_member_radius_24)
                    "保存" -> setBackgroundResource(R.drawable.bg_007aff_radius_24)
                    else -> setBackgroundResource(R.drawable.bg_12cddc_radius_24)
                }
            }
        }
        // A non-member sees the members-only notice instead of the rule notice.
        showAgreementNotice(UserManager.INSTANCE.isMember)
    }

    /**
     * Builds the bottom hint: with isVip true it is the rule notice, whose bracketed rule title is
     * tinted and clickable; with false it is a members-only warning.
     */
    fun showAgreementNotice(isVip: Boolean) {
        (binding as CreateAndEditGroupBinding).bottomHint.apply {
            if (isVip) {
                val fullText = "为维护群内信息生态健康，请遵守《群聊公约》"
                val spannableString = SpannableString(fullText)
                val ruleText = "《群聊公约》"
                // The title is the last six characters of fullText, so the span runs from
                // startIndex to the end of the string.
                val startIndex = fullText.indexOf(ruleText)
                val endIndex = startIndex + ruleText.length
                // If the title were not found, the text would still show, just without the spans.
                if (startIndex >= 0) {
                    spannableString.setSpan(
                        ForegroundColorSpan(0xFF12CDDCL.toInt()),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        GroupRuleSpan(),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                text = spannableString
                setTextColor(0xFF999EA1L.toInt())
                // Without LinkMovementMethod the ClickableSpan would not get taps.
                movementMethod = LinkMovementMethod.getInstance()
                visibility = View.VISIBLE
            } else {
                text = "*仅会员可创建群聊"
                setTextColor(0xFFFFE856L.toInt())
                // This clears the link handling left over from an earlier rule notice on the same
                // view.
                movementMethod = null
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Skipped in edit mode, so the "保存" button keeps its full alpha no matter what the fields
     * hold.
     */
    fun updateSubmitState() {
        if (isEditMode) {
            return
        }
        val buttonText = (binding as CreateAndEditGroupBinding).createGroup.text.toString()
        // Member labels and "无法创建" keep their state, so typing can't replace them with "立即创建".
        if (buttonText == "开通会员" || buttonText == "升级会员" || buttonText == "无法创建") {
            return
        }
        updateVipButton()
    }

    /**
     * The type label shows the stored name only once an id exists, so a name with no id still
     * reads "未选择".
     */
    fun updateTypeText() {
        if (groupTypeId.isEmpty()) {
            (binding as CreateAndEditGroupBinding).groupTypeText.text = "未选择"
            (binding as CreateAndEditGroupBinding).groupTypeText.setTextColor(0xFF63676AL.toInt())
        } else {
            (binding as CreateAndEditGroupBinding).groupTypeText.text = groupTypeName
            (binding as CreateAndEditGroupBinding).groupTypeText.setTextColor(0xFFFFFFFFL.toInt())
        }
    }

    /**
     * Counts trimmed characters, so "  hi  " shows 2/100.
     */
    fun updateDescCounter() {
        (binding as CreateAndEditGroupBinding).introCount.text = "${groupIntro.length}/100"
    }

    fun updateNameCounter() {
        (binding as CreateAndEditGroupBinding).nameCount.text = "${groupName.length}/24"
    }

    /**
     * Checks run in order, name then intro then type, so only the first missing field is reported.
     */
    fun validateInput(): Boolean {
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils2.show("请输入群名称")
            return false
        }
        if (TextUtils.isEmpty(groupIntro)) {
            ToastUtils2.show("请输入群介绍")
            return false
        }
        if (TextUtils.isEmpty(groupTypeId)) {
            ToastUtils2.show("请选择群类型")
            return false
        }
        return true
    }

    /**
     * Reads the fields' current trimmed text instead of the stored copies, though the watchers
     * keep the two in step.
     */
    fun checkLengthLimits(): Boolean {
        val name = (binding as CreateAndEditGroupBinding).groupName.text?.toString()?.trim().orEmpty()
        val intro = (binding as CreateAndEditGroupBinding).groupIntro.text?.toString()?.trim().orEmpty()
        // Example: a 25-character name shows the name toast and stops before the intro is checked.
        if (name.length > 24) {
            ToastUtils2.show("群名称最多输入24个字~")
            return false
        }
        if (intro.length > 100) {
            ToastUtils2.show("群介绍最多输入100个字~")
            return false
        }
        return true
    }

    /**
     * Applied over the rule title by showAgreementNotice, and it works only because that method
     * also sets LinkMovementMethod.
     */
    class GroupRuleSpan : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }
}
