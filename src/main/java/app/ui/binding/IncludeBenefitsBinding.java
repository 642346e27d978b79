/*
 * Binds an already inflated benefits include rather than inflating one. bind takes the include's
 * root View, checks rv_benefits, tv_benefits_title and view_benefits_title in that order, and
 * throws a NullPointerException naming the first absent id. The root LinearLayout is stored as
 * both rootView and containerLayout, and the benefits RecyclerView under three names, so each
 * alias shares a checked view. Only benefitsContent comes from an unchecked findViewById.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class IncludeBenefitsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView benefitsList;

    @NonNull
    public final LinearLayout benefitsTitleLayout;

    @NonNull
    public final LinearLayout containerLayout;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final RecyclerView rvBenefits;
    public final RecyclerView recycler;
    public final LinearLayout moreArea;
    public final View benefitsContent;

    private IncludeBenefitsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView benefitsList, @NonNull TextView benefitsTitle,
            @NonNull LinearLayout benefitsTitleLayout, @NonNull LinearLayout containerLayout) {
        this.rootView = rootView;
        this.benefitsList = benefitsList;
        this.benefitsTitleLayout = benefitsTitleLayout;
        this.containerLayout = containerLayout;
        this.rvBenefits = benefitsList;
        this.recycler = benefitsList;
        // moreArea is the view_benefits_title LinearLayout, the same object as
        // benefitsTitleLayout.
        this.moreArea = benefitsTitleLayout;
        // benefits_content is not checked in bind, so this field is null when the include has no
        // view with that id.
        this.benefitsContent = rootView.findViewById(R.id.benefits_content);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The caller passes the include's root. A root that is not a ViewGroup makes every
     * findChildViewById return null, so bind then throws naming rv_benefits.
     */
    @NonNull
    public static IncludeBenefitsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rv_benefits;
            RecyclerView rvBenefits = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvBenefits == null) {
                break missingId;
            }

            id = R.id.tv_benefits_title;
            TextView tvBenefitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBenefitsTitle == null) {
                break missingId;
            }

            id = R.id.view_benefits_title;
            LinearLayout viewBenefitsTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewBenefitsTitle == null) {
                break missingId;
            }

            // The root is cast once and passed as both rootView and containerLayout, since
            // findChildViewById would not match the root itself.
            LinearLayout layout = (LinearLayout) rootView;

            return new IncludeBenefitsBinding(layout, rvBenefits, tvBenefitsTitle,
                    viewBenefitsTitle, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
