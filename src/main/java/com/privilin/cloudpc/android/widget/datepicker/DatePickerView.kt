package com.privilin.cloudpc.android.widget.datepicker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import top.leefeng.datepicker.PickerView
import java.util.Calendar

/**
 * Three scrolling columns (year, month, day) limited to a date range. Each column snaps its
 * nearest row to the centre, which is the selected value; months and days outside the range or
 * the month are not offered. The listener gets [year, month, day] whenever the selection settles.
 */
class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private val columns = Array(3) { Column() }
    private var start = intArrayOf(1925, 1, 1)
    private var end = intArrayOf(2100, 12, 31)
    private var selected = intArrayOf(2000, 1, 1)
    private var listener: ((IntArray) -> Unit)? = null
    private var drawListener: PickerView.DrawListener? = null

    init {
        orientation = HORIZONTAL
        columns.forEachIndexed { index, column ->
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = column.adapter
            recyclerView.clipToPadding = false
            recyclerView.setPadding(0, itemHeight * VISIBLE_HALF, 0, itemHeight * VISIBLE_HALF)
            recyclerView.overScrollMode = OVER_SCROLL_NEVER
            LinearSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) onColumnSettled(index)
                }
            })
            column.recyclerView = recyclerView
            addView(recyclerView, LayoutParams(0, itemHeight * (VISIBLE_HALF * 2 + 1), 1f))
        }
    }

    fun setListener(listener: (IntArray) -> Unit) {
        this.listener = listener
    }

    fun setDrawListener(drawListener: PickerView.DrawListener) {
        this.drawListener = drawListener
    }

    /** Dates are yyyy-MM-dd; the picker opens on [defaultDate], kept inside the range. */
    fun setDate(startDate: String, endDate: String, defaultDate: String) {
        start = parse(startDate) ?: start
        end = parse(endDate) ?: end
        selected = clamp(parse(defaultDate) ?: end)
        refreshColumns()
        post { runPostedTask(this) }
    }

    fun getSelectedDate(): IntArray = selected.copyOf()

    private fun parse(date: String): IntArray? {
        val parts = date.split("-")
        if (parts.size < 3) return null
        return intArrayOf(parts[0].toIntOrNull() ?: return null, parts[1].toIntOrNull() ?: return null, parts[2].toIntOrNull() ?: return null)
    }

    private fun compare(a: IntArray, b: IntArray): Int =
        if (a[0] != b[0]) a[0] - b[0] else if (a[1] != b[1]) a[1] - b[1] else a[2] - b[2]

    private fun clamp(date: IntArray): IntArray {
        val fixed = intArrayOf(date[0], date[1].coerceIn(1, 12), 1)
        fixed[2] = date[2].coerceIn(1, daysInMonth(fixed[0], fixed[1]))
        return when {
            compare(fixed, start) < 0 -> start.copyOf()
            compare(fixed, end) > 0 -> end.copyOf()
            else -> fixed
        }
    }

    private fun daysInMonth(year: Int, month: Int): Int =
        Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Rebuilds the rows each column offers for the current selection. */
    private fun refreshColumns() {
        val (year, month) = selected
        columns[0].values = (start[0]..end[0]).toList()
        val firstMonth = if (year == start[0]) start[1] else 1
        val lastMonth = if (year == end[0]) end[1] else 12
        columns[1].values = (firstMonth..lastMonth).toList()
        val firstDay = if (year == start[0] && month == start[1]) start[2] else 1
        val lastDay = if (year == end[0] && month == end[1]) end[2] else daysInMonth(year, month)
        columns[2].values = (firstDay..lastDay).toList()
        columns.forEachIndexed { i, column ->
            column.selectedIndex = column.values.indexOf(selected[i]).coerceAtLeast(0)
            column.adapter.notifyDataSetChanged()
        }
    }

    private fun onColumnSettled(index: Int) {
        val column = columns[index]
        val recyclerView = column.recyclerView ?: return
        val position = centeredPosition(recyclerView)
        if (position == RecyclerView.NO_POSITION || position >= column.values.size) return
        selected[index] = column.values[position]
        selected = clamp(selected)
        refreshColumns()
        columns.forEach { c -> c.recyclerView?.let { centerRecyclerView(this, it) } }
        listener?.invoke(selected.copyOf())
    }

    private fun centeredPosition(recyclerView: RecyclerView): Int {
        val centerY = recyclerView.height / 2f
        val child = recyclerView.findChildViewUnder(recyclerView.width / 2f, centerY) ?: return RecyclerView.NO_POSITION
        return recyclerView.getChildAdapterPosition(child)
    }

    private inner class Column {
        var values: List<Int> = emptyList()
        var selectedIndex = 0
        var recyclerView: RecyclerView? = null
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val text = TextView(parent.context).apply {
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                }
                return object : RecyclerView.ViewHolder(text) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val text = holder.itemView as TextView
                text.text = values[position].toString()
                val isSelected = position == selectedIndex
                text.setTextColor(if (isSelected) Color.WHITE else 0x80FFFFFF.toInt())
                text.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }

            override fun getItemCount(): Int = values.size
        }
    }

    companion object {
        private const val VISIBLE_HALF = 2

        /** Centres every column on its selected row. */
        @JvmStatic
        fun runPostedTask(view: DatePickerView) {
            view.columns.forEach { column -> column.recyclerView?.let { centerRecyclerView(view, it) } }
        }

        /** Scrolls the column so its selected row sits in the middle. */
        @JvmStatic
        fun centerRecyclerView(view: DatePickerView, recyclerView: RecyclerView) {
            val column = view.columns.firstOrNull { it.recyclerView === recyclerView } ?: return
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(column.selectedIndex, 0)
        }

        /** Snaps the column to the row nearest its middle and makes that row the selection. */
        @JvmStatic
        fun alignRecyclerView(view: DatePickerView, recyclerView: RecyclerView) {
            val index = view.columns.indexOfFirst { it.recyclerView === recyclerView }
            if (index >= 0) view.onColumnSettled(index)
        }
    }
}
