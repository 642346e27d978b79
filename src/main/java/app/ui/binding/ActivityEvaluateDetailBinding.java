/*
 * Inflates the evaluate-detail activity layout and checks that its fragment container, cover view
 * and included header are present. It exposes the cover view, the header's binding and a mask
 * layout as fields. inflate runs the checks in order and throws a NullPointerException naming the
 * first absent id. The header view it finds is wrapped by HeaderBinding.bind before the
 * constructor runs.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityEvaluateDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View coverView;

    @NonNull
    public final HeaderBinding viewHeader;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final HeaderBinding header;
    /**
     * Unlike the checked views, mask_view is looked up with findViewById in the constructor and is
     * not verified. This field is therefore null whenever the layout holds no view with that id,
     * so test it before use.
     */
    public final LinearLayout maskView;

    private ActivityEvaluateDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragContainer, @NonNull View coverView,
            @NonNull HeaderBinding viewHeader) {
        this.rootView = rootView;
        this.coverView = coverView;
        this.viewHeader = viewHeader;
        // header is the same HeaderBinding object as viewHeader, not a second binding, so work
        // done through either name reaches the same views.
        this.header = this.viewHeader;
        this.maskView = rootView.findViewById(R.id.mask_view);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_evaluate_detail, null, false);
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.frag_container;
            FragmentContainerView fragContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragContainer == null) {
                break missingId;
            }

            id = R.id.view_cover;
            View viewCover = ViewBindings.findChildViewById(rootView, id);
            if (viewCover == null) {
                break missingId;
            }

            id = R.id.view_header;
            View viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }
            // The include is bound only after its id has been found, so HeaderBinding.bind never
            // receives null from this path.
            HeaderBinding binding_viewHeader = HeaderBinding.bind(viewHeader);

            return new ActivityEvaluateDetailBinding((ConstraintLayout) rootView, fragContainer,
                    viewCover, binding_viewHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
