/*
 * Inflates the group chat settings layout and exposes each of its required views as a typed field.
 * The static inflate is the only way to get an instance, since the constructor is private. It
 * resolves every child by id before any object is built, so a returned binding has all its
 * @NonNull fields filled. The two switch images are also reachable as muteSwitch and pinnedSwitch,
 * which hold the same objects as ivMuteSwitch and ivPinnedSwitch. getRoot returns the LinearLayout
 * at the top of the tree, which the host places on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupChatSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView ivGroupAvatar;

    /**
     * Also exposed as muteSwitch. Both names refer to one ImageView, so state set through either
     * one is seen through the other.
     */
    @NonNull
    public final ImageView ivMuteSwitch;

    /**
     * Also exposed as pinnedSwitch, the same object under a second name.
     */
    @NonNull
    public final ImageView ivPinnedSwitch;

    /**
     * The LinearLayout fields hold only references; nothing in this class sets their visibility,
     * listeners or children.
     */
    @NonNull
    public final LinearLayout llAdminSection;

    @NonNull
    public final LinearLayout llGroupAdmin;

    @NonNull
    public final LinearLayout llGroupInfo;

    @NonNull
    public final LinearLayout llJoinApplication;

    @NonNull
    public final LinearLayout llMute;

    @NonNull
    public final LinearLayout llPinned;

    @NonNull
    public final LinearLayout llReport;

    @NonNull
    public final LinearLayout llShareInvite;

    /**
     * Nothing in this class sets an adapter or layout manager on this RecyclerView; the code that
     * uses the binding decides what it shows.
     */
    @NonNull
    public final RecyclerView rvGroupMember;

    /**
     * The TextView fields are bound as found in the layout; this class writes no text into any of
     * them.
     */
    @NonNull
    public final TextView tvAdminStatus;

    @NonNull
    public final TextView tvApplicationCount;

    @NonNull
    public final TextView tvGroupAction;

    @NonNull
    public final TextView tvGroupMember;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final TextView tvGroupNotice;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvMoreMember;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView muteSwitch;
    public final ImageView pinnedSwitch;

    private GroupChatSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView ivGroupAvatar, @NonNull ImageView ivMuteSwitch,
            @NonNull ImageView ivPinnedSwitch, @NonNull LinearLayout llAdminSection,
            @NonNull LinearLayout llGroupAdmin, @NonNull LinearLayout llGroupInfo,
            @NonNull LinearLayout llGroupNotice, @NonNull LinearLayout llJoinApplication,
            @NonNull LinearLayout llMute, @NonNull LinearLayout llPinned,
            @NonNull LinearLayout llReport, @NonNull LinearLayout llShareInvite,
            @NonNull RecyclerView rvGroupMember, @NonNull TextView tvAdminStatus,
            @NonNull TextView tvApplicationCount, @NonNull TextView tvGroupAction,
            @NonNull TextView tvGroupMember, @NonNull TextView tvGroupName,
            @NonNull TextView tvGroupNotice, @NonNull TextView tvMemberCount,
            @NonNull TextView tvMoreMember) {
        // Each assignment stores the argument as is; the constructor does no lookups or checks of
        // its own.
        this.rootView = rootView;
        this.ivGroupAvatar = ivGroupAvatar;
        this.ivMuteSwitch = ivMuteSwitch;
        this.ivPinnedSwitch = ivPinnedSwitch;
        this.llAdminSection = llAdminSection;
        this.llGroupAdmin = llGroupAdmin;
        this.llGroupInfo = llGroupInfo;
        this.llJoinApplication = llJoinApplication;
        this.llMute = llMute;
        this.llPinned = llPinned;
        this.llReport = llReport;
        this.llShareInvite = llShareInvite;
        this.rvGroupMember = rvGroupMember;
        this.tvAdminStatus = tvAdminStatus;
        this.tvApplicationCount = tvApplicationCount;
        this.tvGroupAction = tvGroupAction;
        this.tvGroupMember = tvGroupMember;
        this.tvGroupName = tvGroupName;
        this.tvGroupNotice = tvGroupNotice;
        this.tvMemberCount = tvMemberCount;
        this.tvMoreMember = tvMoreMember;
        // The aliases are copied after the primary fields are assigned, so they read the stored
        // views. Moved above the ivMuteSwitch and ivPinnedSwitch assignments, this.ivMuteSwitch
        // would still read as null and the alias would stay null.
        this.muteSwitch = this.ivMuteSwitch;
        this.pinnedSwitch = this.ivPinnedSwitch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same LinearLayout on every call; no new view is built here.
        return rootView;
    }

    /**
     * Inflates the settings layout and resolves each required view by id, in a fixed order. It
     * stops at the first id for which ViewBindings.findChildViewById returns null and throws NullPointerException naming
     * that id. Views after it are never looked up.
     */
    @NonNull
    public static GroupChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not turned into
        // LayoutParams here. Whatever adds this view to a container supplies them.
        View root = inflater.inflate(R.layout.activity_group_chat_settings, null, false);
        // i is set before each lookup and read only by the throw at the end. On the success path
        // its last value is simply dropped.
        int i = R.id.iv_group_avatar;
        // Each cast assumes the id names a view of that class. A view of another class throws
        // ClassCastException here instead of the NullPointerException below.
        ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.iv_group_avatar);
        if (imageView != null) {
            i = R.id.iv_mute_switch;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_mute_switch);
            if (imageView2 != null) {
                i = R.id.iv_pinned_switch;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_pinned_switch);
                if (imageView3 != null) {
                    i = R.id.ll_admin_section;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_admin_section);
                    if (linearLayout != null) {
                        i = R.id.ll_group_admin;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_group_admin);
                        if (linearLayout2 != null) {
                            i = R.id.ll_group_info;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_group_info);
                            if (linearLayout3 != null) {
                                i = R.id.ll_group_notice;
                                // ll_group_notice is required like the others: a layout without it
                                // makes inflate throw even though every other view is present.
                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_group_notice);
                                if (linearLayout4 != null) {
                                    i = R.id.ll_join_application;
                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_join_application);
                                    if (linearLayout5 != null) {
                                        i = R.id.ll_mute;
                                        LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_mute);
                                        if (linearLayout6 != null) {
                                            i = R.id.ll_pinned;
                                            LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_pinned);
                                            if (linearLayout7 != null) {
                                                i = R.id.ll_report;
                                                LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_report);
                                                if (linearLayout8 != null) {
                                                    i = R.id.ll_share_invite;
                                                    LinearLayout linearLayout9 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_share_invite);
                                                    if (linearLayout9 != null) {
                                                        i = R.id.rv_group_member;
                                                        // Only the RecyclerView is looked up here. Its
                                                        // items, adapter and layout manager are left to the
                                                        // caller.
                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_group_member);
                                                        if (recyclerView != null) {
                                                            i = R.id.tv_admin_status;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_admin_status);
                                                            if (textView != null) {
                                                                i = R.id.tv_application_count;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_application_count);
                                                                if (textView2 != null) {
                                                                    i = R.id.tv_group_action;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_group_action);
                                                                    if (textView3 != null) {
                                                                        i = R.id.tv_group_member;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_group_member);
                                                                        if (textView4 != null) {
                                                                            i = R.id.tv_group_name;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_group_name);
                                                                            if (textView5 != null) {
                                                                                i = R.id.tv_group_notice;
                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_group_notice);
                                                                                if (textView6 != null) {
                                                                                    i = R.id.tv_member_count;
                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_member_count);
                                                                                    if (textView7 != null) {
                                                                                        i = R.id.tv_more_member;
                                                                                        // tv_more_member is the last id checked. Only when
                                                                                        // it resolves does control reach the constructor.
                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_more_member);
                                                                                        if (textView8 != null) {
                                                                                            // The arguments follow the constructor's parameter
                                                                                            // order. Swapping two of the same type, such as two
                                                                                            // TextViews, would still compile but bind the wrong
                                                                                            // views to the fields.
                                                                                            return new GroupChatSettingsBinding(
                                                                                                    (LinearLayout) root, imageView, imageView2, imageView3,
                                                                                                    linearLayout, linearLayout2, linearLayout3, linearLayout4,
                                                                                                    linearLayout5, linearLayout6, linearLayout7, linearLayout8,
                                                                                                    linearLayout9, recyclerView, textView, textView2, textView3,
                                                                                                    textView4, textView5, textView6, textView7, textView8);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any if. For example, if the layout lacks ll_report, i holds
        // R.id.ll_report and the message reads "Missing required view with ID: " followed by its
        // full name ending in id/ll_report.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
