/*
 * Inflates the fragment_computer layout against an optional parent and collects its views into
 * final fields for the fragment code to read. inflate looks up ten child ids in a fixed order,
 * each nested inside the previous null check, and builds the binding only when every one is found.
 * If one is missing, it throws a NullPointerException naming that id. The root view is reachable
 * under three names, rootView, rootLayout and computerRoot, which all refer to one RelativeLayout
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComputerFragmentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    // Same view as rootView.
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout guideCard;

    @NonNull
    public final LinearLayout guideLayout;

    @NonNull
    public final LinearLayout userCoinLayout;

    @NonNull
    public final RecyclerView cardList;

    @NonNull
    public final RecyclerView computerList;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView coinConsumeRule;

    @NonNull
    public final TextView userCoin;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final RelativeLayout computerRoot;

    /**
     * Every argument is non-null when this runs, because the constructor is private and inflate
     * checks each view before calling it.
     */
    private ComputerFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
                                    @NonNull RelativeLayout guideCard,
                                    @NonNull ConstraintLayout llComputerListTitle, @NonNull LinearLayout guideLayout,
                                    @NonNull LinearLayout userCoinLayout, @NonNull RecyclerView cardList,
                                    @NonNull RecyclerView computerList, @NonNull NestedScrollView scrollView,
                                    @NonNull TextView cloudComputerTitle, @NonNull TextView coinConsumeRule,
                                    @NonNull TextView userCoin) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.guideCard = guideCard;
        this.guideLayout = guideLayout;
        this.userCoinLayout = userCoinLayout;
        this.cardList = cardList;
        this.computerList = computerList;
        this.scrollView = scrollView;
        this.coinConsumeRule = coinConsumeRule;
        this.userCoin = userCoin;
        // Copies the reference already stored in rootView, so computerRoot, rootView and
        // rootLayout are one object; this depends on the rootView assignment above running first.
        this.computerRoot = this.rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComputerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the parent, when given, only shapes the root's layout params;
        // the caller has to add the returned root to a container itself.
        View root = inflater.inflate(R.layout.fragment_computer, parent, false);
        // The root is the layout's top view, so it is cast rather than searched for by id; the
        // cast throws ClassCastException if that top element is not a RelativeLayout.
        RelativeLayout rootLayout = (RelativeLayout) root;
        // id is overwritten before each lookup, so after a failed lookup it names the missing
        // view; with guide_card present and ll_computer_list_title absent, the message names
        // ll_computer_list_title even if views later in the chain are missing too.
        int id = R.id.guide_card;
        RelativeLayout guideCard = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (guideCard != null) {
            // The list title and tv_cloud_computer_title must both be present for inflate to
            // return, although only their presence is checked here.
            id = R.id.ll_computer_list_title;
            ConstraintLayout llComputerListTitle = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (llComputerListTitle != null) {
                id = R.id.ll_guide_layout;
                LinearLayout guideLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (guideLayout != null) {
                    id = R.id.ll_user_coin;
                    LinearLayout userCoinLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                    if (userCoinLayout != null) {
                        id = R.id.rv_card_list;
                        RecyclerView cardList = (RecyclerView) ViewBindings.findChildViewById(root, id);
                        if (cardList != null) {
                            id = R.id.rv_computer_list;
                            RecyclerView computerList = (RecyclerView) ViewBindings.findChildViewById(root, id);
                            if (computerList != null) {
                                id = R.id.scroll_view;
                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
                                if (scrollView != null) {
                                    id = R.id.tv_cloud_computer_title;
                                    TextView cloudComputerTitle = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (cloudComputerTitle != null) {
                                        id = R.id.tv_coin_consume_rule;
                                        TextView coinConsumeRule = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (coinConsumeRule != null) {
                                            id = R.id.tv_user_coin;
                                            TextView userCoin = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (userCoin != null) {
                                                // The same rootLayout is passed for both the
                                                // rootView and rootLayout parameters, which is why
                                                // those fields hold one object.
                                                return new ComputerFragmentBinding(rootLayout, rootLayout, guideCard,
                                                        llComputerListTitle, guideLayout, userCoinLayout, cardList,
                                                        computerList, scrollView, cloudComputerTitle, coinConsumeRule, userCoin);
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
        // Reached only when a lookup returns null; getResourceName gives the package:id/name form,
        // so a missing tv_user_coin yields a message ending in :id/tv_user_coin.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
