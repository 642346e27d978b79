/*
 * Renders a ranked keyword list as cards. Each row shows its 1-based rank in a semibold font, with
 * its own color for the top three, followed by the keyword. The background and vertical padding
 * depend on whether the card is the only, first, middle or last one. Horizontal margins follow
 * columnPosition, which the owner sets to widen the outer side of the first or last column.
 * Tapping a row sends its keyword to the optional RankClickListener through RankItemClickListener,
 * and several sizes grow on pads via AppDeviceUtils.isPad.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.network.entity.RankListData;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.StringFormatter;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public final class RankAdapter extends RecyclerView.Adapter {

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    public RankClickListener listener;

    // 0 and -1 mark the first and last column; they get the wider outer margin
    public int columnPosition;

    /**
     * getItemCount tolerates null, while binding reads the list directly; binding only happens
     * when the count is above zero.
     */
    public List<RankListData> items = new ArrayList();

    public final Context context;

    public final int smallPadding;

    public final int largePadding;

    /**
     * Top margin given to the first row only, read from a dimension resource.
     */
    public final int firstTopMargin;

    /**
     * The margin on the outer side of an edge column: 24dp on a pad, 16dp otherwise.
     */
    public final int outerMargin;

    /**
     * The margin on the inner side, and on both sides of a middle column: 10dp on a pad, 6dp
     * otherwise.
     */
    public final int innerMargin;

    public interface RankClickListener {
        void onClick(String str);
    }

    public final class RankViewHolder extends RecyclerView.ViewHolder {

        public final TextView positionView;

        public final TextView nameView;

        public final Typeface typeface;

        public RankViewHolder(View view) {
            super(view);
            this.positionView = (TextView) view.findViewById(R.id.tv_pos);
            this.nameView = (TextView) view.findViewById(R.id.tv_result_name);
            // The font is loaded from assets once per holder, so each recycled holder reuses its
            // own Typeface.
            this.typeface = Typeface.createFromAsset(RankAdapter.this.context.getAssets(), "font/D-DIN-PRO-600-SemiBold.otf");
        }
    }

    public RankAdapter(Context context) {
        this.context = context;
        this.smallPadding = SizeUtils.dp2px(10.0f);
        this.largePadding = SizeUtils.dp2px(20.0f);
        this.firstTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_12_16);
        this.outerMargin = SizeUtils.dp2px(AppDeviceUtils.isPad ? 24.0f : 16.0f);
        this.innerMargin = SizeUtils.dp2px(AppDeviceUtils.isPad ? 10.0f : 6.0f);
    }

    @Override
    public final int getItemCount() {
        List<RankListData> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final int getItemViewType(int position) {
        List<RankListData> list = this.items;
        // Type 1 only appears for an empty list, whose count is 0, so bound rows always report 2;
        // onCreateViewHolder ignores the type anyway.
        if (list == null || list.isEmpty()) {
            return 1;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        // Positions 0, 1 and 2 (ranks 1 to 3) each get their own color, and every lower rank
        // shares one color.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    rankViewHolder.positionView.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4));
                } else {
                    rankViewHolder.positionView.setTextColor(ColorUtils.getColor(R.color.color_FA9772));
                }
            } else {
                rankViewHolder.positionView.setTextColor(ColorUtils.getColor(R.color.color_FF6189));
            }
        } else {
            rankViewHolder.positionView.setTextColor(ColorUtils.getColor(R.color.color_6DDCFC));
        }
        List<RankListData> list = this.items;
        int largePadding = this.largePadding;
        int smallPadding = this.smallPadding;
        // A single-item list is checked first, so its only card gets the one-card background with
        // large padding on both sides, not the first-card look.
        if (list.size() == 1) {
            rankViewHolder.itemView.setBackgroundResource(R.drawable.bg_rank_item_one);
            rankViewHolder.itemView.setPadding(0, largePadding, 0, largePadding);
        } else if (position == 0) {
            rankViewHolder.itemView.setBackgroundResource(R.drawable.bg_rank_item_first);
            rankViewHolder.itemView.setPadding(0, largePadding, 0, smallPadding);
        } else if (position == list.size() - 1) {
            rankViewHolder.itemView.setBackgroundResource(R.drawable.bg_rank_item_last);
            rankViewHolder.itemView.setPadding(0, smallPadding, 0, largePadding);
        } else {
            rankViewHolder.itemView.setBackgroundResource(R.drawable.bg_rank_item_middle);
            rankViewHolder.itemView.setPadding(0, smallPadding, 0, smallPadding);
        }
        // The cast relies on RecyclerView giving its children RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rankViewHolder.itemView.getLayoutParams();
        int columnPosition = this.columnPosition;
        int outerMargin = this.outerMargin;
        int innerMargin = this.innerMargin;
        // On a phone, column 0 gets 16dp left and 6dp right, -1 gets 6dp left and 16dp right, and
        // any other value gets 6dp on both sides.
        if (columnPosition == 0) {
            layoutParams.leftMargin = outerMargin;
            layoutParams.rightMargin = innerMargin;
        } else if (columnPosition == -1) {
            layoutParams.leftMargin = innerMargin;
            layoutParams.rightMargin = outerMargin;
        } else {
            layoutParams.leftMargin = innerMargin;
            layoutParams.rightMargin = innerMargin;
        }
        // Only the first row gets a top margin; other rows clear it.
        if (position == 0) {
            layoutParams.topMargin = this.firstTopMargin;
        } else {
            layoutParams.topMargin = 0;
        }
        // The margins were changed on the params object; setting it back makes the view request a
        // layout with the new values.
        rankViewHolder.itemView.setLayoutParams(layoutParams);
        // The rank text is built from position + 1, so the first row shows rank 1.
        String rankText = StringFormatter.concat(position + 1, "");
        TextView textView = rankViewHolder.positionView;
        textView.setText(rankText);
        textView.setTypeface(rankViewHolder.typeface);
        rankViewHolder.nameView.setText(this.items.get(position).getKeyword());
        // A new listener is built on every bind, holding the position bound now.
        rankViewHolder.itemView.setOnClickListener(new RankItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RankViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_rank, viewGroup, false));
    }
}
