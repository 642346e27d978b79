/*
 * Maps each membership tier's level string to its display name and to the drawable, mipmap and
 * color resource ids that style that tier. Callers go from a level string to a tier only through
 * fromLevel, which matches the level field exactly. Every field is fixed when the enum constants
 * are declared, so a tier's styling changes only by editing its constant.
 */
package app.event

import com.privilin.cloudpc.mobile.R

enum class MemberLevel(
    val level: String,
    val nameStr: String,
    val nameImageId: Int,
    val titleSelectorId: Int,
    val cardSelectBgId: Int,
    val paySelectBgId: Int,
    val paySelectIconId: Int,
    val tabSelectBgId: Int,
    val themeColor: Int,
    val headIcon: Int,
    val memberBackgroundId: Int,
    val levelIcon: Int,
    val levelRightsItemBg: Int,
    val colorMemberTab: Int,
    val colorMemberTabSelect: Int,
) {
    /**
     * L0 sets only titleSelectorId. Every other resource id is 0, so any caller that reads those
     * fields for the NORMAL tier gets 0 rather than a real resource.
     */
    L0(
        "NORMAL",
        "普通用户",
        0,
        R.drawable.ic_member_rv_title_l0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0
    ),
    /**
     * The constant names are offset from the resource suffixes. L1 uses the l2 resources, L2 uses
     * the l3 resources and L3 uses the l4 resources, so check the suffixes when adding or renaming
     * a tier.
     */
    L1(
        "ELITE",
        "精英会员",
        R.drawable.iv_member_name_l1,
        R.drawable.selector_member_rv_title_l1,
        R.drawable.bg_member_card_l2,
        R.drawable.bg_member_pay_checked_l2,
        R.drawable.bg_member_pay_checked_iv_l2,
        R.drawable.bg_member_tab_l2_1,
        R.color.color_member_l2,
        R.drawable.icon_member_head_l2,
        R.mipmap.bg_member_l2,
        R.mipmap.ic_member_level_1,
        R.drawable.bg_member_item_l2,
        R.color.color_member_tab_l2,
        R.color.color_member_tab_l2_select
    ),
    L2(
        "EPIC",
        "史诗会员",
        R.drawable.iv_member_name_l2,
        R.drawable.selector_member_rv_title_l2,
        R.drawable.bg_member_card_l3,
        R.drawable.bg_member_pay_checked_l3,
        R.drawable.bg_member_pay_checked_iv_l3,
        R.drawable.bg_member_tab_l3_1,
        R.color.color_member_l3,
        R.drawable.icon_member_head_l3,
        R.mipmap.bg_member_l3,
        R.mipmap.ic_member_level_2,
        R.drawable.bg_member_item_l3,
        R.color.color_member_tab_l3,
        R.color.color_member_tab_l3_select
    ),
    L3(
        "LEGEND",
        "传奇会员",
        R.drawable.iv_member_name_l3,
        R.drawable.selector_member_rv_title_l3,
        R.drawable.bg_member_card_l4,
        R.drawable.bg_member_pay_checked_l4,
        R.drawable.bg_member_pay_checked_iv_l4,
        R.drawable.bg_member_tab_l4_1,
        R.color.color_member_l4,
        R.drawable.icon_member_head_l4,
        R.mipmap.bg_member_l4,
        R.mipmap.ic_member_level_4,
        R.drawable.bg_member_item_l4,
        R.color.color_member_tab_l4,
        R.color.color_member_tab_l4_select
    );

    companion object {
        /**
         * Scans entries in declaration order and returns the first tier whose level is equal,
         * case-sensitive. For example, "EPIC" gives L2, while "epic" or any unlisted string gives
         * null.
         */
        fun fromLevel(level: String): MemberLevel? {
            return entries.find { it.level == level }
        }
    }
}
