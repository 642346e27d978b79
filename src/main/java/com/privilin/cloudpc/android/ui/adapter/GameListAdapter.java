/*
 * Binds a list of RankListData entries to a RecyclerView and adds a footer row after the entries.
 * The caller fills rankList and sets contentViewType, and every content row reports that type.
 * There are four card layouts, one for types 1 and 3 and one each for types 2, 4 and 5.
 * getItemViewType gives the position past the last entry type 0. onCreateViewHolder inflates the
 * layout and holder for a type, and onBindViewHolder fills that holder from the entry at the same
 * position. Card taps go through notifyItemClick to the optional OnRankItemListener, which gets
 * either the tapped game or a "more" event.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.network.entity.GamePlatformInfo;
import com.privilin.cloudpc.android.network.entity.RankListData;
import com.privilin.cloudpc.android.utils.FontUtils;
import com.privilin.cloudpc.android.utils.FormatUtils;
import com.privilin.cloudpc.android.utils.ImageLoader;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;
import com.blankj.utilcode.util.TimeUtils;

public final class GameListAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate layouts, load images into the card views and apply the date font.
     */
    public final Context context;
    /**
     * View type shared by all content rows. 1 or 3 gives the list card, 2 the large card with
     * three action buttons, 4 the hot card and 5 the dated cover card. It is read on each
     * getItemViewType call, and RecyclerView keeps a holder's type once it is created, so rows
     * already shown only change after the data set is refreshed.
     */
    public int contentViewType = 1;
    /**
     * Optional; while it is null, notifyItemClick drops every tap.
     */
    public OnRankItemListener listener;
    /**
     * Entries in display order. A null or empty list yields zero rows, so not even the footer is
     * shown.
     */
    public List<RankListData> rankList = new ArrayList<>();

    /**
     * Receives card taps: onMoreClick comes only from type 5 cards, and onGameClick comes from
     * every other card type, with the tapped entry.
     */
    public interface OnRankItemListener {
        void onGameClick(RankListData rankListData);

        void onMoreClick();
    }

    /**
     * Holder for the trailing row after the last entry, which shows the end-of-list text.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public final TextView emptyTitle;

        public FooterViewHolder(View view) {
            super(view);
            this.emptyTitle = (TextView) view.findViewById(R.id.tv_empty_title);
        }
    }

    public GameListAdapter(Context context) {
        this.context = context;
    }

    // Click type 5 reports a "more" click, every other type reports the clicked game.
    public static void notifyItemClick(GameListAdapter adapter, RankListData rankListData, int type) {
        // The listener is read at tap time rather than bind time, so a listener set after rows
        // were bound still receives their clicks.
        OnRankItemListener listener = adapter.listener;
        if (listener != null) {
            if (type == 5) {
                listener.onMoreClick();
            } else {
                listener.onGameClick(rankListData);
            }
        }
    }

    @Override
    public int getItemCount() {
        List<RankListData> list = this.rankList;
        // Returning 0 rather than 1 for an empty list keeps the footer from showing alone. With 3
        // entries the count is 4: rows 0 to 2 hold entries and row 3 is the footer.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return this.rankList.size() + 1;
    }

    // The last position is rendered as the footer (view type 0).
    @Override
    public int getItemViewType(int position) {
        List<RankListData> list = this.rankList;
        // The footer takes an extra position after the entries. A list of n entries shows n
        // content rows followed by the footer.
        return (list == null || list.size() == 0 || position >= this.rankList.size()) ? 0 : this.contentViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int i) {
        // Types 1 and 3 share one layout and holder in onCreateViewHolder, so they are bound the
        // same way here.
        if (holder.getItemViewType() == 1 || holder.getItemViewType() == 3) {
            AdapterViewHolder adapterViewHolder = (AdapterViewHolder) holder;
            // The adapter position indexes rankList directly. The footer position never reaches
            // this branch because its view type is 0.
            final RankListData rankListData = this.rankList.get(i);
            // Passes null as the URL when the entry has no images object or no cover, with the
            // rectangle placeholder given as the fallback resource.
            String cloudGameCover = (rankListData.getGameBasicInfo().getGameImages() == null || rankListData.getGameBasicInfo().getGameImages().getCloudGameCover() == null) ? null : rankListData.getGameBasicInfo().getGameImages().getCloudGameCover();
            ImageLoader.loadImage(this.context, adapterViewHolder.icon, cloudGameCover, R.drawable.ic_place_holder_rectangle);
            String gameName = rankListData.getGameBasicInfo().getGameName();
            TextView nameView = adapterViewHolder.name;
            nameView.setText(gameName);
            // With no tags the tag line is hidden. Otherwise it is made visible again, because a
            // reused holder may have been hidden by an earlier bind.
            if (rankListData.getGameBasicInfo().getGameTags() == null || rankListData.getGameBasicInfo().getGameTags().size() <= 0) {
                adapterViewHolder.type.setVisibility(View.GONE);
            } else {
                Iterable gameTags = rankListData.getGameBasicInfo().getGameTags();
                StringBuilder builder = new StringBuilder();
                // Joins the tags with " | ", so tags A, B and C become "A | B | C". Each tag is
                // cast to CharSequence, so the list must hold strings or other CharSequence
                // values.
                Iterator iterator = gameTags.iterator();
                while (iterator.hasNext()) {
                    builder.append((CharSequence) iterator.next());
                    if (iterator.hasNext()) {
                        builder.append(" | ");
                    }
                }
                String tags = builder.toString();
                TextView typeView = adapterViewHolder.type;
                typeView.setText(tags);
                adapterViewHolder.type.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind and captures this entry, so a reused holder
            // reports the game it shows now. Taps for which FormatUtils.isDoubleClick() reports
            // true never reach the listener.
            adapterViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    // Type 1 is not 5, so notifyItemClick calls onGameClick with this entry.
                    notifyItemClick(GameListAdapter.this, rankListData, 1);
                }
            });
            // TextUtils.isEmpty also covers null. The badge is hidden when platform info is absent
            // or its icon URL is empty, and shown and loaded otherwise.
            if (rankListData.getGamePlatformInfo() == null || rankListData.getGamePlatformInfo().getIconUrl() == null || TextUtils.isEmpty(rankListData.getGamePlatformInfo().getIconUrl())) {
                adapterViewHolder.budgetIcon.setVisibility(View.GONE);
            } else {
                adapterViewHolder.budgetIcon.setVisibility(View.VISIBLE);
                String iconUrl = rankListData.getGamePlatformInfo().getIconUrl();
                ImageLoader.loadImage(this.context, adapterViewHolder.budgetIcon, iconUrl, R.drawable.ic_place_holder_rectangle);
            }
            // Status "0" shows the maintenance tip with name color color_7177AB, "1" hides the
            // status row and uses color_DEDCF1, and "2" shows the removed tip with color_7177AB.
            // Visibility is set both ways because holders are reused across entries.
            if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "0")) {
                adapterViewHolder.statusLayout.setVisibility(View.VISIBLE);
                TextView statusView = adapterViewHolder.status;
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.history_maintenance_tip);
                nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB));
                return;
            } else if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "1")) {
                adapterViewHolder.statusLayout.setVisibility(View.GONE);
                TextView statusView = adapterViewHolder.status;
                statusView.setVisibility(View.GONE);
                nameView.setTextColor(ColorUtils.getColor(R.color.color_DEDCF1));
                return;
            } else if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "2")) {
                adapterViewHolder.statusLayout.setVisibility(View.VISIBLE);
                TextView statusView = adapterViewHolder.status;
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.history_removed_tip);
                nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB));
                return;
            } else {
                return;
            }
        }
        // Type 2 card: it shows a square cover, an icon, the name, a formatted date line and one
        // action button chosen by status.
        if (holder.getItemViewType() == 2) {
            NewHotViewHolder newHotViewHolder = (NewHotViewHolder) holder;
            final RankListData rankListData = this.rankList.get(i);
            // Both images are loaded only when the entry has an images object.
            if (rankListData.getGameBasicInfo().getGameImages() != null) {
                String cloudGameCoverSq = rankListData.getGameBasicInfo().getGameImages().getCloudGameCoverSq();
                ImageLoader.loadImage(this.context, newHotViewHolder.cover, cloudGameCoverSq, R.mipmap.ic_hot_game_default);
                String cloudGameIcon = rankListData.getGameBasicInfo().getGameImages().getCloudGameIcon();
                ImageLoader.loadImage(this.context, newHotViewHolder.icon, cloudGameIcon, R.mipmap.ic_rect_default);
            }
            // The cast needs the RecyclerView to lay out with a GridLayoutManager. Params of
            // another kind throw ClassCastException here.
            ViewGroup.MarginLayoutParams marginLayoutParams = (GridLayoutManager.LayoutParams) newHotViewHolder.layout.getLayoutParams();
            // On a pad two cards share a row, and the height is half of the screen width less
            // 64dp. For example, a 1080 px screen at density 2 gives (1080 - 128) / 2 = 476 px.
            // Even positions get 24dp left and 20dp right margins, and odd positions get 0dp left
            // and 24dp right.
            if (AppDeviceUtils.isPad) {
                marginLayoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(64.0f)) / 2;
                if (i % 2 == 0) {
                    marginLayoutParams.setMargins(SizeUtils.dp2px(24.0f), SizeUtils.dp2px(0.0f), SizeUtils.dp2px(20.0f), SizeUtils.dp2px(20.0f));
                } else {
                    marginLayoutParams.setMargins(SizeUtils.dp2px(0.0f), SizeUtils.dp2px(0.0f), SizeUtils.dp2px(24.0f), SizeUtils.dp2px(20.0f));
                }
            } else {
                // On a phone the height is the screen width minus 32dp, which equals the width
                // left between the 16dp side margins set next.
                marginLayoutParams.height = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32.0f);
                marginLayoutParams.setMargins(SizeUtils.dp2px(16.0f), SizeUtils.dp2px(0.0f), SizeUtils.dp2px(16.0f), SizeUtils.dp2px(20.0f));
            }
            // The height and margins set above take effect through the card root, which receives
            // its own params object back.
            newHotViewHolder.layout.setLayoutParams(marginLayoutParams);
            String gameName = rankListData.getGameBasicInfo().getGameName();
            newHotViewHolder.name.setText(gameName);
            // getValue holds milliseconds as text. It is parsed with Long.valueOf, formatted as
            // yyyy.MM.dd and put into the send_time string. A non-numeric value throws
            // NumberFormatException, and getGameStatisticsInfo must not be null.
            if (!TextUtils.isEmpty(rankListData.getGameStatisticsInfo().getValue())) {
                Context context = this.context;
                TextView coinView = newHotViewHolder.coin;
                // Applies the bundled semibold font file to the date view before its text is set.
                FontUtils.applyFontToTextView(context, coinView, "D-DIN-PRO-600-SemiBold.otf");
                newHotViewHolder.coin.setText(StringUtils.getString(R.string.send_time, TimeUtils.millis2String(Long.valueOf(rankListData.getGameStatisticsInfo().getValue()).longValue(), "yyyy.MM.dd")));
                newHotViewHolder.coin.setVisibility(View.VISIBLE);
            } else {
                newHotViewHolder.coin.setVisibility(View.GONE);
            }
            // For status "0", "1" or "2", exactly one button is shown: maintenance, play or down,
            // in that order.
            if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "0")) {
                newHotViewHolder.maintenanceButton.setVisibility(View.VISIBLE);
                newHotViewHolder.downButton.setVisibility(View.GONE);
                newHotViewHolder.playButton.setVisibility(View.GONE);
            } else if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "1")) {
                newHotViewHolder.maintenanceButton.setVisibility(View.GONE);
                newHotViewHolder.downButton.setVisibility(View.GONE);
                newHotViewHolder.playButton.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "2")) {
                newHotViewHolder.maintenanceButton.setVisibility(View.GONE);
                newHotViewHolder.downButton.setVisibility(View.VISIBLE);
                newHotViewHolder.playButton.setVisibility(View.GONE);
            }
            // The three buttons and the card itself all report click type 2, so each tap reaches
            // onGameClick with this entry.
            newHotViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    notifyItemClick(GameListAdapter.this, rankListData, 2);
                }
            });
            newHotViewHolder.maintenanceButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    notifyItemClick(GameListAdapter.this, rankListData, 2);
                }
            });
            newHotViewHolder.downButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    notifyItemClick(GameListAdapter.this, rankListData, 2);
                }
            });
            newHotViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    notifyItemClick(GameListAdapter.this, rankListData, 2);
                }
            });
        } else if (holder.getItemViewType() == 4) {
            // Type 4 card: icon, name, tags, an optional badge, the joGame icon and a status row.
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            final RankListData rankListData = this.rankList.get(i);
            // An entry without basic info returns here, before any view is filled or a click
            // listener is attached.
            if (rankListData.getGameBasicInfo() == null) {
                return;
            }
            if (rankListData.getGameBasicInfo().getGameImages() != null) {
                String cloudGameIcon = rankListData.getGameBasicInfo().getGameImages().getCloudGameIcon();
                ImageLoader.loadImage(this.context, hotViewHolder.icon, cloudGameIcon, R.drawable.ic_place_holder_rectangle);
            }
            String gameName = rankListData.getGameBasicInfo().getGameName();
            TextView nameView = hotViewHolder.name;
            nameView.setText(gameName);
            // Unlike the list card, an empty tag list clears the tag text and leaves the view
            // visible.
            if (rankListData.getGameBasicInfo().getGameTags() == null || rankListData.getGameBasicInfo().getGameTags().size() <= 0) {
                hotViewHolder.type.setText("");
            } else {
                Iterable gameTags = rankListData.getGameBasicInfo().getGameTags();
                StringBuilder builder = new StringBuilder();
                Iterator iterator = gameTags.iterator();
                while (iterator.hasNext()) {
                    builder.append((CharSequence) iterator.next());
                    if (iterator.hasNext()) {
                        builder.append(" | ");
                    }
                }
                String tags = builder.toString();
                TextView typeView = hotViewHolder.type;
                typeView.setText(tags);
            }
            // The joGame icon is switched both ways so that a reused holder does not keep the icon
            // from a previous entry.
            if (rankListData.getGameBasicInfo().getJoGame()) {
                hotViewHolder.joGameIcon.setVisibility(View.VISIBLE);
            } else {
                hotViewHolder.joGameIcon.setVisibility(View.GONE);
            }
            hotViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    // Type 4 is not 5, so this tap reaches onGameClick with the entry.
                    notifyItemClick(GameListAdapter.this, rankListData, 4);
                }
            });
            GamePlatformInfo gamePlatformInfo = rankListData.getGamePlatformInfo();
            if (gamePlatformInfo == null || rankListData.getGamePlatformInfo().getIconUrl() == null || TextUtils.isEmpty(rankListData.getGamePlatformInfo().getIconUrl())) {
                hotViewHolder.budgetIcon.setVisibility(View.GONE);
            } else {
                hotViewHolder.budgetIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this.context, hotViewHolder.budgetIcon, rankListData.getGamePlatformInfo().getIconUrl(), R.drawable.ic_place_holder_rectangle);
            }
            // Same status handling and name colors as the type 1 and 3 card.
            if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "0")) {
                hotViewHolder.statusLayout.setVisibility(View.VISIBLE);
                TextView statusView = hotViewHolder.status;
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.history_maintenance_tip);
                nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB));
                return;
            } else if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "1")) {
                hotViewHolder.statusLayout.setVisibility(View.GONE);
                TextView statusView = hotViewHolder.status;
                statusView.setVisibility(View.GONE);
                nameView.setTextColor(ColorUtils.getColor(R.color.color_DEDCF1));
                return;
            } else if (TextUtils.equals(rankListData.getGameBasicInfo().getStatus(), "2")) {
                hotViewHolder.statusLayout.setVisibility(View.VISIBLE);
                TextView statusView = hotViewHolder.status;
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.history_removed_tip);
                nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB));
                return;
            } else {
                return;
            }
        } else if (holder.getItemViewType() != 5) {
            // Only type 0, the footer, gets bound past this check. Any other type not handled
            // above binds nothing.
            if (holder.getItemViewType() != 0) {
                return;
            }
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer text is set again on each bind from the rv_no_more_data string.
            String noMoreText = StringUtils.getString(R.string.rv_no_more_data, null);
            TextView emptyTitleView = footerViewHolder.emptyTitle;
            emptyTitleView.setText(noMoreText);
        } else {
            // Type 5 card: cover, name and a date taken from getValue.
            ComingViewHolder comingViewHolder = (ComingViewHolder) holder;
            final RankListData rankListData = this.rankList.get(i);
            if (rankListData.getGameBasicInfo().getGameImages() != null) {
                String cloudGameCover = rankListData.getGameBasicInfo().getGameImages().getCloudGameCover();
                ImageLoader.loadImage(this.context, comingViewHolder.cover, cloudGameCover, R.drawable.ic_place_holder_rectangle);
            }
            String gameName = rankListData.getGameBasicInfo().getGameName();
            comingViewHolder.name.setText(gameName);
            // The date is written only when getValue is non-empty. It is parsed as milliseconds in
            // the same way as on the type 2 card.
            if (!TextUtils.isEmpty(rankListData.getGameStatisticsInfo().getValue())) {
                FontUtils.applyFontToTextView(this.context, comingViewHolder.date, "D-DIN-PRO-600-SemiBold.otf");
                String dateText = TimeUtils.millis2String(Long.valueOf(rankListData.getGameStatisticsInfo().getValue()), "yyyy.MM.dd");
                comingViewHolder.date.setText(dateText);
            }
            // Same pad and phone height and margins as the type 2 card, written into the params
            // object that getLayoutParams returns.
            ViewGroup.MarginLayoutParams marginLayoutParams = (GridLayoutManager.LayoutParams) comingViewHolder.layout.getLayoutParams();
            if (AppDeviceUtils.isPad) {
                marginLayoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(64.0f)) / 2;
                if (i % 2 == 0) {
                    marginLayoutParams.setMargins(SizeUtils.dp2px(24.0f), 0, SizeUtils.dp2px(20.0f), SizeUtils.dp2px(20.0f));
                } else {
                    marginLayoutParams.setMargins(SizeUtils.dp2px(0.0f), 0, SizeUtils.dp2px(24.0f), SizeUtils.dp2px(20.0f));
                }
            } else {
                marginLayoutParams.height = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32.0f);
                marginLayoutParams.setMargins(SizeUtils.dp2px(16.0f), 0, SizeUtils.dp2px(16.0f), SizeUtils.dp2px(20.0f));
            }
            comingViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    // Type 5 makes notifyItemClick call onMoreClick, so the entry is not passed on
                    // to the listener.
                    notifyItemClick(GameListAdapter.this, rankListData, 5);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = this.context;
        if (viewType == 1 || viewType == 3) {
            // Inflated with the parent so its layout params are created, but not attached, because
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_more_adapter, viewGroup, false);
            return new AdapterViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_more_new_hot, viewGroup, false);
            return new NewHotViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_more_hot_mobile, viewGroup, false);
            return new HotViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_more_comming, viewGroup, false);
            return new ComingViewHolder(view);
        } else {
            // Type 0 and any type not listed above get the footer layout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_footer, viewGroup, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Holder for the type 5 card. The tv_online label is set once here, when the holder is
     * created, not on each bind.
     */
    public final class ComingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView date;
        public final ConstraintLayout layout;
        public final TextView name;

        public ComingViewHolder(View view) {
            super(view);
            this.layout = (ConstraintLayout) view.findViewById(R.id.layout_more_5);
            this.cover = (ImageView) view.findViewById(R.id.iv_cover);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.date = (TextView) view.findViewById(R.id.tv_date);
            ((TextView) view.findViewById(R.id.tv_online)).setText(R.string.recommend_online);
        }
    }

    /**
     * Holder for the type 4 card layout.
     */
    public final class HotViewHolder extends RecyclerView.ViewHolder {
        public final ImageView budgetIcon;
        public final ImageView icon;
        public final ImageView joGameIcon;
        public final ConstraintLayout layout;
        public final TextView name;
        public final TextView status;
        public final View statusLayout;
        public final TextView type;

        public HotViewHolder(View view) {
            super(view);
            this.layout = (ConstraintLayout) view.findViewById(R.id.layout_adapter_4);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.joGameIcon = (ImageView) view.findViewById(R.id.iv_jogame);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.type = (TextView) view.findViewById(R.id.tv_type);
            this.budgetIcon = (ImageView) view.findViewById(R.id.iv_icon_budget);
            this.statusLayout = view.findViewById(R.id.layout_status);
            this.status = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    /**
     * Holder for the type 2 card. Its three buttons are TextViews whose visibility is switched by
     * status.
     */
    public final class NewHotViewHolder extends RecyclerView.ViewHolder {
        public final TextView coin;
        public final ImageView cover;
        public final TextView downButton;
        public final ImageView icon;
        public final ConstraintLayout layout;
        public final TextView maintenanceButton;
        public final TextView name;
        public final TextView playButton;

        public NewHotViewHolder(View view) {
            super(view);
            this.layout = (ConstraintLayout) view.findViewById(R.id.layout_more_2);
            this.cover = (ImageView) view.findViewById(R.id.iv_cover);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.coin = (TextView) view.findViewById(R.id.tv_coin);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.playButton = (TextView) view.findViewById(R.id.btn_play);
            this.maintenanceButton = (TextView) view.findViewById(R.id.btn_maintenance);
            this.downButton = (TextView) view.findViewById(R.id.btn_down);
        }
    }

    /**
     * Holder shared by types 1 and 3.
     */
    public final class AdapterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView budgetIcon;
        public final ImageView icon;
        public final TextView name;
        public final ConstraintLayout root;
        public final TextView status;
        public final View statusLayout;
        public final TextView type;

        public AdapterViewHolder(View view) {
            super(view);
            this.root = (ConstraintLayout) view.findViewById(R.id.ll_root);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.type = (TextView) view.findViewById(R.id.tv_type);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.budgetIcon = (ImageView) view.findViewById(R.id.iv_icon_budget);
            this.statusLayout = view.findViewById(R.id.layout_status);
            this.status = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
