/*
 * Feeds a RecyclerView with a user's game reviews and an optional trailing "no more" footer row.
 * Each review row shows an icon, tags, counts and a content text folded to six lines. Binding runs
 * from onBindViewHolder into bindReviewItem. That method either reuses text cached for the
 * position or posts a measurement that runs ReviewViewHolder.bindContent and truncateText once the
 * TextView has a width. The items list, the footer flag and the position-keyed expandedTextCache
 * are shared state, and setData and removeItem clear the cache so cached text stays matched to
 * positions. Clicks go through small listener classes to the single optional listener.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.UserGameReviewItem
import com.privilin.cloudpc.android.utils.CountFormatter
import com.privilin.cloudpc.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import com.blankj.utilcode.util.StringUtils

/**
 * View type 0 is a review row and type 1 is the footer; when shown, the footer always sits at
 * index items.size, after every review.
 */
class UserGameReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the click listener classes and two helpers that use no adapter state beyond what is
     * passed in.
     */
    companion object {
        // 处理点击事件任务
        class ReviewClickListener(
            private val adapter: UserGameReviewAdapter,
            private val item: UserGameReviewItem,
            private val clickType: Int,
        ) : View.OnClickListener {

            /**
             * clickType picks the callback: 0 opens the comment detail with position -1 because
             * this class carries no row position, 1 is approve, 2 is oppose and 3 is more; other
             * values do nothing. The listener is read at click time, so one set after binding
             * still receives clicks.
             */
            override fun onClick(v: View) {
                when (clickType) {
                    0 -> adapter.listener?.onCommentDetailClick(item, -1)
                    1 -> adapter.listener?.onApproveClick(item)
                    2 -> adapter.listener?.onOpposeClick(item)
                    3 -> adapter.listener?.onMoreClick(item)
                }
            }
        }


        /**
         * Carries the row position captured at bind time, so it must be rebuilt whenever a row's
         * position changes.
         */
        class ReviewActionClickListener(
            private val adapter: UserGameReviewAdapter,
            private val item: UserGameReviewItem,
            private val position: Int,
            private val clickType: Int,
        ) : View.OnClickListener {

            /**
             * All four click types (comment count, whole row, content text and folded content
             * text) open the comment detail for the captured position; any other value does
             * nothing.
             */
            override fun onClick(v: View) {
                when (clickType) {
                    0 -> adapter.listener?.onCommentDetailClick(item, position)
                    1 -> adapter.listener?.onCommentDetailClick(item, position)
                    2 -> adapter.listener?.onCommentDetailClick(item, position)
                    3 -> adapter.listener?.onCommentDetailClick(item, position)
                }
            }
        }

        /**
         * Zero or negative counts show emptyValue, which the callers pass as the action label. For
         * example, 0 gives the label, 9999 gives "9999", and 10000 or more is passed to
         * CountFormatter.formatWanCount.
         */
        fun formatCount(count: Int, emptyValue: String): String {
            return when {
                count <= 0 -> emptyValue
                count <= 9999 -> count.toString()
                else -> CountFormatter.formatWanCount(count)
            }
        }

        /**
         * Returns (approve icon, oppose icon). Status 1 uses ic_like_on for approve and ic_hf for
         * oppose, status 0 uses ic_like_off and ic_hf_on, and any other value uses ic_like_off and
         * ic_hf.
         */
        fun getLikeIcons(status: Int): Pair<Int, Int> {
            return when (status) {
                0 -> R.drawable.ic_like_off to R.drawable.ic_hf_on
                1 -> R.drawable.ic_like_on to R.drawable.ic_hf
                else -> R.drawable.ic_like_off to R.drawable.ic_hf
            }
        }
    }

    /**
     * Holds the reviews in display order. truncateText's delayed retry compares its item by
     * identity against this list to tell whether its row still shows the same review.
     */
    internal val items = mutableListOf<UserGameReviewItem>()

    /** 是否在列表底部展示「没有更多了」 */
    private var showFooter: Boolean = false

    /**
     * The footer is inserted or removed at index items.size. It is never shown on an empty list,
     * and asking for the current state returns early, so no duplicate insert or remove
     * notification is sent. The flag changes before the notify call so getItemCount already agrees
     * with it; for example, with 10 items the footer is inserted at 10 and the count becomes 11.
     */
    fun setFooterShown(show: Boolean) {
        if (show && items.isEmpty()) return
        if (showFooter == show) return
        if (show) {
            val insertPos = items.size
            showFooter = true
            notifyItemInserted(insertPos)
        } else {
            val removePos = items.size
            showFooter = false
            notifyItemRemoved(removePos)
        }
    }

    override fun getItemCount(): Int = items.size + if (showFooter) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer only while showFooter is set; for example, with 10 items
        // and a footer, itemCount is 11 and position 10 returns 1.
        return if (showFooter && position == itemCount - 1) 1 else 0
    }

    /** 缓存已处理好的展开文本，避免重复测量 */
    private val expandedTextCache = LinkedHashMap<Int, CharSequence>()

    /**
     * One Glide option set is shared by all rows: all disk cache levels, center crop and a decoded
     * size of 120 by 120.
     */
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
        .override(120, 120)

    /**
     * Only review holders index items; the footer row never reads the list. items.size, not
     * itemCount, is passed, so the last review hides its divider even when the footer follows it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewViewHolder) {
            bindReviewItem(holder, items[position], position, items.size)
        } else if (holder is NoMoreFooterViewHolder) {
            holder.emptyTitle.text = StringUtils.getString(R.string.rv_no_more_data)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A partial rebind happens when the first payload is the string "payload_like_status". It
        // refreshes only the counts and vote icons and skips the image load and text measurement.
        // An empty payload list or any other payload falls through to super, which runs the full
        // bind.
        if (holder is ReviewViewHolder && payloads.isNotEmpty() &&
            payloads[0] == "payload_like_status"
        ) {
            // Skips positions outside items, such as the footer index.
            if (position !in items.indices) return
            val item = items[position]
            holder.approveText.text = formatCount(item.helpfulCount ?: 0, StringUtils.getString(R.string.comment_approve))
            holder.opposeText.text = formatCount(item.notHelpfulCount ?: 0, StringUtils.getString(R.string.comment_oppose))
            val (approveIcon, opposeIcon) = getLikeIcons(item.likeStatusValue)
            holder.approveText.setCompoundDrawablesRelativeWithIntrinsicBounds(approveIcon, 0, 0, 0)
            holder.opposeText.setCompoundDrawablesRelativeWithIntrinsicBounds(opposeIcon, 0, 0, 0)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Binds every field of a review row. Because holders are recycled, each branch sets every
     * property it touches, such as visibility, background, colors and listeners, instead of
     * relying on XML defaults.
     */
    private fun bindReviewItem(holder: ReviewViewHolder, item: UserGameReviewItem, position: Int, itemCount: Int) {
        // Image loading errors are logged and the rest of the row is still bound.
        try {
            Glide.with(holder.gameIcon)
                .load(item.gameIcon)
                .placeholder(R.mipmap.ic_rect_default)
                .apply(requestOptions)
                .error(R.mipmap.ic_rect_default)
                .into(holder.gameIcon)
        } catch (e: Exception) {
            LogUtils.e("UserGameReviewAdapter", "加载图片失败", e)
        }
        holder.gameName.text = item.gameName

        // A tap on the game icon opens the comment detail through ReviewClickListener, so the
        // position passed is -1.
        holder.gameIcon.setOnClickListener(ReviewClickListener(this, item, 0))

        holder.vipIcon.visibility = View.GONE

        // 推荐标签 - 根据 recommendation 设置
        val recommendation = item.recommendation
        val recommendText = holder.recommendText
        val recommendLayout = holder.recommendLayout
        // Both branches show the tag; only the background, text color and label differ between
        // recommended and not recommended.
        if (recommendation) {
            recommendLayout.visibility = View.VISIBLE
            recommendLayout.setBackgroundResource(R.drawable.bg_ff6a00_line_e15d1b_r_4)
            recommendText.setTextColor(Color.parseColor("#17F9B5"))
            recommendText.text = StringUtils.getString(R.string.home_recommend)
        } else {
            recommendLayout.visibility = View.VISIBLE
            recommendLayout.setBackgroundResource(R.drawable.bg_3659ce_line_7e85fa_r_4)
            recommendText.setTextColor(Color.parseColor("#FFA5B4"))
            recommendText.text = StringUtils.getString(R.string.game_comment_no_recommended)
        }

        // 游戏时长标签 - 根据 playTime 和 evaluationTime 设置
        val playTime = item.playTime
        val durationText = holder.durationText
        // The duration tag shows only for a positive playTime. A positive evaluationTime switches
        // to the string that takes both values as format arguments.
        if (playTime != null && playTime > 0) {
            durationText.visibility = View.VISIBLE
            val evaluationTime = item.evaluationTime
            durationText.text = if (evaluationTime != null && evaluationTime > 0) {
                StringUtils.getString(R.string.comment_publish_time_all, playTime, evaluationTime)
            } else {
                StringUtils.getString(R.string.comment_publish_time, playTime)
            }
        } else {
            durationText.visibility = View.GONE
        }

        // 发布时间 - 格式化 publishTime (秒级时间戳) 为 MM-dd 格式
        val timeText = holder.timeText
        // publishTime is in seconds; multiplying by 1000L makes a Long millisecond value, so large
        // timestamps do not overflow Int. The month-day pattern leaves out the year, and a format
        // error leaves the text empty.
        val dateFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
        timeText.text = try {
            dateFormat.format(Date(item.publishTime * 1000L))
        } catch (e: Exception) {
            ""
        }

        // 设备信息 - 根据 reviewType 判断来源设备
        val deviceText = holder.deviceText
        val reviewType = item.reviewType
        if (reviewType != null) {
            // reviewType is a string. For example, "3" shows the mobile label and icon, while "1",
            // "2" or a non-number such as "x" falls to the PC label.
            val reviewTypeInt = reviewType.toIntOrNull()
            when {
                reviewTypeInt != null && reviewTypeInt > 2 -> {
                    deviceText.text = StringUtils.getString(R.string.comment_device_mobile)
                    deviceText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_from_mobile, 0, 0, 0)
                }
                else -> {
                    deviceText.text = StringUtils.getString(R.string.comment_device_pc)
                    deviceText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_from_pc, 0, 0, 0)
                }
            }
        } else {
            // 无 reviewType 时按 reviewTypeName 展示来源
            deviceText.text = "来自" + (item.reviewTypeName ?: "未知设备")
            deviceText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_from_mobile, 0, 0, 0)
        }

        holder.approveText.text = formatCount(
            item.helpfulCount ?: 0,
            StringUtils.getString(R.string.comment_approve)
        )
        holder.opposeText.text = formatCount(
            item.notHelpfulCount ?: 0,
            StringUtils.getString(R.string.comment_oppose)
        )

        val (approveIcon, opposeIcon) = getLikeIcons(item.likeStatusValue)
        holder.approveText.setCompoundDrawablesRelativeWithIntrinsicBounds(approveIcon, 0, 0, 0)
        holder.opposeText.setCompoundDrawablesRelativeWithIntrinsicBounds(opposeIcon, 0, 0, 0)

        // 评论数
        holder.commentCountText.text = formatCount(
            item.commentCount ?: 0,
            StringUtils.getString(R.string.comment_hui_fu)
        )

        // 点击事件
        holder.approveText.setOnClickListener(ReviewClickListener(this, item, 1))
        holder.opposeText.setOnClickListener(ReviewClickListener(this, item, 2))
        // The comment count, the whole row and the content text use the position-carrying
        // listener. Approve, oppose and more use the position-free one.
        holder.commentCountText.setOnClickListener(ReviewActionClickListener(this, item, position, 0))
        holder.itemView.setOnClickListener(ReviewActionClickListener(this, item, position, 1))
        holder.moreButton.setOnClickListener(ReviewClickListener(this, item, 3))

        // 评测内容 - 实现长文本折叠逻辑
        val content = item.reviewContent ?: ""
        // Recorded before posting so the deferred block can tell if this holder was rebound to
        // another row in the meantime.
        holder.boundPosition = position
        
        // The cache is keyed by adapter position, not by review, which is why setData and
        // removeItem clear it.
        val cachedText = expandedTextCache[position]
        
        if (cachedText != null) {
            holder.contentText.text = cachedText
            // Folded text and text with the "view all" suffix are cached as SpannableStringBuilder
            // and get link handling; short text is cached as a plain String.
            if (cachedText is android.text.SpannableStringBuilder) {
                holder.contentText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            }
            holder.contentText.setOnClickListener(ReviewActionClickListener(this, item, position, 2))
            holder.contentText.visibility = View.VISIBLE
        } else {
            // 重置状态
            holder.contentText.text = ""
            // Clearing the text and movement method keeps a recycled holder from showing the
            // previous row's content while measurement is pending.
            holder.contentText.movementMethod = null
            holder.contentText.setOnClickListener(ReviewActionClickListener(this, item, position, 2))
            holder.contentText.visibility = View.VISIBLE
            // 触发测量
            holder.contentText.post {
                if (holder.boundPosition == position) {
                    holder.bindContent(content, position, item)
                }
            }
        }

        // Compares with the review count, so only the last review hides its divider.
        if (position == itemCount - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the footer flag without its own notification because notifyDataSetChanged follows;
     * callers must call setFooterShown again to show the footer.
     */
    fun setData(data: List<UserGameReviewItem>) {
        showFooter = false
        expandedTextCache.clear()
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * Out-of-range positions are ignored. The cache is cleared because positions shift. The
     * following rows are rebound so their listeners capture new positions; for example, removing
     * index 1 of 5 notifies the removal and then a change of 3 rows from index 1.
     */
    fun removeItem(position: Int) {
        if (position < 0 || position >= items.size) return
        items.removeAt(position)
        expandedTextCache.clear()
        notifyItemRemoved(position)
        if (position < items.size) {
            notifyItemRangeChanged(position, items.size - position)
        }
    }


    /**
     * Callbacks for the hosting screen. A position of -1 in onCommentDetailClick means the click
     * came through ReviewClickListener.
     */
    interface OnReviewActionListener {
        fun onAvatarClick(review: UserGameReviewItem)
        fun onCommentDetailClick(review: UserGameReviewItem, position: Int)
        fun onApproveClick(review: UserGameReviewItem)
        fun onOpposeClick(review: UserGameReviewItem)
        fun onMoreClick(review: UserGameReviewItem)
    }

    /**
     * While null, every click is ignored.
     */
    var listener: OnReviewActionListener? = null

    /**
     * Inner class so it can write the adapter's expandedTextCache and read items.
     */
    inner class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameIcon: ShapeableImageView = itemView.findViewById(R.id.iv_game_icon)
        val gameName: TextView = itemView.findViewById(R.id.tv_game_name)
        val recommendLayout: LinearLayout = itemView.findViewById(R.id.ll_recommend)
        val recommendText: TextView = itemView.findViewById(R.id.tv_recommend)
        val moreButton: ImageView = itemView.findViewById(R.id.iv_more)
        val vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)
        val durationText: TextView = itemView.findViewById(R.id.tv_duration)
        val timeText: TextView = itemView.findViewById(R.id.tv_time)
        val contentText: TextView = itemView.findViewById(R.id.tv_content)
        val deviceText: TextView = itemView.findViewById(R.id.tv_device)
        val approveText: TextView = itemView.findViewById(R.id.comment_approve)
        val opposeText: TextView = itemView.findViewById(R.id.comment_oppose)
        val commentCountText: TextView = itemView.findViewById(R.id.comment_msg)
        val divider: View = itemView.findViewById(R.id.view_index)

        /**
         * -1 until the first bind; it is compared in deferred content work to detect rebinding.
         */
        var boundPosition: Int = -1

        /**
         * Empty text hides the content view. truncateText returns true when it has handled the
         * text (short text, folded text or a scheduled retry). It returns false only after an
         * exception, and then the full text is shown with "..." and a colored hint, and the result
         * is cached.
         */
        fun bindContent(text: String, position: Int, item: UserGameReviewItem) {
            if (TextUtils.isEmpty(text)) {
                contentText.visibility = View.GONE
                return
            }
            val hintText = StringUtils.getString(R.string.comment_view_all)
            val truncatedText = truncateText(text, position, item, hintText)
            if (truncatedText) {
                return
            }

            val displayText = "$text...$hintText"
            val spannableString = SpannableStringBuilder(displayText)
            // For example, with text "abc" the hint starts after "abc...", at index 6, and runs to
            // the end.
            val spanStart = displayText.length - hintText.length
            val spanEnd = displayText.length
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#12CDDC")),
                spanStart,
                spanEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentText.text = spannableString
            this@UserGameReviewAdapter.expandedTextCache[position] = spannableString
        }

        /**
         * 核心测量文本裁剪逻辑
         * @return 如果成功处理了布局测量或裁剪，返回 true
         */
        private fun truncateText(text: String, position: Int, item: UserGameReviewItem, hintText: String): Boolean {
            try {
                // Only the text size is copied from the view, so measurement uses the default
                // typeface and may differ from the rendered text.
                val textPaint = TextPaint()
                textPaint.textSize = contentText.textSize
                val availableWidth = contentText.width - contentText.paddingLeft - contentText.paddingRight

                // Width is zero or less before layout. A retry is posted 100 ms later, and true is
                // returned so bindContent does not fall back to the unfolded text.
                if (availableWidth <= 0) {
                    // 布局未完成，延迟重试
                    contentText.postDelayed({
                        // The post can run after this holder has been rebound to another row, so
                        // the retry only proceeds while boundPosition and the item at that position
                        // still match; otherwise it is dropped.
                        if (boundPosition == position &&
                            this@UserGameReviewAdapter.items.getOrNull(position) === item
                        ) {
                            bindContent(text, position, item)
                        }
                    }, 100)
                    return true
                }

                val hintWidth = textPaint.measureText(hintText)
                val ellipsisWidth = textPaint.measureText("...")

                // 统计行数的逻辑
                val paragraphs = text.split("\n")
                var totalLines = 0
                for (p in paragraphs) {
                    if (p.isEmpty()) {
                        totalLines++
                    } else {
                        val width = textPaint.measureText(p)
                        var lines = ceil(width.toDouble() / availableWidth).toInt()
                        if (lines < 1) lines = 1
                        totalLines += lines
                    }
                }

                // Up to six estimated lines are shown whole and cached as a plain String.
                if (totalLines <= 6) {
                    // 不超过6行，不需要裁剪
                    contentText.text = text
                    this@UserGameReviewAdapter.expandedTextCache[position] = text
                    return true
                }

                // 计算能显示多少字符，在第6行留出省略号和提示文字的宽度
                val targetWidthFor6th = availableWidth - hintWidth - ellipsisWidth

                val resultLines = ArrayList<String>()
                var linesUsed = 0

                // Fills at most six lines, splitting long paragraphs into width-sized chunks.
                for (p in paragraphs) {
                    if (linesUsed >= 6) break

                    if (p.isEmpty()) {
                        // An empty paragraph is kept only within the first five lines; at the
                        // sixth the loop stops so the ellipsis follows text.
                        if (linesUsed < 5) {
                            resultLines.add("")
                            linesUsed++
                        } else {
                            break
                        }
                    } else {
                        var cIdx = 0
                        while (cIdx < p.length && linesUsed < 6) {
                            // The sixth line (linesUsed == 5) uses the reduced width, truncated to
                            // Int.
                            val lineRemaining = if (linesUsed == 5) targetWidthFor6th.toInt() else availableWidth
                            var bestFit = 0

                            if (cIdx < p.length && lineRemaining > 0) {
                                // 二分查找找出一行最多能放多少字符
                                var lo = 0
                                // Binary search for the largest character count whose width fits.
                                // mid rounds up so lo always moves and the loop ends; for example,
                                // with 10 characters left and 7 fitting, it ends with lo = 7.
                                var hi = p.length - cIdx
                                while (lo < hi) {
                                    val mid = (lo + hi + 1) / 2
                                    val w = textPaint.measureText(p.substring(cIdx, cIdx + mid))
                                    if (w <= lineRemaining) {
                                        lo = mid
                                    } else {
                                        hi = mid - 1
                                    }
                                }
                                bestFit = lo
                                // At least one character is taken per line, so a glyph wider than
                                // the line still moves the loop forward.
                                if (bestFit == 0 && p.substring(cIdx).isNotEmpty()) {
                                    bestFit = 1
                                }
                            }

                            // bestFit stays 0 only when lineRemaining is 0 or less, meaning the
                            // hint and ellipsis fill the whole sixth line, and filling stops
                            // there.
                            if (bestFit > 0) {
                                val subText = p.substring(cIdx, (cIdx + bestFit).coerceAtMost(p.length))
                                resultLines.add(subText)
                                linesUsed++
                                cIdx += bestFit
                            } else {
                                break
                            }
                        }
                    }
                }

                // Chunks are joined with newlines, and "..." and the hint follow the last kept
                // chunk on the same line.
                val truncatedText = resultLines.joinToString("\n") + "..." + hintText
                val spannableString = SpannableStringBuilder(truncatedText)

                val start = truncatedText.length - hintText.length
                val end = truncatedText.length
                val linkColor = Color.parseColor("#12CDDC")

                spannableString.setSpan(
                    ForegroundColorSpan(linkColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The clickable span makes LinkMovementMethod treat the hint as a link; its color
                // and missing underline come from updateDrawState.
                spannableString.setSpan(
                    NoUnderlineClickableSpan(linkColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                contentText.text = spannableString
                // Caps the view at six lines with an end ellipsis in case real wrapping produces
                // more lines than the estimate.
                contentText.maxLines = 6
                contentText.ellipsize = TextUtils.TruncateAt.END
                contentText.textDirection = View.TEXT_DIRECTION_LTR
                contentText.movementMethod = LinkMovementMethod.getInstance()
                contentText.requestLayout()

                // Cached so rebinding this position skips measurement.
                this@UserGameReviewAdapter.expandedTextCache[position] = spannableString

                // 绑定 item 本身的点击
                contentText.setOnClickListener(ReviewActionClickListener(this@UserGameReviewAdapter, item, position, 3))
                return true
            } catch (e: Exception) {
                // Any exception during measurement makes bindContent show the unfolded text.
                return false
            }
        }

    }

    /**
     * Draws the hint in the given color with no underline; its own onClick does nothing.
     */
    class NoUnderlineClickableSpan(private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {}

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = color
        }
    }

    class NoMoreFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emptyTitle: TextView = itemView.findViewById(R.id.tv_empty_title)
    }

    /**
     * viewType 1 from getItemViewType inflates the footer; any other value inflates a review row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_profile_no_more_footer, parent, false)
            NoMoreFooterViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_game_review, parent, false)
            ReviewViewHolder(view)
        }
    }
}
