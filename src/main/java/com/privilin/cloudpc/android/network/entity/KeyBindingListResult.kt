package com.privilin.cloudpc.android.network.entity

/**
 * 键位列表内容实体
 */
data class KeyBindingListResult(
    /**
     * 当前页序
     */
    val pageNumber: Int,
    /**
     * 每页大小
     */
    val pageSize: Int,
    /**
     * 总个数
     */
    val total: Int,
    /**
     * 符合条件的数据集合
     */
    val data: List<KeyBindingInfo>?
) {

}
