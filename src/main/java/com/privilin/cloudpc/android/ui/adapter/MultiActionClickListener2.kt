/*
 * One click listener shared by the comment list and the game history list. Each public constructor
 * fixes the request code and the order of anyParams, and onClick casts anyParams back by index, so
 * the two must stay in step. Code 0 asks the comment adapter's listener to expand replies. Any
 * other code asks the game history listener to open a game's detail.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.CommentListResult
import com.privilin.cloudpc.android.network.entity.LogicGameInfo
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ShowCommemtResult

/**
 * 多功能点击监听器
 * @param requestCode 功能标识：0=展开二级评论 1=跳转游戏详情
 */
class MultiActionClickListener2 private constructor(
    private val requestCode: Int,
    private val position: Int,
    vararg val anyParams:Any
) : View.OnClickListener {

    // ShowCommemtResult专用构造
    constructor(item: ShowCommemtResult, position: Int, adapter: CommentAdapter, data: CommentListResult) :
            this(0, position, item,adapter,data)

    // LogicGameInfo专用构造
    constructor(adapter: GameHistoryAdapter, item: LogicGameInfo,rankData:RankListData, position: Int) :
            this(1, position, adapter,item,rankData)

    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> {
                // 展开二级评论逻辑
                val oneItem = anyParams[0] as ShowCommemtResult
                val adapter = anyParams[1] as CommentAdapter
                val data = anyParams[2] as CommentListResult
                // Caps the number of replies to reveal at 5: 8 remaining gives 5, 3 gives 3, and
                // null gives 0.
                val showNums = oneItem.remainingCommentNum
                    ?.takeIf { it > 5 }
                    ?.let { 5 } ?: oneItem.remainingCommentNum ?: 0

                // 统计当前位置之前连续的类型为2的条目数
                var secondaryCount = 0
                // Counts the type 2 rows directly above the clicked row and stops at the first row
                // of another type. For example, clicking position 5 when rows 3 and 4 are type 2
                // and row 2 is not gives 2.
                for (i in position - 1 downTo 0) {
                    if (adapter.items[i].type == 2) {
                        secondaryCount++
                    } else {
                        break
                    }
                }

                // parentCommentId must be non-null here, or the non-null assertion throws.
                adapter.mListener.OnExpandClick(
                    position,
                    data,
                    oneItem.parentCommentId!!,
                    showNums,
                    secondaryCount
                )
            }
            else -> {

                // 游戏详情跳转逻辑
                val gameEntity = anyParams[0] as GameHistoryAdapter
                val gameItem = anyParams[1] as LogicGameInfo
                val rankData = anyParams[2] as RankListData

                gameEntity.listener?.onGameDetail(
                    gameItem.gameId,
                   rankData,
                    position
                )
            }
        }
    }
}
