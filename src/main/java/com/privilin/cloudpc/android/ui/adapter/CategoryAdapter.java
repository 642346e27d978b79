/*
 * Shows category names as a single-choice list. Each row is drawn from selectedPosition: the
 * chosen row gets white text and the selected background, and the others get the unselected color
 * and drawable. setSelectedPosition moves the highlight and redraws all rows. Each bind gives the
 * row container a fresh MultiActionClickListener, carrying this adapter, the row position, the
 * name and action code 0.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.just.agentweb.R;

import java.util.List;
import com.blankj.utilcode.util.ColorUtils;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final List<String> items;

    /**
     * Index of the highlighted row. It starts at the first row and is kept in range by
     * setSelectedPosition.
     */
    public int selectedPosition = 0;

    public final Context context;

    public CategoryListener listener;

    public interface CategoryListener {
        void onCategorySelected(int position);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public final View container;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(com.privilin.cloudpc.mobile.R.id.tv_category_name);
            this.container = view.findViewById(com.privilin.cloudpc.mobile.R.id.ll_item_container);
        }
    }

    public CategoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.items = list;
    }

    public final void setSelectedPosition(int position) {
        List<String> list = this.items;
        if (list != null && list.size() > 0) {
            // Clamps into range. For example, with 4 items, 7 becomes 3 and -2 becomes 0. A null
            // or empty list resets the index to 0.
            this.selectedPosition = Math.max(0, Math.min(position, list.size() - 1));
        } else {
            this.selectedPosition = 0;
        }
        // A full refresh is used because both the old and the new highlighted rows must be
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // size() is called with no null check, so the list given to the constructor must be
        // non-null by the time the view asks for a count.
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<String> list = this.items;
        // Skips binding for a position the current list does not cover.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        String text = list.get(position);
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.nameView.setText(text);
        int selected = this.selectedPosition;
        // A selection outside the list falls back to highlighting the first row.
        if (selected < 0 || selected >= list.size()) {
            selected = 0;
        }
        boolean isSelected = position == selected;
        TextView textView = categoryViewHolder.nameView;
        if (isSelected) {
            textView.setTextColor(ColorUtils.getColor(R.color.white));
        } else {
            textView.setTextColor(ColorUtils.getColor(com.privilin.cloudpc.mobile.R.color.color_DEDCF1));
        }
        categoryViewHolder.container.setBackgroundResource(isSelected ? com.privilin.cloudpc.mobile.R.drawable.rectangle_menu_key_layout_selected : com.privilin.cloudpc.mobile.R.drawable.rectangle_menu_key_layout_unselected);
        // A new listener is built on every bind, so it holds the position and text of the row as
        // bound now.
        categoryViewHolder.container.setOnClickListener(new MultiActionClickListener(this, position, text, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the view itself.
        return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(com.privilin.cloudpc.mobile.R.layout.item_feedback_category, viewGroup, false));
    }
}
