/*
 * Inflates the item_member_collection_card layout, optionally against a parent, and exposes the
 * cover image, game list, name, description and view-all container as final fields. inflate looks
 * up nine child ids in a fixed order and takes the root itself as the content root. It calls the
 * private constructor once all nine are found. If any lookup returns null, it throws a
 * NullPointerException naming that id, and the lookups after it never run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.android.widget.NestedScrollableHost;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MemberCollectionCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final RecyclerView recyclerGame;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final LinearLayout viewAll;

    /**
     * Each argument is non-null, because the constructor is private and inflate checks every view
     * before calling it.
     */
    private MemberCollectionCardBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivCover,
                                        @NonNull RecyclerView recyclerGame, @NonNull TextView tvDesc,
                                        @NonNull TextView tvName, @NonNull LinearLayout viewAll, @NonNull View viewBottom,
                                        @NonNull LinearLayout viewContent, @NonNull ConstraintLayout viewContentRoot,
                                        @NonNull NestedScrollableHost viewScroll, @NonNull View viewTop) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.recyclerGame = recyclerGame;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.viewAll = viewAll;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberCollectionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the parent only shapes the root's layout params; whoever calls
        // inflate adds the root where it belongs.
        View root = inflater.inflate(R.layout.item_member_collection_card, parent, false);
        // id always names the lookup tried last; if tv_desc is missing, the throw names tv_desc
        // even when later views such as view_all are missing too.
        int id = R.id.iv_cover;
        ShapeableImageView ivCover = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
        if (ivCover != null) {
            id = R.id.recycler_game;
            RecyclerView recyclerGame = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerGame != null) {
                id = R.id.tv_desc;
                TextView tvDesc = (TextView) ViewBindings.findChildViewById(root, id);
                if (tvDesc != null) {
                    id = R.id.tv_name;
                    TextView tvName = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvName != null) {
                        id = R.id.view_all;
                        LinearLayout viewAll = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (viewAll != null) {
                            id = R.id.view_bottom;
                            // view_bottom is fetched as a plain View with no cast, so a view of
                            // any class with that id satisfies it; view_top below works the same
                            // way.
                            View viewBottom = ViewBindings.findChildViewById(root, id);
                            if (viewBottom != null) {
                                id = R.id.view_content;
                                LinearLayout viewContent = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (viewContent != null) {
                                    // The root view itself is the content root.
                                    ConstraintLayout viewContentRoot = (ConstraintLayout) root;
                                    id = R.id.view_scroll;
                                    // The cast requires the view with id view_scroll to be a
                                    // NestedScrollableHost or a subclass; otherwise
                                    // ClassCastException is thrown instead of the missing-view
                                    // message.
                                    NestedScrollableHost viewScroll = (NestedScrollableHost) ViewBindings.findChildViewById(root, id);
                                    if (viewScroll != null) {
                                        id = R.id.view_top;
                                        View viewTop = ViewBindings.findChildViewById(root, id);
                                        if (viewTop != null) {
                                            // viewContentRoot is passed as both rootView and
                                            // viewContentRoot, so getRoot returns that same
                                            // ConstraintLayout.
                                            return new MemberCollectionCardBinding(viewContentRoot, ivCover, recyclerGame,
                                                    tvDesc, tvName, viewAll, viewBottom, viewContent, viewContentRoot, viewScroll, viewTop);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; getResourceName gives package:id/name text, so a
        // layout missing only view_top produces a message ending in :id/view_top.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
