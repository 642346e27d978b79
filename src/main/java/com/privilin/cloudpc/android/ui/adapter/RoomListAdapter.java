/*
 * Feeds a RecyclerView of joinable rooms held in rooms, with three row kinds chosen in
 * getItemViewType. An empty-state row (type 0) replaces all rows when the list is empty, a room
 * row is type 1, and any entry whose room id is -1 becomes a footer (type 2). onCreateViewHolder
 * inflates the matching holder and onBindViewHolder fills it. A room row hands the owner avatar
 * and joiners to its own JoinerAdapter, then reads the online count back from it. Join clicks go
 * through the public listener field, which is read at click time, so it may be set after binding.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.network.entity.Joiners;
import com.privilin.cloudpc.android.network.entity.RoomList;
import com.privilin.cloudpc.android.network.entity.SameScreenInfo;
import com.privilin.cloudpc.android.utils.FontUtils;
import com.privilin.cloudpc.android.utils.ImageLoader;
import com.privilin.cloudpc.android.utils.network.NetworkMonitor;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.StringUtils;
import com.privilin.cloudpc.android.utils.StringFormatter;

public final class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Backing list, created empty in the constructor and final, so it is never reassigned; this
     * class only reads it by position.
     */
    public final ArrayList<RoomList> rooms;


    /**
     * Row action callbacks; of the three, only onItemClickJoin is invoked by this class's own
     * code.
     */
    public static interface RoomActionListener {
        void onItemClickCreate();

        void onItemClickJoin(RoomList roomInfo);

        void onItemClickNetWork();


    }

    /**
     * May stay null; the join handler checks it on each click, not at bind time.
     */
    public RoomActionListener listener;


    public RoomListAdapter(Context context) {
        this.context = context;
        this.rooms = new ArrayList<>();
    }


    /**
     * An empty or null list still yields one row so the empty-state row can show; otherwise there
     * is one row per entry, footer entries included.
     */
    @Override
    public int getItemCount() {
        if (rooms == null || rooms.isEmpty()) {
            return 1;
        }
        return rooms.size();

    }

    @Override
    public int getItemViewType(int position) {
        if (rooms == null || rooms.isEmpty()) {
            return 0;
        }
        RoomList item = (RoomList) rooms.get(position);

        // a room id of -1 marks the footer entry
        return item.getRoomId() == -1 ? 2 : 1;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Footer rows only show the rv_no_more_data text and get no click handling.
        if (holder.getItemViewType() == 2) {

            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            String data = StringUtils.getString(R.string.rv_no_more_data, (Object[]) null);
            viewHolder.textView.setText(data);
            return;
        }

        // Empty-state row: its look follows the network state at bind time, so it only changes
        // when the row is bound again.
        if (holder.getItemViewType() == 0) {
            EmptyRoomViewHolder viewHolder = (EmptyRoomViewHolder) holder;
            // The same ClickActionListener, built with this adapter, the holder and the value 12,
            // is attached whatever the network state; only the button's text and style differ
            // below.
            viewHolder.createButton.setOnClickListener(new ClickActionListener(this, viewHolder, 12));

            // When connected, the row shows the no-room state with a bold create button. Otherwise
            // it shows the network-error icon and text with a normal-weight retry button.
            if (NetworkMonitor.getInstance().isConnected()) {
                viewHolder.emptyIcon.setImageResource(R.mipmap.ic_room_empty);
                viewHolder.noRoomText.setText(StringUtils.getString(R.string.no_room, (Object[]) null));
                viewHolder.createButton.setText(StringUtils.getString(R.string.create_room_btn, (Object[]) null));
                viewHolder.createButton.setBackgroundResource(R.drawable.selector_room_blue_bg);
                viewHolder.createButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            } else {
                viewHolder.emptyIcon.setImageResource(R.mipmap.error_network);
                viewHolder.noRoomText.setText(StringUtils.getString(R.string.network_error, (Object[]) null));
                viewHolder.createButton.setText(StringUtils.getString(R.string.retry, (Object[]) null));
                viewHolder.createButton.setBackgroundResource(R.drawable.dialog_btn_network_retry);
                viewHolder.createButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }

            return;
        }
        if (holder.getItemViewType() == 1) {
            RoomViewHolder viewHolder = (RoomViewHolder) holder;
            // Room rows read their entry from rooms at the same position getItemViewType used to
            // pick the type.
            final RoomList roomInfo = (RoomList) rooms.get(position);

            String roomName = roomInfo.getRoomName();
            viewHolder.titleView.setText(roomName);
            String gameName = roomInfo.getComputerTitle();
            viewHolder.nameView.setText(gameName);
            SameScreenInfo sameScreenInfo = roomInfo.getSameScreenInfo();
            // Without sameScreenInfo, maxPlayer starts at 0 and the limit text shows /-. Further
            // down, maxPlayer is raised to 4 only for the joiner icons.
            int maxPlayer = sameScreenInfo != null ? sameScreenInfo.getMaxPlayerNum() : 0;
            String maxCount = sameScreenInfo != null ? StringFormatter.concat("/", maxPlayer) : "/-";
            viewHolder.maxText.setText(maxCount);
            boolean isPrivate = roomInfo.isPrivate();
            if (isPrivate) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.GONE);
            }
            // Statuses 1 and 2 use the playing icon in cyan, 3 and 0 use their own icons in amber.
            // Any other value blanks the text and leaves the icon and colour as an earlier bind of
            // this holder set them.
            int status = roomInfo.getStatus();

            String statusText = "";
            switch (status) {
                case 1:
                    viewHolder.statusIcon.setImageResource(R.mipmap.ic_room_playing);
                    viewHolder.statusText.setTextColor(Color.parseColor("#12CDDC"));
                    viewHolder.statusText.setText(R.string.playing);
                    break;
                case 2:
                    viewHolder.statusIcon.setImageResource(R.mipmap.ic_room_playing);
                    viewHolder.statusText.setTextColor(Color.parseColor("#12CDDC"));
                    viewHolder.statusText.setText(R.string.end_already);
                    break;
                case 3:
                    viewHolder.statusIcon.setImageResource(R.mipmap.ic_room_starting);
                    viewHolder.statusText.setTextColor(Color.parseColor("#FFB765"));
                    viewHolder.statusText.setText(R.string.starting);
                    break;
                case 0:
                    viewHolder.statusIcon.setImageResource(R.mipmap.ic_room_prop);
                    viewHolder.statusText.setText(StringUtils.getString(R.string.prepareing, (Object[]) null));
                    viewHolder.statusText.setTextColor(Color.parseColor("#FFB765"));
                    break;
                default:
                    viewHolder.statusText.setText(statusText);
                    break;
            }

            // The room_id string resource is formatted with the numeric room id as its argument.
            String roomId = StringUtils.getString(R.string.room_id, roomInfo.getRoomId());
            viewHolder.roomIdView.setText(roomId);
            List<Joiners> joiners = roomInfo.getJoiners();
            // Four icon slots are used when the room has no sameScreenInfo, while the displayed
            // limit stays /-.
            if (sameScreenInfo == null) {
                maxPlayer = 4;
            }
            String roomOwner = roomInfo.getOwnerHeadUrl();
            // setData receives the slot count, the fixed value 1, the owner's avatar URL and the
            // joiners list as returned by the room.
            viewHolder.iconAdapter.setData(maxPlayer, 1, roomOwner, joiners);
            // The online count is read back from the icon adapter after setData, not from the
            // raw joiners; a null list there shows 1.
            List<Joiners> currentJoiners = viewHolder.iconAdapter.joiners;
            String onLineCount = String.valueOf(currentJoiners != null ? currentJoiners.size() : 1);
            viewHolder.countView.setText(onLineCount);

            // Missing computer icons give an empty cover URL, loaded with ic_place_holder_mobile
            // as the fallback drawable.
            String cloudGameCover = roomInfo.getComputerIcons() != null ? roomInfo.getComputerIcons().getCloudGameIcon() : "";
            ImageLoader.load(context, viewHolder.iconView, cloudGameCover, R.drawable.ic_place_holder_mobile);

            // A full room swaps the join button for the full button. Both visibilities are set
            // every time because holders are reused across rooms.
            boolean isFull = roomInfo.isFull();
            if (isFull) {
                viewHolder.joinButton.setVisibility(View.GONE);
                viewHolder.fullButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.joinButton.setVisibility(View.VISIBLE);
                viewHolder.fullButton.setVisibility(View.GONE);
            }
            // A new listener is made on each bind and captures this row's roomInfo, so a reused
            // holder reports the room it currently shows.
            viewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener == null) return;
                    listener.onItemClickJoin(roomInfo);
                }
            });
            // Computer status 1 is the only case that hides the maintenance strip, re-enables
            // joining and restores the white title. Statuses 0 and 2 show the maintenance or
            // removed tip, dim the title and disable joining. Any other value changes none of
            // these.
            int computerStatus = roomInfo.getComputerStatus();
            switch (computerStatus) {
                case 1:
                    viewHolder.maintenanceLayout.setVisibility(View.GONE);
                    viewHolder.joinButton.setEnabled(true);
                    viewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 2:
                    viewHolder.maintenanceLayout.setVisibility(View.VISIBLE);
                    viewHolder.maintenanceText.setText(StringUtils.getString(R.string.history_removed_tip, (Object[]) null));
                    viewHolder.titleView.setTextColor(Color.parseColor("#AAB1E4"));
                    viewHolder.joinButton.setEnabled(false);
                    break;
                case 0:
                    viewHolder.maintenanceLayout.setVisibility(View.VISIBLE);
                    viewHolder.maintenanceText.setText(StringUtils.getString(R.string.history_maintenance_tip, (Object[]) null));
                    viewHolder.titleView.setTextColor(Color.parseColor("#AAB1E4"));
                    viewHolder.joinButton.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Type 1 inflates a room row and type 2 the footer. Every other type, including the
     * empty-state 0, gets the empty-room layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_room_list, parent, false);
            return new RoomViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_recommend_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_room_empty, parent, false);
            return new EmptyRoomViewHolder(view);
        }
    }

    /**
     * Caches a room row's views so each bind reuses them instead of looking them up again.
     */
    public final class RoomViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView;
        public final ImageView statusIcon;
        public final TextView statusText;
        public final TextView maxText;
        public final TextView titleView;
        public final TextView nameView;
        public final ImageView lockIcon;
        public final TextView roomIdView;
        public final ImageView iconView;
        public final TextView joinButton;
        public final TextView fullButton;
        public final JoinerAdapter iconAdapter;

        public final LinearLayout maintenanceLayout;

        public final TextView maintenanceText;

        /**
         * Each room row owns its own horizontal JoinerAdapter, refilled by setData on every
         * bind.
         */
        public RoomViewHolder(View view) {
            super(view);
            countView = view.findViewById(R.id.tv_count);
            statusIcon = view.findViewById(R.id.iv_status);
            statusText = view.findViewById(R.id.tv_status);
            maxText = view.findViewById(R.id.tv_max);
            titleView = view.findViewById(R.id.tv_title);
            nameView = view.findViewById(R.id.tv_name);
            lockIcon = view.findViewById(R.id.iv_lock);
            roomIdView = view.findViewById(R.id.tv_room_id);
            iconView = view.findViewById(R.id.iv_icon);
            joinButton = view.findViewById(R.id.btn_join);
            fullButton = view.findViewById(R.id.btn_full);
            // Joiner avatars scroll horizontally in a nested list whose layout manager and adapter
            // are set up once per holder.
            RecyclerView iconRecycler = view.findViewById(R.id.rv_icon);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RoomListAdapter.this.context, LinearLayoutManager.HORIZONTAL, false);
            iconAdapter = new JoinerAdapter(context);
            iconRecycler.setLayoutManager(linearLayoutManager);
            iconRecycler.setAdapter(iconAdapter);
            maintenanceLayout = view.findViewById(R.id.ll_maintenance);
            maintenanceText = view.findViewById(R.id.tv_maintenance);
            // The count and limit texts get the D-DIN-PRO semibold font once, when the holder is
            // created, not on every bind.
            FontUtils.applyFontToTextView(context, countView, "D-DIN-PRO-600-SemiBold.otf");
            FontUtils.applyFontToTextView(RoomListAdapter.this.context, maxText, "D-DIN-PRO-600-SemiBold.otf");
        }
    }

    /**
     * Footer holder; only its title text is bound.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_empty_title);

        }

    }

    /**
     * Holder for the empty-state row, used for both the no-room and the offline looks.
     */
    public final class EmptyRoomViewHolder extends RecyclerView.ViewHolder {
        public final TextView createButton;
        public final TextView noRoomText;
        public final ImageView emptyIcon;

        public EmptyRoomViewHolder(View view) {
            super(view);
            createButton = view.findViewById(R.id.btn_create);
            noRoomText = view.findViewById(R.id.tv_no_room);
            emptyIcon = view.findViewById(R.id.iv_empty);
        }
    }
}
