package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Serializable, so any added field must be serializable too. Every field is nullable, and button
 * and background URLs come in PC, iPad and mobile variants.
 */
data class MembershipBenefitCardList(
    val type: Int? = 0,  // 业务类型
    val cardType: String? = "",  // 业务类型
    val name: String? = "",  // 卡片标题
    val description: String? = "",  // 卡片描述
    val descriptionExt: String? = "",  // 扩展字段
    val buttonType: Int? = 0,  // 按钮类型
    val buttonPcUrl: String? = "",  // 云电脑Pc版跳转地址
    val buttonIpadUrl: String? = "",  // ipad版跳转地址
    val buttonMobileUrl: String? = "",  // 手机版跳转地址
    val expireTime: String? = "",  // 到期时间
    val backgroundPcUrl: String? = "",  // 背景图Pc端
    val backgroundIpadUrl: String? = "",  // 背景图ipad端
    val backgroundMobileUrl: String? = "",  // 背景图手机端
    val imageUrl: String? = ""  // 图标地址
) : Serializable {

}
