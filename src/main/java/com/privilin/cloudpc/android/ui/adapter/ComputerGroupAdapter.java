/*
 * Backs a RecyclerView that shows one row for each computer group that has at least one computer,
 * with up to two computer cards side by side. getItemCount and onBindViewHolder both skip null or
 * empty groups, so adapter position n maps to the n-th non-empty group, and the two loops must
 * apply the same test. onCreateViewHolder inflates a row with both cards already in place.
 * onBindViewHolder sorts a copy of the group's computers and hands the first one or two to
 * bindComputer. bindComputer fills each card's price, frame rate, resolution, time-card balance,
 * button and theme, and wires the buttons to ComputerClickListener, which reports back through the
 * listener field.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.android.network.entity.CloudComputer;
import com.privilin.cloudpc.android.network.entity.CloudComputerGroup;
import com.privilin.cloudpc.android.network.entity.Resolution;
import com.privilin.cloudpc.android.network.entity.ResolutionList;
import com.privilin.cloudpc.android.network.entity.Rule;
import com.privilin.cloudpc.android.network.entity.UserCloudComputer;
import com.privilin.cloudpc.android.utils.FontUtils;
import com.privilin.cloudpc.mobile.R;

import sorting.CaseComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import com.blankj.utilcode.util.StringUtils;

public final class ComputerGroupAdapter extends RecyclerView.Adapter {
    /**
     * Receives the start, checkout and enter clicks. It may stay null, in which case clicks do
     * nothing; ComputerClickListener reads it at click time.
     */
    public ComputerActionListener listener;
    public final Context context;
    /**
     * Groups as given. Null groups and groups with empty details stay in the list but get no row.
     */
    public final List<CloudComputerGroup> groups;
    /**
     * The user's own computers, searched by computer id in bindComputer for a remaining time-card
     * balance; may be null.
     */
    public final List<UserCloudComputer> list;

    public interface ComputerActionListener {
        void onCheckoutClick(int position, CloudComputer computer, Resolution resolution);

        void onEnterComputerClick(int position, CloudComputer computer, Resolution resolution);

        void onStartComputerClick(int position, CloudComputer computer, Resolution resolution);
    }

    /**
     * Views of one computer card, plus the per-card state bound for it; each row owns two of
     * these.
     */
    public static final class ComputerItemHolder {
        public final Button enterButton;
        public final View itemView;
        public final View backgroundTexture;
        public final TextView cardRemainingTime;
        public final TextView cardType;
        public final TextView currentTimeLabel;
        public final TextView fps;
        public final TextView price;
        public final TextView priceUnit;
        public final TextView resolution;
        /**
         * Set in bindComputer and read by ComputerClickListener on click. If the computer's list
         * is null or empty, bindComputer leaves it as it was from the holder's previous binding.
         */
        public Resolution selectedResolution;
        public final Button startButton;
        public final View layout;
        public final Button maintenanceButton;
        public final Button shutdownButton;
        public final TextView title;
        public List<Rule> rules;

        public ComputerItemHolder(View view) {
            this.itemView = view;
            this.layout = view.findViewById(R.id.ll_computer_item_layout);
            this.backgroundTexture = view.findViewById(R.id.iv_bg_texture);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.fps = (TextView) view.findViewById(R.id.tv_fps);
            this.resolution = (TextView) view.findViewById(R.id.tv_resolution);
            this.price = (TextView) view.findViewById(R.id.tv_price);
            this.currentTimeLabel = (TextView) view.findViewById(R.id.tv_current_time_label);
            this.priceUnit = (TextView) view.findViewById(R.id.tv_price_unit);
            this.cardType = (TextView) view.findViewById(R.id.tv_card_type);
            this.cardRemainingTime = (TextView) view.findViewById(R.id.tv_card_remaining_time);
            this.startButton = (Button) view.findViewById(R.id.btn_start_computer);
            this.maintenanceButton = (Button) view.findViewById(R.id.btn_maintenance);
            this.shutdownButton = (Button) view.findViewById(R.id.btn_shutdown_computer);
            this.enterButton = (Button) view.findViewById(R.id.btn_enter_computer);
        }
    }

    /**
     * One row. The left and right containers each hold a card created in onCreateViewHolder, and
     * the right container and the spacer are hidden when the group has one computer.
     */
    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public ComputerItemHolder leftItem;
        public final ViewGroup leftContainer;
        public ComputerItemHolder rightItem;
        public final ViewGroup rightContainer;
        public final View columnSpacing;

        public GroupViewHolder(View view) {
            super(view);
            this.leftContainer = (ViewGroup) view.findViewById(R.id.fl_computer_left);
            this.rightContainer = (ViewGroup) view.findViewById(R.id.fl_computer_right);
            this.columnSpacing = view.findViewById(R.id.view_column_spacing);
        }
    }

    public ComputerGroupAdapter(Context context, List<CloudComputerGroup> groups, List<UserCloudComputer> userComputers) {
        this.context = context;
        this.groups = groups;
        this.list = userComputers;
    }

    /**
     * A rule matches while start <= hour < end, so a rule from 8
     * to 18 covers 08:00 to 17:59. If no rule matches, the first one is used, so the list must not
     * be null or empty.
     */
    public static Rule findCurrentRule(CloudComputer cloudComputer) {
        List<Rule> ruleRespList = cloudComputer.getRuleRespList();
        // Hour of day, 0 to 23, in the device's default time zone. At 14:30 it is 14, so a rule
        // from 8 to 18 matches and one from 18 to 24 does not.
        long hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (Rule rule : ruleRespList) {
            if (rule.getStart() <= hour && rule.getEnd() > hour) {
                return rule;
            }
        }
        return ruleRespList.get(0);
    }

    /**
     * A null view is ignored; otherwise the text is shown with FontUtils' numeric typeface
     * applied.
     */
    public final void setFontText(TextView textView, String str) {
        if (textView == null) {
            return;
        }
        textView.setText(FontUtils.INSTANCE.applyNumericTypeface(this.context, str));
    }

    @Override
    public final int getItemCount() {
        // Counts groups that are non-null and have a non-empty details list. For example, groups
        // A(2 computers), B(empty), C(1) give a count of 2.
        List<CloudComputerGroup> list = this.groups;
        if (list == null) {
            return 0;
        }
        int count = 0;
        for (CloudComputerGroup next : list) {
            if (next != null) {
                List<CloudComputer> details = next.getDetails();
                if (details != null && !details.isEmpty()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so a group's id changes when an earlier group appears or
        // disappears.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // map the adapter position to the index of the n-th non-empty group
        int groupIndexFromPosition = -1;
        // With groups A(2), B(empty), C(1), position 1 skips B and lands on groupIndex 2. If
        // nothing matches, the index stays -1 and the row is left unbound.
        if (this.groups != null && position >= 0) {
            int visibleIndex = 0;
            for (int groupIndex = 0; groupIndex < this.groups.size(); groupIndex++) {
                CloudComputerGroup cloudComputerGroup = this.groups.get(groupIndex);
                if (cloudComputerGroup != null) {
                    List<CloudComputer> details = cloudComputerGroup.getDetails();
                    if (details != null && !details.isEmpty()) {
                        if (visibleIndex == position) {
                            groupIndexFromPosition = groupIndex;
                            break;
                        }
                        visibleIndex++;
                    }
                }
            }
        }
        if (groupIndexFromPosition >= 0 && this.groups != null) {
            CloudComputerGroup cloudComputerGroup = this.groups.get(groupIndexFromPosition);
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            List<CloudComputer> details = cloudComputerGroup.getDetails();
            List<CloudComputer> list;
            if (details != null && !details.isEmpty()) {
                // Sorts a copy, so the group's own details list keeps its order;
                // CaseComparator(25) decides which computers take the two slots.
                ArrayList<CloudComputer> sorted = new ArrayList<>(details);
                sorted.sort(new CaseComparator(25));
                // at most two computers per row
                list = sorted.subList(0, Math.min(2, sorted.size()));
            } else {
                list = Collections.emptyList();
            }
            // Passes the index into groups, not the adapter position; this is the position
            // ComputerClickListener later reports.
            bindComputer(groupIndexFromPosition, groupViewHolder.leftItem, (CloudComputer) list.get(0), cloudComputerGroup);
            groupViewHolder.leftItem.itemView.setVisibility(View.VISIBLE);
            if (list.size() > 1) {
                bindComputer(groupIndexFromPosition, groupViewHolder.rightItem, (CloudComputer) list.get(1), cloudComputerGroup);
                // Visibility is set on every bind because rows are recycled. A row last used for a
                // single-computer group must show its right card again here.
                groupViewHolder.rightContainer.setVisibility(View.VISIBLE);
                groupViewHolder.columnSpacing.setVisibility(View.VISIBLE);
                return;
            }
            // The right card stays inflated but hidden, so a later bind can reuse it.
            groupViewHolder.rightContainer.setVisibility(View.GONE);
            groupViewHolder.columnSpacing.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both cards are inflated for every row, and binding only toggles the right side, so the
        // adapter needs a single view type.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_computer_group_row, viewGroup, false);
        GroupViewHolder groupViewHolder = new GroupViewHolder(view);
        // Inflated with attachToRoot false and then added explicitly, so the container's layout
        // params are applied and the view is attached once.
        View leftView = LayoutInflater.from(this.context).inflate(R.layout.item_computer_info, groupViewHolder.leftContainer, false);
        groupViewHolder.leftContainer.addView(leftView);
        groupViewHolder.leftItem = new ComputerItemHolder(leftView);
        View rightView = LayoutInflater.from(this.context).inflate(R.layout.item_computer_info, groupViewHolder.rightContainer, false);
        groupViewHolder.rightContainer.addView(rightView);
        groupViewHolder.rightItem = new ComputerItemHolder(rightView);
        return groupViewHolder;
    }

    public final void bindComputer(int groupIndex, ComputerItemHolder holder, CloudComputer computer, CloudComputerGroup group) {
        int backgroundResId;
        boolean is4090;
        Rule matchedRule = findCurrentRule(computer);
        // The price shown is the num of the rule for the current hour.
        setFontText(holder.price, String.valueOf(matchedRule.getNum()));
        holder.rules = computer.getRuleRespList();
        if (holder.rules != null && holder.rules.size() > 0) {
            ComputerGroupAdapter.findCurrentRule(computer);
        }
        // When the computer's list is non-empty, the first ResolutionList from getFpsList is used.
        // The resolution whose name equals the localized auto-matching string is preferred, and
        // the list's first resolution is the fallback.
        if (computer.getList() != null && computer.getList().size() > 0) {
            ResolutionList fpsList = computer.getFpsList().get(0);
            // Cleared before the search so that a choice from the holder's previous computer is
            // not carried over.
            holder.selectedResolution = null;
            if (fpsList.getList() != null && fpsList.getList().size() > 0) {
                Iterator it = fpsList.getList().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Resolution resolution = (Resolution) it.next();
                    if (this.context.getString(R.string.resolution_auto_matching).equals(resolution.getName())) {
                        holder.selectedResolution = resolution;
                        break;
                    }
                }
            }
            // Fallback when no entry carries the auto-matching name: the list's first resolution.
            if (holder.selectedResolution == null) {
                holder.selectedResolution = (Resolution) fpsList.getList().get(0);
            }
            setFontText(holder.fps, StringUtils.getString(R.string.fps_select, holder.selectedResolution.getFps()));
            SpannableString resolutionText = FontUtils.INSTANCE.applyNumericTypeface(this.context, holder.selectedResolution.getName());
            holder.resolution.setText(resolutionText);
        }
        // remaining time card minutes of this computer, 0 if the user has none
        long cardValue = 0;

        // Finds the user's entry for this computer by id; only the first match is used.
        List<UserCloudComputer> allUserComputers = this.list;
        if (allUserComputers != null && !allUserComputers.isEmpty()) {
            Iterator<UserCloudComputer> it = allUserComputers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                UserCloudComputer next = it.next();
                if (next.getComputerInfo() != null && StringUtils.equals(next.getComputerInfo().getId(), computer.getId())) {
                    // Dividing by 60000 turns the card time into whole minutes, truncating. For
                    // example, 5,430,000 gives 90.
                    cardValue = next.getCardTime() / 60000L;
                    break;
                }
            }
        }

        // A positive balance swaps the price views for the time-card views; a balance under one
        // minute counts as none.
        if (cardValue > 0) {
            holder.currentTimeLabel.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.priceUnit.setVisibility(View.GONE);
            holder.cardType.setVisibility(View.VISIBLE);
            holder.cardRemainingTime.setVisibility(View.VISIBLE);
            holder.cardType.setText(StringUtils.getString(R.string.time_card, null));
            // For example, 90 minutes gives hours 1 and minutes 30, each zero-padded to two digits
            // in the format string.
            int hours = (int) (cardValue / 60L);
            int minutes = (int) ((cardValue - hours * 60) % 60L);
            setFontText(holder.cardRemainingTime, String.format("%02d\u5c0f\u65f6%02d\u5206\u949f", Integer.valueOf(hours), Integer.valueOf(minutes)));
        } else {
            holder.currentTimeLabel.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.priceUnit.setVisibility(View.VISIBLE);
            holder.cardType.setVisibility(View.GONE);
            holder.cardRemainingTime.setVisibility(View.GONE);
        }
        // All four buttons are hidden first, so a recycled card shows only the one chosen below.
        // The enter button is not made visible anywhere in this method.
        holder.startButton.setVisibility(View.GONE);
        holder.maintenanceButton.setVisibility(View.GONE);
        holder.shutdownButton.setVisibility(View.GONE);
        holder.enterButton.setVisibility(View.GONE);
        // Priority: running by the user shows shutdown; otherwise status "maintenance" in any
        // letter case shows maintenance; otherwise start. getStatus must not be null when the
        // first test fails.
        if (computer.isRunningByMe()) {
            holder.shutdownButton.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(computer.getStatus().toLowerCase(), "maintenance")) {
            holder.maintenanceButton.setVisibility(View.VISIBLE);
        } else {
            holder.startButton.setVisibility(View.VISIBLE);
        }
        // Codes match ComputerClickListener: 0 start, 1 checkout (wired to the shutdown button), 2
        // enter.
        holder.startButton.setOnClickListener(new ComputerClickListener(this, groupIndex, computer, holder, 0));
        holder.shutdownButton.setOnClickListener(new ComputerClickListener(this, groupIndex, computer, holder, 1));
        holder.enterButton.setOnClickListener(new ComputerClickListener(this, groupIndex, computer, holder, 2));
        setFontText(holder.title, computer.getName());
        String title = group.getTitle();
        String name = group.getName();
        if (title == null) {
            title = "";
        }
        if (name == null) {
            name = "";
        }
        // Theme choice: "90" in the group title plus name wins, then "70". Only if neither appears
        // is the computer's name checked for "90". For example, title "RTX" with name "4070" gives
        // the 4070 theme even when the computer's name contains 90.
        String titleAndName = title + name;
        if (titleAndName.contains("90")) {
            is4090 = true;
        } else if (titleAndName.contains("70")) {
            is4090 = false;
        } else {
            String computerName = computer.getName();
            if (computerName == null) {
                computerName = "";
            }
            is4090 = computerName.contains("90");
        }
        if (is4090) {
            backgroundResId = R.drawable.bg_4090;
        } else {
            backgroundResId = R.drawable.bg_4070;
        }
        holder.layout.setBackgroundResource(backgroundResId);
        holder.startButton.setBackgroundResource(is4090 ? R.drawable.bg_8f3af1_r16 : R.drawable.bg_007aff_radius_18);
        // The texture view is cast to ShapeableImageView, so the card layout must declare it as
        // one. Its background is cleared and only the image carries the texture.
        AppCompatImageView backgroundTexture = (ShapeableImageView) holder.backgroundTexture;
        backgroundTexture.setBackgroundResource(0);
        backgroundTexture.setImageResource(is4090 ? R.mipmap.ic_4090_texture : R.mipmap.ic_4070_texture);
    }
}
