/*
 * Models one page of a boss list response parsed by Gson, with the "configs" key mapped to data.
 * pageNumber, pageSize and total describe paging, alongside tips, board and the trial-play data.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class BossListInfo(
    @SerializedName("configs") val data: List<BossListData>,
    val tips: List<Tip>,
    val board: Board,
    @SerializedName("pageNumber") val pageNumber: Int,
    @SerializedName("pageSize")val pageSize: Int,
    @SerializedName("total")val total: Int,
    val gamePlayTrialData: BossGamePlayTrialData
)
