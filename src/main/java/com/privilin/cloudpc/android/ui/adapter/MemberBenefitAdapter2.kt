/*
 * Binds membership benefit cards into a quick-adapter list. An IMAGE card hides every text and
 * button view and loads only imageUrl. Any other card picks its background, open button and expiry
 * label from the item and from whether the device is a pad. The expiry and reset-disk views are
 * set in both directions on every bind because holders are recycled. Row clicks go to
 * ClickActionListener with code 1, and the reset-disk button goes to ClickHandler2 with code 23.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.MembershipBenefitCardList
import com.privilin.cloudpc.android.ui.ClickHandler2
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class MemberBenefitAdapter2 : BaseQuickAdapter<MembershipBenefitCardList, BaseViewHolder>(R.layout.item_member_fuli) {

    interface MemberBenefitListener {
        fun onBenefitsClick(position: Int)
        fun onMemberDiskResetClick()
    }

    var listener: MemberBenefitListener? = null

    override fun convert(holder: BaseViewHolder, item: MembershipBenefitCardList) {
        val root = holder.getView<View>(R.id.view_root)
        val ivCover = holder.getView<ShapeableImageView>(R.id.iv_cover)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvDescExt = holder.getView<TextView>(R.id.tv_desc_ext)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val btnOpen = holder.getView<ImageView>(R.id.btn_open)
        val btnResetMemberDisk = holder.getView<TextView>(R.id.btn_reset_member_disk)
        val btnExpire = holder.getView<TextView>(R.id.btn_expire)

        // 设置基础数据
        tvName.text = item.name
        tvDesc.text = item.description
        tvDescExt.text = item.descriptionExt
        // The font is applied on every bind, including IMAGE cards, where this view is then
        // hidden.
        FontUtils.applyFontToTextView(
            context,
            tvDesc,
            "D-DIN-PRO-600-SemiBold.otf"
        )

        if (TextUtils.equals(item.cardType, "IMAGE")) {
            tvName.visibility = View.GONE
            tvDescExt.visibility = View.GONE
            tvDesc.visibility = View.GONE
            btnOpen.visibility = View.GONE
            btnExpire.visibility = View.GONE
            btnResetMemberDisk.visibility = View.GONE
            ImageLoader.load(context, item.imageUrl, ivCover)
        }else{
            // Pads load backgroundIpadUrl and other devices load backgroundMobileUrl; the same
            // split picks the button image further down.
            val bgUrl = if (AppDeviceUtils.isPad) {
                item.backgroundIpadUrl
            } else {
                item.backgroundMobileUrl
            }

            ImageLoader.load(context, bgUrl, ivCover)
            tvName.visibility = View.VISIBLE
            tvDescExt.visibility = View.VISIBLE
            tvDesc.visibility = View.VISIBLE


            if (TextUtils.isEmpty(item.expireTime)) {
                btnExpire.visibility = View.GONE
                // With no expiry time, the open button shows unless buttonType is exactly 0. For
                // example, null or 2 shows it and 0 hides it.
                if (item.buttonType == null ||item.buttonType!=0){
                    btnOpen.visibility = View.VISIBLE
                }else{
                    btnOpen.visibility = View.GONE
                }
            } else {
                // An expiry time replaces the open button with a label that shows that text.
                btnExpire.visibility = View.VISIBLE
                btnOpen.visibility = View.GONE
                btnExpire.text = item.expireTime
            }

            // Only CEPH cards that have an expiry time show the reset button. Otherwise its
            // listener is cleared so that a recycled holder cannot fire it.
            if(TextUtils.equals(item.cardType, "CEPH")  && !TextUtils.isEmpty(item.expireTime)){
                btnResetMemberDisk.visibility = View.VISIBLE
                btnResetMemberDisk.isClickable = true
                btnResetMemberDisk.isFocusable = true
                btnResetMemberDisk.setOnClickListener(ClickHandler2(this@MemberBenefitAdapter2, 23))
            }else{
                btnResetMemberDisk.visibility = View.GONE
                btnResetMemberDisk.setOnClickListener(null)
            }
        }

        // 加载按钮
        if (btnOpen.visibility == View.VISIBLE) {
            val buttonUrl = if (AppDeviceUtils.isPad) {
                item.buttonIpadUrl
            } else { item.buttonMobileUrl }
            ImageLoader.load(context, buttonUrl, btnOpen)
        }

        root.setOnClickListener(ClickActionListener(item, this@MemberBenefitAdapter2, 1))
    }
    companion object {
        const val ITEM_TYPE = 0
    }

}
