/*
 * Fills a recommended-game card view from a RecommendedGameItem's resolved fields and wires its
 * launch and detail buttons to the AI helper callback. Each child view is looked up by id, then
 * set or hidden. Category and description are hidden when blank, and the icon and cover fall back
 * to a default image. Both buttons are enabled and fully opaque only when the resolved game id is
 * non-blank. Otherwise they are dimmed to half alpha. Each button gets a GameClickListener that
 * carries the enabled flag, the callback and the game, with 0 passed for launch and 1 for detail.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.network.entity.getResolvedCategoryText
import com.privilin.cloudpc.android.network.entity.getResolvedCoverImage
import com.privilin.cloudpc.android.network.entity.getResolvedDescription
import com.privilin.cloudpc.android.network.entity.getResolvedGameIcon
import com.privilin.cloudpc.android.network.entity.getResolvedGameId
import com.privilin.cloudpc.android.network.entity.getResolvedName
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

object RecommendedGameBinder {
    fun bind(
        view: android.view.View,
        game: RecommendedGameItem,
        callback: AiHelperMessageAdapter.AiHelperCallback
    ) {
        // The view must contain every one of these ids. A missing one comes back null and fails on
        // its first use below.
        val ivGameIcon = view.findViewById<ImageView>(R.id.iv_game_icon)
        val tvGameName = view.findViewById<TextView>(R.id.tv_game_name)
        val tvGameCategory = view.findViewById<TextView>(R.id.tv_game_category)
        val ivGameCover = view.findViewById<ImageView>(R.id.iv_game_cover)
        val layoutGameFooter = view.findViewById<android.view.View>(R.id.layout_game_footer)
        val tvGameFooter = view.findViewById<TextView>(R.id.tv_game_footer)
        val btnLaunch = view.findViewById<TextView>(R.id.btn_launch)
        val btnDetail = view.findViewById<TextView>(R.id.btn_detail)

        tvGameName.text = game.getResolvedName().orEmpty()

        val category = game.getResolvedCategoryText().orEmpty()
        if (category.isNotBlank()) {
            tvGameCategory.visibility = android.view.View.VISIBLE
            tvGameCategory.text = category
        } else {
            tvGameCategory.visibility = android.view.View.GONE
        }

        val gameIcon = game.getResolvedGameIcon()
        when {
            // A null or blank icon skips ImageLoader and sets the default image directly. The same
            // default is also handed to ImageLoader for the non-blank case.
            !gameIcon.isNullOrBlank() -> {
                ImageLoader.load(view.context, ivGameIcon, gameIcon, R.mipmap.ic_rect_default)
            }
            else -> {
                ivGameIcon.setImageResource(R.mipmap.ic_rect_default)
            }
        }

        val coverImage = game.getResolvedCoverImage()
        when {
            !coverImage.isNullOrBlank() -> {
                ImageLoader.load(view.context, ivGameCover, coverImage, R.mipmap.ic_rect_default)
            }
            else -> {
                ivGameCover.setImageResource(R.mipmap.ic_rect_default)
            }
        }

        val description = game.getResolvedDescription().orEmpty()
        if (description.isNotBlank()) {
            layoutGameFooter.visibility = android.view.View.VISIBLE
            tvGameFooter.visibility = android.view.View.VISIBLE
            tvGameFooter.text = description
        } else {
            // Only the footer container is hidden here. The inner text is cleared so that a view
            // bound again does not keep an earlier game's description.
            layoutGameFooter.visibility = android.view.View.GONE
            tvGameFooter.text = ""
        }

        // Enabled only when the resolved game id is non-null and non-blank.
        val enabled = game.getResolvedGameId().isNullOrBlank().not()
        btnLaunch.isEnabled = enabled
        btnDetail.isEnabled = enabled
        btnLaunch.alpha = if (enabled) 1f else 0.5f
        btnDetail.alpha = if (enabled) 1f else 0.5f

        // Listeners are attached even when the buttons are disabled. The enabled flag travels with
        // each listener.
        btnLaunch.setOnClickListener(
            GameClickListener(enabled, callback, game, 0)
        )
        btnDetail.setOnClickListener(
            GameClickListener(enabled, callback, game, 1)
        )
    }
}
