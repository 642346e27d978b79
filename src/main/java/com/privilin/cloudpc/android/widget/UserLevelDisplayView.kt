/*
 * Custom ConstraintLayout showing a user's avatar, nickname, membership level icon and expiry
 * text, inflated from one layout in init. setUserInfo is the main entry point: it decides member
 * or non-member display and feeds the individual setters. Tapping the lower part opens a popup
 * listing all memberships through UserLevelPopupUtils. The popup's onShow and onDismiss callbacks
 * keep isExpanded and the arrow icon in step with it. release must be called to dismiss the popup
 * and clear the static fields that UserLevelPopupUtils holds.
 */
package com.privilin.cloudpc.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserLevelPopupUtils
import com.privilin.cloudpc.mobile.R
import app.event.MemberLevelUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 用户等级展示组件
 * 显示用户等级、昵称、是否开通会员、到期时间和展开后行为
 */
@SuppressLint("ClickableViewAccessibility")
class UserLevelDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Cached copies of the last values set; memberLevel starts at "ELITE", the same fallback
     * setUserInfo uses.
     */
    private var userNickname = ""
    private var userAvatar = ""
    private var memberLevel = "ELITE"
    private var memberExpireTime = ""
    /**
     * True while the popup is open; set through the callbacks in showPopup and reset by hidePopup.
     */
    private var isExpanded = false
    
    private lateinit var ivUserAvatar: ShapeableImageView
    private lateinit var tvUserNickname: TextView
    private lateinit var ivMemberName: ImageView
    private lateinit var tvMemberExpireTime: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var llLowerPart: LinearLayout
    private lateinit var tvNonMemberTip: TextView

    //存储会员等级列表
    private var memberLevelList: List<MemberLevelInfo> = emptyList()
    // 是否是会员
    private var isMember: Boolean = false
    /**
     * initView must run first: initListener reads the lateinit llLowerPart, which is unset until
     * initView has run.
     */
    init {
        initView()
        initListener()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_user_level_display, this, true)
        
        ivUserAvatar = findViewById(R.id.iv_user_avatar)
        tvUserNickname = findViewById(R.id.tv_user_nickname)
        ivMemberName = findViewById(R.id.iv_member_name)
        tvMemberExpireTime = findViewById(R.id.tv_member_expire_time)
        ivArrow = findViewById(R.id.iv_arrow)
        llLowerPart = findViewById(R.id.ll_lower_part)
        tvNonMemberTip = findViewById(R.id.tv_non_member_tip)
        
    }
    private fun initListener() {
        // Non-members are ignored here as well, and setUserInfo also turns clickability off when
        // there is nothing to expand.
        llLowerPart.setOnClickListener {
            if (!isMember) {
                return@setOnClickListener
            }
            // 点击整个下半部分都可以触发弹窗
            togglePopup()
        }

    }


    /**
     * 设置用户头像
     */
    fun setUserAvatar(avatar: String?) {
        // Null is cached as "", but the raw value goes to ImageLoader, with ic_place_header passed
        // as its default.
        userAvatar = avatar ?: ""
        ImageLoader.loadImage(
            this.context,
            ivUserAvatar,
            url = avatar,
            default = R.drawable.ic_place_header
        )
    }

    /**
     * 设置用户昵称
     */
    fun setUserNickname(nickname: String) {
        userNickname = nickname
        tvUserNickname.text = nickname
    }

    /**
     * 设置会员等级
     */
    fun setMemberLevel(level: String) {
        // The icon changes at once, looked up from the level string by MemberLevelUtils.
        memberLevel = level
        updateMemberLevelUI()
    }

    /**
     * 设置会员列表
     */
    fun setMemberLevelList(memberLevels: List<MemberLevelInfo>) {
        // Only stored here; the list is read when togglePopup opens the popup.
        memberLevelList = memberLevels
    }

    /**
     * 设置会员到期时间
     */
    fun setMemberExpireTime(expireTime: String) {
        memberExpireTime = expireTime
        tvMemberExpireTime.text = expireTime
    }

    /**
     * 设置用户信息数据
     */
    @SuppressLint("SetTextI18n")
    fun setUserInfo(myAsserts: MyAsserts) {
        setUserNickname(myAsserts.userStatus?.nickname ?: "")
        setUserAvatar(myAsserts.userStatus?.headImgUrl)

        // A missing userStatus or flag counts as 0, so the user is a non-member; any positive
        // value counts as a member.
        isMember = ((myAsserts.userStatus?.isMember ?: 0) > 0)
        val memberList = myAsserts.userStatus?.userMemberList
        // A member whose list is null or empty gets the same display as a non-member.
        if (isMember && !memberList.isNullOrEmpty()) {
            llLowerPart.visibility = View.VISIBLE
            tvNonMemberTip.visibility = View.GONE

            // The first entry alone drives the level icon and the expiry text; the full list is
            // kept for the popup.
            setMemberLevel(memberList.firstOrNull()?.membershipLevel ?: "ELITE")

            //在这里判断是否显示弹窗
            ivArrow.visibility = if (memberList.size > 1) View.VISIBLE else View.GONE
            // Example: one membership hides the arrow and makes the lower part non-clickable, so
            // no popup opens; three memberships show the arrow, and the popup lists all three.
            llLowerPart.isClickable = (ivArrow.visibility == View.VISIBLE)

            setMemberExpireTime(memberList.firstOrNull()?.effectiveEndTime ?: "")

            setMemberLevelList(memberList)

        } else {
            // Resets the level, expiry and list so a view reused after a member does not keep
            // stale data.
            llLowerPart.visibility = View.GONE
            tvNonMemberTip.visibility = View.VISIBLE
            setMemberLevel("ELITE")
            setMemberExpireTime("")
            setMemberLevelList(emptyList())
        }
    }

    /**
     * 更新会员等级UI
     */
    private fun updateMemberLevelUI() {

        ivMemberName.setImageResource(MemberLevelUtils.getLevelIconByLevel(memberLevel))
    }


    /**
     * 切换弹窗显示状态
     */
    private fun togglePopup() {
        // Decides by isExpanded rather than by the popup itself, so it relies on the callbacks
        // keeping that flag correct.
        if (isExpanded) {
            hidePopup()
        } else {
            showPopup(memberLevelList)
        }
    }

    /**
     * 显示弹窗
     */
    fun showPopup(memberLevelList: List<MemberLevelInfo>? = null) {
        // The callbacks also run when the popup closes by other means, so the arrow and isExpanded
        // follow the popup's real state; a null list is shown as empty.
        UserLevelPopupUtils.show(
            context,
            this@UserLevelDisplayView,
            members = memberLevelList ?: emptyList(),
            onShow = {
                ivArrow.setImageResource(R.drawable.ic_arrow_my_up)
                isExpanded = true
            },
            onDismiss = {
                ivArrow.setImageResource(R.drawable.ic_arrow_my_down)
                isExpanded = false
            }
        )
    }

    /**
     * 隐藏弹窗
     */
    fun hidePopup() {
        // The arrow and flag are reset here directly as well, so they are right even if no dismiss
        // callback runs.
        UserLevelPopupUtils.popupWindow?.dismiss()
        ivArrow.setImageResource(R.drawable.ic_arrow_my_down)
        isExpanded = false
    }

    /** 释放资源 */
    fun release() {
        // The callbacks given in showPopup reference this view; clearing these static fields stops
        // them from holding onto it after release.
        UserLevelPopupUtils.popupWindow?.dismiss()
        UserLevelPopupUtils.unregisterListeners()
        // 移除静态引用
        UserLevelPopupUtils.popupWindow = null
        UserLevelPopupUtils.onShow = null
        UserLevelPopupUtils.onDismiss = null
    }

    /**
     * The input pattern is picked by whether the string contains a space (date-time or date only),
     * and the output is yyyy.MM.dd. A null parse result falls back to the current date, and a
     * parse exception returns the input unchanged.
     */
    private fun formatExpireTime(expireTime: String): String {
        return try {
            val inputFormat =
                SimpleDateFormat(if (expireTime.contains(" ")) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            val date = inputFormat.parse(expireTime) ?: Date()
            outputFormat.format(date)
        } catch (e: Exception) {
            expireTime
        }
    }

    /**
     * 到期时间晚于当前时间时会员有效，解析失败视为无效
     */
    private fun isMembershipActive(expireTime: String): Boolean {
        return try {
            val expireDate =
                SimpleDateFormat(if (expireTime.contains(" ")) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.getDefault())
                    .parse(expireTime)
            val now = Date()
            // The comparison is strict, so an expiry exactly at the current millisecond already
            // counts as inactive.
            expireDate != null && now.time < expireDate.time
        } catch (e: Exception) {
            false
        }
    }
}
