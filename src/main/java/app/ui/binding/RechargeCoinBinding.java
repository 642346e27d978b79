/*
 * Binds the recharge coin screen layout, which must contain a fragment container and an included
 * header. inflate checks both by id and wraps the included header view in a HeaderBinding. It then
 * builds the object, exposing that header as includeTitle and titleBar. getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RechargeCoinBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderBinding includeTitle;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final HeaderBinding titleBar;

    private RechargeCoinBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragContainer,
            @NonNull HeaderBinding includeTitle) {
        this.rootView = rootView;
        this.includeTitle = includeTitle;
        this.titleBar = this.includeTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_recharge_coin, null, false);
        // frag_container is checked first. If it is absent, the message names frag_container and
        // include_title is never looked up.
        int i = R.id.frag_container;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(root, R.id.frag_container);
        if (fragmentContainerView != null) {
            i = R.id.include_title;
            // The include is fetched as a plain View, since its class is set by the included
            // layout. HeaderBinding.bind then wraps it.
            View includeTitle = ViewBindings.findChildViewById(root, R.id.include_title);
            if (includeTitle != null) {
                HeaderBinding headerBinding = HeaderBinding.bind(includeTitle);
                return new RechargeCoinBinding(
                        (ConstraintLayout) root, fragmentContainerView, headerBinding);
            }
        }
        // Reached when either lookup returns null; i names whichever one failed.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
