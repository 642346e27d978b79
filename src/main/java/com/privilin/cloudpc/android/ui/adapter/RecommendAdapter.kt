/*
 * Feeds a home-feed RecyclerView from a flat list of AdapterItem rows. Each row's Int type picks
 * both the holder built in onCreateViewHolder and the branch run in onBindViewHolder. The first
 * page arrives through buildFirstPageItems and setItems, and later pages through appendItems,
 * where resolveItemType maps each RankListData to a cover, insert-picture, logic-game or footer
 * type; updateNoticeItem can put a notice row at index 0. Video-capable holders are handed to the
 * shared VideoPlaybackManager through the VideoPlaybackAdapter callbacks, while section rows host
 * their own child adapters. Click handling ends in handleItemClick, which sends a report and then
 * calls actionListener.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.RecommendListItemBean
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.ClickHandler2
import com.privilin.cloudpc.android.ui.DeferredActionRunnable
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.widget.CustomPlayerView
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager.VideoPlaybackAdapter
import com.privilin.cloudpc.android.widget.VideoPlaybackManager.VideoPlaybackViewHolder
import com.privilin.cloudpc.android.widget.layoutmanager.InfiniteHorizontalLayoutManager
import com.privilin.cloudpc.mobile.R
import app.handler.DispatchRunnable
import java.util.Calendar
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils

/**
 * The constructor context is used for inflation, image loading, fonts and the notification
 * permission check, and it is passed on to both child adapters.
 */
class RecommendAdapter(mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), VideoPlaybackAdapter {

    val context: Context = mContext

    /**
     * Receives navigation requests from handleItemClick. While it is null, handleItemClick still
     * sends its reports, but no navigation happens.
     */
    var actionListener: GameRankListener? = null

    /**
     * One feed row. Section rows for quick entrance and editor recommend carry recommendListItem,
     * and card rows carry rankListData. Notice rows and the end-of-list rows made by appendItems
     * carry neither. sectionTitle is the ranking name, which click handling reports as the source.
     */
    data class AdapterItem(
        val type: Int,
        val recommendListItem: RecommendListItemBean? = null,
        val rankListData: RankListData? = null, // 内容
        val sectionTitle: String? = null
    )

    private var rankList = mutableListOf<RankListBean>()
    /**
     * Backing list read by getItemCount, getItemViewType and binding. It is public and mutable, so
     * any outside change must be followed by a matching notify call.
     */
    val items = mutableListOf<AdapterItem>()
    /**
     * Read once at construction and passed to the child adapters of both section holders. The
     * editor-recommend bind and holder setup check AppDeviceUtils.isPad instead.
     */
    private val isTablet = DeviceUtils.isTablet()

    init {
        ActivityUtils.getTopActivity()
    }

    override fun getItemCount(): Int = items.size

    /**
     * An out-of-range position falls back to the footer type, so it still maps to a holder that
     * onCreateViewHolder can build.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.isNotEmpty() && position >= 0 && position < items.size) {
            items[position].type
        } else {
            NO_MORE_DATA
        }
    }

    /**
     * This array and the two below are indexed together by recommendStyle minus one, so index i in
     * each describes the same badge look. All three must stay four entries long to match the 1..4
     * check in binding.
     */
    private val recommendStyles = arrayOf(
        R.style.RecommendStyle1,
        R.style.RecommendStyle2,
        R.style.RecommendStyle3,
        R.style.RecommendStyle4
    )
    private val recommendBackgrounds = arrayOf(
        R.drawable.bg_game_description,
        R.drawable.bg_game_description_blue,
        R.drawable.bg_game_description,
        R.drawable.bg_game_description_blue
    )

    /**
     * A zero entry draws no left icon, because setCompoundDrawablesWithIntrinsicBounds treats
     * resource id 0 as none.
     */
    private val recommendIcons = arrayOf(
        R.drawable.ic_fire,
        R.drawable.ic_fire_blue,
        0,
        0
    )

    /**
     * Shared singleton. It is initialized in the next init block, which runs after the fields
     * above because Kotlin runs initializers and init blocks in declaration order.
     */
    private val videoPlaybackManager: VideoPlaybackManager =
        VideoPlaybackManager.getInstance()

    init {
        videoPlaybackManager.initialize(TAG)
    }

    /**
     * Only the two video-capable holders are returned. Section, cover, notice and footer rows, and
     * positions with no attached holder, give null.
     */
    override fun getViewHolderAtPosition(
        recyclerView: RecyclerView,
        position: Int
    ): VideoPlaybackViewHolder? {
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        return when (viewHolder) {
            is VideoViewHolder -> viewHolder
            is LogicGameViewHolder -> viewHolder
            else -> null
        }
    }

    override fun loadImage(imageView: ImageView, url: String) {
        // The placeholder is picked from the Int stored in the view's tag, with an untagged view
        // treated as a logic-game card. Insert cards tag their cover with their own view type
        // before loading, so they get the insert placeholders.
        val type = imageView.tag as? Int ?: TYPE_LOGIC_GAME
        // Cover rows load their image directly in binding, so only insert and logic-game tags
        // reach the specific placeholders here.
        val id = when (type) {
            TYPE_INSERT_PIC_2_2 -> R.drawable.bg_place_holder_lastest_insert_2x2
            TYPE_INSERT_PIC_1_2 -> R.drawable.bg_place_holder_lastest_insert_1x2
            TYPE_LOGIC_GAME -> R.drawable.bg_place_holder_lastest_game
            else -> R.mipmap.ic_rect_default
        }
        ImageLoader.load(context, imageView, url, id)
    }

    /**
     * Playback state changes are only logged. No row is rebound.
     */
    override fun onPlaybackStateChanged(position: Int, state: Int) {
        LogUtils.d(TAG, "视频播放状态变化 位置:$position 状态:$state")
    }


    override fun onPlaybackError(position: Int, error: String) {
        LogUtils.e(TAG, "视频播放错误 位置:$position 错误:$error")
    }

    /**
     * Binds by the holder's view type, which agrees with items[position].type because
     * getItemViewType reads the same list. A position outside items is ignored. A `return` inside
     * any branch leaves the whole method, so it also skips the child-adapter refresh at the end.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (position !in items.indices) return
        val item = items[position]
        // Full-span flags are set only when the parent uses a StaggeredGridLayoutManager. Under
        // any other layout manager this block is skipped.
        if (viewHolder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val lp =
                viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // 设置特殊项占满整行
            val viewType = viewHolder.itemViewType
            // Footer, editor-recommend, quick-entrance and notice rows span every column. Cover,
            // insert and logic-game cards take one column each.
            lp.isFullSpan =
                viewType == NO_MORE_DATA || viewType == TYPE_EDITOR_RECOMMEND || viewType == TYPE_KING_KONG_POSITION || viewType == TYPE_NOTICE
            // Reassigning the params makes the view request a new layout with the changed span
            // flag.
            viewHolder.itemView.layoutParams = lp
            LogUtils.d("Set item at position $position (type: ${viewHolder.itemViewType}) isFullSpan: ${lp.isFullSpan}")
        }
        when (viewHolder.itemViewType) {
            NO_MORE_DATA -> {
                val vh = viewHolder as FooterViewHolder
                vh.emptyTitle.text = StringUtils.getString(R.string.rv_no_more_data)
            }
            TYPE_COVER -> {
                // A cover row without rankListData binds nothing.
                val data = item.rankListData ?: return
                val h = viewHolder as CoverViewHolder
                val pic = data.contentInsertInfo?.insertImage
                // pic is null when the row has no insert info, and it is passed on with the 1x1
                // placeholder.
                ImageLoader.load(context, h.coverImage, pic, R.mipmap.ic_rect_default_inset_1_1)
                // The last argument is 1 for cover cards, 0 for insert cards and 2 for logic-game
                // cards. Each listener also gets this adapter, the row data, the section title and
                // the bound position.
                val listener = GameItemClickListener(this, data, item.sectionTitle, position, 1)
                h.coverImage.setOnClickListener(listener)
            }
            TYPE_INSERT_PIC_1_2, TYPE_INSERT_PIC_2_2 -> {
                val data = item.rankListData ?: return
                val binding = viewHolder as VideoViewHolder
                FontUtils.applyFontToTextView(
                    context,
                    binding.timeView,
                    "D-DIN-PRO-600-SemiBold.otf"
                )
                // Missing insert info gives empty URLs. The timer and play button are then hidden,
                // so the card shows only its cover.
                val videoUrl = data.contentInsertInfo?.insertVideo ?: ""
                val coverUrl = data.contentInsertInfo?.insertImage ?: ""
                if (TextUtils.isEmpty(videoUrl)) {
                    binding.timeView.visibility = View.GONE
                    binding.playButton.visibility = View.GONE
                } else {
                    binding.timeView.visibility = View.VISIBLE
                    binding.playButton.visibility = View.VISIBLE
                }
                // The play listener is built around the holder, whose videoUrl and coverImageUrl
                // are set on the following lines.
                binding.playButton.setOnClickListener(ClickHandler2(binding, 25))
                binding.videoUrl = videoUrl
                binding.coverImageUrl = coverUrl
                // Each bind returns the recycled holder to its cover state and hides a player view
                // that earlier playback may have left visible.
                binding.playerView.visibility = View.GONE
                binding.coverImage.visibility = View.VISIBLE
                // This must run before loadImage, because loadImage reads this tag to choose the
                // 1x2 or 2x2 placeholder.
                binding.coverImage.tag = getItemViewType(position)
                loadImage(binding.coverImage, coverUrl)
                val listener = GameItemClickListener(this, data, item.sectionTitle, position, 0)
                // The whole card opens the item, while the play button keeps its own listener.
                binding.itemView.setOnClickListener(listener)
            }
            TYPE_LOGIC_GAME -> {
                val data = item.rankListData ?: return
                val binding = viewHolder as LogicGameViewHolder
                FontUtils.applyFontToTextView(
                    context,
                    binding.timeView,
                    "D-DIN-PRO-600-SemiBold.otf"
                )
                // The first resource whose type equals mp4, ignoring case, supplies the preview
                // video. With no such resource, or no resources at all, videoUrl is empty and the
                // play controls are hidden.
                val globalResources = data.logicGameInfo?.resources
                val videoUrl =
                    globalResources?.firstOrNull { it.type.equals("mp4", ignoreCase = true) }?.url
                        ?: ""
                val coverUrl = data.logicGameInfo?.coverImage ?: ""
                binding.videoUrl = videoUrl

                if (TextUtils.isEmpty(videoUrl)) {
                    binding.timeView.visibility = View.GONE
                    binding.playButton.visibility = View.GONE
                } else {
                    binding.timeView.visibility = View.VISIBLE
                    binding.playButton.visibility = View.VISIBLE
                }
                binding.playButton.setOnClickListener(ClickHandler2(binding, 26))
                binding.coverImageUrl = coverUrl
                binding.playerView.visibility = View.GONE
                binding.coverImage.visibility = View.VISIBLE
                // The tag is TYPE_LOGIC_GAME here, so loadImage uses the logic-game placeholder.
                binding.coverImage.tag = getItemViewType(position)
                loadImage(binding.coverImage, coverUrl)
                val recommendReason: String? =
                    data.logicRecommendInfo?.recommendReason
                // INVISIBLE rather than GONE keeps the badge's space in the layout when there is
                // no reason text.
                if (TextUtils.isEmpty(recommendReason)) {
                    binding.descriptionView.visibility = View.INVISIBLE
                } else {
                    binding.descriptionView.visibility = View.VISIBLE
                    binding.descriptionView.text = recommendReason

                    // A missing style counts as 1. For example, style 3 gives index 2:
                    // RecommendStyle3 with bg_game_description and no icon. A value outside 1..4,
                    // such as 0 or 7, uses the entries at index 0.
                    val style: Int = data.logicRecommendInfo?.recommendStyle ?: 1
                    val styles = recommendStyles
                    val backgrounds = recommendBackgrounds
                    val icons = recommendIcons
                    if (style in 1..4) {
                        val index = style - 1
                        binding.descriptionView.setTextAppearance(styles[index])
                        binding.descriptionView.setBackgroundResource(backgrounds[index])
                        binding.descriptionView.setCompoundDrawablesWithIntrinsicBounds(
                            icons[index],
                            0,
                            0,
                            0
                        )
                    } else {
                        binding.descriptionView.setTextAppearance(styles[0])
                        binding.descriptionView.setBackgroundResource(backgrounds[0])
                        binding.descriptionView.setCompoundDrawablesWithIntrinsicBounds(
                            icons[0],
                            0,
                            0,
                            0
                        )
                    }
                }
                // recommendTag holds an image URL, which is loaded into tagIcon only when it is
                // non-empty.
                val tag = data.logicRecommendInfo?.recommendTag ?: ""
                if (!TextUtils.isEmpty(tag)) {
                    ImageLoader.load(context, binding.tagIcon, tag, R.mipmap.ic_rect_default)
                }

                binding.nameView.text = data.logicGameInfo?.name

                // At most the first two tag names are joined with " | ". For example, tags A, B
                // and C show "A | B", and a null or empty list hides the view.
                val tags = data.logicGameInfo?.tags
                if (tags.isNullOrEmpty()) {
                    binding.typeView.visibility = View.INVISIBLE
                } else {
                    binding.typeView.visibility = View.VISIBLE
                    binding.typeView.text = tags
                        .take(2)
                        .joinToString(" | ") { it.name }
                }
                // The corner mark shows only for a non-empty URL, and a null or empty URL hides
                // it. budgetIcon is nullable because findViewById gives null when the layout has
                // no iv_icon_budget.
                val budgetIcon: String? = data.logicGameInfo?.gameCornerMark
                budgetIcon?.let { icon ->
                    binding.budgetIcon?.let { imageView ->
                        if (icon.isEmpty()) {
                            imageView.visibility = View.GONE
                        } else {
                            // 加载预算图标
                            GlideImageLoader.loadImage(
                                context = context,
                                url = icon,
                                imageView = imageView
                            )
                            imageView.visibility = View.VISIBLE
                        }
                    }
                } ?: run {
                    binding.budgetIcon?.visibility = View.GONE
                }
                // This listener is the only one built with the value 2.
                val listener = GameItemClickListener(this, data, item.sectionTitle, position, 2)
                binding.itemView.setOnClickListener(listener)
            }
            // Quick-entrance rows with no games bind nothing.
            TYPE_KING_KONG_POSITION -> {
                val dataImpl = item.recommendListItem ?: return
                if (dataImpl.gameItem.isNullOrEmpty()) return
                val holder = viewHolder as QuickEntranceViewHolder
                val vh = holder.recyclerView
                val adapter = holder.adapter
                var list = dataImpl.gameItem
                if (!list.isNullOrEmpty()) {
                    // A single game hides the strip. Two to four games are shown as they are, and
                    // five or more are cut to the first five, so 7 games show 5.
                    if (list.size == 1) {
                        vh.visibility = View.GONE
                    } else {
                        if (list.size >= 5) {
                            list = list.subList(0, 5)
                        }
                        adapter.items.clear()
                        adapter.items.addAll(list)
                        // Both cached values are zeroed here and again after the when block, just
                        // before notifyDataSetChanged.
                        adapter.lastItemCount = 0
                        adapter.lastContainerWidth = 0
                        vh.visibility = View.VISIBLE
                    }
                } else {
                    vh.visibility = View.GONE
                }
                // Child taps reach handleItemClick with position -10. That value goes into the
                // insert-click report and, for logic games, into onGameDetail.
                val listener = RecommendFunctionAdapter.RecommendListener { rankData ->
                    // A second tap that isDoubleClick reports is dropped.
                    if (!com.privilin.cloudpc.android.utils.FormatUtils.isDoubleClick()) handleItemClick(-10, rankData, dataImpl.title)
                }
                // The listener is replaced on each bind, so it captures this row's title and not
                // the one from a previous bind of the recycled holder.
                adapter.listener = listener
            }
            TYPE_EDITOR_RECOMMEND -> {
                val data = item.recommendListItem ?: return
                if (data.gameItem.isNullOrEmpty()) return
                val holder = viewHolder as HotItemViewHolder
                // The listener gets this adapter and this section's data, and it is set before the
                // list checks below.
                holder.adapter.listener = RecommendRankListener(this, data)
                val list = data.gameItem
                if (list != null) {
                    // This shadows the isTablet field. The decision here follows
                    // AppDeviceUtils.isPad, not the value given to the child adapter.
                    val isTablet = AppDeviceUtils.isPad
                    val vh = holder.recyclerView
                    // On a tablet, at least three games are needed, and exactly the first three
                    // are shown; fewer hides the strip. A phone shows only the first game.
                    if (isTablet) {
                        if (list.size >= 3) {
                            val subList = list.subList(0, 3)
                            holder.adapter.setData(subList)
                            // Side padding centres one tablet card. Take the screen width,
                            // subtract the 480 item width and the 112 margins, then halve it. For
                            // example, a width of 1200 gives (1200 - 480 - 112) / 2 = 304 pixels
                            // per side. No padding is set when the result is zero or
                            // negative.
                            val screenwidth = ScreenUtils.getScreenWidth().toFloat()
                            val itemwidth = 480f
                            val horizontalMargin = 112f
                            val remainingspace = screenwidth - itemwidth - horizontalMargin
                            val sidepadding = remainingspace / 2
                            if (sidepadding > 0) {
                                val finalpadding =
                                    sidepadding.toInt()
                                vh.setPadding(finalpadding, 0, finalpadding, 0)
                                // Turning off clipToPadding lets neighbouring cards draw inside
                                // the side padding.
                                vh.clipToPadding = false
                            }
                            // Posted 100 ms later on the UI thread. It therefore runs after this
                            // bind and after the child notifyDataSetChanged below have finished.
                            ThreadUtils.runOnUiThreadDelayed(
                                DispatchRunnable(
                                    holder,
                                    500,
                                    this,
                                    9
                                ), 100L
                            )
                            vh.visibility = View.VISIBLE
                        } else {
                            vh.visibility = View.GONE
                        }
                    } else if (list.isNotEmpty()) {
                        holder.adapter.setData(list.subList(0, 1))
                        vh.visibility = View.VISIBLE
                    } else {
                        vh.visibility = View.GONE
                    }
                }
            }
            TYPE_NOTICE -> {
                // Open and close taps both go to NotifyClickListener with this adapter, and
                // BUTTON_TYPE_OPEN or BUTTON_TYPE_CLOSED tells them apart.
                val holder = viewHolder as NoticeViewHolder
                val listener = NotifyClickListener(this, BUTTON_TYPE_OPEN)
                holder.openButton.setOnClickListener(listener)
                val listenerClose =
                    NotifyClickListener(this, BUTTON_TYPE_CLOSED)
                holder.closeButton.setOnClickListener(listenerClose)
            }
        }
        // This runs only when no branch above returned early. It refreshes the child list on every
        // such bind, even when its data did not change.
        when (viewHolder) {
            is HotItemViewHolder -> {
                viewHolder.adapter.notifyDataSetChanged()
            }
            is QuickEntranceViewHolder -> {
                // The quick-entrance cache is zeroed again here, because this reset also runs when
                // the strip was hidden for having a single game.
                viewHolder.adapter.lastItemCount = 0
                viewHolder.adapter.lastContainerWidth = 0
                viewHolder.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Inflates with the adapter's context instead of parent.context. TYPE_EMPTY gets a holder that
     * no bind branch touches, and unknown types, including TYPE_CONTENT_RECOMMEND, get a footer.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            NO_MORE_DATA -> FooterViewHolder(inflater.inflate(R.layout.item_recommend_footer, parent, false))
            TYPE_KING_KONG_POSITION -> QuickEntranceViewHolder(inflater.inflate(R.layout.item_recommend_adapter_quick_entrance, parent, false))
            TYPE_EDITOR_RECOMMEND -> HotItemViewHolder(inflater.inflate(R.layout.item_recommend_adapter_edit, parent, false))
            TYPE_LOGIC_GAME -> LogicGameViewHolder(inflater.inflate(R.layout.item_content_recommend_logic_game, parent, false))
            // Both insert sizes build VideoViewHolder, so both layouts must contain every id that
            // it looks up.
            TYPE_INSERT_PIC_1_2 -> VideoViewHolder(inflater.inflate(R.layout.item_content_recommend_home_1_2, parent, false))
            TYPE_INSERT_PIC_2_2 -> VideoViewHolder(inflater.inflate(R.layout.item_content_recommend_home_2_2, parent, false))
            TYPE_COVER -> CoverViewHolder(inflater.inflate(R.layout.item_content_recommend_home_1_1, parent, false))
            TYPE_NOTICE -> NoticeViewHolder(inflater.inflate(R.layout.item_notice_title, parent, false))
            TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(R.layout.item_recommend_sub_adapter_empty, parent, false))
            else -> FooterViewHolder(inflater.inflate(R.layout.item_recommend_footer, parent, false))
        }
    }

    /**
     * Removes any notice at index 0, then adds one back when POST_NOTIFICATIONS is not granted and
     * the notice was not closed today. Notify calls are sent only when hasNoticeItem is true;
     * otherwise the caller must refresh the list itself.
     */
    fun updateNoticeItem(hasNoticeItem: Boolean) {
        val firstItem = items.firstOrNull()
        val hasNoticeType = firstItem != null && firstItem.type == TYPE_NOTICE
        firstItem?.run {
            if (this.type == TYPE_NOTICE) {
                items.removeAt(0)
            }
        }
        // The close date is stored as epoch milliseconds, and the default of 0 means it was never
        // closed.
        val date = SpHelper.getInstance(SP_FILE_KEY).prefs.getLong(SP_CLOSE_DATE_FOR_NOTICE, 0L)
        var todayCloesed = false
        if (date > 0) {
            val dd = Calendar.getInstance()
            dd.timeInMillis = date.toLong()
            val today = Calendar.getInstance()
            today.timeInMillis = System.currentTimeMillis()
            // Year and day-of-year must both match in the device's time zone. So a close at 23:59
            // stops counting one minute later, and the notice can show again.
            if (dd.get(Calendar.YEAR) == today.get(Calendar.YEAR) && dd.get(Calendar.DAY_OF_YEAR) == today.get(
                    Calendar.DAY_OF_YEAR
                )
            ) {
                todayCloesed = true
            }
        }

        // 未授予通知权限且今天未关闭提示时，在顶部插入通知项
        val shouldShowNotice = ContextCompat.checkSelfPermission( context,Manifest.permission.POST_NOTIFICATIONS ) != PackageManager.PERMISSION_GRANTED && !todayCloesed
        val hasShowNotice = hasNoticeType
        if (shouldShowNotice) {
            items.add(0, AdapterItem(TYPE_NOTICE))
        }
        // Before and after are compared. Having a notice and wanting one sends a change at 0,
        // having one only sends a removal, wanting one only sends an insertion, and neither sends
        // nothing.
        if (hasNoticeItem) {
            if (hasShowNotice && shouldShowNotice) {
                notifyItemChanged(0)
            } else if (hasShowNotice) {
                notifyItemRemoved(0)
            } else if (shouldShowNotice) {
                notifyItemInserted(0)
            }
        }
    }

    /** Replaces all rows with the first page's rows. */
    fun setItems(list: List<AdapterItem>) {
        // Any notice row is cleared along with the rest, and calling updateNoticeItem afterwards
        // puts it back when it still applies.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Non-null data appends one row per entry, typed by resolveItemType and labelled with the page
     * name. Null data marks the end and adds a single footer unless the last row already is one.
     * An empty, non-null list adds neither rows nor a footer.
     */
    fun appendItems(moreData: RankListBean) {
        moreData.data?.let { dataList ->
            dataList.forEach { data ->
                items.add(AdapterItem(resolveItemType(data), null, data, moreData.name))
            }
            // For example, with 20 rows and 6 new entries, items grows to 26 and this sends
            // notifyItemRangeInserted(20, 6).
            notifyItemRangeInserted(items.size - dataList.size, dataList.size)
        } ?: run {
            if (items.isEmpty() || items.last().type != NO_MORE_DATA) {
                items.add(AdapterItem(NO_MORE_DATA))
                val footerPosition = items.size - 1
                notifyItemInserted(footerPosition)
            }
        }
    }

    /**
     * Tries the targets in a fixed order and stops at the first that applies. First comes the
     * row's own jumpDetail by jumpType, then an insert's jumpDetail when contentInsertFlag is set,
     * then a logic game with a non-empty gameId, and last gameBasicInfo. A jumpType outside 1 to 4
     * lets the next stage try.
     */
    fun handleItemClick(position: Int, data: RankListData, sectionTitle: String?) {
        val jumpDetail = data.jumpDetail?.takeIf { it.isNotEmpty() }
        if (jumpDetail != null) {
            // Types 3 and 4 both open game detail at this stage. The listener gets 0 in place of
            // the caller's position.
            when (data.jumpType) {
                1, 2 -> {
                    actionListener?.onOpenUrl(jumpDetail, data, 0)
                    return
                }
                3 -> {
                    actionListener?.onGameDetail(jumpDetail, data, 0)
                    return
                }
                4 -> {
                    actionListener?.onGameDetail(jumpDetail, data, 0)
                    return
                }
            }
        }
        val contentInsertInfo = data.contentInsertInfo
        if (contentInsertInfo != null && data.contentInsertFlag) {
            val insertJumpDetail = contentInsertInfo.jumpDetail?.takeIf { it.isNotEmpty() }
            if (insertJumpDetail != null) {
                // The report is sent before jumpType is checked, so an insert with an unmatched
                // jumpType is reported and then falls through to the game stages.
                val event = ReportEvent.INSERT_CONTENT_CLICK
                event.from = "New_HOME_recommend"
                val params = LinkedHashMap<String, String>()
                params["position"] = position.toString()
                params["insertName"] = contentInsertInfo.name.toString()
                params["insertUnit"] = contentInsertInfo.insertUnit.toString()
                params["jumpType"] = contentInsertInfo.jumpType.toString()
                params["jumpDetail"] = contentInsertInfo.jumpDetail.toString()
                EventReporter.reportWithParams(event, params)
                when (contentInsertInfo.jumpType) {
                    1, 2 -> {
                        actionListener?.onOpenUrl(insertJumpDetail, data, 0)
                        return
                    }
                    3 -> {
                        actionListener?.onGameDetail(insertJumpDetail, data, 0)
                        return
                    }
                    4 -> {
                        // Type 4 passes the insert's raw jumpDetail, which is already known to be
                        // non-empty here.
                        actionListener?.onOpenBossGame(data.contentInsertInfo?.jumpDetail ?: "")
                        return
                    }
                }
            }
        }
        // A null section title is reported as an empty source.
        val from = sectionTitle ?: ""
        val logicGameInfo = data.logicGameInfo
        if (logicGameInfo != null) {
            val gameId = logicGameInfo.gameId?.takeIf { it.isNotEmpty() }
            if (gameId != null) {
                // Logic-game reports carry the 1080p title string as the third field, while
                // mobile-game reports below carry the mobile-game string.
                val logData = HomeLogData2(
                    logicGameInfo.gameId,
                    logicGameInfo.name,
                    StringUtils.getString(R.string.title_1080p),
                    "推荐",
                    from,
                    "",
                    data.rankingId?.toString() ?: ""
                )
                val event = ReportEvent.A_GAME_CLICK
                event.from = "New_HOME_recommend"
                val json: String = GsonUtils.toJson(logData)
                EventReporter.reportWithExtend(event, "gameInfo", json)
                // This is the only stage that forwards the caller's position to the listener.
                actionListener?.onGameDetail(gameId, data, position)
                return
            }
        }
        // Reached only when no earlier stage applied. gameBasicInfo starts play instead of opening
        // detail, and a row with none of these targets does nothing.
        val gameBasicInfo = data.gameBasicInfo
        if (gameBasicInfo != null) {
            val logData = HomeLogData2(
                gameBasicInfo.gameId,
                gameBasicInfo.gameName,
                StringUtils.getString(R.string.title_mobile_game),
                "推荐",
                from,
                "",
                data.rankingId?.toString() ?: ""
            )
            val event = ReportEvent.A_GAME_CLICK
            event.from = "New_HOME_recommend"
            val json: String = GsonUtils.toJson(logData)
            EventReporter.reportWithExtend(event, "gameInfo", json)
            actionListener?.onStartPlay(data)
        }
    }

    companion object {

        private const val TAG = "RecommendAdapter"
        private const val SP_FILE_KEY = "spInfo"
        private const val SP_CLOSE_DATE_FOR_NOTICE = "SP_CLOSE_DATE_FOR_NOTICE"

        /**
         * Some view type ids double as ranking dataType codes: 12 and 20 match the dataType parsed
         * in buildFirstPageItems, and 30 marks the content ranking.
         */
        private const val NO_MORE_DATA = 0
        private const val TYPE_EMPTY = 10
        private const val TYPE_KING_KONG_POSITION = 12
        private const val TYPE_NOTICE = 13
        private const val TYPE_EDITOR_RECOMMEND = 20
        /**
         * A section marker only. No row is given this type, and onCreateViewHolder would build a
         * footer for it.
         */
        private const val TYPE_CONTENT_RECOMMEND = 30
        private const val TYPE_COVER = 31
        private const val TYPE_INSERT_PIC_1_2 = 32
        private const val TYPE_INSERT_PIC_2_2 = 33
        private const val TYPE_LOGIC_GAME = 34

        private const val BUTTON_TYPE_OPEN = 0
        private const val BUTTON_TYPE_CLOSED = 1

        /**
         * The child position whose cover blurCenterCover uses on phones.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Rows of the first page, in ranking order: a ranking of dataType 12 (quick entrance) or
         * 20 (editor recommend) becomes one section row holding its games, and each entry of the
         * content ranking (dataType 30 or code "content_recommend") becomes one row.
         */
        fun buildFirstPageItems(beans: List<RankListBean>): List<AdapterItem> {
            val result = mutableListOf<AdapterItem>()
            for (bean in beans) {
                // Rankings with null data are skipped. So are dataTypes that are non-numeric or
                // not 12, 20 or 30, unless the code is content_recommend.
                val data = bean.data ?: continue
                val type = bean.dataType?.toIntOrNull()
                if (type == TYPE_CONTENT_RECOMMEND || bean.code == "content_recommend") {
                    data.forEach { result.add(AdapterItem(resolveItemType(it), null, it, bean.name)) }
                } else if (type == TYPE_KING_KONG_POSITION || type == TYPE_EDITOR_RECOMMEND) {
                    val section = RecommendListItemBean()
                    section.setType(type)
                    section.setTitle(bean.name)
                    // The whole game list goes into the section. Trimming to five, three or one
                    // happens at bind time.
                    section.setGameItem(data)
                    result.add(AdapterItem(type, section, null, bean.name))
                }
            }
            return result
        }

        fun resolveItemType(data: RankListData): Int {
            // The insert flag wins over isFooter. Insert unit 1 gives a cover and 2 gives a 1x2
            // card. Any other unit, or a missing one (which defaults to 3), gives 2x2.
            return if (data.contentInsertFlag) {
                when (data.contentInsertInfo?.insertUnit ?: 3) {
                    1 -> TYPE_COVER
                    2 -> TYPE_INSERT_PIC_1_2
                    else -> TYPE_INSERT_PIC_2_2
                }
            } else if (data.isFooter) {
                NO_MORE_DATA
            } else {
                TYPE_LOGIC_GAME
            }
        }

        fun resolveSectionType(type: String?): Int {
            // A null or unmatched code gives TYPE_EMPTY, which binds to an empty holder.
            return when (type) {
                "king_kong_position" -> TYPE_KING_KONG_POSITION
                "content_recommend" -> TYPE_CONTENT_RECOMMEND
                "editor_default_recommend", "editor_recommend_pool" -> TYPE_EDITOR_RECOMMEND
                else -> TYPE_EMPTY
            }
        }
    }

    /**
     * Returns the inner list of the first visible editor-recommend row whose global visible
     * rectangle lies wholly inside the parent's, so partly visible rows do not count. Only a
     * GridLayoutManager parent is searched; any other manager, or no visible positions, gives
     * null.
     */
    fun findCenteredEditRecyclerView(parentRecyclerView: RecyclerView): RecyclerView? {
        val layoutManager = parentRecyclerView.layoutManager ?: return null
        when (layoutManager) {
            is GridLayoutManager -> {
                val screenRect =
                    Rect().apply { parentRecyclerView.getGlobalVisibleRect(this) }
                val firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return null
                }
                for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                    // Positions past the end of items and rows of other types are skipped before
                    // any holder lookup.
                    if (index >= items.size || items[index].type != TYPE_EDITOR_RECOMMEND) {
                        continue
                    }
                    val vh = parentRecyclerView.findViewHolderForAdapterPosition(index)
                    if (vh is HotItemViewHolder) {
                        val viewRect = Rect().apply { vh.itemView.getGlobalVisibleRect(this) }
                        if (viewRect.top >= screenRect.top && viewRect.bottom <= screenRect.bottom &&
                            viewRect.left >= screenRect.left && viewRect.right <= screenRect.right
                        ) {
                            return vh.recyclerView
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Each holder keeps one child adapter and one snap helper for its whole life, and binding only
     * swaps the data and the listener.
     */
    inner class HotItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view_edit)
        val adapter = RecommendEditAdapter(context, isTablet)
        val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()

        init {
            recyclerView.adapter = this.adapter
            // On a tablet, the list becomes a scaling horizontal carousel with pager snapping.
            // clipChildren is off so that scaled cards can draw past their bounds.
            if (AppDeviceUtils.isPad) {
                val layoutManager = InfiniteHorizontalLayoutManager(context)
                layoutManager.setScalingEnabled(true)
                recyclerView.layoutManager = layoutManager
                snapHelper.attachToRecyclerView(recyclerView)
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                recyclerView.clipToPadding = false
                recyclerView.clipChildren = false
                recyclerView.addOnScrollListener(IdleScrollListener(this))
            } else {
                setupPhoneRecyclerView()
            }
        }

        private fun setupPhoneRecyclerView() {
            // An anonymous subclass that overrides nothing behaves as a plain vertical
            // LinearLayoutManager.
            val layoutManager = object : LinearLayoutManager(context) {}
            recyclerView.layoutManager = layoutManager
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        /**
         * Picks the child that the snap helper treats as centred on a tablet, or child position 0
         * on a phone, and passes that card's cover bitmap to a DeferredActionRunnable on the
         * cached thread pool. Nothing happens without laid-out children, a snap view, a
         * VideoItemViewHolder at that position, or a BitmapDrawable cover.
         */
        fun blurCenterCover() {
            val editRV = recyclerView
            if (editRV.childCount == 0) {
                return
            }
            var adapterPosition: Int? = null

            if (AppDeviceUtils.isPad) {
                val layoutManager =
                    editRV.layoutManager as? InfiniteHorizontalLayoutManager
                // A tablet list whose manager is not InfiniteHorizontalLayoutManager gets no
                // position, so nothing is blurred.
                if (layoutManager == null) {
                    adapterPosition = null
                } else {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    adapterPosition =
                        snapView?.let { layoutManager.getPosition(it) }
                }
            } else {
                adapterPosition = DEFAULT_VALUE
            }
            adapterPosition?.let { position: Int ->
                val viewHolder = editRV.findViewHolderForAdapterPosition(position)
                val holder =
                    viewHolder as? RecommendEditAdapter.VideoItemViewHolder ?: return
                val drawable = holder.coverImageView.drawable
                if (drawable is BitmapDrawable) {
                    val bitmap = drawable.bitmap
                    ThreadUtils.getCachedPool().execute(DeferredActionRunnable(bitmap, 9))
                }
            }
        }
    }

    /**
     * No bind branch handles this type, so the inflated layout is shown unchanged.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A horizontal strip whose adapter instance is reused on every bind. Binding refills its items
     * and zeroes its cached layout values.
     */
    inner class QuickEntranceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val adapter = RecommendFunctionAdapter(context, isTablet)

        init {
            recyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Binding only sets the no-more-data text.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emptyTitle: TextView = itemView.findViewById(R.id.tv_empty_title)
    }

    /**
     * Both buttons get their listeners on every bind of a notice row.
     */
    inner class NoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val openButton: TextView = itemView.findViewById(R.id.btn_open)
        val closeButton: ImageView = itemView.findViewById(R.id.iv_notice_closed)
    }

    /**
     * Not an inner class, so it holds no reference to the adapter. The overrides expose its views
     * to VideoPlaybackManager, and budgetImageView is null when the layout lacks the corner-mark
     * view.
     */
    class LogicGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), VideoPlaybackViewHolder {
        override var videoUrl: String = ""
        val playerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
        val tagIcon: ImageView = itemView.findViewById(R.id.iv_tag_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_result_name)
        val typeView: TextView = itemView.findViewById(R.id.rv_result_type)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        val budgetIcon: ShapeableImageView? = itemView.findViewById(R.id.iv_icon_budget)
        override var coverImageUrl: String = ""
        val timeView: TextView = itemView.findViewById(R.id.independent_tv_current_time_logic)
        val playButton: ImageButton = itemView.findViewById(R.id.btn_play_logic)
        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)
        private val appIcon: ShapeableImageView = itemView.findViewById(R.id.iv_app_icon)
        override val videoPlayerView: CustomPlayerView get() = playerView
        override val coverImageView: ImageView get() = coverImage
        override val budgetImageView: ImageView? get() = budgetIcon
        override val independentTimeView: TextView? get() = timeView
        override val independentPlayBtn: ImageButton? get() = playButton
    }

    inner class CoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
    }

    /**
     * Shared by the 1x2 and 2x2 insert layouts. budgetImageView is always null because insert
     * cards bind no corner mark.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), VideoPlaybackViewHolder {
        val playerView: CustomPlayerView = itemView.findViewById<CustomPlayerView>(R.id.playerView)
        val playButton: ImageButton = itemView.findViewById(R.id.btn_play_2_2)
        val coverImage: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.iv_cover)
        override var videoUrl: String = ""
        override var coverImageUrl: String = ""
        val timeView: TextView = itemView.findViewById(R.id.independent_tv_current_time_2_2)
        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)

        override val videoPlayerView: CustomPlayerView get() = playerView
        override val coverImageView: ImageView get() = coverImage
        override val budgetImageView: ImageView? get() = null
        override val independentTimeView: TextView? get() = timeView
        override val independentPlayBtn: ImageButton? get() = playButton
    }
}
