/*
 * Builds the rows of a review detail list and binds them into views: one review header row, then
 * each top-level comment followed by its replies and an optional "more replies" row, then footer
 * rows at the end. Rows live in one shared `items` list. `addComment` appends a comment with its
 * replies, and `updateBottomItems` rebuilds the footer and refreshes the list. Item types map to
 * view holders through `getItemViewType` and `onCreateViewHolder`, and `onBindViewHolder` fills
 * each holder. The bind helpers route like, reply and delete clicks to `mListener` and open a
 * user's profile from avatars and names.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.CommentListResult
import com.privilin.cloudpc.android.network.entity.ShowCommemtResult
import com.privilin.cloudpc.android.ui.UserProfileActivity
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R

/**
 * Holds no rows of its own until they are added. Callers fill `items`, usually a `TYPE_MAIN`
 * header first and then `addComment` calls, and must set `mListener` before any row is clicked.
 * `context` may be null; profile clicks then fall back to the clicked view's context.
 */
class CommentAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 存储所有列表项（顶层评论 + 子评论 + 展开按钮）
    val items: MutableList<ShowCommemtResult> = mutableListOf()
    /**
     * Stored for callers; nothing in this adapter reads it.
     */
    var reviewId: Long = 0
    var gameId: Long = 0
    /** Set by the detail page once only the header row is left (no comment remains). */
    var bNoData = false
    /**
     * Receives like, reply and delete clicks from bound rows. Because it is lateinit, tapping one
     * of these controls before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: OnCommentActionListener

    /**
     * Removes any old footer first, so repeated calls never stack footer rows. For example,
     * calling this twice on [MAIN, COMMENT, LINE] still leaves a single LINE at the end. When no
     * top-level comment remains, only the removal happens, and the list is still refreshed.
     */
    fun updateBottomItems() {
        if (items.isEmpty()) {
            return
        }
        if (!hasTopLevelComments()) {
            removeTrailingFooters()
            // A full refresh is needed because the header's no-data view depends on
            // `hasTopLevelComments` and must be rebound.
            notifyDataSetChanged()
            return
        }

        removeTrailingFooters()
        // The footer line is always the last row. `findNextRootIndex` treats it as a root type, so
        // it also ends the reply block of the last comment.
        items.add(ShowCommemtResult(TYPE_EVALUATE_BOTTOM_LINE, null, null, null, null, null))
        notifyDataSetChanged()
    }

    // 添加顶层评论
    fun addComment(comment: CommentListResult) {
        // 顶层评论直接添加
        items.add(ShowCommemtResult(TYPE_COMMENT, null, comment, null, null, null))
        // The new comment is the last row, so the search below starts past the end. For example,
        // with [MAIN, COMMENT, REPLY] the new comment lands at index 3, and `findNextRootIndex(3)`
        // scans the empty range 4..3 and returns 4 (items.size). The replies are therefore
        // appended right after it. This method only changes `items`; it does not notify the
        // adapter, so a call such as `updateBottomItems` must follow.
        val currentParentIndex = items.size - 1

        // 添加该顶层评论下的子评论
        comment.subComments?.let { subComments ->
            var insertIndex = findNextRootIndex(currentParentIndex)
            // Only the last sub-comment carries the parent's remaining count. For example, with 2
            // sub-comments and remainingCommentNum 5, the first reply gets 0, the second gets 5,
            // and one expand row showing 5 follows the second reply. The last argument of each row
            // is the parent's commentId.
            subComments.forEachIndexed { index, subComment ->
                // 只在最后一条子评论上显示回复更多
                val remainingCount = if (index == subComments.size - 1) {
                    comment.remainingCommentNum
                } else {
                    0
                }

                // 添加子评论
                val subItem = ShowCommemtResult(
                    TYPE_REPLY,
                    null,
                    subComment,
                    index,
                    comment.subCommentCount,
                    remainingCount,
                    comment.commentId
                )
                // `insertIndex` moves forward after every insert, so replies keep their server
                // order and the expand row lands directly after the last reply.
                items.add(insertIndex, subItem)
                insertIndex++

                // 如果有剩余子评论，添加"回复更多"按钮
                if (remainingCount != null && remainingCount > 0) {
                    // The expand row carries the last sub-comment as its content, not the
                    // top-level comment. `onBindViewHolder` hides the row when that content is
                    // null.
                    val expandItem = ShowCommemtResult(
                        TYPE_EXPAND,
                        null,
                        subComment,
                        index,
                        comment.subCommentCount,
                        remainingCount,
                        comment.commentId
                    )
                    items.add(insertIndex, expandItem)
                    insertIndex++
                }
            }
        }
    }

    // 绑定评论的昵称、内容、时间、点赞数和头像
    fun bindCommentContent(
        nameText: TextView,
        contentText: TextView,
        dateText: TextView,
        countText: TextView,
        avatarImage: ShapeableImageView,
        comment: CommentListResult
    ) {
        // A commenter with both a blank name and a blank avatar is treated as deregistered and
        // shown with a fixed display name. `bindUserProfileClick` uses the same test. A blank name
        // with an avatar is shown as-is, and a null name falls back to the "unknown" string.
        nameText.text = if (comment.commenterName.isNullOrBlank() && comment.commenterAvatar.isNullOrBlank()) {
            StringUtils.getString(R.string.comment_user_deregistered_display_name)
        } else {
            comment.commenterName ?: StringUtils.getString(R.string.unknown)
        }
        // A reply to another commenter is shown through the `reply_content` format string and
        // parsed with Html.fromHtml. Both the parent name and the text are HTML-escaped first, so
        // a `<b>` typed by a user shows literally instead of as markup. A plain comment is shown
        // without HTML parsing.
        contentText.text = if (TextUtils.isEmpty(comment.parentCommenterName)) {
            comment.commentContent
        } else {
            Html.fromHtml(
                StringUtils.getString(
                    R.string.reply_content,
                    TextUtils.htmlEncode(comment.parentCommenterName.orEmpty()),
                    TextUtils.htmlEncode(comment.commentContent.orEmpty())
                )
            )
        }
        dateText.text = comment.commentTimeText
        // A like count of null or 0 shows the approve label instead of a number. For example, 0
        // shows the label, while 3 shows "3".
        countText.text = if (comment.likeCount != null && comment.likeCount!! > 0L) {
            comment.likeCount.toString()
        } else {
            StringUtils.getString(R.string.comment_approve)
        }
        // A null avatar is passed as an empty string, and ic_place_header is given as the
        // placeholder drawable.
        ImageLoader.load(
            context,
            avatarImage,
            comment.commenterAvatar ?: "",
            R.drawable.ic_place_header
        )
        // Both the avatar and the name open the same profile, so the two views share one click
        // rule.
        bindUserProfileClick(avatarImage, comment.uid, comment.commenterName, comment.commenterAvatar)
        bindUserProfileClick(nameText, comment.uid, comment.commenterName, comment.commenterAvatar)
    }

    // 绑定点赞状态、删除状态、删除按钮和作者标识
    fun bindCommentActions(
        likeIcon: ImageView,
        deleteEvaluateText: TextView,
        contentText: TextView,
        dateLayout: View,
        deleteText: TextView,
        authText: TextView,
        comment: CommentListResult,
        position: Int,
        type: Int
    ) {
        // Every visibility is set in both branches because holders are recycled. A row left GONE
        // by a deleted comment would otherwise stay hidden for a later comment bound into the same
        // view.
        likeIcon.isSelected = comment.likeStatus == 1
        if (comment.isDeleted == 1) {
            deleteEvaluateText.visibility = View.VISIBLE
            contentText.visibility = View.GONE
            dateLayout.visibility = View.GONE
        } else {
            deleteEvaluateText.visibility = View.GONE
            contentText.visibility = View.VISIBLE
            dateLayout.visibility = View.VISIBLE
        }
        // The delete callback receives the bind-time position and `type`. `onBindViewHolder`
        // passes 1 for top-level comments and 2 for replies, so the listener can tell which kind
        // of row to remove.
        if (comment.isMyComment == 1) {
            deleteText.visibility = View.VISIBLE
            deleteText.setOnClickListener {
                mListener.onCommemtDelete(position, comment, type)
            }
        } else {
            deleteText.visibility = View.GONE
        }
        authText.visibility = if (comment.isAuthor == 1) View.VISIBLE else View.GONE
    }

    // 点击头像或昵称进入用户主页；无用户信息且非注销用户时不可点击
    fun bindUserProfileClick(view: View, uid: String?, userName: String?, userAvatar: String?) {
        // Captured once here and used later inside the click lambda.
        val ctx = context ?: view.context
        val deregistered = userName.isNullOrBlank() && userAvatar.isNullOrBlank()
        val userId: CharSequence = uid?.trim() ?: ""
        // A user who is not deregistered but has no uid (null or whitespace-only) gets no click at
        // all. The listener is cleared explicitly, so a recycled view does not keep an earlier
        // user's click.
        if (!deregistered && userId.length == 0) {
            view.setOnClickListener(null)
            view.isClickable = false
            return
        }
        // A deregistered user stays clickable even when a uid is present; the click only shows a
        // hint. Everyone else opens the profile with the trimmed uid.
        view.isClickable = true
        view.setOnClickListener {
            // A deregistered user has no profile to open: only the hint is shown.
            if (deregistered) ToastUtils2.show(StringUtils.getString(R.string.chat_peer_deregistered_composer_hint, null))
            else UserProfileActivity.launch(ctx, userId.toString())
        }
    }

    /**
     * Returns the index of the first row after `fromIndex` whose type is in ROOT_ITEM_TYPES, which
     * marks the end of a comment's reply block. If no such row exists it returns items.size. For
     * example, in [MAIN, COMMENT, REPLY, EXPAND, COMMENT] with fromIndex 1, the result is 4. Reply
     * and expand rows are skipped because they are not root types.
     */
    fun findNextRootIndex(fromIndex: Int): Int =
        (fromIndex + 1..items.lastIndex)
            .firstOrNull { items[it].type in ROOT_ITEM_TYPES }
            ?: items.size

    override fun getItemCount(): Int = items.size

    /**
     * Each row reports the type stored in its item, and `onCreateViewHolder` switches on that
     * type.
     */
    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) {
        TYPE_LINE
    } else {
        items[position].type
    }

    /**
     * Counts only TYPE_COMMENT rows, so reply, expand and footer rows alone leave this false. The
     * result drives both `updateBottomItems` and the header's no-data view.
     */
    fun hasTopLevelComments(): Boolean = items.count { it.type == TYPE_COMMENT } > 0

    /**
     * Pops footer rows (bottom line or bottom empty) off the end until another row type, or an
     * empty list, is reached. For example, [MAIN, COMMENT, EMPTY, LINE] becomes [MAIN, COMMENT].
     * Footer rows in the middle of the list are left alone.
     */
    fun removeTrailingFooters() {
        while (true) {
            val last = items.lastOrNull() ?: return
            if (last.type == TYPE_EVALUATE_BOTTOM_LINE ||
                last.type == TYPE_EVALUATE_BOTTOM_EMPTY
            ) {
                items.removeAt(items.lastIndex)
            } else {
                return
            }
        }
    }

    /**
     * The lint suppression lets `position` be captured in click listeners. Those listeners carry
     * the position from the last bind, so rows must be rebound after `items` shifts.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (holder) {
            is ReviewHolder -> {
                // When the header row has no review, nothing is bound and the holder keeps
                // whatever it showed before.
                val review = items[position].reviewResult?.review
                if (review != null) {
                    val reviewCount = items[position].reviewResult?.review?.commentCount ?: 0
                    if (reviewCount > 0) {
                        holder.countText.visibility = View.VISIBLE
                        holder.countText.text =
                            StringUtils.getString(
                                R.string.comment_count,
                                GameCommentAdapter.countText(reviewCount, "")
                            )
                    } else {
                        // A zero count still writes text but does not change visibility. It relies
                        // on the view's existing visibility state.
                        holder.countText.text = StringUtils.getString(R.string.comment_count, 0)
                    }

                    ImageLoader.load(
                        context,
                        holder.avatarImage,
                        review.userAvatar ?: "",
                        R.drawable.ic_place_header
                    )
                    bindUserProfileClick(
                        holder.avatarImage,
                        review.uid,
                        review.userName,
                        review.userAvatar
                    )

                    // 用户类型
                    if (review.isMember == 1) {
                        // Maps the membership level to a badge: "LEGEND" uses vip_3, "EPIC" uses
                        // vip_2, and any other value, including null, uses vip_1. Non-members get
                        // no badge.
                        val memberId = when (review.membershipLevel) {
                            "LEGEND" -> {
                                R.mipmap.ic_evaluate_vip_3
                            }

                            "EPIC" -> {
                                R.mipmap.ic_evaluate_vip_2
                            }

                            else -> {
                                R.mipmap.ic_evaluate_vip_1
                            }
                        }
                        holder.memberIcon.visibility = View.VISIBLE
                        holder.memberIcon.setImageResource(memberId)
                    } else {
                        holder.memberIcon.visibility = View.GONE
                    }
                    holder.steamIcon.visibility =
                        if (review.isSteamUser == 1) View.VISIBLE else View.GONE
                    holder.myReviewIcon.visibility =
                        if (review.isMyReview == 1) View.VISIBLE else View.GONE

                    // 是否推荐
                    val recommendStates = review.recommendation

                    // Any recommendation value other than 0 gets the recommended style and label;
                    // only 0 gets the not-recommended style.
                    if (recommendStates != 0) {
                        holder.recommendLayout.setBackgroundResource(R.drawable.bg_ff6a00_line_e15d1b_r_4)
                        holder.recommendText.setTextColor(Color.parseColor("#17F9B5"))
                        holder.recommendText.text =
                            StringUtils.getString(R.string.game_comment_recommended)
                    } else {
                        holder.recommendLayout.setBackgroundResource(R.drawable.bg_3659ce_line_7e85fa_r_4)
                        holder.recommendText.setTextColor(Color.parseColor("#FFA5B4"))
                        holder.recommendText.text =
                            StringUtils.getString(R.string.game_comment_no_recommended)
                    }
                    holder.contentText.text = review.reviewContent

                    // 评价人
                    val userName = if (!review.userName.isNullOrBlank()) {
                        review.userName
                    } else if (!review.userAvatar.isNullOrBlank()) {
                        review.userName ?: ""
                    } else {
                        StringUtils.getString(R.string.comment_user_deregistered_display_name)
                    }
                    holder.nameText.text = userName
                    bindUserProfileClick(
                        holder.nameText,
                        review.uid,
                        review.userName,
                        review.userAvatar
                    )

                    // 游玩时长
                    if (review.playTime != null) {
                        // Play time appears only when it is greater than 0. When evaluationTime is
                        // also above 0, both values fill `comment_publish_time_all`; otherwise
                        // only play time fills `comment_publish_time`. For example, playTime 12
                        // with evaluationTime 0 uses the single-value string.
                        if (review.playTime!! > 0) {
                            holder.timeText.visibility = View.VISIBLE
                            val playTimeStr = if (review.evaluationTime != null) {
                                if (review.evaluationTime != null && review.evaluationTime!! > 0) {
                                    StringUtils.getString(
                                        R.string.comment_publish_time_all,
                                        review.playTime,
                                        review.evaluationTime
                                    )
                                } else {
                                    StringUtils.getString(
                                        R.string.comment_publish_time,
                                        review.playTime
                                    )
                                }
                            } else {
                                StringUtils.getString(R.string.comment_publish_time, review.playTime)
                            }
                            holder.timeText.text = playTimeStr
                        } else {
                            holder.timeText.visibility = View.GONE
                        }
                    } else {
                        holder.timeText.visibility = View.GONE
                    }

                    // 评价时间
                    holder.dateText.text = review.publishTimeText ?: ""

                    // 评价设备来源
                    val deviceDrawableId = when (review.reviewType) {
                        1 -> {
                            holder.sourceText.text = StringUtils.getString(R.string.comment_device_pc)
                            R.mipmap.ic_from_pc
                        }

                        2 -> {
                            holder.sourceText.text = StringUtils.getString(R.string.comment_device_pc)
                            R.mipmap.ic_from_pc
                        }

                        else -> {
                            holder.sourceText.text = StringUtils.getString(R.string.comment_device_mobile)
                            R.mipmap.ic_from_mobile
                        }
                    }
                    holder.sourceIcon.setImageResource(deviceDrawableId)
                    // The header shows the no-data view while no top-level comment exists. This is
                    // why `updateBottomItems` refreshes the whole list.
                    holder.noDataView.visibility =
                        if (!hasTopLevelComments()) View.VISIBLE else View.GONE
                }
            }

            is CommentHolder -> {
                val comment = items[position].commentContent
                // A comment row without content binds nothing and keeps the recycled holder's old
                // content and listeners.
                if (comment == null) {
                    return
                }
                val contentView = holder.contentText
                val dateView = holder.dateText
                bindCommentContent(
                    holder.nameText,
                    contentView,
                    dateView,
                    holder.countText,
                    holder.avatarImage,
                    comment
                )
                bindCommentActions(
                    holder.likeIcon,
                    holder.deleteEvaluateText,
                    contentView,
                    holder.dateLayout,
                    holder.deleteText,
                    holder.authText,
                    comment,
                    position,
                    1
                )
                // The same listener is set on both the row and the content text. The content text
                // has its own click listener, so it needs its own long-click listener too.
                // Returning true consumes the long press, so no click follows it.
                val longClickListener =
                    View.OnLongClickListener {
                        CommentLongClickListener(comment, this@CommentAdapter, position, 1).onLongClick(it)
                        true
                    }
                holder.itemView.setOnLongClickListener(longClickListener)
                contentView.setOnLongClickListener(longClickListener)
                holder.likeIcon.setOnClickListener {
                    // Like and reply both go through `mListener`. The like call passes the
                    // bind-time position so the caller can update that row.
                    mListener.onCommemtLike(position, comment!!)
                }
                holder.replyText.setOnClickListener {
                    mListener.onCommemtReplyClick(comment!!)
                }
                contentView.setOnClickListener {
                    mListener.onCommemtReplyClick(comment!!)
                }
            }

            is ReplyHolder -> {
                val comment = items[position].commentContent
                if (comment == null) {
                    return
                }
                val contentView = holder.contentText
                val dateView = holder.dateText
                bindCommentContent(
                    holder.nameText,
                    contentView,
                    dateView,
                    holder.countText,
                    holder.avatarImage,
                    comment
                )
                bindCommentActions(
                    holder.likeIcon,
                    holder.deleteEvaluateText,
                    contentView,
                    holder.dateLayout,
                    holder.deleteText,
                    holder.authText,
                    comment,
                    position,
                    2
                )
                val longClickReplyListener =
                    View.OnLongClickListener {
                        CommentLongClickListener(comment, this@CommentAdapter, position, 2).onLongClick(it)
                        true
                    }

                holder.itemView.setOnLongClickListener(longClickReplyListener)
                contentView.setOnLongClickListener(longClickReplyListener)

                // Reply rows always hide this layout; the reply text below still gets its
                // listener.
                holder.replyLayout.visibility = View.GONE

                holder.likeIcon.setOnClickListener {
                    mListener.onCommemtLike(position, comment)
                }

                holder.replyText.setOnClickListener {
                    mListener.onCommemtReplyClick(comment)
                }

                contentView.setOnClickListener {
                    mListener.onCommemtReplyClick(comment)
                }
            }

            is BottomLineHolder -> {
                // The line's background depends on the row above it: a different color when that
                // row is the review header than when it is a comment row. A bottom line row
                // therefore needs a row before it, so it cannot be at position 0.
                val background = if (items[position - 1].type == TYPE_MAIN) {
                    "#050505"
                } else {
                    "#17181C"
                }
                holder.parentLayout.setBackgroundColor(
                    Color.parseColor(background)
                )
            }

            is EmptyHolder -> {
                holder.emptyText.text = StringUtils.getString(R.string.commemt_empty)
            }

            is ExpandHolder -> {
                // For rows built by `addComment`, this content is the last visible sub-comment,
                // even though the local is named `parentComment`.
                val parentComment = items[position].commentContent
                if (parentComment != null) {
                    holder.parentLayout.visibility = View.VISIBLE
                } else {
                    holder.parentLayout.visibility = View.GONE
                    return
                }
                // 计算更多回复数量
                val moreCount = items[position].remainingCommentNum ?: 0

                // 显示更多回复提示
                holder.expandText.text = StringUtils.getString(R.string.expand_reply, moreCount)

                // parentId must be non-null for expand rows, or the !! throws when the row is
                // clicked.
                holder.expandLayout.setOnClickListener(MultiActionClickListener2(items[position], position, this, parentComment))
            }
        }
    }

    /**
     * Picks a layout by row type. TYPE_MAIN and any unlisted type, such as TYPE_LINE, both inflate
     * the review header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_REPLY -> ReplyHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_evaluate_child,
                    parent,
                    false
                )
            )

            TYPE_COMMENT -> CommentHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_evaluate_content,
                    parent,
                    false
                )
            )

            TYPE_EVALUATE_BOTTOM_LINE -> BottomLineHolder(
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_evaluate_bottom_line, parent, false)
            )

            TYPE_EVALUATE_BOTTOM_EMPTY -> EmptyHolder(
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_evaluate_bottom_empty, parent, false)
            )

            TYPE_EXPAND -> ExpandHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_evaluate_child_more,
                    parent,
                    false
                )
            )

            TYPE_MAIN -> ReviewHolder(
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_evaluate_main, parent, false)
            )

            else -> ReviewHolder(
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_evaluate_main, parent, false)
            )
        }

    // 顶层评论ViewHolder
    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every id is looked up with `!!`, so the comment layout must contain all of them or the
         * holder constructor throws. The comment and reply layouts share ids, which lets the same
         * bind helpers fill both holders.
         */
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        val contentText: TextView = itemView.findViewById(R.id.tv_content)!!
        val dateText: TextView = itemView.findViewById(R.id.tv_date)!!
        val countText: TextView = itemView.findViewById(R.id.tv_count)!!
        val avatarImage: ShapeableImageView = itemView.findViewById(R.id.iv_icon)!!
        val likeIcon: ImageView = itemView.findViewById(R.id.iv_like)!!
        val deleteEvaluateText: TextView = itemView.findViewById(R.id.tv_evaluate_del)!!
        val dateLayout: View = itemView.findViewById(R.id.ll_date)!!
        val deleteText: TextView = itemView.findViewById(R.id.tv_delete)!!
        val authText: TextView = itemView.findViewById(R.id.tv_auth)!!
        val replyText: TextView = itemView.findViewById(R.id.tv_reply)!!
    }

    // 子评论ViewHolder
    class ReplyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        val contentText: TextView = itemView.findViewById(R.id.tv_content)!!
        val dateText: TextView = itemView.findViewById(R.id.tv_date)!!
        val countText: TextView = itemView.findViewById(R.id.tv_count)!!
        val avatarImage: ShapeableImageView = itemView.findViewById(R.id.iv_icon)!!
        /**
         * This field exists only in the reply holder, and `onBindViewHolder` always hides it.
         */
        val replyLayout: View = itemView.findViewById(R.id.ll_reply)!!
        val likeIcon: ImageView = itemView.findViewById(R.id.iv_like)!!
        val deleteEvaluateText: TextView = itemView.findViewById(R.id.tv_evaluate_del)!!
        val dateLayout: View = itemView.findViewById(R.id.ll_date)!!
        val deleteText: TextView = itemView.findViewById(R.id.tv_delete)!!
        val authText: TextView = itemView.findViewById(R.id.tv_auth)!!
        val replyText: TextView = itemView.findViewById(R.id.tv_reply)!!
    }

    // 底部间隔线
    class BottomLineHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Its background is recolored on every bind, depending on the row above.
         */
        val parentLayout: View = itemView.findViewById(R.id.parent_rl)!!
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
    }

    // 底部空白栏
    class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound to the `commemt_empty` string on each bind.
         */
        val emptyText: TextView = itemView.findViewById(R.id.tv_name)!!
    }

    // 展开按钮 ViewHolder
    class ExpandHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This layout is hidden when the row has no content; otherwise the expand layout handles
         * the tap.
         */
        val parentLayout: View = itemView.findViewById(R.id.parent_rl)!!
        val expandLayout: View = itemView.findViewById(R.id.ll_expand)!!
        val expandText: TextView = itemView.findViewById(R.id.tv_expand)!!
    }

    /**
     * Implemented by the screen that owns the adapter. The `type` passed to delete is 1 for a
     * top-level comment and 2 for a reply.
     */
    interface OnCommentActionListener {
        fun onCommemtLike(position: Int, comment: CommentListResult)

        fun onCommemtReplyClick(comment: CommentListResult)

        fun onCommemtDelete(position: Int, comment: CommentListResult, type: Int)

        fun OnExpandClick(
            position: Int,
            parentComment: CommentListResult,
            tid: String,
            moreCount: Int,
            type: Int,
        )
    }

    // 评价主栏
    class ReviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each id is required in item_evaluate_main; a missing id throws when a header holder is
         * created.
         */
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        val countText: TextView = itemView.findViewById(R.id.tv_count)!!
        val avatarImage: ShapeableImageView = itemView.findViewById(R.id.iv_icon)!!
        val memberIcon: ImageView = itemView.findViewById(R.id.iv_member)!!
        val steamIcon: ImageView = itemView.findViewById(R.id.iv_steam)!!
        val myReviewIcon: ImageView = itemView.findViewById(R.id.iv_me)!!
        val sourceIcon: ImageView = itemView.findViewById(R.id.iv_from)!!
        val recommendLayout: LinearLayout = itemView.findViewById(R.id.ll_recommend)!!
        val recommendText: TextView = itemView.findViewById(R.id.tv_recommend)!!
        val contentText: TextView = itemView.findViewById(R.id.tv_content)!!
        val sourceText: TextView = itemView.findViewById(R.id.tv_from)!!
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val dateText: TextView = itemView.findViewById(R.id.tv_date)!!
        val noDataView: View = itemView.findViewById(R.id.view_nodata)!!
    }

    /**
     * Row type codes shared by `items`, `getItemViewType` and `onCreateViewHolder`. Only TYPE_MAIN
     * is public, so other code can create the header row while the other types stay internal.
     */
    companion object {
        const val TYPE_MAIN = 0 // 评价主栏
        private const val TYPE_COMMENT = 1 // 评论
        private const val TYPE_REPLY = 2 // 评论回复
        private const val TYPE_EXPAND = 3 // 更多评论回复
        private const val TYPE_EVALUATE_BOTTOM_LINE = 9 // 最后一根线
        private const val TYPE_EVALUATE_BOTTOM_EMPTY = 10 // 最后一个空白栏
        /**
         * Only returned by `getItemViewType` for an empty list. `onCreateViewHolder` has no branch
         * for it, so it falls into the header layout.
         */
        private const val TYPE_LINE = 99 // 列表为空时的类型
        /**
         * Row types that end a comment's reply block for `findNextRootIndex`. Reply and expand
         * rows are left out so that a search passes over them.
         */
        private val ROOT_ITEM_TYPES = setOf(
            TYPE_EVALUATE_BOTTOM_EMPTY,
            TYPE_EVALUATE_BOTTOM_LINE,
            TYPE_MAIN,
            TYPE_COMMENT
        )
    }
}
