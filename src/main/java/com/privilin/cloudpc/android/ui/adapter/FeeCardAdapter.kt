/*
 * Binds each CoinList to a price card in a horizontal list, filling the title, a split price, a
 * struck-through old price, renewal text, a middle badge and a corner label. Styling takes one of
 * two paths. When the item carries an assetPopupStyleConfig, card, badge and corner images are
 * loaded with Glide from its URLs, and text colors come from its hex strings with fixed fallbacks.
 * Without one, local drawables and fixed colors are used. Each bind stamps a fresh nanoTime string
 * on several views under the R.id.ll_root tag key, and the async image callbacks and posted
 * overlay sizing compare against it, so work started for an earlier bind of a recycled view is
 * dropped.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.event.MemberLevel
import com.privilin.cloudpc.android.network.entity.AssetPopupStyleConfig
import com.privilin.cloudpc.android.network.entity.CoinList
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.MemberFormatUtil
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Locale
import java.util.regex.Pattern
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * Items come from the adapter's data list, and selection is read from each item's isSelect flag
 * rather than kept here.
 */
class FeeCardAdapter : BaseQuickAdapter<CoinList, BaseViewHolder>(R.layout.item_card_fee) {
    companion object {
        /**
         * Widths are in dp and are converted with the display density in convert. A selected card
         * is 16dp wider than a normal one on both pad and phone (188 vs 172, 134 vs 118).
         */
        private val selectedWidthDp = if (AppDeviceUtils.isPad) 188 else 134
        private val normalWidthDp = if (AppDeviceUtils.isPad) 172 else 118
        val itemSpacingDp = if (AppDeviceUtils.isPad) 15 else 10

        /**
         * The 8-digit alternative is tried first, so an 8-digit color is not cut short to 6
         * digits. Group 1 holds the hex digits without the '#'.
         */
        private val HEX_COLOR_PATTERN = Pattern.compile("#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})")

        // Turns "#RRGGBBAA" into the "#AARRGGBB" form that Color.parseColor expects
        private fun convertArgbHex(color: String): String {
            // Only a 9-character string starting with '#' is rotated, for example "#11223380"
            // becomes "#80112233". Six-digit and other strings pass through unchanged.
            if (color.length == 9 && color.startsWith("#")) {
                val alpha = color.substring(7, 9)
                val rgb = color.substring(1, 7)
                return "#$alpha$rgb"
            }
            return color
        }

        /**
         * Picks the focused or normal color for a text view from optional hex strings, converting
         * the RRGGBBAA form first and falling back to the given defaults.
         */
        private fun applyTextColor(
            view: TextView,
            isFocus: Boolean,
            focusColor: String?,
            normalColor: String?,
            defaultFocusColor: Int,
            defaultNormalColor: Int
        ) {
            val fc = if (focusColor != null) convertArgbHex(focusColor) else null
            // With no normal color, the focus color is used for both states, so a config that sets
            // only the focus color still colors unfocused text.
            val nc = if (normalColor != null) convertArgbHex(normalColor) else fc

            // Color.parseColor throws on a malformed string; the caller's defaults are used then.
            try {
            when {
                fc != null -> {
                    view.setTextColor(
                        if (isFocus) Color.parseColor(fc) else Color.parseColor(nc ?: fc)
                    )
                }
                // This branch is only reached when the focus color is absent, so both states use
                // the normal color.
                nc != null -> {
                    view.setTextColor(Color.parseColor(nc))
                }
                else -> {
                    view.setTextColor(if (isFocus) defaultFocusColor else defaultNormalColor)
                }
            }
            } catch (e: Exception) {
                view.setTextColor(if (isFocus) defaultFocusColor else defaultNormalColor)
            }
        }

        /**
         * Styles the renewal footer. With a config, any background resource is cleared and the
         * foot word colors apply, defaulting to white. Without one, a local background is chosen
         * by focus state and the text is white.
         */
        private fun applyFootStyle(
            view: TextView,
            isFocus: Boolean,
            styleConfig: AssetPopupStyleConfig?
        ) {
            if (styleConfig != null) {
                view.setBackgroundResource(0)
                applyTextColor(
                    view,
                    isFocus,
                    styleConfig.footWordsFocusColor,
                    styleConfig.footWordsColor,
                    Color.WHITE,
                    Color.WHITE
                )
            } else {
                view.setBackgroundResource(
                    if (isFocus) R.drawable.bg_26ffffff_r_8 else R.drawable.bg_533d22_r_8
                )
                view.setTextColor(Color.WHITE)
            }
        }

        // Stretches the overlay image past the card edges; returns false while the card has no size yet
        fun sizeOverlayToView(card: View, bg: ImageView, imageNonce: String): Boolean {
            // If the view has since been bound to another item, the nonce differs. The method then
            // returns true without touching the layout, so the stale request ends quietly.
            if (bg.getTag(R.id.ll_root) != imageNonce) return true
            val w = card.width
            val h = card.height
            // A card that is not yet laid out has no size. Callers post this method to the card so
            // that it runs after layout.
            if (w <= 0 || h <= 0) return false
            val density = card.resources.displayMetrics.density
            val extraPad = 2f
            val lp = bg.layoutParams
            val leftPad = 10
            val topPad = 12

            // The overlay grows by twice the pad on each axis. At density 3, it is 10*3*2 = 60px
            // wider and 12*3*2 = 72px taller, and with margins of -30px and -36px it overhangs the
            // card on all sides.
            lp.width = w + (leftPad * density * extraPad).toInt()
            lp.height = h + (topPad * density * extraPad).toInt()

            if (card is ConstraintLayout && lp is ConstraintLayout.LayoutParams) {
                lp.leftMargin = (-leftPad * density).toInt()
                lp.topMargin = (-topPad * density).toInt()
                // The value 1 is ConstraintLayout's MATCH_CONSTRAINT_WRAP mode for both axes.
                lp.matchConstraintDefaultWidth = 1
                lp.matchConstraintDefaultHeight = 1
            } else if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = (-leftPad * density).toInt()
                lp.rightMargin = lp.leftMargin
                lp.topMargin = (-topPad * density).toInt()
                lp.bottomMargin = lp.topMargin
            }

            // Reassigning the params and requesting layout makes the new size and margins take
            // effect.
            bg.layoutParams = lp
            bg.requestLayout()
            return true
        }
    }

    interface ItemClickListener {
        fun onClickItem(pos: Int)
    }

    /**
     * Receives the holder's bindingAdapterPosition at click time.
     */
    var itemClickListener: ItemClickListener? = null

    /**
     * Mapped through MemberLevel.fromLevel to pick the selected-card background. A name it cannot
     * map falls back to L1.
     */
    var memberLevel: String = "ELITE"

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CoinList) {
        // bindingAdapterPosition is -1 while the adapter is mid-update, so layoutPosition is used
        // then. Header count is subtracted to get an index into data, which is only used for the
        // last-card margin.
        val rawPos = holder.bindingAdapterPosition
        val pos = (if (rawPos == -1) holder.layoutPosition else rawPos) - headerLayoutCount

        // Unique per bind. It marks which bind a later image callback or posted sizing belongs to.
        val imageNonce = System.nanoTime().toString()

        val llRoot = holder.getView<View>(R.id.ll_root)
        val superscriptView = holder.getView<ImageView>(R.id.superscript_view)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)
        val tvPricePoint = holder.getView<TextView>(R.id.tv_price_point)
        val tvUnit = holder.getView<TextView>(R.id.tv_unit)
        val tvOldPrice = holder.getView<TextView>(R.id.tv_old_price)
        val tvRenew = holder.getView<TextView>(R.id.tv_renew)
        val tvMiddleDesc = holder.getView<TextView>(R.id.tv_middle_desc)

        // Every state a previous item may have left on this recycled holder is reset before
        // binding, including any pending corner image request.
        arrayOf<View>(llRoot, superscriptView, tvDesc, tvMiddleDesc).forEach {
            it.setTag(R.id.ll_root, imageNonce)
        }
        Glide.with(context).clear(superscriptView)
        superscriptView.setImageDrawable(null)
        superscriptView.visibility = View.GONE
        tvDesc.visibility = View.GONE
        tvDesc.text = ""
        tvDesc.background = context.getDrawable(R.drawable.bg_f7f16f_affeab_r_8)
        tvMiddleDesc.background = null
        llRoot.setBackgroundResource(R.drawable.bg_202126_r8)
        // Clipping is turned off on the card and its parent so the overlay can draw beyond the
        // card bounds through its negative margins.
        if (llRoot is ViewGroup) {
            llRoot.clipChildren = false
            llRoot.clipToPadding = false
        }
        (llRoot.parent as? ViewGroup)?.apply {
            clipChildren = false
            clipToPadding = false
        }

        FontUtils.applyFontToTextView(context, tvPrice, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(context, tvPricePoint, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(context, tvOldPrice, "D-DIN-PRO-400-Regular.otf")

        tvTitle.text = item.title
        val formattedPrice = FormatUtils.formatPrice(item.price)
        // If the formatted price is "19.90", the large text shows "19" and the smaller one ".90".
        // Without a dot, the decimal view is hidden.
        val splitParts = formattedPrice.split(".")
        if (splitParts.size > 1) {
            tvPrice.text = splitParts[0]
            tvPricePoint.text = ".${splitParts[1]}"
            tvPricePoint.visibility = View.VISIBLE
        } else {
            tvPrice.text = splitParts[0]
            tvPricePoint.visibility = View.GONE
        }

        // The old price is shown only when it is positive, with a yuan sign prefix.
        if (item.originalPrice > 0) {
            tvOldPrice.visibility = View.VISIBLE
            tvOldPrice.text = "￥${FormatUtils.formatPrice(item.originalPrice)}"
        } else {
            tvOldPrice.visibility = View.GONE
        }

        // Only the text is set here. bindSuperscript later decides its visibility and background.
        val desc = item.superscriptDesc
        if (!desc.isNullOrEmpty()) {
            tvDesc.text = FontUtils.applyNumericTypeface(context, desc)
        } else {
            tvDesc.text = ""
        }

        // The middle badge text comes from the ext entry keyed "middleSuperscriptDesc". A missing
        // list, key or value hides the badge.
        val middleDesc =  item.productExtDataDoList?.firstOrNull { it.extKey == "middleSuperscriptDesc" }?.extValue
        if (!middleDesc.isNullOrEmpty()) {
            tvMiddleDesc.visibility = View.VISIBLE
            tvMiddleDesc.text = middleDesc
        } else {
            tvMiddleDesc.visibility = View.GONE
            tvMiddleDesc.background = null
        }
        tvRenew.visibility = if (item.isSubscription == 1) View.VISIBLE else View.GONE

        // Renewal text applies only when isSubscription is 1. The period type is matched
        // case-insensitively in the root locale, and an unknown period yields empty text.
        val renewGuidePrice = if (item.isSubscription == 1) {
            val planPeriod = item.periodType
            val price: Long = item.price
            val priYuanStr = item.renewalPrice
            val priceFromPrompt = item.renewalPrompt
            if (price >= 0 || priYuanStr != null ) {
                val priceRes = MemberFormatUtil.resolvePriceYuan(priceFromPrompt, priYuanStr, price)
                when (planPeriod.uppercase(Locale.ROOT)) {
                    "MONTH" -> StringUtils.getString(R.string.subscription_price_desc_month, priceRes)
                    "QUARTER" -> StringUtils.getString(R.string.subscription_price_desc_quarter, priceRes)
                    "YEAR" -> StringUtils.getString(R.string.subscription_price_desc_year, priceRes)
                    else -> ""
                }
            } else ""
        } else ""
        tvRenew.text = renewGuidePrice

        val isChecked = item.isSelect
        val styleConfig = item.assetPopupStyleConfig

        // Styled path. Selection picks the level background or the plain one, and then a config
        // image is loaded over it.
        if (styleConfig != null) {
            val cardBgRes = if (isChecked) {
                ( MemberLevel.fromLevel(memberLevel) ?: MemberLevel.L1 ).cardSelectBgId
            } else {
                R.drawable.bg_202126_r8
            }
            llRoot.setBackgroundResource(cardBgRes)
            tvMiddleDesc.background = null
            if (llRoot is ViewGroup) {
                llRoot.clipChildren = false
                llRoot.clipToPadding = false
            }
            (llRoot.parent as? ViewGroup)?.apply {
                clipChildren = false
                clipToPadding = false
            }

            // The card image URL is chosen by selection state, and the target is given the nonce
            // of this bind.
            Glide.with(context).asBitmap()
                .load(if (isChecked) styleConfig.cardFocusBackGroundImage else styleConfig.cardBackGroundImage)
                .into(ViewBackgroundBitmapTarget(this, llRoot, imageNonce))

            // Badge art is only loaded for a visible badge. Without a URL for the current state,
            // the local selected or gray drawable is used.
            if (tvMiddleDesc.visibility == View.VISIBLE) {
                val accessoryUrl = if (isChecked)
                    styleConfig.accessoryFocusBackGroundImage
                else
                    styleConfig.accessoryBackGroundImage
                if (!accessoryUrl.isNullOrEmpty()) {
                    Glide.with(context).asBitmap()
                        .load(accessoryUrl)
                        .into(ShaderBackgroundTarget(this, tvMiddleDesc, imageNonce))
                } else {
                    tvMiddleDesc.setBackgroundResource(
                        if (isChecked) R.drawable.bg_member_sku_desc_selected else R.drawable.bg_member_sku_desc_gray
                    )
                }
            }
            // The returned flag is true when a corner image is shown, and bindSuperscript then
            // hides the text label.
            val useSuperscriptAssetImage = loadSuperscriptImage(
                llRoot,
                superscriptView,
                isChecked,
                styleConfig,
                imageNonce
            )
            bindSuperscript(tvDesc, item, useSuperscriptAssetImage)

            // Each text view takes its color pair from the config. The hard-coded values apply
            // only when the config gives no color or one fails to parse.
            applyTextColor(tvTitle, isChecked, styleConfig.titleWordsFocusColor, styleConfig.titleWordsColor, Color.parseColor("#FFFFFF"), Color.WHITE)
            applyTextColor(tvPrice, isChecked, styleConfig.priceWordsFocusColor, styleConfig.priceWordsColor, Color.parseColor("#FFFFFF"), Color.parseColor("#FCC999"))
            applyTextColor(tvPricePoint, isChecked, styleConfig.priceWordsFocusColor, styleConfig.priceWordsColor, Color.parseColor("#FFFFFF"), Color.parseColor("#FCC999"))
            applyTextColor(tvUnit, isChecked, styleConfig.priceWordsFocusColor, styleConfig.priceWordsColor, Color.parseColor("#FFFFFF"), Color.parseColor("#FCC999"))
            applyTextColor(tvMiddleDesc, isChecked, styleConfig.accessoryWordsFocusColor, styleConfig.accessoryWordsColor, Color.parseColor("#FF4747"), Color.WHITE)
            applyTextColor(tvOldPrice, isChecked, styleConfig.priceWordsFocusColor, styleConfig.priceWordsColor, Color.parseColor("#FFFFFF"), Color.parseColor("#DEDCF1"))
            // The strike-through flag is ORed in, so other paint flags are kept.
            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            applyFootStyle(tvRenew, isChecked, styleConfig)
        } else {
            // With a null config, no corner URL exists, so the image is cleared and hidden and the
            // text label may show.
            val useSuperscriptAssetImage = loadSuperscriptImage(
                llRoot,
                superscriptView,
                isChecked,
                null,
                imageNonce
            )
            bindSuperscript(tvDesc, item, useSuperscriptAssetImage)
            val cardBgRes = if (isChecked) {
                ( MemberLevel.fromLevel(memberLevel) ?: MemberLevel.L1 ).cardSelectBgId
            } else {
                R.drawable.bg_202126_r8
            }
            llRoot.setBackgroundResource(cardBgRes)
            if (llRoot is ViewGroup) {
                llRoot.clipChildren = false
                llRoot.clipToPadding = false
            }
            (llRoot.parent as? ViewGroup)?.apply {
                clipChildren = false
                clipToPadding = false
            }
            // Sizing is posted here and again after the width is set below. Both runs check the
            // same nonce.
            llRoot.post { sizeOverlayToView(llRoot, superscriptView, imageNonce) }
            applyFootStyle(tvRenew, isChecked, null)
            tvTitle.setTextColor(Color.WHITE)
            val priceTextColor = if (isChecked) Color.parseColor("#FFFFFF") else Color.parseColor("#FCC999")
            tvPrice.setTextColor(priceTextColor)
            tvPricePoint.setTextColor(priceTextColor)
            tvUnit.setTextColor(priceTextColor)
            tvOldPrice.setTextColor(if (isChecked) Color.parseColor("#FFFFFF") else Color.parseColor("#DEDCF1"))
            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The badge is colored by selection with local drawables and fixed colors, since there
            // is no config.
            if (tvMiddleDesc.visibility == View.VISIBLE) {
                if (item.isSelect) {
                    tvMiddleDesc.setBackgroundResource(R.drawable.bg_member_sku_desc_selected)
                    tvMiddleDesc.setTextColor(Color.parseColor("#FF4747"))
                } else {
                    tvMiddleDesc.setBackgroundResource(R.drawable.bg_member_sku_desc_gray)
                    tvMiddleDesc.setTextColor(Color.WHITE)
                }
            }
        }

        // The parent must give llRoot margin layout params, or this cast throws.
        val lp = llRoot.layoutParams as ViewGroup.MarginLayoutParams

        // 动态设置卡片宽度
        lp.width = ((if (isChecked) selectedWidthDp else normalWidthDp) * llRoot.resources.displayMetrics.density).toInt()

        // 只对最后一个卡片不设置 rightMargin0
        if (pos >= 0 && pos < data.size && pos == data.size - 1) {
            lp.rightMargin = 0 // 最后一个卡片，不设置右侧间距
        } else {
            lp.rightMargin = ((if (AppDeviceUtils.isPad) 16 else 8) * llRoot.resources.displayMetrics.density).toInt()
        }
        llRoot.layoutParams = lp

        // Posted so the card has its final measured size when the overlay is stretched.
        llRoot.post { sizeOverlayToView(llRoot, superscriptView, imageNonce) }

        llRoot.setOnClickListener {
            // The position is read at click time, not captured at bind time, so it reflects moves
            // made since.
            itemClickListener?.onClickItem(holder.bindingAdapterPosition)
        }
    }

    /**
     * Loads the corner overlay for the current focus state into bg and reports whether one is
     * shown. An empty or missing URL clears any pending request and hides the view.
     */
    private fun loadSuperscriptImage(
        card: View,
        bg: ImageView,
        isFocus: Boolean,
        styleConfig: AssetPopupStyleConfig?,
        imageNonce: String
    ): Boolean {
         val url = styleConfig?.let {
            if (isFocus) it.superscriptImageFocus else it.superscriptImage
        }

        return if (!url.isNullOrEmpty()) {
            bg.visibility = View.VISIBLE
            Glide.with(context)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The view was rebound to another item meanwhile; drop this image
                        if (bg.getTag(R.id.ll_root) != imageNonce) return true
                        // Once the drawable arrives, sizing is posted again so the overlay matches
                        // the card's laid-out size.
                        card.post { sizeOverlayToView(card, bg, imageNonce) }
                        // Returning false lets Glide set the drawable on bg as usual. Returning
                        // true above stops a stale image from being shown.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure, Glide's default handling runs, and the view stays visible
                        // with whatever Glide puts there.
                        return false
                    }
                })
                .into(bg)
            true
        } else {
            Glide.with(context).clear(bg)
            bg.setImageDrawable(null)
            bg.visibility = View.GONE
            false
        }
    }

    /**
     * When the flag is true, a corner image is already shown, so the text label stays hidden.
     */
    private fun bindSuperscript(tv: TextView, item: CoinList, isFocus: Boolean) {
        if (isFocus) {
            tv.visibility = View.GONE
            return
        }
        val desc = item.superscriptDesc
        if (!desc.isNullOrEmpty()) {
            tv.visibility = View.VISIBLE
            tv.text = FontUtils.applyNumericTypeface(context, desc)

            val colorStr = item.superscriptColor
            // This gradient drawable is the default, and a plain GradientDrawable is used if the
            // resource cannot be loaded.
            var bg: Drawable = context.getDrawable(R.drawable.bg_f7f16f_affeab_r_8) ?: GradientDrawable()

            if (!colorStr.isNullOrBlank()) {
                val r = context.resources.displayMetrics.density * 8f
                // Radii come in x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. Only top-left and bottom-right are rounded, by 8dp.
                val radii = floatArrayOf(r, r, 0f, 0f, r, r, 0f, 0f)
                try {
                    // For "linear-gradient(90deg, #FF0000, #0000FF80)", both hex values are
                    // collected, the 8-digit one read as RRGGBBAA, and they run left to right.
                    // Fewer than two colors keep the default.
                    if (colorStr.contains("linear-gradient", ignoreCase = true)) {
                        val matcher = HEX_COLOR_PATTERN.matcher(colorStr)
                        val colors = mutableListOf<Int>()
                        while (matcher.find()) {
                            colors.add(Color.parseColor(convertArgbHex("#${matcher.group(1)}")))
                        }

                        if (colors.size >= 2) {
                            bg = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                colors.toIntArray()
                            )
                            bg.cornerRadii = radii
                        }
                    }
                    else if (colorStr.startsWith("#")) {
                        bg = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setColor(Color.parseColor(convertArgbHex(colorStr)))
                            cornerRadii = radii
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // A blank color, a string of another form or a failed parse all leave the default
            // background.
            tv.background = bg
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * Clears the corner image request when a holder is recycled, so a late load does not land on
     * the view's next use.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val bg = holder.getView<View>(R.id.superscript_view)
        Glide.with(context).clear(bg)
    }
}
