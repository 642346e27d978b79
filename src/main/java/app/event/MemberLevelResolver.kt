package app.event

import com.privilin.cloudpc.mobile.R

/**
 * The "my" page member card: its background and level label by membership level code.
 */
object MemberLevelResolver {
    /**
     * Levels without a card of their own (and "" for non-members) use the level 0 background.
     * isLandScape picks the wide pad background.
     */
    fun getLevelBackground(level: String, isLandScape: Boolean): Int {
        return when (level) {
            "ELITE" -> if (isLandScape) R.mipmap.bg_member_card_2_land else R.mipmap.bg_member_card_2_port
            "EPIC" -> if (isLandScape) R.mipmap.bg_member_card_3_land else R.mipmap.bg_member_card_3_port
            "LEGEND" -> if (isLandScape) R.mipmap.bg_member_card_4_land else R.mipmap.bg_member_card_4_port
            else -> if (isLandScape) R.mipmap.bg_member_level_0_land else R.mipmap.bg_member_level_0_port
        }
    }

    fun getLevelLabel(level: String): Int {
        return MemberLevelUtils.getLevelIconByLevel(level)
    }
}
