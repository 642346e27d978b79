/*
 * Inflates the fragment_message_main layout and gathers its refresh container, list, add-friend
 * controls and function-card row into final fields. inflate finds fourteen views by id in a fixed
 * order. For each of the three card ids, it passes the found view to IncludeCardItemBinding.bind
 * before moving on. When every view is present, it calls the private constructor, which also fills
 * four fields under other names. Three of them reuse views already found, while contentLayout is
 * looked up by its own id and may be null. Any missing required view stops inflate with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageMainFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivAddFriend;

    @NonNull
    public final LinearLayout llFunctionCards;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ClassicsFooter refreshFooter;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final Space spaceBar;

    @NonNull
    public final TextView tvAddFriend;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView addFriendIcon;
    /**
     * Same object as tvAddFriend, just as addFriendIcon above is the same object as ivAddFriend.
     */
    public final TextView addFriendText;
    /**
     * Resolved in the constructor with findViewById on content_layout, outside inflate's checks,
     * so it is null when the layout lacks that id. If found, it is a different view from
     * clContent, whose id is cl_content.
     */
    public final LinearLayout contentLayout;
    /**
     * Same object as llFunctionCards.
     */
    public final LinearLayout functionCards;

    /**
     * All arguments arrive non-null, because this private constructor is reached only after
     * inflate has checked each one. The three card arguments are the results of
     * IncludeCardItemBinding.bind rather than raw views.
     */
    private MessageMainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeCardItemBinding cardComments,
                                       @NonNull IncludeCardItemBinding cardFollows, @NonNull IncludeCardItemBinding cardLikes,
                                       @NonNull ConstraintLayout clContent, @NonNull ImageView ivAddFriend,
                                       @NonNull LinearLayout llFunctionCards, @NonNull RecyclerView recyclerView,
                                       @NonNull ClassicsFooter refreshFooter, @NonNull NewClassicsHeader refreshHeader,
                                       @NonNull SmartRefreshLayout refreshLayout, @NonNull Space spaceBar,
                                       @NonNull TextView tvAddFriend, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivAddFriend = ivAddFriend;
        this.llFunctionCards = llFunctionCards;
        this.recyclerView = recyclerView;
        this.refreshFooter = refreshFooter;
        this.refreshLayout = refreshLayout;
        this.spaceBar = spaceBar;
        this.tvAddFriend = tvAddFriend;
        // These aliases read fields assigned just above, so they depend on those assignments
        // running first.
        this.addFriendIcon = this.ivAddFriend;
        this.addFriendText = this.tvAddFriend;
        this.contentLayout = rootView.findViewById(R.id.content_layout);
        this.functionCards = this.llFunctionCards;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false: the parent, if any, only supplies layout params, and the caller
        // must add the root to a container.
        View root = inflater.inflate(R.layout.fragment_message_main, parent, false);
        // id is reassigned before every lookup, so the throw reports the first missing view in
        // this order; with card_comments present but card_follows missing, the message names
        // card_follows.
        int id = R.id.card_comments;
        View cardComments = ViewBindings.findChildViewById(root, id);
        if (cardComments != null) {
            // bind receives the included card view itself, not the fragment root, and runs before
            // the next lookup, so each card is bound as soon as it is found.
            IncludeCardItemBinding cardCommentsBinding = IncludeCardItemBinding.bind(cardComments);
            id = R.id.card_follows;
            View cardFollows = ViewBindings.findChildViewById(root, id);
            if (cardFollows != null) {
                IncludeCardItemBinding cardFollowsBinding = IncludeCardItemBinding.bind(cardFollows);
                id = R.id.card_likes;
                View cardLikes = ViewBindings.findChildViewById(root, id);
                if (cardLikes != null) {
                    IncludeCardItemBinding cardLikesBinding = IncludeCardItemBinding.bind(cardLikes);
                    id = R.id.cl_content;
                    ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                    if (clContent != null) {
                        id = R.id.iv_add_friend;
                        ImageView ivAddFriend = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (ivAddFriend != null) {
                            id = R.id.ll_function_cards;
                            LinearLayout llFunctionCards = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (llFunctionCards != null) {
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                if (recyclerView != null) {
                                    id = R.id.refresh_footer;
                                    ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(root, id);
                                    if (refreshFooter != null) {
                                        id = R.id.refresh_header;
                                        // The view with id refresh_header must be a
                                        // NewClassicsHeader or a subclass, or this cast throws
                                        // ClassCastException.
                                        NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(root, id);
                                        if (refreshHeader != null) {
                                            id = R.id.refresh_layout;
                                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
                                            if (refreshLayout != null) {
                                                id = R.id.space_bar;
                                                Space spaceBar = (Space) ViewBindings.findChildViewById(root, id);
                                                if (spaceBar != null) {
                                                    id = R.id.tv_add_friend;
                                                    TextView tvAddFriend = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (tvAddFriend != null) {
                                                        id = R.id.tv_empty;
                                                        TextView tvEmpty = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (tvEmpty != null) {
                                                            // The view passed on as tvTitle is the one with id
                                                            // tv_frag_title.
                                                            id = R.id.tv_frag_title;
                                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
                                                            if (tvTitle != null) {
                                                                // The root cast requires the layout's top element to
                                                                // be a ConstraintLayout, otherwise
                                                                // ClassCastException is thrown here.
                                                                return new MessageMainFragmentBinding((ConstraintLayout) root, cardCommentsBinding, cardFollowsBinding,
                                                                        cardLikesBinding, clContent, ivAddFriend, llFunctionCards, recyclerView, refreshFooter,
                                                                        refreshHeader, refreshLayout, spaceBar, tvAddFriend, tvEmpty, tvTitle);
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
        // Reached only when a lookup returned null; for example, a layout without tv_empty yields
        // a message ending in :id/tv_empty.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
