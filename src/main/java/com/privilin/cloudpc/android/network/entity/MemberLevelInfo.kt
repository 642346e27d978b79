package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 会员等级信息
 */
data class MemberLevelInfo(
    /**
     * 等级码，比如：LEVEL_1
     */
     var membershipLevel: String,
    /**
     * 等级名，比如：白银、黄金
     */
     var membershipName: String,
    /**
     * 等级标题，比如：尊贵黄金会员
     */
     var membershipTitle: String,
    /**
     * 到期时间
     */
     var effectiveEndTime: String,
    /**
     * 价保提示
     */
     var priceProtectionPrompt: String? = null,
    /**
     * 价保提示-当前价格
     */
     var priceProtectionCurrentPrice: String? = null,
    /**
     * 价保提示-续费价格
     */
     var priceProtectionNewPrice: String? = null


    ) : Serializable
