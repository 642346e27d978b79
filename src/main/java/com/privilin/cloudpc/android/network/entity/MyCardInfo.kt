/*
 * Holds one card's fields: string begin and end dates, Int hour totals, Long second counts and end
 * time, two nullable string arrays, and a product extension list that defaults to empty.
 */
package com.privilin.cloudpc.android.network.entity

data class MyCardInfo(
    var productTitle: String,
    var beginDate: String,
    var cardType: Int,
    var days: Int,
    var endDate: String,
    var groupTitle: String,
    var title: String,
    var remainHours: Int,
    var totalHours: Int,
    var remainSeconds: Long,
    var currentToEndTimeSeconds: Long,
    var endTime: Long,
    var computerBizType: String,
    var carBizType: String?,
    var gameLabelList: Array<String>?,
    var clientTypeList: Array<String>?,
    var productExtDataList: MutableList<ProductExtData> = ArrayList()
)
