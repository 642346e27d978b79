/*
 * Shows recommended game cards at a fixed 383dp width with wrap-content height. The card content
 * and its actions are delegated to RecommendedGameBinder, together with the AI helper callback
 * given at construction.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.SizeUtils

class RecommendedGameAdapter(
    private val callback: AiHelperMessageAdapter.AiHelperCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val CARD_WIDTH_DP = 383
    }

    /**
     * Callers fill this list directly and must notify the adapter themselves, since no setter here
     * does so.
     */
    val items = ArrayList<RecommendedGameItem>()
    /**
     * The 383dp width is converted to pixels once; the trailing toInt leaves the Int unchanged.
     */
    private val itemWidth = SizeUtils.dp2px(CARD_WIDTH_DP.toFloat()).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ai_helper_message_game_card, parent, false)
        view.layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        return RecommendedGameViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as RecommendedGameViewHolder
        // The fixed-width params are applied again on each bind, so a recycled card keeps the card
        // width whatever params it carried before.
        itemHolder.itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        RecommendedGameBinder.bind(itemHolder.itemView, items[position], callback)
    }

    override fun getItemCount(): Int = items.size

    class RecommendedGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
