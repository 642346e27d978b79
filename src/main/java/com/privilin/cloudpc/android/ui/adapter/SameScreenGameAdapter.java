/*
 * Feeds a RecyclerView of same-screen games, where each SameScreenGameInfo picks its own row kind
 * through getItemTypes: 0 a section header, 1 a game tile, 2 the footer. onCreateViewHolder builds
 * a header holder for any type other than 1 and 2. onBindViewHolder then fills the holder
 * according to its type. Tapping a game tile reports that item through the public listener field,
 * which is checked for null at click time.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo;
import com.privilin.cloudpc.android.utils.ImageLoader;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public final class SameScreenGameAdapter extends RecyclerView.Adapter {

    /**
     * Optional click callback; left null, tile taps do nothing.
     */
    public OnItemClickListener2 listener;
    /**
     * Public and reassignable; getItemCount and getItemViewType both treat a null list like an
     * empty one.
     */
    public List<SameScreenGameInfo> games = new ArrayList<>();

    public final Context context;

    public SameScreenGameAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener2 {
        void onItemClickJoin(SameScreenGameInfo item);
    }


    /**
     * An empty or null list shows no rows at all, with no empty-state row.
     */
    @Override
    public int getItemCount() {

        if (games == null || games.isEmpty()) {
            return 0;
        } else {
            return games.size();
        }
    }

    /**
     * The row kind comes straight from the item, so a value other than 0, 1 or 2 still reaches
     * onCreateViewHolder and gets a header holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (games == null || games.isEmpty()) {
            return -1;
        }
        SameScreenGameInfo item = games.get(position);
        return item.getItemTypes();

    }

    /**
     * The three type checks are separate ifs, but a holder has one type, so at most one runs.
     * Types other than 0, 1 and 2 bind nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (holder.getItemViewType() == 0) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            SameScreenGameInfo item = games.get(position);
            String title = item.getTitle();
            viewHolder.titleView.setText(title);
            // The title's layout params are cast to LinearLayout.LayoutParams, so the header
            // layout must keep the title inside a LinearLayout. The left margin is 24dp on tablets
            // and 16dp elsewhere and is reset on every bind.
            LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
            if (AppDeviceUtils.isPad) {
                tvLayoutParams.leftMargin = SizeUtils.dp2px(24.0F);
            } else {
                tvLayoutParams.leftMargin = SizeUtils.dp2px(16.0F);
            }
            viewHolder.titleView.setLayoutParams(tvLayoutParams);

        }
        if (holder.getItemViewType() == 1) {
            GameViewHolder viewHolder = (GameViewHolder) holder;
            SameScreenGameInfo item = games.get(position);
            String title = item.getTitle();
            viewHolder.titleView.setText(title);
            // The cover URL is read from the item's resource map, so game rows need that map to be
            // present.
            String resourceCover = item.getResourceMap().getCloud_game_cover();
            ImageLoader.load(context, viewHolder.coverImage, resourceCover, R.drawable.ic_place_holder_rectangle);
            // A null or non-positive room count shows wait_your_room. Otherwise room_count is
            // formatted with the count as text, so a count of 3 is passed as 3.
            if (item.getRoomNum() == null || item.getRoomNum() <= 0) {
                viewHolder.countView.setText(StringUtils.getString(R.string.wait_your_room, (Object[]) null));
            } else {
                viewHolder.countView.setText(StringUtils.getString(R.string.room_count, item.getRoomNum().toString()));
            }
            // The lambda captures this position's item, so each rebind points the click at the
            // entry currently shown.
            viewHolder.rootLayout.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClickJoin(item);
                }
            });

        }
        if (holder.getItemViewType() == 2) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            String data = StringUtils.getString(R.string.rv_no_more_data, (Object[]) null);
            viewHolder.textView.setText(data);
        }
    }

    /**
     * Type 1 inflates the game tile and type 2 the footer. Every other type, including 0, gets the
     * header layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_letter_index, parent, false);
            return new GameViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_letter_index_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }


    /**
     * Header holder; only the title text and its left margin are bound.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvName);

        }
    }

    /**
     * Game tile holder; the click listener goes on rootLayout, so the whole tile is the tap
     * target.
     */
    public final class GameViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;
        public final TextView titleView;
        public final TextView countView;

        public final LinearLayout rootLayout;


        public GameViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.ic_icon);
            titleView = view.findViewById(R.id.tvName);
            countView = view.findViewById(R.id.tv_count);
            rootLayout = view.findViewById(R.id.ll_root);

        }
    }


    /**
     * Footer holder; only its title text is bound, with rv_no_more_data.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;


        public FooterViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_empty_title);

        }

    }

}
