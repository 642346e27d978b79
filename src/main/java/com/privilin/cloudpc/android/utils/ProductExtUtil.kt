package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.entity.ProductExtData

object ProductExtUtil {

    /**
     * 从 extData 列表中获取指定 extKey 的 extValue
     * @param extKey 要查找的键名
     * @param extDataList 扩展数据列表
     * @return 对应的 extValue，如果不存在或为 null 则返回空字符串
     */
    fun findExtValue(extKey: String?, extDataList: List<ProductExtData>?): String {
        // With duplicate keys the first match wins. A null list, no match or a null value all give
        // "", and a null extKey matches an entry whose key is null.
        return extDataList
            ?.firstOrNull { it.extKey == extKey }
            ?.extValue
            .orEmpty()
    }

}
