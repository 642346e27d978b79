/*
 * Shows a chat-history list that mixes two row kinds: plain messages with the sender's avatar and
 * text, and team-room cards built from a message's RoomDetailInfo. Messages enter only through
 * upsertRoom, which appends them or, for team messages, replaces the card for the same room id.
 * getItemViewType maps message type 1 to view type 2 and every other type to 1. onCreateViewHolder
 * picks a layout and holder from that code, and onBindViewHolder fills it in. Join taps on a card
 * pass its RoomDetailInfo to the optional OnItemClickListener2.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.ChatMessageStore;

import com.privilin.cloudpc.android.network.entity.Joiners;
import com.privilin.cloudpc.android.network.entity.OtherPlayer;
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo;
import com.privilin.cloudpc.android.utils.FontUtils;
import com.privilin.cloudpc.android.utils.FormatUtils;
import com.privilin.cloudpc.android.utils.ImageLoader;
import com.privilin.cloudpc.android.utils.UserManager;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;

public final class RoomHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Starts empty and is filled through upsertRoom. It is public, so a caller may replace it, and
     * getItemCount then treats null as an empty list.
     */
    public List<ChatMessageStore.ChatMessage> items = new ArrayList<>();
    /**
     * Optional: the join handler checks it for null, so if it is left unset, join taps do nothing.
     */
    public OnItemClickListener2 listener;

    /**
     * Fallback holder with no bound views, created for any view type other than 1 or 2.
     * onBindViewHolder writes nothing into it.
     */
    public final class PlainViewHolder extends RecyclerView.ViewHolder {
        public PlainViewHolder(View view) {
            super(view);
        }
    }

    public final class TeamViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final ImageView ivIcon;
        public final ImageView ivMine;
        public final TextView tvTitle;
        public final ImageView ivGame;
        public final TextView tvRoomId;
        public final TextView tvGameName;
        public final TextView tvMaintain;
        public final TextView tvCount;
        public final TextView tvMax;
        public final TextView btnJoin;
        public final JoinerAdapter joinerAdapter;
        public final TextView tvStatus;
        public final ImageView ivLock;
        public final ImageView ivStatus;

        /**
         * Non-static so it can reach the outer adapter's context for the layout manager and the
         * JoinerAdapter.
         */
        public TeamViewHolder(View view) {
            super(view);
            View nameView = view.findViewById(R.id.tv_name);
            this.tvName = (TextView) nameView;
            View iconView = view.findViewById(R.id.iv_icon);
            this.ivIcon = (ImageView) iconView;
            View mineView = view.findViewById(R.id.iv_mine);
            this.ivMine = (ImageView) mineView;
            View titleView = view.findViewById(R.id.tv_title);
            this.tvTitle = (TextView) titleView;
            View gameView = view.findViewById(R.id.iv_game);
            this.ivGame = (ImageView) gameView;
            View roomIdView = view.findViewById(R.id.tv_roomid);
            this.tvRoomId = (TextView) roomIdView;
            View gameNameView = view.findViewById(R.id.tv_gamename);
            this.tvGameName = (TextView) gameNameView;
            View maintainView = view.findViewById(R.id.tv_maine);
            this.tvMaintain = (TextView) maintainView;
            View iconListView = view.findViewById(R.id.rv_icon);
            RecyclerView recyclerView = (RecyclerView) iconListView;
            View countView = view.findViewById(R.id.tv_count);
            this.tvCount = (TextView) countView;
            View maxView = view.findViewById(R.id.tv_max);
            this.tvMax = (TextView) maxView;
            View joinView = view.findViewById(R.id.btn_join);
            this.btnJoin = (TextView) joinView;
            // Each team card owns a horizontal nested list whose JoinerAdapter is created once
            // here. Later binds only call setData on it, so the adapter survives recycling.
            recyclerView.setLayoutManager(new LinearLayoutManager(RoomHistoryAdapter.this.context, LinearLayoutManager.HORIZONTAL, false));
            JoinerAdapter joinerAvatarAdapter = new JoinerAdapter(RoomHistoryAdapter.this.context);
            this.joinerAdapter = joinerAvatarAdapter;
            recyclerView.setAdapter(joinerAvatarAdapter);
            View statusView = view.findViewById(R.id.tv_status);
            this.tvStatus = (TextView) statusView;
            View lockView = view.findViewById(R.id.iv_lock);
            this.ivLock = (ImageView) lockView;
            View statusIconView = view.findViewById(R.id.iv_status);
            this.ivStatus = (ImageView) statusIconView;
        }
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final ImageView ivIcon;
        public final ImageView ivMine;
        public final TextView tvMsg;

        public UserViewHolder(View view) {
            super(view);
            View nameView = view.findViewById(R.id.tv_name);
            tvName = (TextView) nameView;
            View iconView = view.findViewById(R.id.iv_icon);
            ivIcon = (ImageView) iconView;
            View mineView = view.findViewById(R.id.iv_mine);
            ivMine = (ImageView) mineView;
            View msgView = view.findViewById(R.id.tv_msg);
            tvMsg = (TextView) msgView;
        }
    }

    public interface OnItemClickListener2 {
        void itemClick(RoomDetailInfo roomDetailInfo);
    }

    public RoomHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds or updates one row and sends the matching item-level notification. Only type 1 messages
     * with non-null room details are matched, by getId(), and the first match wins. Every other
     * message is appended, including a team message with no matching room, so repeated plain
     * messages stay as separate rows.
     */
    public final void upsertRoom(ChatMessageStore.ChatMessage it) {
        if (it == null) {
            return;
        }
        // Team messages replace an existing entry for the same room
        if (it.type == 1) {
            int size = this.items.size();
            for (int index = 0; index < size; index++) {
                RoomDetailInfo roomDetailInfo = this.items.get(index).roomDetailInfo;
                RoomDetailInfo newRoomDetailInfo = it.roomDetailInfo;
                if (roomDetailInfo != null && newRoomDetailInfo != null && roomDetailInfo.getId() == newRoomDetailInfo.getId()) {
                    this.items.set(index, it);
                    // An in-place replacement keeps the row's position, so only that one item is
                    // rebound.
                    notifyItemChanged(index);
                    return;
                }
            }
        }
        this.items.add(it);
        // The new item is at index size - 1; for example, a third item goes in at index 2.
        notifyItemInserted(this.items.size() - 1);
    }

    @Override
    public final int getItemCount() {
        if (this.items != null) {
            return this.items.isEmpty() ? 0 : this.items.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.items == null || this.items.isEmpty()) {
            return 0;
        }
        // Message type 1 becomes a team card (view type 2), and any other message type becomes a
        // user row (view type 1). onCreateViewHolder must use the same codes.
        return this.items.get(position).type == 1 ? 2 : 1;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        // The two type checks are independent ifs. A PlainViewHolder matches neither and stays
        // unbound.
        if (holder.getItemViewType() == 1) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            ChatMessageStore.ChatMessage chatMessage = this.items.get(position);
            userViewHolder.tvName.setText(chatMessage.name);
            userViewHolder.tvMsg.setText(chatMessage.content);
            ImageLoader.loadImage(this.context, userViewHolder.ivIcon, chatMessage.headUrl, R.drawable.ic_place_holder_mobile);
            // TextUtils.equals is null-safe, so a message with no saasUid gets the current-user
            // style only when the logged-in uid is also null.
            if (TextUtils.equals(UserManager.getUserInfo().getSaasUid(), chatMessage.saasUid)) {
                userViewHolder.tvName.setTextColor(Color.parseColor("#FFC985"));
                // Both branches set every styled view, so recycled rows never keep the other style.
                userViewHolder.ivMine.setVisibility(View.VISIBLE);
                userViewHolder.tvMsg.setBackgroundResource(R.drawable.bg_17181c_radius_6);
            } else {
                userViewHolder.tvName.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4));
                userViewHolder.ivMine.setVisibility(View.GONE);
                userViewHolder.tvMsg.setBackgroundResource(R.drawable.bg_1a1b31_radius_6);
            }
        }
        if (holder.getItemViewType() == 2) {
            final TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
            RoomDetailInfo detailInfo = this.items.get(position).roomDetailInfo;
            // With no room details, the card is not touched, so a recycled holder keeps the values
            // from its previous bind.
            if (detailInfo == null) {
                return;
            }
            teamViewHolder.tvName.setText(detailInfo.getUserName());
            ImageLoader.loadImage(this.context, teamViewHolder.ivIcon, detailInfo.getUserHeadUrl(), R.drawable.ic_place_holder_mobile);
            // Ownership here compares numeric user ids, unlike the saasUid string check used for
            // user rows.
            if (UserManager.getUserId() == detailInfo.getUserId()) {
                teamViewHolder.tvName.setTextColor(Color.parseColor("#FFC985"));
                teamViewHolder.ivMine.setVisibility(View.VISIBLE);
            } else {
                teamViewHolder.tvName.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4));
                teamViewHolder.ivMine.setVisibility(View.GONE);
            }
            teamViewHolder.tvGameName.setText(detailInfo.getComputerTitle());
            teamViewHolder.tvRoomId.setText(String.valueOf(detailInfo.getId()));
            FontUtils.applyFontToTextView(this.context, teamViewHolder.tvRoomId, "D-DIN-PRO-600-SemiBold.otf");
            // A null or empty password both count as no password, which hides the lock.
            if (TextUtils.isEmpty(detailInfo.getPassword())) {
                teamViewHolder.ivLock.setVisibility(View.GONE);
            } else {
                teamViewHolder.ivLock.setVisibility(View.VISIBLE);
            }
            int status = detailInfo.getStatus();
            ImageView imageView = teamViewHolder.ivStatus;
            TextView statusTextView = teamViewHolder.tvStatus;
            // Colour and icon have only two cases: status 0 gets the orange header icon, and every
            // other status gets the blue status icon.
            if (status == 0) {
                statusTextView.setTextColor(Color.parseColor("#FFB765"));
                imageView.setImageResource(R.drawable.ic_msg_team_header);
            } else {
                statusTextView.setTextColor(Color.parseColor("#6DDCFC"));
                imageView.setImageResource(R.mipmap.ic_msg_team_status);
            }
            // Label mapping: 0 and 3 both show preparing, 1 shows playing and 2 shows ended. Any
            // other value sets the label to an empty string.
            int currentStatus = detailInfo.getStatus();
            String statusText;
            if (currentStatus != 0) {
                if (currentStatus != 1) {
                    if (currentStatus != 2) {
                        statusText = currentStatus == 3 ? StringUtils.getString(R.string.prepareing, null) : "";
                    } else {
                        statusText = StringUtils.getString(R.string.end_already, null);
                    }
                } else {
                    statusText = StringUtils.getString(R.string.playing, null);
                }
            } else {
                statusText = StringUtils.getString(R.string.prepareing, null);
            }
            statusTextView.setText(statusText);
            teamViewHolder.tvTitle.setText(detailInfo.getName());
            teamViewHolder.tvMax.setText("/" + detailInfo.getSameScreenInfo().getMaxPlayerNum());
            // The room owner is counted with the other players. Two other players give "3", shown
            // beside "/4" when the maximum is 4, and a null list counts only the owner.
            teamViewHolder.tvCount.setText(detailInfo.getOtherPlayers() == null ? "1" : String.valueOf(detailInfo.getOtherPlayers().size() + 1));
            // Built from the other players only. The owner's avatar goes to setData separately as
            // getUserHeadUrl.
            ArrayList arrayList = new ArrayList<>();
            if (detailInfo.getOtherPlayers() != null && !detailInfo.getOtherPlayers().isEmpty()) {
                for (OtherPlayer otherPlayer : detailInfo.getOtherPlayers()) {
                    arrayList.add(new Joiners(otherPlayer.getUserId(), otherPlayer.getUserId(), otherPlayer.getNickname(), otherPlayer.getIconUrl()));
                }
            }
            // getSameScreenInfo() is used without a null check here and for the max label, so team
            // room details must include it.
            teamViewHolder.joinerAdapter.setData(detailInfo.getSameScreenInfo().getMaxPlayerNum(), 2, detailInfo.getUserHeadUrl(), arrayList);
            String gameIcon = detailInfo.getComputerIcons() != null ? detailInfo.getComputerIcons().getCloudGameIcon() : "";
            ImageLoader.loadImage(this.context, teamViewHolder.ivGame, gameIcon, R.drawable.ic_place_holder_mobile);
            FontUtils.applyFontToTextView(this.context, teamViewHolder.tvMax, "D-DIN-PRO-600-SemiBold.otf");
            FontUtils.applyFontToTextView(this.context, teamViewHolder.tvCount, "D-DIN-PRO-600-SemiBold.otf");
            // Full rooms get the full label in a muted colour. The clickable flag set here is
            // applied again after the listener below is attached.
            if (detailInfo.isFull()) {
                teamViewHolder.btnJoin.setText(StringUtils.getString(R.string.full_user, null));
                teamViewHolder.btnJoin.setTextColor(Color.parseColor("#616CB7"));
                teamViewHolder.btnJoin.setClickable(false);
            } else {
                teamViewHolder.btnJoin.setText(StringUtils.getString(R.string.join_room2, null));
                teamViewHolder.btnJoin.setTextColor(Color.parseColor("#6DDCFC"));
                teamViewHolder.btnJoin.setClickable(true);
            }
            int computerStatus = detailInfo.getComputerStatus();
            // Computer status: 0 shows the maintenance tip, 1 hides the tip and 2 shows the
            // removed tip. Any other value leaves the tip's visibility and text as a previous bind
            // left them.
            if (computerStatus != 0) {
                if (computerStatus != 1) {
                    if (computerStatus == 2) {
                        teamViewHolder.tvMaintain.setVisibility(View.VISIBLE);
                        teamViewHolder.tvMaintain.setText(StringUtils.getString(R.string.history_removed_tip, null));
                    }
                } else {
                    teamViewHolder.tvMaintain.setVisibility(View.GONE);
                }
            } else {
                teamViewHolder.tvMaintain.setVisibility(View.VISIBLE);
                teamViewHolder.tvMaintain.setText(StringUtils.getString(R.string.history_maintenance_tip, null));
            }
            teamViewHolder.btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoomHistoryAdapter.OnItemClickListener2 itemClickListener;
                    // When FormatUtils.isDoubleClick() returns true, the tap is dropped, so only
                    // taps it lets through reach the listener.
                    if (FormatUtils.isDoubleClick()) {
                        return;
                    }
                    itemClickListener = RoomHistoryAdapter.this.listener;
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(detailInfo);
                    }
                }
            });
            // View.setOnClickListener makes the view clickable again, so this call restores the
            // non-clickable state for full rooms after the listener is attached.
            teamViewHolder.btnJoin.setClickable(!detailInfo.isFull());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View types follow getItemViewType: 1 is a user row and 2 is a team card. Any other value
        // reuses the user layout with a holder that binds nothing.
        if (viewType == 1) {
            View userView = LayoutInflater.from(this.context).inflate(R.layout.item_message_history, viewGroup, false);
            return new UserViewHolder(userView);
        }
        if (viewType == 2) {
            View teamView = LayoutInflater.from(this.context).inflate(R.layout.item_message_history_team, viewGroup, false);
            return new TeamViewHolder(teamView);
        }
        View plainView = LayoutInflater.from(this.context).inflate(R.layout.item_message_history, viewGroup, false);
        return new PlainViewHolder(plainView);
    }
}
