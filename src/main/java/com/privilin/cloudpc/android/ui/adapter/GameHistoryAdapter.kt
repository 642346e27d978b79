/*
 * Feeds a RecyclerView with a mixed list of RankListData rows: played-game history entries,
 * recommendation cards and a footer. updateData swaps in a new list and mode flag, and
 * getItemViewType maps each row to a number. onCreateViewHolder turns that number into one of
 * three holder classes with a matching layout, and onBindViewHolder fills the holder from the
 * row's nested info objects. The isPcMode flag decides whether non-footer rows are history rows or
 * recommendation cards. Taps go to the optional listener; history rows pass the row object itself.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

@SuppressLint("NotifyDataSetChanged")
class GameHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Replaced by reference in updateData, so the caller's list becomes the backing list, and
     * changes made to it outside updateData are not announced to the RecyclerView.
     */
    var items: MutableList<RankListData> = mutableListOf()
    /**
     * Starts true, so rows shown before the first updateData are classified as PC or ARM history;
     * it is read on every getItemViewType call.
     */
    private var isPcMode: Boolean = true

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    var listener: GameRankListener? = null

    /**
     * A null or empty list is ignored entirely: the old items stay and the new mode flag is
     * dropped too, so the list cannot be cleared through this method. Otherwise the whole list is
     * redrawn with notifyDataSetChanged.
     */
    fun updateData(newItems: MutableList<RankListData>?, isPcMode: Boolean) {
        if (!newItems.isNullOrEmpty()) {
            items = newItems
            this.isPcMode = isPcMode
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 1 空列表，2 PC 记录，3 ARM 记录，4 底部，5 推荐
    override fun getItemViewType(position: Int): Int {
        // Branches are tested in order, so a footer row wins over the mode flag. With isPcMode
        // true, a row whose isPc() is true gives 2 and any other gives 3; with isPcMode false
        // every non-footer row gives 5. Type 1 has no holder of its own and falls to the default
        // layout in onCreateViewHolder.
        return when {
            items.isEmpty() -> 1
            items[position].isFooter -> 4
            isPcMode -> {
                if (items[position].isPc()) 2 else 3
            }

            else -> 5
        }
    }

    @SuppressLint("SetTextI18s")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Skips binding for any position outside the current list.
        if (position < 0 || position >= items.size) return
        val item = items[position]

        // The PC and ARM layouts both use PcHistoryViewHolder, so item.isPc() is checked again
        // below to choose cover or icon. Footer holders match neither branch and stay as inflated.
        if (holder is PcHistoryViewHolder) {
            LogUtils.d("--test bindHistoryItemViewHolder == ${item.gameBasicInfo?.gameName}")
            // 获取基础信息
            val gameBasic = item.gameBasicInfo
            // 绑定图标
            val iconView = holder.iconImage
            // 绑定名称
            val nameView = holder.nameText
            // The let body ends with a setTextColor call, which returns Unit, so the run fallback
            // below executes only when gameBasicInfo is null.
            gameBasic?.let {
                if (item.isPc()) {
                    ImageLoader.load(
                        context,
                        iconView,
                        it.gameImages?.cloudGameCover,
                        R.drawable.ic_place_holder_rectangle
                    )
                    // The extendInfo logic name takes precedence; gameName is shown only when that
                    // is null.
                    val name = item.extendInfo?.logicGameName ?: it.gameName
                    nameView.text = name
                } else {
                    nameView.text = it.gameName
                    ImageLoader.load(
                        context,
                        iconView,
                        it.gameImages?.cloudGameIcon,
                        R.drawable.ic_place_holder_mobile
                    )
                    // Nullable because the lookup can find no view; when present it is visible
                    // only for rows whose joGame flag is set.
                    holder.jogameImage?.let { joIv ->
                        joIv.visibility = if (it.joGame) View.VISIBLE else View.GONE
                    }
                }
                // status is compared as a string: "0" shows the maintenance tip, "1" hides the
                // status overlay, and any other value, including null, shows the removed tip. Both
                // tip cases dim the name with color_7177AB while "1" sets white, so a recycled
                // holder never keeps the previous row's color.
                val status = it.status
                val enableClick = "0" == status
                val statusTv = holder.statusText
                val statusLayout = holder.statusLayout
                if (enableClick) {
                    statusLayout.visibility = View.VISIBLE
                    statusTv.text =
                        StringUtils.getString(R.string.history_maintenance_tip, null)
                    nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                } else if ("1" == status) {
                    statusLayout.visibility = View.GONE
                    nameView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                } else {
                    // 其他状态：已下架
                    statusLayout.visibility = View.VISIBLE
                    statusTv.text =
                        StringUtils.getString(R.string.history_removed_tip, null)
                    nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                }
            } ?: run {
                // Used when gameBasicInfo is null: the logic game's cover and name are shown, a
                // null cover becomes an empty string so the placeholder is passed, and the status
                // overlay is hidden with a white name.
                val logic = item.logicGameInfo
                val imageUrl = logic?.coverImage ?: ""
                ImageLoader.load(
                    context,
                    iconView,
                    imageUrl,
                    R.drawable.ic_place_holder_rectangle
                )
                nameView.text = item.logicGameInfo?.name
                holder.statusLayout.visibility = View.GONE
                nameView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
            }
            // 绑定描述
            val descTv = holder.descText
            // Hidden on every bind so a recycled holder does not keep a previous row's text; only
            // play types 1 to 4 with a non-empty valueName turn it back on.
            descTv.visibility = View.GONE
            val platformInfo = item.gameStatisticsInfo
            // 类型
            val playTypeIcon = holder.playTypeIcon
            val budgetIcon = holder.budgetIcon
            // Runs when gameStatisticsInfo and its playType are both non-null; otherwise the run
            // fallback shows the platform icon instead. Inside, the platform badge is hidden and
            // imgRes stays 0 unless type 1 to 5 picks an icon. For example playType 2 with a
            // valueName shows that text and the history_cundang icon, while playType 5 shows only
            // the history_team icon.
            platformInfo?.playType?.toInt()?.let { playType ->
                budgetIcon?.visibility = View.GONE
                var imgRes = 0
                when (playType) {
                    1 -> {
                        val valueName = item.extendInfo?.valueName
                        if (TextUtils.isEmpty(valueName)) {
                            descTv.visibility = View.GONE
                        } else {
                            descTv.visibility = View.VISIBLE
                            descTv.text = valueName
                        }
                        imgRes = R.mipmap.history_boos
                    }

                    2 -> {
                        val valueName = item.extendInfo?.valueName
                        if (TextUtils.isEmpty(valueName)) {
                            descTv.visibility = View.GONE
                        } else {
                            descTv.visibility = View.VISIBLE
                            descTv.text = valueName
                        }
                        imgRes = R.mipmap.history_cundang
                    }

                    3 -> {
                        val valueName = item.extendInfo?.valueName
                        if (TextUtils.isEmpty(valueName)) {
                            descTv.visibility = View.GONE
                        } else {
                            descTv.visibility = View.VISIBLE
                            descTv.text = valueName
                        }
                        imgRes = R.mipmap.history_my_cundang
                    }

                    4 -> {
                        val valueName = item.extendInfo?.valueName
                        if (TextUtils.isEmpty(valueName)) {
                            descTv.visibility = View.GONE
                        } else {
                            descTv.visibility = View.VISIBLE
                            descTv.text = valueName
                        }
                        imgRes = R.mipmap.history_mod
                    }

                    5 -> {
                        descTv.visibility = View.GONE
                        imgRes = R.mipmap.history_team
                    }

                    else -> {
                        // 无类型
                        descTv.visibility = View.GONE
                    }
                }
                // 没有类型图标控件时按平台图标处理
                playTypeIcon?.let { ptIcon ->
                    if (imgRes != 0) {
                        ptIcon.visibility = View.VISIBLE
                        ptIcon.setImageResource(imgRes)
                    } else {
                        ptIcon.visibility = View.GONE
                    }
                }
                // Returning Unit keeps the let non-null; otherwise a null playTypeIcon would make
                // the let yield null and the platform-icon fallback would run as well.
                Unit
            } ?: run {
                // 平台图标
                playTypeIcon?.visibility = View.GONE
                // Glide loads the platform icon only when the URL is non-empty and the budget view
                // exists; in every other case both icons and the description are hidden.
                item.gamePlatformInfo?.iconUrl?.let {
                    if (!TextUtils.isEmpty(it) && budgetIcon != null) {
                        budgetIcon.visibility = View.VISIBLE
                        Glide.with(context).load(it).into(budgetIcon)
                    } else {
                        // 无平台图标
                        budgetIcon?.visibility = View.GONE
                        playTypeIcon?.visibility = View.GONE
                        descTv.visibility = View.GONE
                    }
                } ?: run {
                    // 无平台图标
                    budgetIcon?.visibility = View.GONE
                    playTypeIcon?.visibility = View.GONE
                    descTv.visibility = View.GONE
                }
            }
            // 绑定时间
            holder.timeText.text = ""
            // value is read as epoch milliseconds and compared by calendar year and day of year in
            // the device time zone. When gameStatisticsInfo is null the time text stays empty from
            // the clear above.
            item.gameStatisticsInfo?.let { statistics ->
                var timeText = ""
                statistics.value?.toLong()?.let { time ->
                    val dateFormat = SimpleDateFormat("yyyy.MM.dd").apply {
                        timeZone = TimeZone.getDefault()
                    }
                    val currentCal = Calendar.getInstance().apply { timeZone = TimeZone.getDefault() }
                    val historyCal = Calendar.getInstance().apply {
                        timeInMillis = time
                        timeZone = TimeZone.getDefault()
                    }
                    // Conditions run top to bottom, so the today check sees currentCal before it
                    // is changed. A timestamp that is neither today nor yesterday, including a
                    // later day, is formatted as yyyy.MM.dd.
                    timeText = when {
                        // 是否是当天、昨天
                        currentCal.get(Calendar.YEAR) == historyCal.get(Calendar.YEAR) &&
                                currentCal.get(Calendar.DAY_OF_YEAR) == historyCal.get(Calendar.DAY_OF_YEAR) ->
                            StringUtils.getString(R.string.today, null)

                        // apply changes currentCal itself, moving it back one day; add carries
                        // across years, so when today is day 1 of the year it becomes the previous
                        // year's last day and matches a record from then.
                        currentCal.apply { add(Calendar.DAY_OF_YEAR, -1) }.let { yesterday ->
                            yesterday.get(Calendar.YEAR) == historyCal.get(Calendar.YEAR) &&
                                    yesterday.get(Calendar.DAY_OF_YEAR) == historyCal.get(Calendar.DAY_OF_YEAR)
                        } ->
                            StringUtils.getString(R.string.yesterday, null)

                        else -> dateFormat.format(Date(time))
                    }
                }
                // Overwrites the cleared text when statistics exist.
                holder.timeText.text = timeText
            }
            // 点击事件
            holder.itemView.setOnClickListener {
                // The row captured at bind time is passed, not a position.
                listener?.onStartPlay(item)
            }

        } else if (holder is RecommendViewHolder) {
            // 推荐：封面、角标、广告标识、标签
            val logicGame = item.logicGameInfo
            // All card fields and the click listener are set only when logicGameInfo is non-null.
            logicGame?.let {
                val coverImage = it.coverImage
                val iconView = holder.coverImage
                // A null cover still goes through the loader, with an empty URL and the rectangle
                // placeholder.
                if (coverImage != null) {
                    ImageLoader.load(
                        context,
                        iconView,
                        coverImage,
                        R.drawable.ic_place_holder_rectangle
                    )
                } else {
                    ImageLoader.load(context, iconView, "", R.drawable.ic_place_holder_rectangle)
                }
                val name = it.name
                val nameView = holder.titleText
                nameView.text = name
                val bottom = it.gameCornerMark
                val budgetIcon = holder.budgetIcon
                // A null or empty corner mark hides the badge; a non-empty value makes it visible
                // and loads it as an image URL through GlideImageLoader.
                if (budgetIcon != null) {
                    if (bottom != null) {
                        budgetIcon.visibility = View.VISIBLE
                        if (bottom.isEmpty()) {
                            budgetIcon.visibility = View.GONE
                        } else {
                            GlideImageLoader.loadImage(context, bottom, budgetIcon)
                        }
                    } else {
                        // 无角标
                        budgetIcon.visibility = View.GONE
                    }
                }
                // adPosition is used as a boolean here; true shows the ad label.
                holder.adFlag.visibility = if (item.adPosition) View.VISIBLE else View.GONE
                // 显示游戏名称
                holder.titleText.text = it.name
                // 显示游戏标签（最多2个）
                val gameTags = item.logicGameInfo?.tags?.take(2) ?: emptyList()
                val tagsText = holder.tagsText
                if (gameTags.isNotEmpty()) {
                    tagsText.visibility = View.VISIBLE
                    tagsText.text = gameTags.joinToString(" | ") { tag ->
                        tag.name
                    }
                } else {
                    tagsText.visibility = View.INVISIBLE
                }
                // 点击事件处理
                holder.itemView.setOnClickListener {
                    // position is the adapter position at bind time, captured by the lambda;
                    // gameId comes from logicGame, which is non-null inside this let.
                    listener?.onGameDetail(logicGame.gameId, item, position)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 2 and 3 share PcHistoryViewHolder but inflate the PC and ARM layouts; 4 is the
        // footer and 5 the recommendation card, and any other number, including 1, falls back to
        // the PC layout. attachToRoot is false because RecyclerView attaches the view itself.
        return when (viewType) {
            2 -> PcHistoryViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_histroy_pc,
                    parent,
                    false
                )
            )

            3 -> PcHistoryViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_histroy_arm,
                    parent,
                    false
                )
            )

            4 -> FooterViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_home_footer,
                    parent,
                    false
                )
            )

            5 -> RecommendViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_history_game_recommend,
                    parent,
                    false
                )
            )

            else -> PcHistoryViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_histroy_pc,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Holds no views; onBindViewHolder has no branch for it, so the footer layout is shown as
     * inflated.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Looks up its views once, at creation. The join-game, budget and play-type views are
     * nullable, and every use in onBindViewHolder is null-safe, so a layout lacking those ids
     * still binds.
     */
    class PcHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val statusText: TextView = itemView.findViewById<TextView>(R.id.tv_status)
        val descText: TextView = itemView.findViewById<TextView>(R.id.tv_desc)
        val statusLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.fl_status)
        val nameText: TextView = itemView.findViewById<TextView>(R.id.tv_result_name)
        val timeText: TextView = itemView.findViewById<TextView>(R.id.tv_time)
        val iconImage = itemView.findViewById<ImageView>(R.id.iv_result_icon)
        val jogameImage: ImageView? = itemView.findViewById(R.id.iv_jogame)
        val budgetIcon: ShapeableImageView? = itemView.findViewById(R.id.iv_result_budget_icon1)
        val playTypeIcon: ShapeableImageView? = itemView.findViewById(R.id.iv_result_playType)
    }

    /**
     * The badge lookup is nullable and checked before use; the other lookups are typed non-null
     * and expect their ids in item_history_game_recommend.
     */
    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.iv_icon)
        val budgetIcon: ShapeableImageView? = itemView.findViewById(R.id.iv_icon_budget)
        val adFlag = itemView.findViewById<TextView>(R.id.tv_ad_flag)
        val titleText: TextView = itemView.findViewById<TextView>(R.id.tv_title)
        val tagsText: TextView = itemView.findViewById<TextView>(R.id.tv_tags)
    }
}
