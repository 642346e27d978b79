package com.privilin.cloudpc.android.utils

import android.graphics.Color
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.blankj.utilcode.util.StringUtils

/**
 * 底部加载更多样式工具类
 */
object FooterStyleUtil {

    /**
     * 配置底部加载更多样式（简洁版）
     */
    fun styleFooter(footer: ClassicsFooter) {
        // 设置没有更多数据时的提示文字
        ClassicsFooter.REFRESH_FOOTER_NOTHING = StringUtils.getString(R.string.rv_no_more_data, null)

        // 设置箭头图标
        footer.setArrowResource(R.mipmap.icon_refresh_arrow)

        // 设置强调色
        footer.setAccentColor(Color.parseColor("#3F4347"))

        // 设置文字大小
        footer.setTextSizeTitle(12f)

        // 设置箭头大小
        footer.setDrawableArrowSize(20f)

        // 设置间距
        footer.setDrawableMarginRight(20f)

        // 设置完成后的停留时间
        footer.setFinishDuration(0)

    }

}
