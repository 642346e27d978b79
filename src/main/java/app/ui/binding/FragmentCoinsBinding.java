/*
 * Binds the coins fragment layout, inflated against the container passed in but not attached to
 * it. inflate walks sixteen child ids in a fixed order, each lookup nested under the success of
 * the last. It builds the binding only when all of them are found. The first one absent is named
 * in a NullPointerException, so a returned binding never holds a null view. tvPayNum is a second
 * name for payNum, and both refer to one TextView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.SmartRecyclerView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCoinsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final NestedScrollView nestedScrollView;
    public final ConstraintLayout clLimited;
    public final LinearLayout includePayBottom;
    /**
     * Typed as plain View because its lookup takes no cast; any view type carrying that id
     * satisfies it.
     */
    public final View includePayBottomLine;
    /**
     * Holds R.id.rv_limited_offer; the cast in inflate fails with ClassCastException if that id is
     * declared on another view class.
     */
    public final SmartRecyclerView limitedOfferList;
    /**
     * Holds R.id.rv_list.
     */
    public final RecyclerView list;
    public final Space spaceBar;
    public final Space spaceTop;
    /**
     * Holds R.id.tv_go_pay, cast to LinearLayout in inflate, so the layout must declare that id on
     * a LinearLayout or a subclass.
     */
    public final LinearLayout goPayButton;
    public final TextView payAgreement;
    public final TextView payNum;
    public final TextView recharge;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final TextView tvPayNum;
    
    /**
     * Takes one argument for each view inflate finds, plus the root twice (as rootView and as
     * root); only the parameters assigned below end up in fields.
     */
    private FragmentCoinsBinding(ConstraintLayout rootView, NestedScrollView nestedScrollView, ConstraintLayout clLimited, LinearLayout includePayBottom, View includePayBottomLine, ImageView ivLimit, LinearLayout llHelp, ConstraintLayout root, SmartRecyclerView limitedOfferList, RecyclerView list, Space spaceBar, Space spaceTop, LinearLayout goPayButton, TextView pay, TextView payAgreement, TextView payNum, TextView recharge, TextView relPayUnit) {
        this.rootView = rootView;
        this.nestedScrollView = nestedScrollView;
        this.clLimited = clLimited;
        this.includePayBottom = includePayBottom;
        this.includePayBottomLine = includePayBottomLine;
        this.limitedOfferList = limitedOfferList;
        this.list = list;
        this.spaceBar = spaceBar;
        this.spaceTop = spaceTop;
        this.goPayButton = goPayButton;
        this.payAgreement = payAgreement;
        this.payNum = payNum;
        this.recharge = recharge;
        // Must follow the assignment of payNum: a final field read through this before it is set
        // will not compile.
        this.tvPayNum = this.payNum;
    }
    
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    public static FragmentCoinsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        int i;
        // Passing parent with attachToRoot false lets the root's layout_ attributes be resolved
        // against the container's LayoutParams type, while leaving the caller to decide when the
        // view is added.
        View parent2 = inflater.inflate(R.layout.fragment_coins, parent, false);
        // i is reassigned before every lookup, so at the failure exit it holds exactly the id that
        // came back null.
        i = R.id.NestedScrollView;
        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(parent2, i);
        if (nestedScrollView != null) {
            i = R.id.cl_limited;
            ConstraintLayout clLimited = (ConstraintLayout) ViewBindings.findChildViewById(parent2, i);
            if (clLimited != null) {
                i = R.id.includePayBottom;
                LinearLayout includePayBottom = (LinearLayout) ViewBindings.findChildViewById(parent2, i);
                if (includePayBottom != null) {
                    i = R.id.includePayBottomLine;
                    // No cast here, so this check fails only when the id is absent, not when the
                    // view type changes.
                    View includePayBottomLine = ViewBindings.findChildViewById(parent2, i);
                    if (includePayBottomLine != null) {
                        i = R.id.iv_limit;
                        ImageView ivLimit = (ImageView) ViewBindings.findChildViewById(parent2, i);
                        if (ivLimit != null) {
                            i = R.id.ll_help;
                            LinearLayout llHelp = (LinearLayout) ViewBindings.findChildViewById(parent2, i);
                            if (llHelp != null) {
                                // Cast taken mid-chain, before the remaining lookups; a root that
                                // is not a ConstraintLayout throws ClassCastException even when
                                // later ids would also be missing.
                                ConstraintLayout root = (ConstraintLayout) parent2;
                                i = R.id.rv_limited_offer;
                                SmartRecyclerView rvLimitedOffer = (SmartRecyclerView) ViewBindings.findChildViewById(parent2, i);
                                if (rvLimitedOffer != null) {
                                    i = R.id.rv_list;
                                    RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(parent2, i);
                                    if (rvList != null) {
                                        i = R.id.space_bar;
                                        Space spaceBar = (Space) ViewBindings.findChildViewById(parent2, i);
                                        if (spaceBar != null) {
                                            i = R.id.space_top;
                                            Space spaceTop = (Space) ViewBindings.findChildViewById(parent2, i);
                                            if (spaceTop != null) {
                                                i = R.id.tv_go_pay;
                                                LinearLayout goPay = (LinearLayout) ViewBindings.findChildViewById(parent2, i);
                                                if (goPay != null) {
                                                    i = R.id.tv_pay;
                                                    TextView pay = (TextView) ViewBindings.findChildViewById(parent2, i);
                                                    if (pay != null) {
                                                        i = R.id.tv_pay_agreement;
                                                        TextView payAgreement = (TextView) ViewBindings.findChildViewById(parent2, i);
                                                        if (payAgreement != null) {
                                                            i = R.id.tv_pay_num;
                                                            TextView payNum = (TextView) ViewBindings.findChildViewById(parent2, i);
                                                            if (payNum != null) {
                                                                i = R.id.tv_recharge;
                                                                TextView recharge = (TextView) ViewBindings.findChildViewById(parent2, i);
                                                                if (recharge != null) {
                                                                    i = R.id.tv_rel_pay_unit;
                                                                    TextView relPayUnit = (TextView) ViewBindings.findChildViewById(parent2, i);
                                                                    if (relPayUnit != null) {
                                                                        // root fills both the rootView and the root
                                                                        // parameters; the arguments follow the constructor's
                                                                        // order exactly, so adding a view means changing
                                                                        // both lists.
                                                                        return new FragmentCoinsBinding(root, nestedScrollView, clLimited, includePayBottom, includePayBottomLine, ivLimit, llHelp, root, rvLimitedOffer, rvList, spaceBar, spaceTop, goPay, pay, payAgreement, payNum, recharge, relPayUnit);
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
        // Every null branch falls through to here; e.g. if tv_recharge is absent, i was last set
        // to R.id.tv_recharge and the message ends with that resource name.
        String resourceName = parent2.getResources().getResourceName(i);
        String message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }
    
}
