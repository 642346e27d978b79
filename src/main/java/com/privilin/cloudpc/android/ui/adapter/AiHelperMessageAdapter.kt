/*
 * Displays an AI-helper chat as a RecyclerView whose rows are user bubbles, assistant bubbles,
 * membership and asset summaries, discount banners, single game cards, horizontal game strips, a
 * service contact card or a typing indicator. submitMessages rebuilds the whole row list from
 * AiHelperDisplayMapper output and optionally appends a typing row. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then dispatch on the AssistantCard subtype to a matching
 * holder and bind method. Rows act on nothing themselves: clicks are forwarded to the
 * AiHelperCallback given to the constructor. The membership binder turns raw values such as cents,
 * milliseconds and second-or-millisecond timestamps into display text, and the typing animation is
 * started on bind and on attach and stopped on recycle.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.AssistantDiscountInfo
import com.privilin.cloudpc.android.network.entity.AssistantMembershipEntry
import com.privilin.cloudpc.android.network.entity.AssistantMembershipInfo
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.AiHelperTypingDotsView
import com.privilin.cloudpc.mobile.R
import java.util.Locale
import kotlin.math.roundToInt
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * One adapter serves every chat row kind; the callback is shared by all bind methods and by each
 * game-strip holder's nested adapter.
 */
class AiHelperMessageAdapter(
    private val callback: AiHelperCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Host-side actions raised by rows. onPromoAction receives the membership card type string
     * (for example "subscribe"), not the button text, and onLinkClick receives the discount link
     * already trimmed.
     */
    interface AiHelperCallback {
        fun onContactService()
        fun onPromoAction(action: String)
        fun onGameDetailClick(item: RecommendedGameItem)
        fun onGameCardClick(item: RecommendedGameItem)
        fun onLinkClick(url: String)
        fun onRetryMessage(message: AssistantMessage)
    }

    /**
     * Current rows in display order. submitMessages replaces them wholesale, and the three
     * dispatch methods read them by position, so they must change only together with a notify call
     * on the main thread.
     */
    private val items = mutableListOf<AssistantCard>()

    /**
     * Only AssistantCard results of the mapper are kept; anything else it returns is dropped. When
     * showTyping is true the typing row is always last. For example, messages mapped to four cards
     * with showTyping true give five rows.
     */
    fun submitMessages(messages: List<AssistantMessage>, showTyping: Boolean) {
        try {
            items.clear()
            items.addAll(AiHelperDisplayMapper.mapMessages(messages).filterIsInstance<AssistantCard>())
            if (showTyping) {
                items.add(AssistantCard.EmptyCard)
            }
            // Full refresh because the list is replaced without diffing. Every visible holder
            // rebinds, which also restarts the typing animation.
            notifyDataSetChanged()
        } catch (e: Exception) {
            // Logs the input size and flag for diagnosis, then rethrows so the caller still sees
            // the failure.
            LogUtils.e(
                TAG,
                "submitMessages failed, messageCount=${messages.size}, showTyping=$showTyping",
                e
            )
            throw e
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else branch, so AssistantCard must stay exhaustive. A new subtype will not
     * compile until it gets a constant here and a case in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AssistantCard.UserText -> VIEW_TYPE_USER_TEXT
            is AssistantCard.AssistantText -> VIEW_TYPE_ASSISTANT_TEXT
            is AssistantCard.MembershipCard -> VIEW_TYPE_MEMBERSHIP_CARD
            is AssistantCard.DiscountCard -> VIEW_TYPE_DISCOUNT_CARD
            is AssistantCard.GameCard -> VIEW_TYPE_GAME_CARD
            is AssistantCard.GameCardList -> VIEW_TYPE_GAME_CARD_LIST
            is AssistantCard.ServiceCard -> VIEW_TYPE_SERVICE_CARD
            is AssistantCard.EmptyCard -> VIEW_TYPE_TYPING
        }
    }

    /**
     * Each layout is inflated against the parent without attaching it, so its XML layout params
     * resolve as RecyclerView params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_USER_TEXT -> UserMessageViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_user, parent, false)
            )

            VIEW_TYPE_ASSISTANT_TEXT -> AssistantMessageViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_assistant, parent, false)
            )

            VIEW_TYPE_MEMBERSHIP_CARD -> MembershipCardViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_membership_card, parent, false)
            )

            VIEW_TYPE_DISCOUNT_CARD -> DiscountCardViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_discount_card, parent, false)
            )

            VIEW_TYPE_GAME_CARD -> {
                val view = inflater.inflate(R.layout.item_ai_helper_message_game_card, parent, false)
                // On tablets the game card gets a fixed 383dp width with wrapped height.
                // bindGameCard applies the same params again on every bind.
                if (AppDeviceUtils.isPad) {
                    val lp = RecyclerView.LayoutParams(
                        SizeUtils.dp2px(383f),
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    view.layoutParams = lp
                }
                GameCardViewHolder(view)
            }

            // This is the only holder that receives the callback at creation, because it builds
            // its nested adapter once in its init block.
            VIEW_TYPE_GAME_CARD_LIST -> GameCardListViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_game_card_list, parent, false),
                callback
            )

            VIEW_TYPE_SERVICE_CARD -> ServiceCardViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_service_card, parent, false)
            )

            VIEW_TYPE_TYPING -> TypingViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_typing, parent, false)
            )

            else -> AssistantMessageViewHolder(
                inflater.inflate(R.layout.item_ai_helper_message_assistant, parent, false)
            )
        }
    }

    /**
     * Each cast relies on getItemViewType and onCreateViewHolder pairing the same subtype with the
     * same holder class. Breaking that pairing throws a ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is AssistantCard.UserText -> bindUserText(holder as UserMessageViewHolder, item.message)

            is AssistantCard.AssistantText -> bindAssistantText(
                holder as AssistantMessageViewHolder,
                item.message
            )

            is AssistantCard.MembershipCard -> bindMembershipCard(
                holder as MembershipCardViewHolder,
                item.cardType,
                item.info
            )

            is AssistantCard.DiscountCard -> bindDiscountCard(
                holder as DiscountCardViewHolder,
                item.discount
            )

            is AssistantCard.GameCard -> bindGameCard(
                holder as GameCardViewHolder,
                item.game
            )

            is AssistantCard.GameCardList -> bindGameCardList(
                holder as GameCardListViewHolder,
                item.games,
                item.message
            )

            is AssistantCard.ServiceCard -> bindServiceCard(holder as ServiceCardViewHolder)

            is AssistantCard.EmptyCard -> (holder as TypingViewHolder).typingDots.startAnimation()
        }
    }

    /**
     * RecyclerView can detach a holder and attach it again without rebinding it, so the typing
     * animation is restarted here as well as in onBindViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is TypingViewHolder) {
            holder.typingDots.startAnimation()
        }
    }

    /**
     * The animation is stopped before the holder goes to the pool, so a pooled typing holder does
     * not keep animating off screen.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is TypingViewHolder) {
            holder.typingDots.stopAnimation()
        }
        super.onViewRecycled(holder)
    }

    /**
     * Holders are reused, so both branches set the icon's visibility and listener. Otherwise a
     * sent message could show a retry icon left over from an earlier row. A retry passes back the
     * same message object.
     */
    private fun bindUserText(holder: UserMessageViewHolder, message: AssistantMessage) {
        holder.contentText.text = message.content.orEmpty()
        if (message.sendFailed) {
            holder.sendFailedIcon.visibility = View.VISIBLE
            holder.sendFailedIcon.setOnClickListener {
                callback.onRetryMessage(message)
            }
        } else {
            holder.sendFailedIcon.visibility = View.GONE
            holder.sendFailedIcon.setOnClickListener(null)
        }
    }

    private fun bindAssistantText(holder: AssistantMessageViewHolder, message: AssistantMessage) {
        holder.contentText.text = message.content.orEmpty()
    }

    /**
     * Builds the card's sections in a fixed order: one info card per membership entry, a coin
     * card, one card per duration card, a disk card, and then the promo block. Each section
     * appears only when it has data.
     */
    private fun bindMembershipCard(
        holder: MembershipCardViewHolder,
        cardType: String,
        info: AssistantMembershipInfo,
    ) {
        val itemView = holder.itemView
        val context = itemView.context
        val llSections = itemView.findViewById<LinearLayout>(R.id.ll_sections)!!
        val layoutPromo = itemView.findViewById<View>(R.id.layout_promo)
        val tvPromoTitle = itemView.findViewById<TextView>(R.id.tv_promo_title)
        val tvPromoDesc = itemView.findViewById<TextView>(R.id.tv_promo_desc)
        val btnPromoAction = itemView.findViewById<TextView>(R.id.btn_promo_action)
        // The section container is emptied first because a recycled holder still holds the
        // sections from its previous bind.
        llSections.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // With an empty membership list, one entry is made from the top-level fields. If expiry,
        // level and level name are all blank, fallback is null and listOfNotNull yields no entries
        // at all.
        val memberships = info.memberships.ifEmpty {
            val fallback = if (
                info.effectiveEndTime.isNullOrBlank() &&
                info.membershipLevel.isNullOrBlank() &&
                info.levelName.isNullOrBlank()
            ) {
                null
            } else {
                AssistantMembershipEntry(
                    membershipLevel = info.membershipLevel,
                    levelName = info.levelName,
                    membershipCategory = info.membershipCategory,
                    effectiveEndTime = info.effectiveEndTime
                )
            }
            listOfNotNull(fallback)
        }
        // The level value falls back from levelName to membershipLevel to the regular-user string,
        // so the level row always has text. Every entry's list is passed through filterNotNull
        // before use.
        memberships.forEach { membership ->
            val items = listOf(
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_member_level),
                    value = membership.levelName?.takeIf { it.isNotBlank() }
                        ?: membership.membershipLevel?.takeIf { it.isNotBlank() }
                        ?: context.getString(R.string.ai_helper_regular_user)
                ),
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_member_expire),
                    value = membership.effectiveEndTime
                ),
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_subscription_type),
                    value = membership.membershipCategoryName ?: membership.membershipCategory
                ),
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_subscription_status),
                    value = membership.subscriptionStatusName ?: membership.subscriptionStatus
                ),
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_next_billing),
                    value = membership.nextBillingTime?.trim().takeIf { !it.isNullOrBlank() }?.let { time ->
                        val price = membership.nextPrice?.takeIf { it > 0 }
                        // The next-billing row shows only the time when the price is null or not
                        // positive. Otherwise the time and price are formatted together.
                        if (price != null) {
                            // price is in cents
                            val yuan = if (price % 100 == 0) {
                                (price / 100).toString()
                            } else {
                                // For a price that is not a whole number of yuan, 2590 cents
                                // formats as "25.90" and trims to "25.9", while 2505 stays
                                // "25.05". Locale.CHINA keeps a dot as the decimal separator,
                                // which the trim depends on.
                                String.format(Locale.CHINA, "%.2f", price / 100.0).trimEnd('0').trimEnd('.')
                            }
                            context.getString(R.string.ai_helper_next_billing_value, time, yuan)
                        } else {
                            time
                        }
                    }
                )
            ).filterNotNull()
            InfoCardHelper.addInfoCard(llSections, inflater, items)
        }
        // The coin card is added only if either coin value is present. The balance passes through
        // toLong then toInt, so any fraction is dropped. The expiring-coins row appears only for a
        // value above zero.
        val coinItems = buildList {
            if (info.totalCoins != null || info.expireCoins7d != null) {
                add(
                    InfoCardHelper.createLabelValue(
                        label = context.getString(R.string.ai_helper_coin_balance),
                        value = info.totalCoins?.let {
                            context.getString(R.string.ai_helper_coin_unit, it.toLong().toInt())
                        }
                    )
                )
                info.expireCoins7d
                    ?.toLong()
                    ?.takeIf { it > 0L }
                    ?.let {
                        add(
                            InfoCardHelper.createLabelValue(
                                label = context.getString(R.string.ai_helper_coin_expire),
                                value = context.getString(R.string.ai_helper_coin_expire_value, it.toInt())
                            )
                        )
                    }
            }
        }
        if (coinItems.isNotEmpty()) {
            InfoCardHelper.addInfoCard(llSections, inflater, coinItems)
        }
        // Device text prefers the trimmed, non-blank game labels joined with "/", so [" A", "B",
        // ""] gives "A/B". Only when no label survives is it built from GPU and FPS.
        info.durationCards.forEach { card ->
            val deviceInfo = card.gameLabelList
                ?.map { it.trim() }
                ?.filter { it.isNotBlank() }
                ?.takeIf { it.isNotEmpty() }
                ?.joinToString("/")
                ?: run {
                    val gpu = card.gpu
                        ?.trim()
                        ?.takeIf { it.isNotBlank() }
                        ?.let { raw ->
                            when {
                                // "RTX 4090" loses its whitespace to become "RTX4090", and a bare
                                // "4090" gets the prefix to become "RTX4090". Any other text is
                                // kept as given.
                                raw.contains("RTX", ignoreCase = true) -> raw.replace("\\s+".toRegex(), "")
                                raw.all { it.isDigit() } -> "RTX$raw"
                                else -> raw
                            }
                        }
                    val fps = card.fps
                        ?.trim()
                        ?.takeIf { it.isNotBlank() }
                        ?.let { raw ->
                            val upper = raw.uppercase(Locale.ROOT).replace(" ", "")
                            // "60 fps" is uppercased and stripped of spaces to give "60FPS". Text
                            // that does not end in FPS but contains digits keeps only its digits
                            // plus "FPS", so "about 60" gives "60FPS". Text without digits is kept
                            // as given.
                            when {
                                upper.endsWith("FPS") -> upper
                                raw.filter { it.isDigit() }.takeIf { it.isNotBlank() } != null -> raw.filter { it.isDigit() } + "FPS"
                                else -> raw
                            }
                        }
                    when {
                        // GPU and FPS are joined with "/" when both exist. Otherwise whichever
                        // exists is used, and the result is null when neither does.
                        gpu != null && fps != null -> "$gpu/$fps"
                        gpu != null -> gpu
                        else -> fps
                    }
                }
            // The card name falls back from productTitle to cardTypeName to the numeric cardType
            // as text.
            val items = listOf(
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_duration_card_name),
                    value = card.productTitle ?: card.cardTypeName ?: card.cardType?.toString()
                ),
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_duration_device),
                    value = deviceInfo
                ),
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_duration_balance),
                    value = card.remainDuration
                        ?.toLong()
                        ?.takeIf { it > 0L }
                        ?.let {
                            // Remaining duration is treated as milliseconds and shown as whole
                            // minutes, truncated, so 150000 gives 2. Zero or negative durations
                            // produce no value.
                            context.getString(R.string.ai_helper_duration_minutes, (it / 60000).toInt())
                        }
                ),
                InfoCardHelper.createLabelValue(
                    label = context.getString(R.string.ai_helper_duration_expire),
                    value = when (val value = card.expireTime) {
                        null -> null
                        // timestamps below 10^12 are treated as seconds
                        is Number -> value.toLong().takeIf { it > 0L }?.let {
                            // Values below 10^12 are multiplied by 1000, so 1700000000 becomes
                            // 1700000000000 before formatting. Larger values are used unchanged.
                            val normalized = if (it < 1_000_000_000_000L) it * 1000 else it
                            InfoCardHelper.formatDate(normalized)
                        }

                        else -> value.toString().trim().takeIf { it.isNotBlank() }?.let { text ->
                            val number = text.toLongOrNull()
                            // Expiry text that parses as a Long follows the same seconds rule as
                            // numeric values. Non-numeric text is shown as given.
                            if (number != null) {
                                val normalized = if (number < 1_000_000_000_000L) number * 1000 else number
                                InfoCardHelper.formatDate(normalized)
                            } else {
                                text
                            }
                        }
                    }
                )
            ).filterNotNull()
            InfoCardHelper.addInfoCard(llSections, inflater, items)
        }
        // Preformatted size text wins. Otherwise a positive GB value is rounded to an integer, so
        // 49.6 gives 50.
        val diskSize = info.diskTotalSizeText?.takeIf { it.isNotBlank() }
            ?: info.diskTotalSize?.takeIf { it > 0.0 }?.let {
                val sizeGb = it
                context.getString(R.string.ai_helper_disk_size_gb, sizeGb.roundToInt())
            }
        // Status text wins. Otherwise a raw status code is matched case-insensitively to fixed
        // text, and unknown codes are shown raw. If both are missing, a normalized disk end time
        // later than now counts as active.
        val diskStatus = info.diskStatusText?.takeIf { it.isNotBlank() }
            ?: info.diskStatus?.takeIf { it.isNotBlank() }?.let { raw ->
                when (raw.uppercase(Locale.ROOT)) {
                    "NORMAL" -> context.getString(R.string.ai_helper_disk_active)
                    "EXPIRED" -> "已过期"
                    "RESERVE_PERIOD" -> "保留期"
                    "NOT_ALLOCATE" -> "未挂载"
                    else -> raw
                }
            }
                ?: InfoCardHelper.normalizeTimestamp(info.diskEndTime)?.takeIf { it > System.currentTimeMillis() }?.let {
                    context.getString(R.string.ai_helper_disk_active)
                }
        // Preformatted end-date text wins over a formatted end timestamp. A missing or
        // non-positive timestamp yields no value.
        val diskExpire = info.diskEndDate?.takeIf { it.isNotBlank() }
            ?: InfoCardHelper.normalizeTimestamp(info.diskEndTime)?.takeIf { it > 0L }?.let {
                InfoCardHelper.formatDate(it)
            }
        // The disk card is added only when at least one of its three values is non-blank.
        if (!diskSize.isNullOrBlank() || !diskStatus.isNullOrBlank() || !diskExpire.isNullOrBlank()) {
            InfoCardHelper.addInfoCard(
                llSections,
                inflater,
                listOf(
                    InfoCardHelper.createLabelValue(
                        label = context.getString(R.string.ai_helper_disk_spec),
                        value = diskSize
                    ),
                    InfoCardHelper.createLabelValue(
                        label = context.getString(R.string.ai_helper_disk_status),
                        value = diskStatus
                    ),
                    InfoCardHelper.createLabelValue(
                        label = context.getString(R.string.ai_helper_disk_expire),
                        value = diskExpire
                    )
                )
            )
        }
        // The prompt texts come from the shared view model's current asset value. A null anywhere
        // along this chain leaves every promo description null.
        val userStatus = MainActivity.sharedViewModel?.myAsserts?.value?.userStatus
        // The card type picks the promo title, prompt and button text. Any other card type hides
        // the promo block.
        val promoInfo = when (cardType) {
            "subscribe" -> InfoCardHelper.Promo(
                title = context.getString(R.string.ai_helper_promo_subscribe_title),
                desc = InfoCardHelper.trimToNullOrEmpty(userStatus?.activatePrompt),
                action = context.getString(R.string.ai_helper_action_subscribe)
            )

            "repay" -> InfoCardHelper.Promo(
                title = context.getString(R.string.ai_helper_promo_repay_title),
                desc = InfoCardHelper.trimToNullOrEmpty(userStatus?.renewalPrompt),
                action = context.getString(R.string.ai_helper_action_repay)
            )

            "upgrade" -> InfoCardHelper.Promo(
                title = context.getString(R.string.ai_helper_promo_upgrade_title),
                desc = InfoCardHelper.trimToNullOrEmpty(userStatus?.upgradedPrompt),
                action = context.getString(R.string.ai_helper_action_upgrade)
            )

            else -> null
        }
        if (promoInfo == null) {
            layoutPromo.visibility = View.GONE
        } else {
            layoutPromo.visibility = View.VISIBLE
            (tvPromoTitle.parent as? LinearLayout)?.let {
                // The responsive layout is applied to the title's parent LinearLayout together
                // with the description view, and only when that parent is a LinearLayout.
                ResponsiveLayoutHelper.applyLayout(it, tvPromoDesc)
            }
            val title = promoInfo.title
            // first two characters are rendered larger than the rest
            val spannableTitle = if (!title.isNullOrBlank()) {
                val typeface = FontUtils.loadTypeface(context, "font/AlimamaShuHeiTi-Bold.ttf")
                val ss = SpannableString(title)
                // A title "AB" gets only the 30-size span over both characters. A title "ABCDE"
                // gets 30 over 0..2 and 24 over 2..5. The second span is skipped when the title is
                // two characters or shorter.
                val firstTwoLen = minOf(2, title.length)
                FontUtils.applyTypefaceAndSize(ss, 0, firstTwoLen, typeface, 30)
                if (firstTwoLen < title.length) {
                    FontUtils.applyTypefaceAndSize(ss, firstTwoLen, title.length, typeface, 24)
                }
                ss
            } else {
                SpannableString("")
            }
            tvPromoTitle.text = spannableTitle
            tvPromoDesc.text = promoInfo.desc
            tvPromoDesc.visibility = if (promoInfo.desc.isNullOrBlank()) View.GONE else View.VISIBLE
            btnPromoAction.text = FontUtils.createTitleText(context, promoInfo.action)
        }
        // The listener is set on every bind and reports cardType, so the host decides the action
        // from the type string.
        btnPromoAction.setOnClickListener { callback.onPromoAction(cardType) }
    }

    /**
     * The whole banner depends on the background image URL. Whether the link is blank decides if
     * both the card and its button are clickable.
     */
    private fun bindDiscountCard(
        holder: DiscountCardViewHolder,
        discount: AssistantDiscountInfo,
    ) {
        val itemView = holder.itemView
        val cardLayout = itemView.findViewById<View>(R.id.layout_discount_card)!!
        val bgImage = itemView.findViewById<ShapeableImageView>(R.id.iv_discount_bg)
        val titleView = itemView.findViewById<TextView>(R.id.tv_discount_title)!!
        val descView = itemView.findViewById<TextView>(R.id.tv_discount_desc)!!
        val actionBtn = itemView.findViewById<TextView>(R.id.tv_discount_action)!!
        val bgImageUrl = discount.bgimg
        val link = discount.link.orEmpty().trim()
        // On an early return the listeners are still cleared, so a recycled holder cannot keep
        // firing an earlier row's link.
        if (bgImageUrl.isNullOrBlank()) {
            cardLayout.visibility = View.GONE
            cardLayout.setOnClickListener(null)
            actionBtn.setOnClickListener(null)
            return
        }

        cardLayout.visibility = View.VISIBLE
        (titleView.parent as? LinearLayout)?.let {
            ResponsiveLayoutHelper.applyLayout(it, descView)
        }
        ImageLoader.load(
            itemView.context,
            bgImage,
            bgImageUrl,
            R.mipmap.bg_ai_msg_member
        )

        val titleText = discount.titleDesc.orEmpty().trim()
        titleView.text = FontUtils.createTitleText(itemView.context, titleText)
        titleView.visibility = if (titleText.isBlank()) View.GONE else View.VISIBLE
        // setTextColorFromHex is an extension declared inside TextColorUtils, so it is callable
        // only within this with scope. Each call supplies its own fallback color.
        with(TextColorUtils) {
            titleView.setTextColorFromHex(
                colorHex = discount.titleColor,
                fallbackColor = Color.WHITE
            )
        }

        val descText = discount.description.orEmpty().trim()
        descView.text = descText
        descView.visibility = if (descText.isBlank()) View.GONE else View.VISIBLE
        with(TextColorUtils) {
            descView.setTextColorFromHex(
                colorHex = discount.descriptionColor,
                fallbackColor = Color.parseColor("#CCFFFFFF")
            )
        }

        val actionText = discount.buttonDesc.orEmpty().trim()
        val actionBgUrl = discount.buttonImg.orEmpty().trim()
        // The button is hidden only when it has neither text nor background image. The Glide clear
        // cancels any load still pending from this view's previous bind.
        if (actionText.isBlank() && actionBgUrl.isBlank()) {
            actionBtn.visibility = View.GONE
            actionBtn.setOnClickListener(null)
            Glide.with(itemView.context).clear(actionBtn)
        } else {
            actionBtn.visibility = View.VISIBLE
            actionBtn.text = FontUtils.createTitleText(itemView.context, actionText)
            with(TextColorUtils) {
                actionBtn.setTextColorFromHex(
                    colorHex = discount.buttonColor,
                    fallbackColor = Color.parseColor("#ff3D3428")
                )
            }
            // Clearing first stops a background load from an earlier bind from landing on this
            // reused button.
            Glide.with(itemView.context).clear(actionBtn)
            if (actionBgUrl.isBlank()) {
                actionBtn.setBackgroundResource(R.drawable.bg_ai_promo_action)
            } else {
                // The image is requested at 100dp by 36dp on tablets or 44dp otherwise,
                // center-cropped with 22dp rounded corners.
                val targetWidth = SizeUtils.dp2px(100f)
                val actionHeightDp = if (AppDeviceUtils.isPad) {
                    36f
                } else {
                    44f
                }
                val targetHeight = SizeUtils.dp2px(actionHeightDp)
                // The default drawable is set before the remote image load starts, so the button
                // has a background while the load runs.
                actionBtn.setBackgroundResource(R.drawable.bg_ai_promo_action)
                Glide.with(itemView.context)
                    .load(actionBgUrl)
                    .override(targetWidth, targetHeight)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(SizeUtils.dp2px(22f))
                        )
                    )
                    .into(PromoBackgroundTarget(targetWidth, targetHeight, actionBtn))
            }
            // The button is clickable only when a link exists; otherwise its click state and
            // listener are cleared.
            if (link.isBlank()) {
                actionBtn.isClickable = false
                actionBtn.setOnClickListener(null)
            } else {
                actionBtn.isClickable = true
                actionBtn.setOnClickListener { callback.onLinkClick(link) }
            }
        }

        // The card click uses the same link as the button, so tapping anywhere on the banner opens
        // it.
        if (link.isBlank()) {
            cardLayout.isClickable = false
            cardLayout.setOnClickListener(null)
        } else {
            cardLayout.isClickable = true
            cardLayout.setOnClickListener { callback.onLinkClick(link) }
        }
    }

    /**
     * The tablet width is applied again on bind, alongside creation, so every bound game card gets
     * the fixed 383dp width.
     */
    private fun bindGameCard(holder: GameCardViewHolder, item: RecommendedGameItem) {
        if (AppDeviceUtils.isPad) {
            val width = SizeUtils.dp2px(383f)
            holder.itemView.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        RecommendedGameBinder.bind(holder.itemView, item, callback)
    }

    /**
     * The strip's title shows the message content and is hidden when that content is blank. The
     * nested adapter's items are replaced in full and then refreshed.
     */
    private fun bindGameCardList(
        holder: GameCardListViewHolder,
        games: List<RecommendedGameItem>,
        message: AssistantMessage,
    ) {
        val text = message.content.orEmpty()
        if (text.isBlank()) {
            holder.titleText.visibility = View.GONE
        } else {
            holder.titleText.visibility = View.VISIBLE
            holder.titleText.text = text
        }
        val gameCardAdapter = holder.gameCardAdapter
        gameCardAdapter.items.clear()
        gameCardAdapter.items.addAll(games)
        gameCardAdapter.notifyDataSetChanged()
    }

    /**
     * Only the contact listener is set here, since this card has no other data to bind.
     */
    private fun bindServiceCard(holder: ServiceCardViewHolder) {
        holder.contactButton.setOnClickListener {
            callback.onContactService()
        }
    }

    /**
     * View lookups are cached once per holder. The !! makes a layout that lacks the id fail at
     * creation rather than at bind.
     */
    class UserMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentText: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
        val sendFailedIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_send_failed)!!
    }

    class AssistantMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentText: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
    }

    class MembershipCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DiscountCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class GameCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The nested horizontal list is configured once per holder. Item animations are off, nested
     * scrolling is disabled, padding is not clipped, and items are spaced 16dp apart.
     */
    class GameCardListViewHolder(
        itemView: View,
        callback: AiHelperCallback
    ) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
        val gameCardAdapter: RecommendedGameAdapter
        init {
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_game_cards)!!
            gameCardAdapter = RecommendedGameAdapter(callback)
            recyclerView.itemAnimator = null
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.clipToPadding = false
            recyclerView.adapter = gameCardAdapter
            recyclerView.layoutManager = LinearLayoutManager(
                itemView.context,
                RecyclerView.HORIZONTAL,
                false
            )
            recyclerView.addItemDecoration(
                SpacingItemDecoration2(
                    horizontal = true,
                    spacingInDp = 16f
                )
            )
        }
    }

    class ServiceCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contactButton: TextView = itemView.findViewById<TextView>(R.id.btn_contact)!!
    }

    class TypingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typingDots: AiHelperTypingDotsView = itemView.findViewById<AiHelperTypingDotsView>(R.id.typing_dots)!!
    }

    /**
     * The view-type constants only need to be distinct from each other. getItemViewType and
     * onCreateViewHolder must use the same ones.
     */
    companion object {
        private const val TAG = "AiHelperMessageAdapter"
        private const val VIEW_TYPE_USER_TEXT = 1
        private const val VIEW_TYPE_ASSISTANT_TEXT = 2
        private const val VIEW_TYPE_MEMBERSHIP_CARD = 3
        private const val VIEW_TYPE_GAME_CARD = 4
        private const val VIEW_TYPE_SERVICE_CARD = 5
        private const val VIEW_TYPE_TYPING = 6
        private const val VIEW_TYPE_GAME_CARD_LIST = 7
        private const val VIEW_TYPE_DISCOUNT_CARD = 8
    }
}
