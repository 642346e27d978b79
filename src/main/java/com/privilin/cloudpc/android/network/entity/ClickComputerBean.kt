/*
 * Bundles the details of one click on a cloud computer into a data object; callers supply only the
 * id, title and type, and the other fields take defaults.
 */
package com.privilin.cloudpc.android.network.entity

import com.blankj.utilcode.util.AppUtils

/**
 * The pkg default is read from AppUtils each time an instance is built, unless a value is passed
 * in.
 */
data class ClickComputerBean(
    var cloudComputerId: String,
    var title: String,
    var type: String,

    val userTaskId: Int? = null,
    /*搜索关键字*/
    val keyword: String = "",
    /*排序id*/
    val rankingId: String = "",
    /*点击的房间编号*/
    val roomId: Long? = null,
    /*输码值*/
    val pinCode: String? = null,
    /*点击房间方式*/
    val clickType: Int = 0,
    /**
     * 拉起的存档ID
     */
    val pullArchiveUid: String? = null,
    val logicGameId: Long? = null,
    var playType: Int? = null,
    var diskId: String? = null,
    val clientType: Int = 2,
    val pkg: String? = AppUtils.getAppPackageName(),
    val apiVersion: String = "v2",
    // 新游ID
    val newsGameId: Long? = null,
    val newsGameIcon: String? = null,
    // 下载游戏ID
    val downloadGameId: Long? = null,
    val supportTxPioneer: Boolean = true,
)
