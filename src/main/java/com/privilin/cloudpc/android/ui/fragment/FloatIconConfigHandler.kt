/*
 * Shows a float icon on MainFragment when the first member group's ext data has a floatImageUrl
 * entry. invoke reports an exposure event, makes imgFirstCharge and the guideline visible, loads
 * the first such URL as a GIF with Glide, and sets a click listener. onFloatIconClick sets
 * PayCenter.sourceTag, reports the click, and opens groupUrl with the "FLOAT_ICON" scene in
 * WebActivity. Every early return leaves the icon's visibility as it was; nothing here hides it.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PayCenter

/**
 * 处理浮动图标配置
 * memberGroupList[0] -> cardGroupExtDataList 查找 floatImageUrl 字段
 * groupUrl -> 点击跳转 H5
 */
class FloatIconConfigHandler(
    private val fragment: MainFragment
) : (MemberGroupInfo?) -> Unit {

    override fun invoke(data: MemberGroupInfo?) {
        if (!fragment.isAdded || fragment.isDetached || fragment.activity == null) return
        
        // Missing data simply returns, so an icon shown by an earlier call stays visible.
        if (data == null || data.memberGroupList.isEmpty()) {
            return
        }
        
        val first = data.memberGroupList[0]
        val extList = first.cardGroupExtDataList
        val groupUrl = first.groupUrl
        
        if (extList == null || extList.isEmpty()) {
            return
        }
        
        // 查找 floatImageUrl 字段
        val floatImageUrlList = extList.filter { it.extKey == "floatImageUrl" }
        if (floatImageUrlList.isEmpty()) {
            return
        }

        // The exposure is reported, with from set to "Home", on every invoke that reaches this
        // point, before the image loads.
        val firstNotifyEvent = ReportEvent.A_FIRSTNOTIFY_EX
        firstNotifyEvent.from = "Home"
        EventReporter.reportWithParams(firstNotifyEvent, null)
        
        // 显示浮动图标
        fragment.mBinding.imgFirstCharge.visibility = View.VISIBLE
        fragment.mBinding.guideline.visibility = View.VISIBLE
        
        // 加载图片
        val act = fragment.activity!!
        Glide.with(act)
            .asGif()
            .load(floatImageUrlList[0].extValue)
            .into(fragment.mBinding.imgFirstCharge)
        
        // 设置点击事件
        fragment.mBinding.imgFirstCharge.setOnClickListener {
            onFloatIconClick(groupUrl, fragment, it)
        }
    }
    
    companion object {
        @JvmStatic
        fun onFloatIconClick(groupUrl: String, fragment: MainFragment, view: View) {
            // A rapid repeat tap is ignored before any reporting or navigation happens.
            if (FormatUtils.isDoubleClick()) {
                return
            }
            // sourceTag and the click report are set before the URL check, so they happen even
            // when groupUrl is empty and nothing opens.
            PayCenter.sourceTag = "A_firstCharge_banner"
            // 上报
            EventReporter.report(ReportEvent.A_FIRST_NOTIFY_CLICK)
            if (!TextUtils.isEmpty(groupUrl)) {
                val h5Url = ConfigUtil2.appendSceneAndComputerId(
                    groupUrl,
                    "FLOAT_ICON",
                    ""
                )
                val context = fragment.context
                if (context != null) {
                    WebActivity.start(
                        context,
                        h5Url,
                        2592
                    )
                }

            }
        }
    }
}
