/*
 * Inflates the time card fee fragment layout for a caller-given parent. It binds the LinearLayout
 * root, two RecyclerViews, a rights layout and text, and a nested binding for the pay method view.
 * inflate checks seven IDs in order and throws, naming the first missing ID. Along the way it
 * hands the view found under includePayWay to PayMethodBinding.bind before continuing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeCardFeeFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * A binding object rather than a view, built from whatever view carries R.id.includePayWay.
     */
    public final PayMethodBinding payWayBinding;

    public final LinearLayout rightsLayout;

    public final RecyclerView cardStyleList;

    public final RecyclerView feeList;

    public final TextView rightsText;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final PayMethodBinding includePayWay;

    private TimeCardFeeFragmentBinding(LinearLayout rootView, NestedScrollView containerLayout,
            PayMethodBinding payWayBinding, LinearLayout rightsLayout, RecyclerView cardStyleList, RecyclerView feeList, TextView rightsText,
            TextView rightsTitleText) {
        this.rootView = rootView;
        this.payWayBinding = payWayBinding;
        this.rightsLayout = rightsLayout;
        this.cardStyleList = cardStyleList;
        this.feeList = feeList;
        this.rightsText = rightsText;
        // Refers to the same PayMethodBinding instance as payWayBinding, so both names reach the
        // same views.
        this.includePayWay = this.payWayBinding;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static TimeCardFeeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller adds the returned root to its container.
        View root = inflater.inflate(R.layout.fragment_time_card_fee,parent,false);
        int id;
        missingId: {
            id = R.id.fl_container;
            NestedScrollView containerLayout = ViewBindings.findChildViewById(root, id);
            if (containerLayout != null) {
                id = R.id.includePayWay;
                View includePayWay = ViewBindings.findChildViewById(root, id);
                if (includePayWay != null) {
                    // bind runs only after the view is found. Any exception it throws propagates
                    // as is, not as the missing-view message below.
                    PayMethodBinding payWayBinding = PayMethodBinding.bind(includePayWay);
                    id = R.id.ll_rights;
                    LinearLayout rightsLayout = ViewBindings.findChildViewById(root, id);
                    if (rightsLayout != null) {
                        id = R.id.rv_card_style;
                        RecyclerView cardStyleList = ViewBindings.findChildViewById(root, id);
                        if (cardStyleList != null) {
                            id = R.id.rv_fee;
                            RecyclerView feeList = ViewBindings.findChildViewById(root, id);
                            if (feeList != null) {
                                id = R.id.tv_rights;
                                TextView rightsText = ViewBindings.findChildViewById(root, id);
                                if (rightsText != null) {
                                    id = R.id.tv_rights_title;
                                    TextView rightsTitleText = ViewBindings.findChildViewById(root, id);
                                    if (rightsTitleText != null) {
                                        // The cast needs the layout's root element to be a
                                        // LinearLayout, or ClassCastException is thrown instead of
                                        // a binding.
                                        return new TimeCardFeeFragmentBinding((LinearLayout) root, containerLayout, payWayBinding, rightsLayout, cardStyleList, feeList, rightsText, rightsTitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: if rv_fee is absent, the lookups of fl_container, includePayWay, ll_rights
            // and rv_card_style have already succeeded, and id equals R.id.rv_fee here.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
