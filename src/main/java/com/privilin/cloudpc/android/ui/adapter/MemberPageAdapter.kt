/*
 * Binds one scrolling page per MemberGroup, holding a row of purchasable coin cards, a benefit
 * comparison table, WeChat and Alipay toggles, purchase rules and an auto-renew note.
 * onBindViewHolder picks the selected card and fills the fee list. It then calls bindRights on the
 * holder, which rebuilds the benefit title and column lists and ends in bindPayVisibility. That
 * step shows only the payment options the selected card allows and reconciles the chosen method.
 * The selected index lives on the MemberGroup and the chosen method on each CoinList item, so the
 * state survives rebinds and is shared by the bind code, the card click listener and the holder;
 * each selection is reported through onCoinSelected.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.MemberLevel
import com.privilin.cloudpc.android.network.entity.CoinList
import com.privilin.cloudpc.android.network.entity.MemberBenefit
import com.privilin.cloudpc.android.network.entity.MemberBenefitColumn
import com.privilin.cloudpc.android.network.entity.MemberGroup
import com.privilin.cloudpc.android.utils.HtmlConverter
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * memberBenefitList maps a level name such as "ELITE" to that level's benefits, and when it is
 * empty the whole rights section is hidden. autoRenewDesc is shown unchanged on every page.
 * animateOnBind set to true makes every bind scroll the page down to the rights section, and null
 * behaves like false.
 */
class MemberPageAdapter(
    private val memberGroups: List<MemberGroup>,
    private val autoRenewDesc: String,
    private val memberBenefitList: Map<String, List<MemberBenefit>> = emptyMap(),
    internal val onCoinSelected: (CoinList) -> Unit,
    private val animateOnBind: Boolean? = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each MemberGroup gets exactly one page, and there is only one view type.
     */
    override fun getItemCount(): Int {
        return memberGroups.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutId = R.layout.item_member_page
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return MemberPageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MemberPageViewHolder
        // This assignment must come first, because bindRights, bindPayVisibility and the payment
        // toggles all read memberGroup from the holder, and it is a lateinit that throws if read
        // before this point.
        viewHolder.memberGroup = memberGroups[position]
        val memberBenefitsMap = memberBenefitList
        val rightsList = viewHolder.rightsMemberList
        val rightsLayout = viewHolder.rightsLayout
        val rightsTv = viewHolder.rightsTitleText
        // The benefit map is fixed for the adapter's lifetime, so every page either shows the
        // rights section or hides it. bindRights checks the same condition before it touches the
        // rights adapters created here.
        if (memberBenefitsMap.isNotEmpty()) {
            rightsTv.visibility = View.VISIBLE
            rightsLayout.visibility = View.VISIBLE
            val levelColumnCount = memberBenefitsMap.size
            // The extra column is the left-hand title column, which is drawn by rightsTitleList.
            // The span counts below therefore use only the level count.
            val totalColumnCount = levelColumnCount + 1
            viewHolder.memberRightsTitleAdapter =
                BenefitTitleAdapter(totalColumnCount)
            val rightsTitleList = viewHolder.rightsTitleList
            rightsTitleList.layoutManager = LinearLayoutManager(holder.itemView.context)
            rightsTitleList.adapter = viewHolder.memberRightsTitleAdapter
            val memberGroup = viewHolder.memberGroup
            // Unlike the fee adapter, both rights adapters are recreated on every bind, so they
            // always match the page's membership level.
            viewHolder.memberRightsColumnAdapter =
                MemberRightsColumnAdapter(memberGroup.membershipLevel)
            // Turning nested scrolling off lets the outer NestedScrollView handle vertical drags
            // instead of this inner list.
            rightsList.isNestedScrollingEnabled = false
            // On a pad the level columns always share the width in a grid with one span per level,
            // whatever the screen size.
            if (AppDeviceUtils.isPad) {
                val spanCount = memberBenefitsMap.size
                val gridLayoutManager =
                    GridLayoutManager(holder.itemView.context, spanCount)
                rightsList.layoutManager = gridLayoutManager
            } else {
                // Phones check whether the columns fit. Example: a 1080px screen at density 2.625
                // is about 411dp wide, and 411 − 32 = 379dp is left. With 4 levels (5 columns)
                // each gets 75.8dp, which is more than 70, so a 4-span grid is used. With 5 levels
                // (6 columns) each gets about 63dp, so the list falls back to horizontal
                // scrolling.
                val screenWidthPx = ScreenUtils.getScreenWidth()
                val screenWidthDp = SizeUtils.px2dp(screenWidthPx.toFloat())
                val availableWidth = screenWidthDp - 16.0f * 2
                val columnWidthDp = availableWidth / totalColumnCount.toFloat()
                val minWidthDp = 70.0f
                if (columnWidthDp > minWidthDp) {
                    val spanCount = memberBenefitsMap.size
                    val gridLayoutManager =
                        GridLayoutManager(holder.itemView.context, spanCount)
                    rightsList.layoutManager = gridLayoutManager
                } else {
                    // In the fallback the level columns scroll sideways, each fixed at 70dp
                    // converted to pixels.
                    viewHolder.memberRightsColumnAdapter.columnWidth = -1
                    val linearLayoutManager = LinearLayoutManager(
                        holder.itemView.context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    rightsList.layoutManager = linearLayoutManager
                    viewHolder.memberRightsColumnAdapter.columnWidth =
                        SizeUtils.dp2px(minWidthDp)
                }
            }
            rightsList.adapter = viewHolder.memberRightsColumnAdapter
        } else {
            // With no benefit data the title and table are hidden, and the rights adapters are
            // neither created nor touched.
            rightsTv.visibility = View.GONE
            rightsLayout.visibility = View.GONE
        }
        val memberGroup = viewHolder.memberGroup
        val feeList = viewHolder.feeList

        // The fee adapter and layout manager are created once per holder and reused on later
        // binds. The click listener, the level and the list are refreshed on every bind.
        if (!viewHolder.isCoinAdapterInitialized) {
            viewHolder.memberCoinAdapter = FeeCardAdapter()
            val slideInAnimation = SlideInLeftAnimation()
            viewHolder.memberCoinAdapter.adapterAnimation = slideInAnimation
            val linearLayoutManager =
                LinearLayoutManager(
                    holder.itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            feeList.layoutManager = linearLayoutManager
            feeList.adapter = viewHolder.memberCoinAdapter
            feeList.isNestedScrollingEnabled = false
            feeList.clipChildren = false
            feeList.clipToPadding = false
        }
        // A new listener is set on every bind, so a click always updates the group that is bound
        // now and not a recycled page's old group.
        val coinClickListener = CoinItemClickListener(memberGroup, viewHolder, this)
        viewHolder.memberCoinAdapter.itemClickListener = coinClickListener
        val memberCoinAdapter = viewHolder.memberCoinAdapter
        val memberLevel = memberGroup.membershipLevel
        // The level is written only when it differs, so rebinding the same page leaves the fee
        // adapter's level as it is.
        if (memberCoinAdapter.memberLevel != memberLevel) {
            memberCoinAdapter.memberLevel = memberLevel
        }
        val coinList = memberGroup.coinList
        if (coinList.isNotEmpty()) {
            val size = coinList.size
            val index: Int
            // A stored index is kept if it is in range. Otherwise the first card with isAnchor
            // true is chosen, and if there is none the first card is chosen. Example: three cards,
            // selectedIndex −1, anchor at 1 → index 1; with no anchor → 0.
            if (memberGroup.selectedIndex in 0..<size) {
                index = memberGroup.selectedIndex
            } else {
                val i = coinList.indexOfFirst { it.isAnchor == true }
                index = if (i == -1) {
                    0
                } else {
                    i
                }
            }
            // Exactly one card ends up with isSelect true, and the chosen index is written back so
            // later binds and clicks start from it.
            coinList.forEachIndexed { idx, item -> item.isSelect = idx == index }
            memberGroup.selectedIndex = index
            memberCoinAdapter.setList(coinList)
            // This runs after setList and after selectedIndex is fixed, because bindRights reads
            // the selected card to set the auto-pay tip and the payment options.
            viewHolder.bindRights()
            // The callback fires on every bind, not only on user clicks, so the host always hears
            // the page's current card after a rebind.
            onCoinSelected(memberGroup.coinList[memberGroup.selectedIndex])
            // The scroll is posted so that it runs after the list has laid out the new data, which
            // keeps the selected card in view.
            feeList.post { feeList.smoothScrollToPosition(index) }
        } else {
            // An empty group clears cards left over from a recycled page. bindRights is not
            // called, so the rights and payment views keep whatever they showed before.
            memberCoinAdapter.setList(emptyList())
        }
        // Each toggle sets both rows, so exactly one method looks selected. Both calls also write
        // the selected card's selectedPaymentMethod, where true means WeChat.
        val listener = View.OnClickListener {
            viewHolder.applyWechatState(true, memberGroup)
            viewHolder.applyAlipayState(false, memberGroup)
        }
        viewHolder.wechatLayout.setOnClickListener(listener)
        val alipayListener = View.OnClickListener {
            viewHolder.applyWechatState(false, memberGroup)
            viewHolder.applyAlipayState(true, memberGroup)
        }
        viewHolder.alipayLayout.setOnClickListener(alipayListener)
        // An HTML note takes priority over the plain one. A plain note is split into lines at each
        // ";", so "a;b" shows as two lines. With neither note the rule text is hidden.
        val note = memberGroup.richPurchaseNote
        val ruleText = viewHolder.ruleText
        if (note.isNullOrEmpty()) {
            val purchaseNote = memberGroup.purchaseNote
            if (purchaseNote.isNullOrEmpty()) {
                ruleText.visibility = View.GONE
            } else {
                ruleText.text = purchaseNote.replace(";", "\n")
                ruleText.visibility = View.VISIBLE
            }
        } else {
            ruleText.text = HtmlConverter.htmlToSpanned(note)
            ruleText.visibility = View.VISIBLE
        }

        // 设置自动续费文本
        val autoRenewTitle = viewHolder.autoRenewTitle
        val autoRenewText = viewHolder.autoRenewText
        // The auto-renew title and text are shown or hidden together.
        if (TextUtils.isEmpty(autoRenewDesc)) {
            autoRenewTitle.visibility = View.GONE
            autoRenewText.visibility = View.GONE
        } else {
            autoRenewTitle.visibility = View.VISIBLE
            autoRenewText.visibility = View.VISIBLE
            autoRenewText.text = autoRenewDesc
        }

        // getOrNull keeps an empty coin list from throwing. In that case the payment rows keep
        // their previous visibility.
        val currentCoin = memberGroup.coinList.getOrNull(memberGroup.selectedIndex)
        currentCoin?.let {
            viewHolder.bindPayVisibility(currentCoin)
        }

        // 延迟滚动到指定位置，确保在布局稳定后执行
        if (animateOnBind == true) {
            // The scroll is posted so that rightsLayout.top is read after layout, when it holds
            // its final offset inside the page.
            val scrollToRights = Runnable {
                viewHolder.rootScroll.smoothScrollTo(0, viewHolder.rightsLayout.top)
            }
            rightsList.post(scrollToRights)
        }
    }

    /**
     * This listener keeps the group and holder it was built with, and a new one is set on every
     * bind.
     */
    private class CoinItemClickListener(
        private val memberGroup: MemberGroup,
        private val viewHolder: MemberPageViewHolder,
        private val adapter: MemberPageAdapter
    ) : FeeCardAdapter.ItemClickListener {

        /**
         * index is a position in this group's coinList, and selectedIndex must already be valid,
         * which the bind step ensures whenever the list is not empty.
         */
        override fun onClickItem(index: Int) {
            // Tapping the card that is already selected does nothing, so there is no callback,
            // redraw or scroll.
            if (memberGroup.selectedIndex != index) {
                val oldIndex = memberGroup.selectedIndex
                val oldCoin = memberGroup.coinList[oldIndex]
                oldCoin.isSelect = false
                memberGroup.selectedIndex = index
                val newCoin = memberGroup.coinList[index]
                newCoin.isSelect = true
                // Only the two changed positions are redrawn, not the whole fee list.
                viewHolder.memberCoinAdapter.notifyItemChanged(oldIndex)
                viewHolder.memberCoinAdapter.notifyItemChanged(index)
                val coinInfo = memberGroup.coinList[index]
                // bindRights also runs bindPayVisibility, so the payment rows and the chosen
                // method follow the new card before the host is told.
                viewHolder.bindRights()
                adapter.onCoinSelected(coinInfo)
                viewHolder.feeList.post {
                    viewHolder.feeList.smoothScrollToPosition(index)
                }
            }
        }
    }

    /**
     * This is an inner class because bindRights reads the adapter's memberBenefitList. The views
     * are looked up once here, and the lateinit fields are filled during binding.
     */
    inner class MemberPageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val autoPayTip: TextView =
            itemView.findViewById(R.id.tv_auto_pay_tip)


        val feeList: RecyclerView =
            itemView.findViewById(R.id.rv_fee)


        val payWayText: TextView =
            itemView.findViewById(R.id.tv_pay_way)


        val wechatLayout: View =
            itemView.findViewById(R.id.cl_wechat)


        val wechatChecked: View =
            itemView.findViewById(R.id.iv_wechat_checked)


        val wechatText: TextView =
            itemView.findViewById(R.id.tv_wechat)


        val alipayLayout: View =
            itemView.findViewById(R.id.cl_alipay)


        val alipayChecked: View =
            itemView.findViewById(R.id.iv_alpay_checked)


        val alipayText: TextView =
            itemView.findViewById(R.id.tv_alipay)


        val rightsMemberList: RecyclerView =
            itemView.findViewById(R.id.rv_rights_member)


        val rightsTitleList: RecyclerView =
            itemView.findViewById(R.id.rv_rights_title)


        val ruleText: TextView =
            itemView.findViewById(R.id.tv_rule)


        val rightsTitleText: TextView =
            itemView.findViewById(R.id.tv_rights_title)


        val rightsLayout: View =
            itemView.findViewById(R.id.ll_rights)


        val rootScroll: NestedScrollView =
            itemView.findViewById(R.id.view_root)


        val autoRenewText: TextView =
            itemView.findViewById(R.id.tv_auto_renew)


        val autoRenewTitle: TextView =
            itemView.findViewById(R.id.tv_auto_renew_title)


        /**
         * This is created on the first bind of this holder and reused after recycling.
         * isCoinAdapterInitialized reports whether that has happened yet.
         */
        lateinit var memberCoinAdapter: FeeCardAdapter

        /**
         * This and the column adapter exist only when the benefit map is not empty. They are
         * replaced on every bind that shows rights.
         */
        lateinit var memberRightsTitleAdapter: BenefitTitleAdapter

        lateinit var memberRightsColumnAdapter: MemberRightsColumnAdapter

        /**
         * This is set at the start of each bind, and every method below reads it.
         */
        lateinit var memberGroup: MemberGroup

        val isCoinAdapterInitialized: Boolean
            get() = ::memberCoinAdapter.isInitialized

        /**
         * A shown WeChat row wins only when Alipay is hidden. Example: both shown → Alipay; WeChat
         * only → WeChat; Alipay only or neither → Alipay.
         */
        fun updateSelection(wechatEnabled: Boolean, alipayEnabled: Boolean) {
            val selectedWechat =
                when {
                    !wechatEnabled -> false
                    !alipayEnabled -> true
                    else -> false
                }

            // The choice is stored on the selected card (true means WeChat) before the views are
            // updated, so it sticks to that card across rebinds.
            memberGroup.coinList[memberGroup.selectedIndex]?.selectedPaymentMethod =
                selectedWechat
            applyWechatState(selectedWechat, memberGroup)
            applyAlipayState(!selectedWechat, memberGroup)
        }

        /**
         * This writes selected into the card's selectedPaymentMethod, while applyAlipayState
         * writes its negation, so calling both with opposite flags always leaves one consistent
         * value.
         */
        fun applyWechatState(selected: Boolean, group: MemberGroup) {
            val level = group.membershipLevel
            group.coinList[group.selectedIndex]?.selectedPaymentMethod = selected

            wechatLayout.let { layout ->
                wechatChecked.let { icon ->
                    wechatText.let { text ->
                        if (selected) {
                            // The selected style comes from the group's MemberLevel, and L1's
                            // background is used when the level maps to no known MemberLevel.
                            val bgId = MemberLevel.fromLevel(level)?.paySelectBgId ?: MemberLevel.L1.paySelectBgId
                            layout.setBackgroundResource(bgId)

                            icon.apply {
                                val iconId = MemberLevel.fromLevel(level)?.paySelectIconId ?: MemberLevel.L1.paySelectIconId
                                (this as ImageView).setImageResource(iconId)
                                visibility = View.VISIBLE
                            }

                            text.apply {
                                setTextColor(getColor(R.color.white))
                                typeface = Typeface.DEFAULT_BOLD
                            }
                        } else {
                            // The unselected style is the same for every level, and the check icon
                            // is removed with GONE.
                            layout.setBackgroundResource(R.drawable.bg_17181c_r_8)
                            icon.visibility = View.GONE
                            text.apply {
                                setTextColor(getColor(R.color.color_DEDCF1))
                                typeface = Typeface.DEFAULT
                            }
                        }
                    }
                }
            }

        }

        /**
         * The body mirrors applyWechatState, but it stores !selected, because true in
         * selectedPaymentMethod stands for WeChat.
         */
        fun applyAlipayState(selected: Boolean, group: MemberGroup) {
            val level = group.membershipLevel
            group.coinList[group.selectedIndex]?.selectedPaymentMethod = !selected

            alipayLayout.let { layout ->
                alipayChecked.let { icon ->
                    alipayText.let { text ->
                        if (selected) {
                            val bgId = MemberLevel.fromLevel(level)?.paySelectBgId ?: MemberLevel.L1.paySelectBgId
                            layout.setBackgroundResource(bgId)

                            icon.apply {
                                val iconId = MemberLevel.fromLevel(level)?.paySelectIconId ?: MemberLevel.L1.paySelectIconId
                                (this as ImageView).setImageResource(iconId)
                                visibility = View.VISIBLE
                            }

                            text.apply {
                                setTextColor(getColor(R.color.white))
                                typeface = Typeface.DEFAULT_BOLD
                            }
                        } else {
                            layout.setBackgroundResource(R.drawable.bg_17181c_r_8)
                            icon.visibility = View.GONE
                            text.apply {
                                setTextColor(getColor(R.color.color_DEDCF1))
                                typeface = Typeface.DEFAULT
                            }
                        }
                    }
                }
            }

        }

        /**
         * This rebuilds both rights lists from the whole benefit map, then sets the auto-pay tip
         * and the payment rows for the selected card. When the selected card is null nothing
         * changes.
         */
        fun bindRights() {
            val currentCoin = memberGroup.coinList[memberGroup.selectedIndex]
            if (currentCoin != null) {
                // 设置权益数据
                if (memberBenefitList.isNotEmpty()) {
                    if (memberBenefitList.isNotEmpty()) {
                        // 首先收集所有权益名称到一个集合中
                        val benefitNamesSet = mutableSetOf<String>()

                        // mutableSetOf keeps insertion order, so benefit names appear in the order
                        // they are first met across the map's levels, and a name shared by several
                        // levels appears once.
                        for ((_, benefits) in memberBenefitList) {
                            benefits.forEach { benefit ->
                                benefitNamesSet.add(benefit.benefitName)
                            }
                        }

                        // 创建第一行数据：普通会员 + 所有权益名称
                        val allBenefitNames = mutableListOf<MemberBenefit>()
                        // 添加普通会员
                        allBenefitNames.add(MemberBenefit("普通会员", "NORMAL", "", "", ""))
                        // 添加所有权益名称
                        for (benefitName in benefitNamesSet) {
                            // The title list is one leading header entry followed by one entry per
                            // unique benefit name, in the same order as the rows of each level
                            // column.
                            allBenefitNames.add(
                                MemberBenefit(
                                    "",
                                    "",
                                    benefitName,
                                    "",
                                    ""
                                )
                            )
                        }

                        // 设置第一行数据（权益标题）
                        memberRightsTitleAdapter.setNewInstance(allBenefitNames.toMutableList())

                        // 创建第二行及以后的数据
                        val levelDataList = mutableListOf<MemberBenefitColumn>()
                        // 定义权益等级顺序
                        val levelOrder = listOf(
                            "NORMAL",
                            "ELITE",
                            "EPIC",
                            "LEGEND",
                            "MASTER",
                            "MYTHIC"
                        )

                        // 创建每个等级的数据条目
                        for (levelName in levelOrder) {
                            // Columns follow the fixed levelOrder list. A level missing from the
                            // map is skipped, and map keys outside this list never get a column.
                            val benefits = memberBenefitList[levelName]
                            if (benefits != null) {
                                val levelItemList = mutableListOf<MemberBenefit>()
                                // 为每个权益名称在当前等级中找到对应的值
                                for (benefitName in benefitNamesSet) {
                                    // 在当前等级的权益列表中找到匹配的权益
                                    val matchedBenefit =
                                        benefits.find { it.benefitName == benefitName }
                                    // Every column gets exactly one entry per benefit name, so its
                                    // rows line up with the title list. A level without that
                                    // benefit gets a placeholder built from the level and benefit
                                    // name.
                                    if (matchedBenefit != null) {
                                        levelItemList.add(matchedBenefit)
                                    } else {
                                        // 如果没有找到，创建默认权益
                                        levelItemList.add(
                                            MemberBenefit(
                                                "",
                                                levelName,
                                                benefitName,
                                                "",
                                                "TEXT"
                                            )
                                        )
                                    }
                                }

                                // The column header uses the first benefit's membershipName, or an
                                // empty string when that level's list is empty.
                                levelDataList.add(
                                    MemberBenefitColumn(
                                        levelName,
                                        benefits.firstOrNull()?.membershipName ?: "",
                                        levelItemList
                                    )
                                )
                            }
                        }

                        // 设置列表数据
                        memberRightsColumnAdapter.setNewInstance(levelDataList.toMutableList())
                        // The title adapter gets the columns after its setNewInstance call, so it
                        // is refreshed again to draw with them.
                        val benefitColumns = levelDataList.toMutableList()
                        memberRightsTitleAdapter.benefitColumns = benefitColumns
                        if (benefitColumns.isNotEmpty()) {
                            memberRightsTitleAdapter.notifyDataSetChanged()
                        }
                    } else {
                        // 清空列表
                        memberRightsTitleAdapter.setNewInstance(mutableListOf())
                        memberRightsColumnAdapter.setNewInstance(mutableListOf())
                    }
                }

                // 检查当前商品是否支持自动续费
                val isSupportedAutoPay = currentCoin.isSubscription == 1
                val renewalPrompt = currentCoin.renewalPrompt

                autoPayTip.run {
                    // The tip is shown only for subscription cards with a prompt that is not
                    // blank, and is hidden otherwise.
                    if (isSupportedAutoPay && !renewalPrompt.isNullOrBlank()) {
                        visibility = View.VISIBLE
                        text = renewalPrompt
                    } else {
                        visibility = View.GONE
                    }
                }
                bindPayVisibility(currentCoin)
            }
        }

        /**
         * The card's payTypes decide which rows are visible and how they share the width. After
         * that the stored method is kept if its row is shown, and is otherwise switched through
         * updateSelection.
         */
        fun bindPayVisibility(currentCoin: CoinList) {
            val isCyclePackage = currentCoin.isSubscription == 1 // 是否循环包月

            // 查找微信和支付宝支付方式的显示开关
            val wechatPayType = currentCoin.payTypes?.find { it.code == "WECHAT_PAY" }
            // A missing payTypes list or code counts as hidden, because every switch below falls
            // back to false.
            val aliPayType = currentCoin.payTypes?.find { it.code == "ALIPAY" }

            // 根据商品类型确定微信和支付宝的显示状态
            val (showWechat, showAlipay) = if (isCyclePackage) {
                // 循环包月：使用循环包月的支付方式显示开关
                Pair(
                    wechatPayType?.subscriptionShowSwitch ?: false,
                    aliPayType?.subscriptionShowSwitch ?: false,
                )
            } else {
                // 普通商品：使用普通支付方式显示开关
                Pair(
                    wechatPayType?.onceShowSwitch ?: false,
                    aliPayType?.onceShowSwitch ?: false,
                )
            }

            // 设置微信显示状态
            wechatLayout.run {
                // Visibility is set on every call, so a recycled page never keeps rows from an
                // earlier card.
                visibility = if (showWechat) View.VISIBLE else View.GONE
            }
            // 设置支付宝显示状态
            alipayLayout.run {
                visibility = if (showAlipay) View.VISIBLE else View.GONE
            }

            // When both rows are shown they split the width equally by weight, and WeChat takes
            // the start margin. Both casts require the rows' parent to be a LinearLayout.
            if (showWechat && showAlipay) {
                val wechatParams = wechatLayout.layoutParams as LinearLayout.LayoutParams
                val alipayParams = alipayLayout.layoutParams as LinearLayout.LayoutParams
                wechatParams.apply {
                    width = 0
                    weight = 1f
                    marginStart = itemView.resources.getDimensionPixelSize(R.dimen.dp_13_16)
                }
                alipayParams.apply {
                    setMarginStart(0)
                    width = 0
                    weight = 1f
                }
                wechatLayout.layoutParams = wechatParams
                alipayLayout.layoutParams = alipayParams
            } else if (showWechat || showAlipay) {
                // When one row is shown it gets a fixed half-screen width. Example: 1080px →
                // 540px, or 0 if there is no top activity. The hidden row's params are left
                // unchanged, and when neither row is shown no params change.
                val targetLayout = (if (showWechat) wechatLayout else alipayLayout).layoutParams
                val layoutParams = targetLayout as LinearLayout.LayoutParams
                val screenWidth =
                    com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.resources?.displayMetrics?.widthPixels ?: 0
                layoutParams.apply {
                    width = screenWidth / 2
                    weight = 0f
                    marginStart = 0
                }
                if (showWechat) {
                    wechatLayout.layoutParams = layoutParams
                } else {
                    alipayLayout.layoutParams = layoutParams
                }
            }
            // This logs the three flags that decided the layout.
            com.blankj.utilcode.util.LogUtils.d("设置支付方式 - 微信: $showWechat, 支付宝: $showAlipay, 循环包月: $isCyclePackage")

            // 如果当前选中的支付方式被隐藏，自动切换到可用的支付方式
            if (memberGroup.coinList[memberGroup.selectedIndex] != null) {
                val selectedShown =
                    if (memberGroup.coinList[memberGroup.selectedIndex].selectedPaymentMethod) {
                        showWechat
                    } else {
                        showAlipay
                    }
                // A stored method whose row is still shown is kept, and only the highlight is
                // repainted to match it.
                if (selectedShown) {
                    val selected = memberGroup.coinList[memberGroup.selectedIndex].selectedPaymentMethod
                    applyWechatState(selected, memberGroup)
                    applyAlipayState(!selected, memberGroup)
                } else {
                    updateSelection(showWechat, showAlipay)
                }
            } else {
                updateSelection(showWechat, showAlipay)
            }
        }

        /**
         * This turns a color resource id into a color value through ColorUtils.
         */
        private fun getColor(color: Int): Int {
            return ColorUtils.getColor(color)
        }
    }
}
