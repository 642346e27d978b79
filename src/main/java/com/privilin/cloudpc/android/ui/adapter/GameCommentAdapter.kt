/*
 * Drives a game's review list in a RecyclerView whose first three positions are fixed rows (a
 * rating summary, the user's own review or a prompt to write one, and a sort and filter bar),
 * followed by one row per entry in reviews and an optional footer. Owners fill commentInfo,
 * reviews, filterTags, hasReviews and hasFooter and then notify the adapter; getItemViewType and
 * getItemCount derive the layout from those fields alone. Review bodies are measured after layout,
 * cut to six lines with a trailing link when too long, and cached per position in textCache. A
 * like-status payload refreshes only the counters and icons of a review row, and user actions go
 * out through CommentListener.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CommentGameInfo
import com.privilin.cloudpc.android.network.entity.FilterTag
import com.privilin.cloudpc.android.network.entity.GameCommentInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Review
import com.privilin.cloudpc.android.utils.CountFormatter
import com.privilin.cloudpc.android.widget.LabelsView
import com.privilin.cloudpc.android.widget.RatingProgress
import com.privilin.cloudpc.mobile.R
import java.util.ArrayList
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.GsonUtils

/**
 * Position layout: 0 is the summary header, 1 is the own-review or no-review row, 2 is the tag
 * bar, positions 3 to reviews.size + 2 map to reviews[position - 3], and the footer, when
 * hasFooter is set, sits at reviews.size + 3.
 */
class GameCommentAdapter(mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = mContext
    /**
     * Shared by both avatar loads so that every avatar is decoded at 120 by 120 pixels,
     * center-cropped, and cached on disk in both source and transformed form.
     */
    val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
        .override(120, 120)

    /**
     * Keyed by adapter position, not by review, so an entry holds the text that was built for
     * whatever review sat at that position at the time; nothing in this class removes entries.
     */
    val textCache = mutableMapOf<Int, CharSequence>()

    /**
     * Read only by getItemViewType for position 1, where true picks the own-review row (type 1)
     * and false picks the no-review prompt (type 5).
     */
    var hasReviews: Boolean = false

    /**
     * Once true, later binds of the tag row keep the labels already set and only reattach the
     * click listeners.
     */
    var labelsInitialized = false

    /**
     * Set on the first header bind, so the progress animation, the colour, the icon and the count
     * text are applied only once; a later change to commentInfo does not redraw the header unless
     * this is reset.
     */
    var summaryAnimated = false

    var commentInfo: GameCommentInfo? = null

    var listener: CommentListener? = null

    /**
     * Adds one item at the end of the list and also decides whether the last review row or the one
     * before it hides its indexView.
     */
    var hasFooter = false

    /**
     * Read only on the first tag-row bind, while labelsInitialized is still false.
     */
    var filterTags: List<FilterTag> = emptyList()

    /**
     * Looked up with getValue, so any membershipLevel other than these three keys throws when a
     * member row is bound.
     */
    val membershipIcons = mapOf(
        "ELITE" to R.mipmap.ic_evaluate_vip_1,
        "EPIC" to R.mipmap.ic_evaluate_vip_2,
        "LEGEND" to R.mipmap.ic_evaluate_vip_3
    )

    /**
     * Backing list for positions 3 and up; its size sets getItemCount and the footer position, and
     * more than 10 entries turns off footer stretching.
     */
    val reviews = ArrayList<Review>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so the footer bind can measure the list; cleared again on detach.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Null whenever the adapter is not attached, and the footer bind then leaves the footer
     * untouched.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Stretches the footer so that a short list still fills the RecyclerView: it adds up the
     * heights of the other attached children and gives the footer whatever is left, never less
     * than currentHeight.
     */
    fun adjustFooterHeight(holder: FooterViewHolder, recyclerView: RecyclerView, currentHeight: Int) {
        // With more than 10 reviews the content is taken to fill the screen, so the footer keeps
        // the height it was given at bind time.
        if (reviews.size > 10) return
        
        // Before the first layout pass the RecyclerView reports no height, so the measurement is
        // retried on its message queue until it has one.
        if (recyclerView.height <= 0) {
            recyclerView.post { adjustFooterHeight(holder, recyclerView, currentHeight) }
            return
        }

        // Sum up the heights of all other children to find the space left for the footer
        var contentHeight = 0
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {
            for (i in 0 until layoutManager.childCount) {
                val child = layoutManager.getChildAt(i)
                // Only attached children count, so rows scrolled out of view add nothing to
                // contentHeight.
                if (child != null && child != holder.itemView) {
                    // The larger of measured and laid-out height covers a child that has been
                    // measured but not yet laid out, or the other way round.
                    contentHeight += maxOf(child.measuredHeight, child.height)
                }
            }
        }
        
        val recyclerViewHeight = recyclerView.height
        val remainingHeight = recyclerViewHeight - contentHeight
        // For example a 2000 px list holding 1500 px of rows leaves 500, and max(240, 500) gives a
        // 500 px footer; if the rows already take 1900 px the footer stays at 240.
        val finalHeight = maxOf(currentHeight, remainingHeight)
        
        LogUtils.d("devuserTag", "recyclerViewHeight:$recyclerViewHeight, contentHeight:$contentHeight, remainingHeight:$remainingHeight, footerHeight:$finalHeight")

        val layoutParams = holder.itemView.layoutParams
        // Assigning layoutParams asks for a new layout, so the write is skipped when the height is
        // already right, which also stops repeated binds from looping.
        if (layoutParams.height != finalHeight) {
            layoutParams.height = finalHeight
            holder.itemView.layoutParams = layoutParams
        }
    }

    /**
     * Dispatches on holder type; every row type fills its views from commentInfo or reviews and
     * wires its clicks back to listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is HeaderViewHolder) {
            // The flag is set before the animator starts, so a rebind while the animation runs
            // does not start a second one.
            if (!summaryAnimated) {
                summaryAnimated = true
                val summary = commentInfo?.reviewSummary
                val rate = summary?.recommendPercent ?: 0
                
                // 执行动画
                val animator = ValueAnimator.ofInt(0, rate).apply {
                    duration = 1000
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { holder.ratingProgress.setStep(it.animatedValue as Int) }
                }
                animator.start()

                // Buckets the recommend percentage into a title colour and a verdict icon; for
                // example 75 falls in 70..79 and gets the mostly-positive icon, and anything over
                // 94 falls to the else branch.
                val (colorInt, iconResId) = when (rate) {
                in 0..9 -> Color.parseColor("#FFA5B4") to R.mipmap.ic_review_overwhelmingly_negative
                in 10..19 -> Color.parseColor("#FFA5B4") to R.mipmap.ic_review_very_negative
                in 20..39 -> Color.parseColor("#FFCEA0") to R.mipmap.ic_review_mostly_negative
                in 40..69 -> Color.parseColor("#7BF681") to R.mipmap.ic_review_mixed
                in 70..79 -> Color.parseColor("#7BF681") to R.mipmap.ic_review_mostly_positive
                in 80..94 -> Color.parseColor("#17F9B5") to R.mipmap.ic_review_very_positive
                else    -> Color.parseColor("#17F9B5") to R.mipmap.ic_review_overwhelmingly_positive
                }

                // 应用UI更新
                holder.titleText.setTextColor(colorInt)
                holder.contentIcon.setImageResource(iconResId)
                
                // 更新评价数量文案
                val reviewCount = summary?.totalReviewCount ?: 0
                // From 10000 reviews on, the count is shown in units of ten thousand, rounded up
                // to one decimal.
                holder.countText.text = if (reviewCount >= 10000) {
                    // For example 123456 gives 12.3456, times 10 is 123.456, ceil is 124, and
                    // divided by 10 is 12.4; 100001 gives 10.1 because the rounding is always
                    // upward.
                    val wan = kotlin.math.ceil(reviewCount / 10000.0 * 10.0) / 10.0
                    StringUtils.getString(R.string.comment_review_count_all, wan)
                } else {
                    StringUtils.getString(R.string.comment_review_count, reviewCount)
                }
            }
        } else if (holder is MyReviewViewHolder) {
            holder.itemView.setOnClickListener(com.google.android.material.snackbar.OnClickDispatcher(this, holder, 15))
            val myReview = commentInfo?.myReview
            val icon = holder.iconView
            if (myReview != null) {
                val isMember = myReview.isMember
                val membershipLevel = myReview.membershipLevel
                val vipIcon = holder.vipIcon
                // The badge needs both isMember == 1 and a non-null level; the level must be one
                // of the membershipIcons keys.
                if (isMember == 1 && membershipLevel != null) {
                    vipIcon.visibility = View.VISIBLE
                    vipIcon.setImageResource(membershipIcons.getValue(membershipLevel))
                } else {
                    vipIcon.visibility = View.GONE
                }

                val recommendationMy = myReview.recommendation
                val recommendLayoutMy = holder.recommendLayout
                val recommendTextMy = holder.recommendText
                // Only 0 counts as not recommended; every other value, null included, shows the
                // recommend style.
                if (recommendationMy == 0) {
                    recommendLayoutMy.setBackgroundResource(R.drawable.bg_3659ce_line_7e85fa_r_4)
                    recommendTextMy.setTextColor(Color.parseColor("#FFA5B4"))
                    recommendTextMy.text = StringUtils.getString(R.string.game_comment_no_recommended)
                } else {
                    recommendLayoutMy.setBackgroundResource(R.drawable.bg_ff6a00_line_e15d1b_r_4)
                    recommendTextMy.setTextColor(Color.parseColor("#17F9B5"))
                    recommendTextMy.text = StringUtils.getString(R.string.home_recommend)
                }

                val myPlayTime = myReview.playTime
                val myEvaluationTime = myReview.evaluationTime
                val myTimeView = holder.timeText
                // Play time is shown only when positive; evaluation time is appended only when it
                // is positive too, choosing between the two-value and one-value string resources.
                if (myPlayTime != null && myPlayTime > 0.0) {
                    myTimeView.visibility = View.VISIBLE
                    myTimeView.text = if (myEvaluationTime != null && myEvaluationTime > 0.0) {
                        StringUtils.getString(R.string.comment_publish_time_all, myPlayTime, myEvaluationTime)
                    } else {
                        StringUtils.getString(R.string.comment_publish_time, myPlayTime)
                    }
                } else {
                    myTimeView.visibility = View.GONE
                }
                
                // A failed Glide request is logged and the bind continues, so the rest of the row
                // is still filled.
                try {
                    Glide.with(icon)
                        .load(myReview.userAvatar)
                        .placeholder(R.mipmap.ic_rect_default)
                        .apply(requestOptions)
                        .error(R.mipmap.ic_rect_default)
                        .into(icon)
                } catch (e: Exception) {
                    LogUtils.e("BossFightAdapter", "加载图片失败", e)
                }

                // The avatar's clickability is decided by the name, avatar and uid of the own
                // review.
                bindUserClick(icon, myReview.uid, myReview.userName, myReview.userAvatar)
            } else {
                // With no own review, only the avatar's click is cleared; the other views of the
                // row are left as they were.
                icon.setOnClickListener(null)
                icon.isClickable = false
            }
        } else if (holder is NoReviewViewHolder) {
            // The publish callback fires only when commentInfo carries gameInfo; otherwise the tap
            // does nothing.
            holder.goCommentView.setOnClickListener {
                commentInfo?.gameInfo?.let { listener?.onPublishClick(it) }
            }
        } else if (holder is TagViewHolder) {
            holder.tagSelect.setOnClickListener {
                listener?.onSortClick()
            }

            val labelsView = holder.labels
            
            // Only set labels if not initialized
            if (!labelsInitialized) {
                // Each label shows its FilterTag's name, and the FilterTag itself is passed back
                // as data when the label is tapped.
                labelsView.setLabels(filterTags) { _, _, tag -> tag.name }
                labelsInitialized = true
            }
            
            // The clicked tag is wrapped in a one-element list; data that is not a FilterTag gives
            // null to onFilterSelected.
            labelsView.setOnLabelClickListener { label, data, _ ->
                listener?.onFilterSelected((data as? FilterTag)?.let { mutableListOf(it) })
            }
        } else if (holder is ReviewViewHolder) {
            // The three fixed rows come first, so position 3 reads reviews[0].
            val dataPosition = position - 3
            // A position outside reviews leaves the recycled row exactly as it was last bound.
            if (dataPosition < 0 || dataPosition >= reviews.size) return
            val data = reviews[dataPosition]
            
            val isMember = data.isMember
            val membershipLevel = data.membershipLevel
            val vipIcon = holder.vipIcon
            if (isMember == 1 && membershipLevel != null) {
                vipIcon.visibility = View.VISIBLE
                vipIcon.setImageResource(membershipIcons.getValue(membershipLevel))
            } else {
                vipIcon.visibility = View.GONE
            }

            val isSteamUser = data.isSteamUser
            val steamIcon = holder.steamIcon
            steamIcon.visibility = if (isSteamUser == 1) View.VISIBLE else View.GONE

            val isMyReview = data.isMyReview
            val meIcon = holder.meIcon
            meIcon.visibility = if (isMyReview == 1) View.VISIBLE else View.GONE

            val icon = holder.avatar
            val userName = data.userName
            val userAvatar = data.userAvatar
            
            // When both name and avatar are blank the user is shown with the deregistered-name
            // string; otherwise a null name is shown as empty text.
            val displayName = if (userName.isNullOrBlank() && userAvatar.isNullOrBlank()) {
                StringUtils.getString(R.string.comment_user_deregistered_display_name)
            } else {
                data.userName ?: ""
            }
            holder.nameText.text = displayName
            data.reviewType?.let {
                // Values above 2 get the mobile label and icon, 2 and below get the PC label and
                // icon; a null reviewType leaves deviceText as it was.
                val type = it.toInt()
                val deviceView = holder.deviceText
                if (type > 2) {
                    deviceView.text = StringUtils.getString(R.string.comment_device_mobile)
                    deviceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_from_mobile, 0, 0, 0)
                } else {
                    deviceView.text = StringUtils.getString(R.string.comment_device_pc)
                    deviceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_from_pc, 0, 0, 0)
                }
            }
            holder.timeText.text = data.publishTimeText ?: ""
            val playTime = data.playTime
            val evaluationTime = data.evaluationTime
            val timeView = holder.durationText
            if (playTime != null && playTime > 0.0) {
                timeView.visibility = View.VISIBLE
                timeView.text = if (evaluationTime != null && evaluationTime > 0.0) {
                    StringUtils.getString(R.string.comment_publish_time_all, playTime, evaluationTime)
                } else {
                    StringUtils.getString(R.string.comment_publish_time, playTime)
                }
            } else {
                timeView.visibility = View.GONE
            }
            
            // Each counter shows its default label at zero and a number otherwise, formatted by
            // countText.
            val helpfulCount = data.helpfulCount ?: 0
            val approveDefault = StringUtils.getString(R.string.comment_approve)
            holder.approveText.text = countText(helpfulCount, approveDefault)
            
            val notHelpfulCount = data.notHelpfulCount ?: 0
            val opposeDefault = StringUtils.getString(R.string.comment_oppose)
            holder.opposeText.text = countText(notHelpfulCount, opposeDefault)
            
            val commentCount = data.commentCount ?: 0
            val commentDefault = StringUtils.getString(R.string.comment_hui_fu)
            holder.commentText.text = countText(commentCount, commentDefault)

            try {
                Glide.with(icon)
                    .load(data.userAvatar)
                    .placeholder(R.mipmap.ic_rect_default)
                    .apply(requestOptions)
                    .error(R.mipmap.ic_rect_default)
                    .into(icon)
            } catch (e: Exception) {
                LogUtils.e("BossFightAdapter", "加载图片失败", e)
            }

            // The avatar and the name get the same clickability rule.
            bindUserClick(icon, data.uid, data.userName, data.userAvatar)
            bindUserClick(holder.nameText, data.uid, data.userName, data.userAvatar)
            
            // 根据 likeStatus 设置点赞/点踩状态
            // 1: 点赞, 0: 点踩, 其他: 均未操作
            val likeDrawable: Int
            val dislikeDrawable: Int

            // The payload bind in the three-argument onBindViewHolder repeats this mapping, so
            // both places must change together.
            when (data.likeStatus) {
                1 -> {
                    // 已点赞
                    likeDrawable = R.drawable.ic_like_on
                    dislikeDrawable = R.drawable.ic_hf
                }
                0 -> {
                    // 已点踩
                    likeDrawable = R.drawable.ic_like_off
                    dislikeDrawable = R.drawable.ic_hf_on
                }
                else -> {
                    // 默认状态
                    likeDrawable = R.drawable.ic_like_off
                    dislikeDrawable = R.drawable.ic_hf
                }
            }

            holder.approveText.setCompoundDrawablesRelativeWithIntrinsicBounds(likeDrawable, 0, 0, 0)
            holder.opposeText.setCompoundDrawablesRelativeWithIntrinsicBounds(dislikeDrawable, 0, 0, 0)

            // Each listener receives the adapter, this review, its adapter position and the action
            // type constant.
            holder.approveText.setOnClickListener(CommentActionClickListener(this, data, position, CommentActionClickListener.TYPE_LIKE))
            holder.opposeText.setOnClickListener(CommentActionClickListener(this, data, position, CommentActionClickListener.TYPE_DISLIKE))
            // Tapping the reply count opens the review through the listener and also reports a
            // click event.
            holder.commentText.setOnClickListener {
                reportReplyClick(data, position)
            }
            holder.itemView.setOnClickListener {
                listener?.onReviewClick(data, commentInfo?.gameInfo, position)
            }
            val reviewContent = data.reviewContent ?: ""
            
            // Recorded before any delayed work, so posted measuring tasks can tell whether this
            // holder still shows this position.
            holder.boundPosition = position
            // A cached text is reused as is; only a truncated, spannable text needs
            // LinkMovementMethod for its link span.
            val fullText = textCache[position]
            val view = holder.contentText
            if (fullText != null) {
                view.text = fullText
                if (fullText is SpannableStringBuilder) {
                    view.movementMethod = LinkMovementMethod.getInstance()
                }
                view.setOnClickListener { listener?.onReviewClick(data, commentInfo?.gameInfo, position) }
                view.visibility = View.VISIBLE
            } else {
                view.text = ""
                view.movementMethod = null
                view.visibility = View.VISIBLE
                // The body can only be measured once the view has a width, so the work is posted
                // and dropped if the holder has since been rebound to another position.
                view.post {
                    if (holder.boundPosition == position) {
                         bindContent(holder, reviewContent, position, data)
                    }
                }
            }

            // Net effect: the last review row hides indexView and every other review row shows it;
            // with a footer that row is at itemCount - 2, without one at itemCount - 1.
            val lastIndex = itemCount - 1
            val indexView = holder.indexView
            if (position == lastIndex) {
                if (hasFooter) {
                    indexView.visibility = View.VISIBLE
                } else {
                    indexView.visibility = View.GONE
                }
            } else if (position == itemCount - 2) {
                if (hasFooter) {
                    indexView.visibility = View.GONE
                } else {
                    indexView.visibility = View.VISIBLE
                }
            } else {
                indexView.visibility = View.VISIBLE
            }
            
            // Same rule as the own-review row: only 0 means not recommended.
            val recommendation = data.recommendation
            val recommendLayout = holder.recommendLayout
            val recommendTextView = holder.recommendText
            if (recommendation == 0) {
                recommendLayout.setBackgroundResource(R.drawable.bg_3659ce_line_7e85fa_r_4)
                recommendTextView.setTextColor(Color.parseColor("#FFA5B4"))
                recommendTextView.text = StringUtils.getString(R.string.game_comment_no_recommended)
            } else {
                recommendLayout.setBackgroundResource(R.drawable.bg_ff6a00_line_e15d1b_r_4)
                recommendTextView.setTextColor(Color.parseColor("#17F9B5"))
                recommendTextView.text = StringUtils.getString(R.string.home_recommend)
            }
        } else if (holder is FooterViewHolder) {
            // Each bind resets the footer to 80 dp before measuring, so the stretched height is
            // worked out again from scratch.
            recyclerView?.let { rv ->
                holder.itemView.setBackgroundColor(Color.parseColor("#17181C"))
                // At density 3.0 this gives 240 px.
                val minHeight = (80 * context.resources.displayMetrics.density).toInt()
                holder.itemView.layoutParams.height = minHeight
                // Posted so the other rows of this layout pass are attached and measured before
                // their heights are added up.
                holder.itemView.post { adjustFooterHeight(holder, rv, minHeight) }
            }
        }
    }

    /**
     * Builds the body text of a review row: text that fits in six lines is shown whole, longer
     * text is cut so its last line ends in an ellipsis and the view-all link; the result is stored
     * in textCache under position.
     */
    fun bindContent(holder: ReviewViewHolder, content: String?, position: Int, data: Review) {
        val view = holder.contentText
        
        // Empty or null content hides the body view and stores nothing in the cache.
        if (content.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        
        val viewAll = StringUtils.getString(R.string.comment_view_all)

        try {
            val paint = TextPaint().apply {
                textSize = view.textSize
            }
            // Only the width inside the horizontal padding is used for wrapping.
            val width = view.width - view.paddingLeft - view.paddingRight
            if (width <= 0) {
                // Not laid out yet, try again a little later
                view.postDelayed({
                    if (holder.boundPosition == position) {
                        bindContent(holder, content, position, data)
                    }
                }, 100)
                return
            }

            // The limit used in both the line count and the cutting loop below, and applied to the
            // view as its maxLines.
            val maxLines = 6
            
            // Calculate if content exceeds limit effectively
            var calculatedLines = 0
            // Estimates the wrapped line count per hard line break from its drawn width; an empty
            // line counts as one.
            val rawLines = content.split("\n")
            for (line in rawLines) {
                if (line.isEmpty()) {
                    calculatedLines++
                    continue
                }
                val lineWidth = paint.measureText(line).toDouble()
                // For example a 300 px view and a line measuring 750 px gives ceil(2.5) = 3 lines.
                val lines = kotlin.math.ceil(lineWidth / width).toInt()
                calculatedLines += if (lines < 1) 1 else lines
            }

            // The whole text is stored as a plain String, which is how a later bind knows not to
            // set LinkMovementMethod.
            if (calculatedLines <= maxLines) {
                // Content fits within limit, show all
                view.text = content
                textCache[position] = content
                return
            }
            
            // Content exceeds limit - calculate how much we can show with the link on the last line
            val viewAllWidth = paint.measureText(viewAll)
            val ellipsisWidth = paint.measureText("...")
            
            val resultList = ArrayList<String>()
            var currentLinesUsed = 0
            
            // Start building lines
            for (line in rawLines) {
                // Once six lines are used, the remaining hard lines are dropped.
                if (currentLinesUsed >= maxLines) break
                
                if (line.isEmpty()) {
                    // A blank line is kept only if it would not take the sixth line, leaving that
                    // line for text and the link.
                    if (currentLinesUsed < maxLines - 1) {
                         resultList.add("")
                         currentLinesUsed++
                    } else {
                        break
                    }
                    continue
                }

                var startIndex = 0
                val length = line.length
                
                while (startIndex < length && currentLinesUsed < maxLines) {
                    // If we are about to fill the last line, reserve space
                    val isLastLine = (currentLinesUsed == maxLines - 1)
                    // On the last line the width shrinks by the link and the ellipsis; if that
                    // leaves no room, the loop ends with nothing added.
                    val availableWidth = if (isLastLine) (width - viewAllWidth - ellipsisWidth).toInt() else width
                    
                    var count = 0
                    if (availableWidth > 0) {
                        val remaining = line.substring(startIndex)
                        var high = remaining.length
                        // Binary search for the longest prefix that fits into availableWidth
                        while (count < high) {
                            // Rounding mid upward makes every step shrink the range; for example a
                            // 10-char remainder probes 6 (fits), 8 (too wide, high 7), 7 (fits),
                            // and ends with 7 chars.
                            val mid = (count + high + 1) / 2
                            if (paint.measureText(remaining.substring(0, mid)) <= availableWidth) {
                                count = mid
                            } else {
                                high = mid - 1
                            }
                        }
                        // Taking at least one character keeps the loop moving when a single glyph
                        // is wider than the line.
                        if (count == 0 && remaining.isNotEmpty()) {
                            count = 1
                        }
                    }
                    // Only reached when availableWidth is not positive, which ends this hard line.
                    if (count <= 0) break
                    
                    resultList.add(line.substring(startIndex, minOf(startIndex + count, length)))
                    startIndex += count
                    currentLinesUsed++
                }
            }
            
            // Construct final text
            val displayedText = resultList.joinToString("\n") + "..."
            // The link text sits directly after the ellipsis, so its span runs from
            // displayedText.length to the end.
            val spannableString = SpannableStringBuilder(displayedText + viewAll)
            val linkColor = Color.parseColor("#12CDDC")
            
            spannableString.apply {
                // The colour span and the clickable span cover the same range; the clickable span
                // is what gives the text a link for LinkMovementMethod.
                setSpan(
                    ForegroundColorSpan(linkColor),
                    displayedText.length,
                    displayedText.length + viewAll.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    NoUnderlineSpan(linkColor),
                    displayedText.length,
                    displayedText.length + viewAll.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            
            view.text = spannableString
            view.maxLines = 6
            view.ellipsize = TextUtils.TruncateAt.END
            view.textDirection = View.TEXT_DIRECTION_LTR
            // Set after the text so the clickable span can take touches.
            view.movementMethod = LinkMovementMethod.getInstance()
            view.requestLayout()
            // Stored as a SpannableStringBuilder so a cached rebind restores LinkMovementMethod.
            textCache[position] = spannableString
            view.setOnClickListener { listener?.onReviewClick(data, commentInfo?.gameInfo, position) }
        } catch (e: Exception) {
            // If measuring fails, the full content is shown with "..." and the link appended,
            // coloured but without the clickable span, and that result is cached.
            val fallbackText = content + "..." + viewAll
            val spannableString = SpannableStringBuilder(fallbackText)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#12CDDC")),
                fallbackText.length - viewAll.length,
                fallbackText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannableString
            textCache[position] = spannableString
        }
    }

    /**
     * Draws the link text in the given colour without an underline; its onClick does nothing.
     */
    class NoUnderlineSpan(private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {}
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = color
        }
    }

    /**
     * Derives the row type from position alone, so hasReviews, hasFooter and reviews must already
     * be set when the RecyclerView asks.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0  // HeaderViewHolder
            1 -> if (hasReviews) 1 else 5  // MyReviewViewHolder 或 NoReviewViewHolder
            2 -> 2  // TagViewHolder
            else -> {
                // Only the position right after the last review is the footer; every other
                // position from 3 on is a review row.
                if (hasFooter && position == reviews.size + 3) {
                    4   // FooterViewHolder
                } else {
                    3   // ReviewViewHolder：3~N-1
                }
            }
        }
    }

    /**
     * For example 5 reviews with a footer gives 3 + 5 + 1 = 9 items.
     */
    override fun getItemCount(): Int {
        return 3 + reviews.size + if (hasFooter) 1 else 0
    }

    /**
     * Callbacks for the list's user actions; onGameClick has an empty default body, so
     * implementers need not override it.
     */
    interface CommentListener {
        fun onPublishClick(info: CommentGameInfo)
        fun onReviewClick(reviewInfo: Review, gameInfo: CommentGameInfo?, position: Int)
        fun onSortClick()
        fun onFilterSelected(tags: MutableList<FilterTag>?)

        /** The game in the header was tapped; a screen without a game page ignores it. */
        fun onGameClick(gameInfo: CommentGameInfo) {}
    }

    /**
     * Type numbers must match getItemViewType; any unknown type falls to the review layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // HeaderViewHolder
                val view = LayoutInflater.from(context).inflate(R.layout.item_comment_header, parent, false)
                HeaderViewHolder(view)
            }

            1 -> {
                // MyReviewViewHolder
                val view = LayoutInflater.from(context).inflate(R.layout.item_game_my_review, parent, false)
                MyReviewViewHolder(view)
            }

            5 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_game_no_review, parent, false)
                NoReviewViewHolder(view)
            }

            2 -> {
                // TagViewHolder
                val view = LayoutInflater.from(context).inflate(R.layout.item_comment_tag, parent, false)
                TagViewHolder(view)
            }

            4 -> {
                // FooterViewHolder
                val view = LayoutInflater.from(context).inflate(R.layout.item_comment_footer, parent, false)
                FooterViewHolder(view)
            }

            else -> {
                // ReviewViewHolder
                val view = LayoutInflater.from(context).inflate(R.layout.item_game_comment, parent, false)
                ReviewViewHolder(view)
            }
        }
    }

    /**
     * Each view lookup is asserted non-null, so a layout missing one of these ids fails when the
     * holder is created.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ratingProgress: RatingProgress = itemView.findViewById(R.id.progress)!!
        val titleText: TextView = itemView.findViewById(R.id.comment_header_title)!!
        val contentIcon: ImageView = itemView.findViewById(R.id.comment_header_content)!!
        val countText: TextView = itemView.findViewById(R.id.comment_header_count)!!
    }

    inner class MyReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)!!
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val recommendLayout: View = itemView.findViewById(R.id.ll_recommend)!!
        val recommendText: TextView = itemView.findViewById(R.id.tv_recommend)!!
        val vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)!!
    }

    inner class NoReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goCommentView: View = itemView.findViewById(R.id.tv_go_comment)!!
    }

    /**
     * The title lookup runs on creation, so the layout must contain that id even though the view
     * is not kept.
     */
    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val title: TextView = itemView.findViewById(R.id.title)!!
        }

        val tagSelect: TextView = itemView.findViewById(R.id.comment_tag_select)!!
        val labels: LabelsView = itemView.findViewById(R.id.comment_labels)!!
    }

    /**
     * Has no child views; its height is set by the footer bind and adjustFooterHeight.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holds every view of a review row plus boundPosition, which the posted body-measuring tasks
     * compare against.
     */
    inner class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val durationText: TextView = itemView.findViewById(R.id.tv_duration)!!
        val avatar: ImageView = itemView.findViewById(R.id.iv_icon)!!
        val contentText: TextView = itemView.findViewById(R.id.tv_content)!!
        val deviceText: TextView = itemView.findViewById(R.id.tv_device)!!
        val approveText: TextView = itemView.findViewById(R.id.comment_approve)!!
        val opposeText: TextView = itemView.findViewById(R.id.comment_oppose)!!
        val commentText: TextView = itemView.findViewById(R.id.comment_msg)!!
        val vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)!!
        val indexView: View = itemView.findViewById(R.id.view_index)!!
        val steamIcon: View = itemView.findViewById(R.id.iv_steam)!!
        val meIcon: View = itemView.findViewById(R.id.iv_me)!!
        val recommendLayout: View = itemView.findViewById(R.id.ll_recommend)!!
        val recommendText: TextView = itemView.findViewById(R.id.tv_recommend)!!
        /**
         * -1 until the first bind, so no posted task matches a holder that was never bound.
         */
        var boundPosition: Int = -1
    }

    /**
     * Makes a user view clickable or not: only a user with a name or an avatar but a blank or
     * missing uid is made unclickable, and every other case, deregistered users included, is made
     * clickable.
     */
    fun bindUserClick(view: View, uid: String?, userName: String?, userAvatar: String?) {
        val isDeregistered = (userName.isNullOrBlank()) && (userAvatar.isNullOrBlank())
        val uidText = uid?.trim().orEmpty()
        if (!isDeregistered && uidText.isEmpty()) {
            view.setOnClickListener(null)
            view.isClickable = false
            return
        }
        view.isClickable = true
        view.setOnClickListener {
        }
    }

    /**
     * Tells the listener the review was tapped, then reports a reply-click event carrying the game
     * and the review id.
     */
    fun reportReplyClick(review: Review, position: Int) {
        listener?.onReviewClick(review, commentInfo?.gameInfo, position)
        val logicGameId = commentInfo?.gameInfo?.logicGameId
        val gameName = commentInfo?.gameInfo?.gameName
        val logicGameInfo = mapOf(
            "id" to logicGameId.toString(),
            "name" to (gameName ?: "")
        )
        // The game's id and name go in as one JSON string under logicGame_info, next to the review
        // id.
        val params = buildMap {
            put("logicGame_info", GsonUtils.toJson(logicGameInfo))
            put("reviewId", review.reviewId.toString())
        }
        EventReporter.reportWithParams(ReportEvent.REVIEWLIST_REPLY_CLICK, params)
    }

    /**
     * Fast path for like, dislike and reply changes: counters and icons are redrawn while the
     * avatar, body text and cache stay untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked; any other payload list goes through a full bind.
        if (payloads.isNotEmpty() && payloads[0] == "payload_like_status") {
            if (holder is ReviewViewHolder) {
                val dataPosition = position - 3
                if (dataPosition < 0 || dataPosition >= reviews.size) return
                val data = reviews[dataPosition]
                
                // Update Like/Dislike Text
                val helpfulCount = data.helpfulCount ?: 0
                val approveDefault = StringUtils.getString(R.string.comment_approve)
                holder.approveText.text = countText(helpfulCount, approveDefault)
                
                val notHelpfulCount = data.notHelpfulCount ?: 0
                val opposeDefault = StringUtils.getString(R.string.comment_oppose)
                holder.opposeText.text = countText(notHelpfulCount, opposeDefault)
                
                // Update Drawables
                val likeDrawable: Int
                val dislikeDrawable: Int
    
                when (data.likeStatus) {
                    1 -> {
                        likeDrawable = R.drawable.ic_like_on
                        dislikeDrawable = R.drawable.ic_hf
                    }
                    0 -> {
                        likeDrawable = R.drawable.ic_like_off
                        dislikeDrawable = R.drawable.ic_hf_on
                    }
                    else -> {
                        likeDrawable = R.drawable.ic_like_off
                        dislikeDrawable = R.drawable.ic_hf
                    }
                }
    
                holder.approveText.setCompoundDrawablesRelativeWithIntrinsicBounds(likeDrawable, 0, 0, 0)
                holder.opposeText.setCompoundDrawablesRelativeWithIntrinsicBounds(dislikeDrawable, 0, 0, 0)
                
                // Update reply count
                val commentCount = data.commentCount ?: 0
                val commentDefault = StringUtils.getString(R.string.comment_hui_fu)
                holder.commentText.text = countText(commentCount, commentDefault)
            }
            return
        }
        // The base adapter routes this to the two-argument onBindViewHolder, rebuilding the whole
        // row.
        super.onBindViewHolder(holder, position, payloads)
    }

    companion object {
        /**
         * Chooses counter text: 0 or less gives defaultText, 1 to 9999 give the plain number, and
         * 10000 and above are passed to CountFormatter.formatWanCount.
         */
        fun countText(count: Int, defaultText: String): String {
            return if (count <= 0) {
                defaultText
            } else if (count <= 9999) {
                count.toString()
            } else {
                CountFormatter.formatWanCount(count)
            }
        }
    }

}
