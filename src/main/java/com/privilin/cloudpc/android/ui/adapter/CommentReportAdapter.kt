/*
 * Shows CommentReportData entries as rows, each with its content text and a selected or unselected
 * icon chosen from isSelect. The selection state lives on the data items themselves, so
 * getSelectedData and clearSelection work straight on the comments list rather than on any
 * adapter-side state. Each row's click is handed to a MultiActionClickListener built with this
 * adapter, the item, its position and the value 2.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.CommentReportData
import com.privilin.cloudpc.mobile.R

class CommentReportAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /*
     * Data
     */
    var comments: List<CommentReportData>  = emptyList()

    override fun getItemCount() = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommentReportViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_comment_report,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommentReportViewHolder).apply {

            val commentData = comments[position]
            newsNameView.text = commentData.content

            // Only isSelect == true counts as selected; false and null both show the unselected
            // icon.
            val drawableRes = if (commentData.isSelect == true) {
                R.mipmap.comment_report_select
            } else {
                R.drawable.comment_report_select_no
            }
            selectIconView.setImageResource(drawableRes)

            // The first and last rows get their own backgrounds. Position 0 hides indexView only
            // when it is also the last row. With one item, only the first-row branch runs.
            when (position) {
                0 -> {
                    rootView.setBackgroundResource(R.drawable.bg_game_commend)
                    indexView.visibility = if (comments.size == 1) View.GONE else View.VISIBLE
                }
                comments.size - 1 -> {
                    rootView.setBackgroundResource(R.drawable.bg_game_commend_end)
                    indexView.visibility = View.GONE
                }
                else -> {
                    // Middle rows reset the background explicitly, because a recycled holder may
                    // still carry a first-row or last-row background.
                    rootView.setBackgroundColor(Color.parseColor("#17181C"))
                    indexView.visibility = View.VISIBLE
                }
            }

            // A new listener is made on each bind so that it holds the item and position of the
            // current row.
            itemView.setOnClickListener(MultiActionClickListener(this@CommentReportAdapter, commentData, position, 2))

        }
    }


    inner class CommentReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /*
         * View
         */
        val rootView: View = itemView.findViewById(R.id.re_root)!!

        val newsNameView: TextView = itemView.findViewById(R.id.question_name)!!

        val selectIconView: ImageView = itemView.findViewById(R.id.question_select)!!

        val indexView: View = itemView.findViewById(R.id.view_index)!!


    }


    var selectListener: ReportSelectListener?= null

    /**
     * Returns a new list holding the same item objects whose isSelect is exactly true; null counts
     * as unselected.
     */
    fun getSelectedData() = comments.filter { it.isSelect == true }

    fun clearSelection() {
        // Changes the shared items in place, so items in a list returned earlier by
        // getSelectedData also end up with isSelect false.
        comments.forEach { it.isSelect = false }
        notifyDataSetChanged()
    }

    interface ReportSelectListener {
        fun onReportSelected(report: CommentReportData)
    }

}
