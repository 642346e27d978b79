/*
 * Inflates the activity_add_friend layout and puts its child views into public final fields, so
 * callers can reach them without doing their own id lookups. The static inflate method is the only
 * way in. It looks up each required id in a fixed order, wraps the include_title view in a
 * HeaderBinding, and then calls the private constructor. After that the instance does not change.
 * If any lookup returns null, no binding is built and a NullPointerException naming the first
 * missing resource is thrown. getRoot returns the inflated root ConstraintLayout, which inflate
 * never attaches to anything.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddFriendBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the object getRoot returns. inflate casts it, so the
     * layout's top element must be a ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clContacts;
    public final ConstraintLayout clQqFriend;
    public final ConstraintLayout clWechatFriend;
    public final EditText etSearch;
    /**
     * Built by HeaderBinding.bind over the view with id include_title, not stored as the raw view.
     */
    public final HeaderBinding includeTitle;
    public final ImageView ivSearchDelete;
    public final RecyclerView rvInterestedFriends;
    public final TextView tvInterestedTitle;

    /**
     * Receives the views in the same order inflate checks them. Only inflate calls this, so every
     * argument has already passed its null check.
     */
    private AddFriendBinding(ConstraintLayout rootView,
                             ConstraintLayout clContacts,
                             ConstraintLayout clQqFriend,
                             ConstraintLayout clWechatFriend,
                             EditText etSearch,
                             HeaderBinding includeTitle,
                             ImageView ivContactsIcon,
                             ImageView ivQqIcon,
                             ImageView ivSearchDelete,
                             ImageView ivSearchIcon,
                             ImageView ivWechatIcon,
                             LinearLayout llContactsContent,
                             LinearLayout llImportButtons,
                             LinearLayout llQqContent,
                             LinearLayout llSearch,
                             LinearLayout llWechatContent,
                             RecyclerView rvInterestedFriends,
                             TextView tvContactsText,
                             TextView tvInterestedTitle,
                             TextView tvQqText,
                             TextView tvWechatText) {
        this.rootView = rootView;
        this.clContacts = clContacts;
        this.clQqFriend = clQqFriend;
        this.clWechatFriend = clWechatFriend;
        this.etSearch = etSearch;
        this.includeTitle = includeTitle;
        this.ivSearchDelete = ivSearchDelete;
        this.rvInterestedFriends = rvInterestedFriends;
        this.tvInterestedTitle = tvInterestedTitle;
    }

    @Override
    public final View getRoot() { return rootView; }

    /**
     * Builds a new view tree on each call, and the caller owns the result. The first absent id
     * ends the search. When several ids are missing, only the earliest one in this order is
     * reported.
     */
    public static AddFriendBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, so layout
        // attributes on the root that need a parent are not applied.
        View root = inflater.inflate(R.layout.activity_add_friend, null, false);
        // Holds the id being checked. It is reassigned before each lookup, so after a break it
        // still names the view that was missing.
        int id;
        // Labelled block: every break jumps past the return straight to the error path below. The
        // block ends in a return, so the error path runs only after a break.
        missingId: {
            id = R.id.cl_contacts;
            ConstraintLayout clContacts = ViewBindings.findChildViewById(root, id);
            if (clContacts == null) break missingId;

            id = R.id.cl_qq_friend;
            ConstraintLayout clQqFriend = ViewBindings.findChildViewById(root, id);
            if (clQqFriend == null) break missingId;

            id = R.id.cl_wechat_friend;
            ConstraintLayout clWechatFriend = ViewBindings.findChildViewById(root, id);
            if (clWechatFriend == null) break missingId;

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(root, id);
            if (etSearch == null) break missingId;

            // The include is looked up as a plain View first, so its null check happens before
            // HeaderBinding.bind receives anything.
            id = R.id.include_title;
            View includeTitleView = ViewBindings.findChildViewById(root, id);
            if (includeTitleView == null) break missingId;
            HeaderBinding includeTitle = HeaderBinding.bind(includeTitleView);

            id = R.id.iv_contacts_icon;
            ImageView ivContactsIcon = ViewBindings.findChildViewById(root, id);
            if (ivContactsIcon == null) break missingId;

            id = R.id.iv_qq_icon;
            ImageView ivQqIcon = ViewBindings.findChildViewById(root, id);
            if (ivQqIcon == null) break missingId;

            id = R.id.iv_search_delete;
            ImageView ivSearchDelete = ViewBindings.findChildViewById(root, id);
            if (ivSearchDelete == null) break missingId;

            id = R.id.iv_search_icon;
            ImageView ivSearchIcon = ViewBindings.findChildViewById(root, id);
            if (ivSearchIcon == null) break missingId;

            id = R.id.iv_wechat_icon;
            ImageView ivWechatIcon = ViewBindings.findChildViewById(root, id);
            if (ivWechatIcon == null) break missingId;

            id = R.id.ll_contacts_content;
            LinearLayout llContactsContent = ViewBindings.findChildViewById(root, id);
            if (llContactsContent == null) break missingId;

            id = R.id.ll_import_buttons;
            LinearLayout llImportButtons = ViewBindings.findChildViewById(root, id);
            if (llImportButtons == null) break missingId;

            id = R.id.ll_qq_content;
            LinearLayout llQqContent = ViewBindings.findChildViewById(root, id);
            if (llQqContent == null) break missingId;

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(root, id);
            if (llSearch == null) break missingId;

            id = R.id.ll_wechat_content;
            LinearLayout llWechatContent = ViewBindings.findChildViewById(root, id);
            if (llWechatContent == null) break missingId;

            id = R.id.rv_interested_friends;
            RecyclerView rvInterestedFriends = ViewBindings.findChildViewById(root, id);
            if (rvInterestedFriends == null) break missingId;

            id = R.id.tv_contacts_text;
            TextView tvContactsText = ViewBindings.findChildViewById(root, id);
            if (tvContactsText == null) break missingId;

            id = R.id.tv_interested_title;
            TextView tvInterestedTitle = ViewBindings.findChildViewById(root, id);
            if (tvInterestedTitle == null) break missingId;

            id = R.id.tv_qq_text;
            TextView tvQqText = ViewBindings.findChildViewById(root, id);
            if (tvQqText == null) break missingId;

            id = R.id.tv_wechat_text;
            TextView tvWechatText = ViewBindings.findChildViewById(root, id);
            if (tvWechatText == null) break missingId;

            // Reached only after all twenty lookups succeed. The cast throws ClassCastException if
            // the layout's root element is not a ConstraintLayout.
            return new AddFriendBinding((ConstraintLayout) root, clContacts, clQqFriend,
                    clWechatFriend, etSearch, includeTitle, ivContactsIcon, ivQqIcon,
                    ivSearchDelete, ivSearchIcon, ivWechatIcon, llContactsContent,
                    llImportButtons, llQqContent, llSearch, llWechatContent, rvInterestedFriends,
                    tvContactsText, tvInterestedTitle, tvQqText, tvWechatText);
        }
        // Turns the numeric id into its full package:id/entry resource name, so the message reads,
        // for example, as ending in id/cl_qq_friend when that view was the first one missing.
        String missingId2 = root.getResources().getResourceName(id);
        // Fails at once instead of returning a binding with null fields. A layout edit that drops
        // or renames any of these twenty ids shows up here on the first inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
