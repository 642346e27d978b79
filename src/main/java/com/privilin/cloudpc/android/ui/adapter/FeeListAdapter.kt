package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.network.entity.WeBuffCard
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R

/**
 * Fee items of the pay pages, FeeBean coin packages or WeBuffCard buff cards: each row shows the
 * item's title and price, the row at selectedPosition is marked selected, and a tap hands the
 * position and the item to onItemClick.
 */
class FeeListAdapter(private val context: Context) : RecyclerView.Adapter<BaseViewHolder>() {

    var data: List<Any> = emptyList()

    var selectedPosition = -1

    var onItemClick: ((Int, Any) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fee_list, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data[position]
        val (title, price) = when (item) {
            is FeeBean -> item.title to item.price
            is WeBuffCard -> item.title to item.price
            else -> "" to 0L
        }
        holder.setText(R.id.tv_title, title)
        holder.setText(R.id.tv_price, FormatUtils.formatPrice(price))
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }
}
