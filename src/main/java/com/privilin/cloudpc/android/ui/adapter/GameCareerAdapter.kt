/*
 * Shows a game-career list in one RecyclerView. Position 0 is a title row. After it comes one row
 * per entry in games, using the mobile or PC layout by isPc, or a single empty-state row when
 * games is empty and showEmptyState is set. An optional trailing "no more data" footer can follow.
 * getItemCount and getItemViewType derive this layout from games, showEmptyState and
 * isLoadingMore, so each game sits at its adapter position minus 1. Callers add pages through
 * addGames and toggle the footer with setLoadingMore, which send the matching change
 * notifications; writing the public fields directly sends none.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.GameCareerGameItem
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import kotlin.math.abs

class GameCareerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_GAME = 1
        private const val VIEW_TYPE_PC_GAME = 2
        private const val VIEW_TYPE_LOADING = 3
        private const val VIEW_TYPE_EMPTY = 4

        /**
         * 格式化上次游玩时间
         * @param lastGamePlayMinutes 距离今天时间差的分钟数
         */
        private fun formatLastPlayTime(lastGamePlayMinutes: Double?): String {
            // Null becomes 0, and anything below 1 (including the -1 marker) becomes 1, so those
            // cases read "1小时内". For example, 90.7 floors to 90 and gives "1小时前", and 3000 gives
            // "2天前".
            val minutes = kotlin.math.floor(lastGamePlayMinutes ?: 0.0).toLong().coerceAtLeast(1)
            return when {
                minutes <= 60 -> "1小时内"
                minutes <= 1440 -> "${minutes / 60}小时前"
                // A month counts as 43200 minutes (30 days) and a year as 525600 (365 days).
                // Integer division truncates, so 50000 minutes gives "1个月前" and 1000000 gives
                // "1年前".
                minutes <= 43200 -> "${minutes / 1440}天前"
                minutes <= 525600 -> "${minutes / 43200}个月前"
                else -> "${minutes / 525600}年前"
            }
        }

        /**
         * 格式化总游玩时间
         * @param totalGamePlayMinutes 总游玩分钟数
         */
        private fun formatTotalPlayTime(totalGamePlayMinutes: Double?): String {
            val total = totalGamePlayMinutes ?: 0.0
            return when {
                // Whole hours drop the decimal and others keep one place: 120 minutes gives "2小时",
                // 90 gives "1.5小时" and 100 gives "1.7小时".
                total >= 60 -> {
                    val hours = total / 60.0
                    val roundedHours = kotlin.math.round(hours)
                    if (abs(hours - roundedHours) < 0.000001) {
                        String.format("%.0f小时", roundedHours)
                    } else {
                        String.format("%.1f小时", hours)
                    }
                }
                // Below one hour, negatives show "0分钟" and fractions under 1 show "不足1分钟". Larger
                // values are truncated, so 45.9 shows "45分钟".
                total <= 0 -> "0分钟"
                total < 1 -> "不足1分钟"
                else -> "${total.toInt()}分钟"
            }
        }

        /**
         * 计算进度百分比
         * @param totalGamePlayMinutes 当前游戏总游玩时间
         * @param maxTotalGamePlayMinutes 所有游戏中最大总游玩时间
         */
        private fun calcProgressPercent(totalGamePlayMinutes: Double?, maxTotalGamePlayMinutes: Double?): Int {
            val total = totalGamePlayMinutes ?: 0.0
            val max = maxTotalGamePlayMinutes ?: 0.0
            // Gives the share of the list's largest total, truncated and clamped to 0..100. For
            // example, 30 of 120 gives 25, and a null or non-positive maximum gives 0.
            return if (max > 0) (total / max * 100).toInt().coerceIn(0, 100) else 0
        }
    }

    /**
     * Game rows in display order; adapter position p (p ≥ 1) shows games[p - 1]. Mutating it
     * directly needs a matching notify call from the caller.
     */
    val games = mutableListOf<GameCareerGameItem>()
    var titleText: String? = null
    var showEmptyState: Boolean = false

    // 是否显示底部“没有更多”提示
    var isLoadingMore = false

    override fun getItemCount(): Int {
        // +1 for title, +1 for footer if shown
        val emptyCount = if (games.isEmpty() && showEmptyState) 1 else 0
        // The title always counts as one row. For example, 5 games with the footer gives 7, and no
        // games without showEmptyState gives just the title plus any footer.
        return 1 + (if (games.isEmpty()) emptyCount else games.size) + (if (isLoadingMore) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The footer check runs first so the last position is never treated as a game index.
            // The empty check runs before indexing, so games[position - 1] is only reached when
            // games is non-empty.
            isLoadingMore && position == itemCount - 1 -> VIEW_TYPE_LOADING
            position == 0 -> VIEW_TYPE_TITLE
            games.isEmpty() && showEmptyState -> VIEW_TYPE_EMPTY
            games[position - 1].isPc -> VIEW_TYPE_PC_GAME
            else -> VIEW_TYPE_GAME
        }
    }

    /**
     * Each view type inflates its own layout; an unknown type throws, so a new type needs a branch
     * here and a binding branch below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_career_title, parent, false)
                TitleViewHolder(view)
            }
            VIEW_TYPE_GAME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_career_game, parent, false)
                GameViewHolder(view)
            }
            VIEW_TYPE_PC_GAME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_career_game_pc, parent, false)
                PcGameViewHolder(view)
            }
            VIEW_TYPE_LOADING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_no_more_footer, parent, false)
                NoMoreViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_career_list_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                holder.titleView.text = titleText ?: ""
            }
            is GameViewHolder -> {
                // Subtracting 1 skips the title row.
                val game = games[position - 1]
                ImageLoader.load(
                    holder.itemView.context,
                    holder.iconView,
                    game.gameIcon ?: "",
                    R.drawable.ic_place_holder_mobile
                )
                holder.nameView.text = game.gameName ?: ""
                // 判断 lastGamePlayMinutes 不为 null 且不等于 -1 时，显示 lastPlayTimeView
                if (game.lastGamePlayMinutes != null && game.lastGamePlayMinutes != -1.0) {
                    holder.lastPlayTimeView.visibility = View.VISIBLE
                } else {
                    holder.lastPlayTimeView.visibility = View.INVISIBLE
                }
                holder.lastPlayTimeView.text = formatLastPlayTime(game.lastGamePlayMinutes)
                // 进度条：计算百分比
                val progressPercent = calcProgressPercent(game.totalGamePlayMinutes, game.maxTotalGamePlayMinutes)
                holder.progressBar.progress = progressPercent
                // 游玩时间文本
                holder.totalTimeView.text = formatTotalPlayTime(game.totalGamePlayMinutes)
            }
            is PcGameViewHolder -> {
                // The PC row binds exactly like the mobile row above and only its layout differs,
                // so the two branches are kept in step.
                val game = games[position - 1]
                ImageLoader.load(
                    holder.itemView.context,
                    holder.iconView,
                    game.gameIcon ?: "",
                    R.drawable.ic_place_holder_mobile
                )
                holder.nameView.text = game.gameName ?: ""
                // 判断 lastGamePlayMinutes 不为 null 且不等于 -1 时，显示 lastPlayTimeView
                if (game.lastGamePlayMinutes != null && game.lastGamePlayMinutes != -1.0) {
                    holder.lastPlayTimeView.visibility = View.VISIBLE
                } else {
                    holder.lastPlayTimeView.visibility = View.INVISIBLE
                }
                holder.lastPlayTimeView.text = formatLastPlayTime(game.lastGamePlayMinutes)
                // 进度条：计算百分比
                val progressPercent = calcProgressPercent(game.totalGamePlayMinutes, game.maxTotalGamePlayMinutes)
                holder.progressBar.progress = progressPercent
                // 游玩时间文本
                holder.totalTimeView.text = formatTotalPlayTime(game.totalGamePlayMinutes)
            }
            is NoMoreViewHolder -> {
                // The footer row shows the rv_no_more_data string in its tv_empty_title view.
                holder.noMoreView.text = StringUtils.getString(R.string.rv_no_more_data, null)
            }
            is EmptyViewHolder -> {
                // Empty view holder doesn't need binding
            }
        }
    }

    /**
     * 添加游戏数据（调用时只需要传游戏列表）
     */
    fun addGames(data: List<GameCareerGameItem>) {
        // An empty list gets a full refresh because the rows being replaced may include the
        // empty-state row, which a range insert would not describe.
        if (games.isNullOrEmpty()) {
            games.addAll(data)
            notifyDataSetChanged()
        } else {
            // New rows start after the title and the existing games: with 3 games loaded, the new
            // ones begin at position 4, ahead of any footer.
            val start = games.size + 1
            games.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }
    }

    /**
     * 设置是否显示底部“没有更多”提示
     */
    @JvmName("updateLoadingMore")
    fun setLoadingMore(loading: Boolean) {
        // JvmName avoids a clash with the JVM setter generated for the isLoadingMore property. A
        // call with the current state returns early, so the footer is never inserted or removed
        // twice.
        if (isLoadingMore == loading) return
        if (loading) {
            // itemCount is read before the flag flips, so it is the index the new footer will
            // take; for example, title plus 4 games gives 5.
            val footerPosition = itemCount
            isLoadingMore = true
            notifyItemInserted(footerPosition)
        } else {
            // Read while the flag is still true, so this is the footer's current index.
            val footerPosition = itemCount - 1
            isLoadingMore = false
            notifyItemRemoved(footerPosition)
        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_game_list_title)
    }

    /**
     * Same view ids as PcGameViewHolder; both inflated layouts must provide them because lookups
     * run when the holder is created.
     */
    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ShapeableImageView = itemView.findViewById(R.id.iv_game_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_game_name)
        val lastPlayTimeView: TextView = itemView.findViewById(R.id.tv_last_play_time)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val totalTimeView: TextView = itemView.findViewById(R.id.tv_total_time)
    }

    inner class PcGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ShapeableImageView = itemView.findViewById(R.id.iv_game_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_game_name)
        val lastPlayTimeView: TextView = itemView.findViewById(R.id.tv_last_play_time)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val totalTimeView: TextView = itemView.findViewById(R.id.tv_total_time)
    }

    /**
     * The footer layout's text view is looked up by the id tv_empty_title.
     */
    class NoMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val noMoreView: TextView = itemView.findViewById(R.id.tv_empty_title)
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
