/*
 * Turns a SearchResult into one flat list of typed rows and shows them in a RecyclerView with one
 * holder class per row type. updateResults rebuilds the rows in a fixed order: logic games, arm
 * games, a card title with its cards, then news. If nothing is found, it adds a single
 * empty-result row instead. getItemViewType maps each row's type string to an int.
 * onCreateViewHolder inflates the matching layout for that int, and onBindViewHolder fills it. Row
 * clicks go to the optional OnSearchResultListener. A card's start button reports an event and
 * then posts a computer click on the default EventBus, using the NewsConfig saved during the last
 * update.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.cloudpc.android.network.EventReporter;
import com.privilin.cloudpc.android.network.entity.BlackCards;
import com.privilin.cloudpc.android.network.entity.ClickComputerBean;
import com.privilin.cloudpc.android.network.entity.News;
import com.privilin.cloudpc.android.network.entity.NewsConfig;
import com.privilin.cloudpc.android.network.entity.ReportEvent;
import com.privilin.cloudpc.android.network.entity.SearchGameItem;
import com.privilin.cloudpc.android.network.entity.SearchResult;
import com.privilin.cloudpc.android.network.entity.ShowResultGameInfo;
import com.privilin.cloudpc.android.utils.ImageLoader;
import com.privilin.cloudpc.android.utils.UserManager;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.ImageUtils;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Rows that are currently displayed. It is empty until the first updateResults call, which
     * clears it and refills it.
     */
    public final ArrayList<ShowResultGameInfo> items = new ArrayList<>();
    /**
     * Scratch lists for the two game groups. updateResults clears them and refills them, so both
     * group lists can be placed ahead of the cards and news.
     */
    public final ArrayList<ShowResultGameInfo> logicGames = new ArrayList<>();
    public final ArrayList<ShowResultGameInfo> armGames = new ArrayList<>();
    /**
     * May be null. Every click handler checks it before calling, so rows can be clicked before a
     * listener is set.
     */
    public OnSearchResultListener listener;
    /**
     * Stored by updateResults and passed as the format argument of the empty-result title.
     */
    public String keyword = null;
    /**
     * Replaced only when an update produces at least one real row. Otherwise the previous search's
     * config stays in place.
     */
    public NewsConfig config = null;

    /**
     * Actions the adapter forwards from row clicks. The adapter does no navigation or play
     * handling itself.
     */
    public interface OnSearchResultListener {
        void onAddGame();

        void onGameDetail(SearchGameItem item);

        void onOpenNewsDetail(int newsId);

        void onStartPlay(SearchGameItem item);
    }

    /**
     * Holder for black-card rows (view type 4): cover, icon, name and start button.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView nameView;
        public final ImageView iconView;
        public final TextView startButton;

        public CardViewHolder(View view) {
            super(view);
            view.findViewById(R.id.view_root);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.coverView = (ImageView) view.findViewById(R.id.iv_cover);
            this.startButton = (TextView) view.findViewById(R.id.btn_start);
            view.findViewById(R.id.view_top);
        }
    }

    /**
     * Holder for the placeholder row (view type 0). It shows a keyword-based message and an
     * add-game button.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public final Button joinButton;
        public final TextView titleView;

        public EmptyViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_empty_title);
            this.joinButton = (Button) view.findViewById(R.id.btn_empty_join);
        }
    }

    /**
     * Holder for arm-game rows (view type 2), including a platform badge, a game mark and a status
     * area.
     */
    public final class MobileGameViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout resultRoot;
        public final ImageView jogameIcon;
        public final TextView nameView;
        public final View statusLayout;
        public final TextView statusView;
        public final ImageView resultIcon;
        public final ImageView budgetIconView;

        public MobileGameViewHolder(View view) {
            super(view);
            this.resultRoot = (ConstraintLayout) view.findViewById(R.id.layout_result_root);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            this.resultIcon = (ImageView) view.findViewById(R.id.iv_result_icon);
            this.budgetIconView = (ImageView) view.findViewById(R.id.iv_result_budget_icon);
            this.jogameIcon = (ImageView) view.findViewById(R.id.iv_result_jogame);
            this.nameView = (TextView) view.findViewById(R.id.tv_result_name);
            this.statusLayout = view.findViewById(R.id.ll_status);
            this.statusView = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    /**
     * Holder for news rows (view type 5), covering the title, game name, game icon and cover
     * image.
     */
    public final class NewsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView gameNameView;
        public final ImageView iconView;
        public final View rootView;
        public final TextView titleView;

        public NewsViewHolder(View view) {
            super(view);
            TextView topView = (TextView) view.findViewById(R.id.tv_top);
            this.rootView = view.findViewById(R.id.view_root);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.coverView = (ImageView) view.findViewById(R.id.iv_cover);
            this.gameNameView = (TextView) view.findViewById(R.id.tv_game);
        }
    }

    /**
     * Holder for logic-game rows (view type 1), covering the play-type tag, count, unit text,
     * group marker and corner badge.
     */
    public final class PcGameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView budgetIconView;
        public final TextView countView;
        public final LinearLayout groupLayout;
        public final TextView nameView;
        public final ConstraintLayout resultRoot;
        public final ImageView tagView;
        public final TextView unitView;
        public final RelativeLayout statusLayout;
        public final ImageView resultIcon;

        public PcGameViewHolder(View view) {
            super(view);
            this.resultRoot = (ConstraintLayout) view.findViewById(R.id.layout_result_root);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            this.resultIcon = (ImageView) view.findViewById(R.id.iv_result_icon);
            this.tagView = (ImageView) view.findViewById(R.id.img_tag);
            this.nameView = (TextView) view.findViewById(R.id.tv_result_name);
            this.countView = (TextView) view.findViewById(R.id.tv_count);
            this.unitView = (TextView) view.findViewById(R.id.tv_danwei);
            TextView contentView = (TextView) view.findViewById(R.id.tv_result_content);
            this.statusLayout = (RelativeLayout) view.findViewById(R.id.ll_status);
            TextView statusView = (TextView) view.findViewById(R.id.tv_status);
            this.groupLayout = (LinearLayout) view.findViewById(R.id.ll_group);
            this.budgetIconView = (ImageView) view.findViewById(R.id.iv_icon_budget);
        }
    }

    /**
     * Holder for the header above the cards (view type 6). Nothing is bound into it.
     */
    public final class TitleCardViewHolder extends RecyclerView.ViewHolder {
        public TitleCardViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for view type 3. Nothing is bound into it beyond its layout.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * The context is used both to inflate every row layout and to start each image load.
     */
    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds every row and redraws the whole list. For example, take games A (empty type) and B
     * (ARM_GAME), two black cards and one news item, with games visible. That gives six rows: A as
     * LOGIC_GAME, B, the card title, two cards, and the news item. With games hidden, B is dropped
     * and five rows remain.
     */
    public final void updateResults(SearchResult searchResult, String keyword) {
        this.keyword = keyword;
        ArrayList<ShowResultGameInfo> allItems = this.items;
        // A null result skips all grouping and shows only the empty row. The stored config is left
        // as it was.
        if (searchResult == null) {
            allItems.clear();
            allItems.add(new ShowResultGameInfo("TYPE_GAME_EMPTY", null, null, null));
            notifyDataSetChanged();
            return;
        }
        allItems.clear();
        ArrayList<ShowResultGameInfo> logicList = this.logicGames;
        logicList.clear();
        ArrayList<ShowResultGameInfo> armList = this.armGames;
        armList.clear();
        List<SearchGameItem> games = searchResult.getGames();
        if (games != null && searchResult.getGames().size() > 0) {
            for (SearchGameItem searchGameItem : searchResult.getGames()) {
                String gameType = searchGameItem.getGameType();
                // A game without a type is treated as a logic game, so it still gets a PC-style
                // row.
                if (TextUtils.isEmpty(gameType)) {
                    gameType = "LOGIC_GAME";
                }
                ShowResultGameInfo showResultGameInfo = new ShowResultGameInfo(gameType, searchGameItem, null, null);
                if (TextUtils.equals(gameType, "LOGIC_GAME")) {
                    logicList.add(showResultGameInfo);
                }
                // Arm games are kept only when UserManager reports games as visible. Games whose
                // type is neither value are dropped.
                if (UserManager.isGameVisible() && TextUtils.equals(gameType, "ARM_GAME")) {
                    armList.add(showResultGameInfo);
                }
            }
        }
        // Logic games always come before arm games, whatever order the server used.
        allItems.addAll(logicList);
        allItems.addAll(armList);
        if (searchResult.getBlackCards() != null && !searchResult.getBlackCards().isEmpty()) {
            ArrayList cardList = new ArrayList();
            cardList.clear();
            for (int i = 0; i < searchResult.getBlackCards().size(); i++) {
                cardList.add(new ShowResultGameInfo("CARD", null, (BlackCards) searchResult.getBlackCards().get(i), null));
            }
            // The card header is added only ahead of a non-empty card list, so it never appears on
            // its own.
            if (!cardList.isEmpty()) {
                allItems.add(new ShowResultGameInfo("TYPE_TITLE_CARD", null, null, null));
            }
            allItems.addAll(cardList);
        }
        if (searchResult.getNews() != null && !searchResult.getNews().isEmpty()) {
            ArrayList newsList = new ArrayList();
            newsList.clear();
            for (int i = 0; i < searchResult.getNews().size(); i++) {
                newsList.add(new ShowResultGameInfo("NEWS", null, null, (News) searchResult.getNews().get(i)));
            }
            allItems.addAll(newsList);
        }
        if (!allItems.isEmpty()) {
            this.config = searchResult.getConfig();
        }
        // This guarantees at least one row after any update, so the empty view replaces a blank
        // list.
        if (allItems.isEmpty()) {
            allItems.add(new ShowResultGameInfo("TYPE_GAME_EMPTY", null, null, null));
        }
        // Signals a full data change, because rows may have been added, removed or changed type in
        // any position.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Returns 0 only before the first update. After any update, the list holds at least one
        // row.
        ArrayList<ShowResultGameInfo> list = this.items;
        return (list == null || list.size() == 0) ? 0 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Row types are turned into holder ints here: LOGIC_GAME 1, ARM_GAME 2, TYPE_TITLE 3, CARD
        // 4, NEWS 5 and TYPE_TITLE_CARD 6. Anything else, including TYPE_GAME_EMPTY, gives 0.
        // onCreateViewHolder must use the same numbers.
        ArrayList<ShowResultGameInfo> list = this.items;
        if (list != null && !list.isEmpty()) {
            if (TextUtils.equals(this.items.get(position).getGameType(), "LOGIC_GAME")) {
                return 1;
            }
            if (TextUtils.equals(this.items.get(position).getGameType(), "ARM_GAME")) {
                return 2;
            }
            if (TextUtils.equals(this.items.get(position).getGameType(), "CARD")) {
                return 4;
            }
            if (TextUtils.equals(this.items.get(position).getGameType(), "NEWS")) {
                return 5;
            }
            if (TextUtils.equals(this.items.get(position).getGameType(), "TYPE_TITLE")) {
                return 3;
            }
            if (TextUtils.equals(this.items.get(position).getGameType(), "TYPE_TITLE_CARD")) {
                return 6;
            }
        }
        return 0;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        // Each type is handled by its own if block keyed on the holder's view type. Holders are
        // recycled, so each branch sets a visibility for every optional view it uses rather than
        // relying on the inflated defaults.
        String iconUrl;
        if (holder.getItemViewType() == 1) {
            PcGameViewHolder pcGameViewHolder = (PcGameViewHolder) holder;
            final SearchGameItem resultGameInfo = this.items.get(position).getResultGameInfo();
            // A logic-game row without game data is left as it was when the holder was last bound.
            if (resultGameInfo == null) {
                return;
            }
            String coverImage = null;
            if (!TextUtils.isEmpty(resultGameInfo.getGameCoverImage())) {
                coverImage = resultGameInfo.getGameCoverImage();
            }
            // A null cover URL falls back to the rectangle placeholder drawable.
            ImageLoader.loadWithPlaceholder(this.context, pcGameViewHolder.resultIcon, coverImage, R.drawable.ic_place_holder_rectangle);
            pcGameViewHolder.groupLayout.setVisibility(resultGameInfo.isSameScreenGame() ? View.VISIBLE : View.GONE);
            // The play type picks the tag: 1 is boss, 2 is cundang and 4 is mod. Any other value
            // hides the tag, unit and count. For example, play type 2 with count 5 shows the
            // cundang tag and unit with "5".
            if (resultGameInfo.getPlayType() != null) {
                int intValue = resultGameInfo.getPlayType().intValue();
                pcGameViewHolder.tagView.setVisibility(View.VISIBLE);
                pcGameViewHolder.unitView.setVisibility(View.VISIBLE);
                pcGameViewHolder.countView.setVisibility(View.VISIBLE);
                if (intValue == 1) {
                    Glide.with(this.context).load(R.mipmap.search_boss_tag).into(pcGameViewHolder.tagView);
                    pcGameViewHolder.unitView.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.boss_game_levels, null));
                } else if (intValue == 2) {
                    Glide.with(this.context).load(R.mipmap.search_cundang_tag).into(pcGameViewHolder.tagView);
                    pcGameViewHolder.unitView.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.search_tag_cundang, null));
                } else if (intValue == 4) {
                    Glide.with(this.context).load(R.mipmap.search_mod_tag).into(pcGameViewHolder.tagView);
                    pcGameViewHolder.unitView.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.search_tag_mod, null));
                } else {
                    pcGameViewHolder.tagView.setVisibility(View.GONE);
                    pcGameViewHolder.unitView.setVisibility(View.GONE);
                    pcGameViewHolder.countView.setVisibility(View.GONE);
                }
                // The count is written even when hidden. A null or non-positive count gives empty
                // text, so an old count never carries over from a recycled holder.
                if (resultGameInfo.getCount() != null && resultGameInfo.getCount().intValue() > 0) {
                    pcGameViewHolder.countView.setText(resultGameInfo.getCount() + "");
                } else {
                    pcGameViewHolder.countView.setText("");
                }
            } else {
                pcGameViewHolder.tagView.setVisibility(View.GONE);
                pcGameViewHolder.unitView.setVisibility(View.GONE);
                pcGameViewHolder.countView.setVisibility(View.GONE);
            }
            pcGameViewHolder.nameView.setText(resultGameInfo.getName());
            pcGameViewHolder.nameView.setTextColor(Color.parseColor("#DEDCF1"));
            // Logic-game rows never show the status area, so it is forced hidden here.
            pcGameViewHolder.statusLayout.setVisibility(View.GONE);
            String gameCornerMark = resultGameInfo.getGameCornerMark();
            // The corner badge appears only when a mark URL is present. Otherwise it is hidden, so
            // a recycled holder shows no old badge.
            if (!TextUtils.isEmpty(gameCornerMark)) {
                pcGameViewHolder.budgetIconView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this.context, gameCornerMark, pcGameViewHolder.budgetIconView);
            } else {
                pcGameViewHolder.budgetIconView.setVisibility(View.GONE);
            }
            // This row's click is handled by ClickActionListener, which is given the adapter and
            // the game.
            pcGameViewHolder.resultRoot.setOnClickListener(new ClickActionListener(this, resultGameInfo, 13));
        }
        // This branch does not check for null game data, so an arm row depends on updateResults
        // always attaching a SearchGameItem.
        if (holder.getItemViewType() == 2) {
            MobileGameViewHolder mobileGameViewHolder = (MobileGameViewHolder) holder;
            final SearchGameItem searchGameItem = this.items.get(position).getResultGameInfo();
            // The platform badge is shown only for a non-empty icon URL on existing platform info.
            if (searchGameItem.getGamePlatformInfo() == null || searchGameItem.getGamePlatformInfo().getIconUrl() == null || TextUtils.isEmpty(searchGameItem.getGamePlatformInfo().getIconUrl())) {
                mobileGameViewHolder.budgetIconView.setVisibility(View.GONE);
            } else {
                ImageLoader.loadWithPlaceholder(this.context, mobileGameViewHolder.budgetIconView, searchGameItem.getGamePlatformInfo().getIconUrl(), 0);
                mobileGameViewHolder.budgetIconView.setVisibility(View.VISIBLE);
            }
            if (searchGameItem.isJoGame()) {
                mobileGameViewHolder.jogameIcon.setVisibility(View.VISIBLE);
            } else {
                mobileGameViewHolder.jogameIcon.setVisibility(View.GONE);
            }
            // A missing icon map or cloud icon leaves the URL null, so the default game icon is
            // drawn.
            if (searchGameItem.getIconNameUrlMap() != null && searchGameItem.getIconNameUrlMap().getCloud_game_icon() != null) {
                iconUrl = searchGameItem.getIconNameUrlMap().getCloud_game_icon();
            } else {
                iconUrl = null;
            }
            ImageLoader.loadWithPlaceholder(this.context, mobileGameViewHolder.resultIcon, iconUrl, R.mipmap.ic_game_normal);
            mobileGameViewHolder.nameView.setText(searchGameItem.getName());
            // The status maintenance or off greys out the name and shows the matching tip. Any
            // other status restores the normal colour and hides the status area.
            if (TextUtils.equals(searchGameItem.getStatus(), "maintenance")) {
                mobileGameViewHolder.nameView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_7177AB));
                mobileGameViewHolder.statusLayout.setVisibility(View.VISIBLE);
                mobileGameViewHolder.statusView.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.history_maintenance_tip, null));
            } else if (TextUtils.equals(searchGameItem.getStatus(), "off")) {
                mobileGameViewHolder.nameView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_7177AB));
                mobileGameViewHolder.statusLayout.setVisibility(View.VISIBLE);
                mobileGameViewHolder.statusView.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.history_removed_tip, null));
            } else {
                mobileGameViewHolder.nameView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_DEDCF1));
                mobileGameViewHolder.statusLayout.setVisibility(View.GONE);
            }
            // Tapping an arm-game row asks the listener to start play with that game.
            mobileGameViewHolder.resultRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OnSearchResultListener onSearchResultListener = SearchResultAdapter.this.listener;
                    if (onSearchResultListener != null) {
                        SearchGameItem item = searchGameItem;
                        if (item != null) {
                            onSearchResultListener.onStartPlay(item);
                        }
                    }
                }
            });
        }
        // The empty title is formatted with the stored keyword, which may be null.
        if (holder.getItemViewType() == 0) {
            String emptyTitle = com.blankj.utilcode.util.StringUtils.getString(R.string.search_result_empty, this.keyword);
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.titleView.setText(emptyTitle);
            emptyViewHolder.joinButton.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.add_game, null));
            emptyViewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OnSearchResultListener onSearchResultListener = SearchResultAdapter.this.listener;
                    if (onSearchResultListener != null) {
                        onSearchResultListener.onAddGame();
                    }
                }
            });
        }
        if (holder.getItemViewType() == 6) {
            TitleCardViewHolder titleCardViewHolder = (TitleCardViewHolder) holder;
        }
        // News rows assume the row carries a News object. updateResults always attaches one to
        // NEWS rows.
        if (holder.getItemViewType() == 5) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            final News news = this.items.get(position).getNews();
            ImageLoader.loadWithPlaceholder(this.context, newsViewHolder.iconView, news.getGameIcon(), R.mipmap.ic_game_normal);
            ImageLoader.loadWithPlaceholder(this.context, newsViewHolder.coverView, news.getCoverUrl(), R.mipmap.ic_rect_default_logic);
            newsViewHolder.titleView.setText(news.getTitle());
            newsViewHolder.gameNameView.setText(news.getGameName());
            // The tap is reported with the news item's logic game id first, and only then does the
            // listener open the news detail by id.
            newsViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ReportEvent reportEvent = ReportEvent.INSTANCE;
                    reportEvent.getSEARCH_INFORMATION_CLICK().setFrom("Home->A_search->A_search_result");
                    EventReporter.reportWithExtend(reportEvent.getSEARCH_INFORMATION_CLICK(), "gameId", "" + news.getLogicGameId());
                    OnSearchResultListener onSearchResultListener = SearchResultAdapter.this.listener;
                    if (onSearchResultListener != null) {
                        onSearchResultListener.onOpenNewsDetail(news.getId());
                    }
                }
            });
        }
        // Card rows take the icon, name and blurred cover from the BlackCards attached by
        // updateResults.
        if (holder.getItemViewType() == 4) {
            final CardViewHolder cardViewHolder = (CardViewHolder) holder;
            final BlackCards blackCards = this.items.get(position).getBlackCards();
            ImageLoader.loadWithPlaceholder(this.context, cardViewHolder.iconView, blackCards.getGameIcon(), R.mipmap.ic_game_normal);
            cardViewHolder.nameView.setText(blackCards.getName());
            // The tap is always reported. A computer click is posted only when the saved config
            // holds a mobile cloud-computer config and the card has a logic game id; otherwise the
            // tap only sends the report.
            cardViewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ReportEvent reportEvent = ReportEvent.INSTANCE;
                    reportEvent.getSEARCH_GUIDE_CLICK().setFrom("Home->A_search->A_search_result");
                    EventReporter.reportWithExtend(reportEvent.getSEARCH_GUIDE_CLICK(), "gameId", "" + blackCards.getLogicGameId());
                    SearchResultAdapter adapter = SearchResultAdapter.this;
                    NewsConfig newsConfig = adapter.config;
                    if (newsConfig != null && newsConfig.getLimitationTips() != null
                            && adapter.config.getLimitationTips().getCcConfigForMobile() != null
                            && blackCards.getLogicGameId() != null) {
                        int cloudComputerId = adapter.config.getLimitationTips().getCcConfigForMobile().getCloudComputerId();
                        // The Integer id is narrowed to int and then widened to long, because the
                        // click bean takes a Long.
                        long logicGameId = blackCards.getLogicGameId().intValue();
                        // Opens the configured cloud computer for this game
                        DialogHelper.INSTANCE.postComputerClick(new ClickComputerBean(String.valueOf(cloudComputerId),
                                "", "COMPUTER", null, "", "", null, null, 0, null, null, null, null, 2,
                                com.blankj.utilcode.util.AppUtils.getAppPackageName(), "v2",
                                Long.valueOf(logicGameId), "", null, true), org.greenrobot.eventbus.EventBus.getDefault());
                    }
                }
            });
            // Hardware bitmaps are disallowed because the blur has to read the pixels on the CPU.
            // Decoding is sized to 1080 by 500, and all cache variants are stored on disk.
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).disallowHardwareConfig().override(1080, 500);
            ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).asBitmap()
                    .load(blackCards.getGameCoverImage()).placeholder(R.mipmap.ic_rect_default_logic)).apply(requestOptions)
                    .error(R.mipmap.ic_rect_default_logic)).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(cardViewHolder.coverView) {
                @Override
                public final void onLoadCleared(Drawable drawable) {
                    super.onLoadCleared(drawable);
                }

                // The loaded cover is never shown as is. It is scaled by 0.055 and blurred with
                // radius 5 before being set on the cover view.
                @Override
                public final void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    Bitmap stackBlur = ImageUtils.fastBlur((Bitmap) resource, 0.055f, 5);
                    cardViewHolder.coverView.setImageBitmap(stackBlur);
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = this.context;
        if (viewType == 1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_result_pc, viewGroup, false);
            return new PcGameViewHolder(inflate);
        }
        if (viewType == 2) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_result_mobile, viewGroup, false);
            return new MobileGameViewHolder(inflate);
        }
        if (viewType == 3) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_result_title, viewGroup, false);
            return new TitleViewHolder(inflate);
        }
        if (viewType == 6) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_result_title_card, viewGroup, false);
            return new TitleCardViewHolder(inflate);
        }
        if (viewType == 4) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_result_card, viewGroup, false);
            return new CardViewHolder(inflate);
        }
        if (viewType == 5) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_result_news, viewGroup, false);
            return new NewsViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_result_empty, viewGroup, false);
        return new EmptyViewHolder(inflate);
    }
}
