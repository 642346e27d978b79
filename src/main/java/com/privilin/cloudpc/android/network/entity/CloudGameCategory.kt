/*
 * Holds one game category and its game list, and turns the JSON text in info into a
 * CloudGameCategoryInfo on demand, parsing it with fastjson and caching the result in
 * categoryInfo.
 */
package com.privilin.cloudpc.android.network.entity

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import java.io.Serializable

class CloudGameCategory : Serializable {
    var name: String = ""

    var code: String = ""

    var categoryInfo: CloudGameCategoryInfo? = null

    var info: String = ""

    var gameList: List<CloudGameItem> = mutableListOf()

    constructor()

    constructor(
        name: String,
        code: String,
        info: String,
        gameList: List<CloudGameItem>
    ) {
        this.name = name
        this.code = code
        this.info = info
        this.gameList = gameList
    }

    /**
     * Parsing runs only while categoryInfo is null and info is non-empty, so once a value is
     * cached, later changes to info have no effect.
     */
    fun getFormateCategoryInfo(): CloudGameCategoryInfo {
        if (categoryInfo == null && !TextUtils.isEmpty(info)) {
            categoryInfo = JSON
                .parseObject<CloudGameCategoryInfo>(
                    info,
                    CloudGameCategoryInfo::class.java
                )
        }
        // With categoryInfo still null (info empty, or parsed to null), an empty info is returned.
        return categoryInfo ?: CloudGameCategoryInfo()
    }
}
