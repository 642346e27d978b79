/*
 * Inflates the coin-rule dialog layout: a close icon, a NestedScrollView and a RecyclerView
 * rv_list under a LinearLayout root. inflate verifies iv_close, nsv_content and rv_list in that
 * order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class DialogCoinRuleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final RecyclerView rvList;

    private DialogCoinRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
            @NonNull NestedScrollView contentScroll, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.contentScroll = contentScroll;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCoinRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the dialog root without LayoutParams, so its sizing comes from the
        // container that later receives getRoot.
        View rootView = inflater.inflate(R.layout.dialog_coin_rule, null, false);
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.nsv_content;
            // The scroll view and the list are looked up separately from the root.
            // findChildViewById searches every child's subtree, so rv_list is found whether or not
            // it sits inside nsv_content.
            NestedScrollView contentScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            return new DialogCoinRuleBinding((LinearLayout) rootView, closeIcon, contentScroll,
                    rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
