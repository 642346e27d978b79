/*
 * Binds the views of activity_my_time_card, including a header and two item layouts, each wrapped
 * in its own nested binding. inflate builds the tree with no parent and finds each required id in
 * order. It builds a nested binding right after each include root is found, then passes everything
 * to the private constructor. The constructor also fills three extra fields that point at the same
 * nested binding objects under other names, so code using either name reaches one set of views. A
 * missing id ends the labelled block and becomes a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.UserLevelDisplayView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyTimeCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Built from the view under R.id.header_title.
     */
    @NonNull
    public final HeaderBinding headerBinding;

    /**
     * coinLayout and freeTimeLayout share the type FunctionItemBinding, so swapping them in the
     * constructor call compiles and binds each field to the other's view.
     */
    @NonNull
    public final FunctionItemBinding coinLayout;

    @NonNull
    public final FunctionItemBinding freeTimeLayout;

    @NonNull
    public final LinearLayout myCardLayout;

    @NonNull
    public final LinearLayout myCdkeyLayout;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvCdkey;

    @NonNull
    public final TextView tvCdkeyTitle;

    @NonNull
    public final TextView tvMyCardTitle;

    @NonNull
    public final UserLevelDisplayView userLevelDisplayView;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final HeaderBinding header;
    public final FunctionItemBinding includeCoinLayout;
    public final FunctionItemBinding includeFreeTimeLayout;

    /**
     * userInfoLayout and scrollView are taken but not kept; their lookups make ll_user_info and
     * scroll_view mandatory.
     */
    private MyTimeCardBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding headerBinding,
            @NonNull FunctionItemBinding coinLayout, @NonNull FunctionItemBinding freeTimeLayout,
            @NonNull LinearLayout myCardLayout, @NonNull LinearLayout myCdkeyLayout,
            @NonNull ConstraintLayout userInfoLayout, @NonNull RecyclerView rv,
            @NonNull RecyclerView rvCdkey, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvCdkeyTitle, @NonNull TextView tvMyCardTitle,
            @NonNull UserLevelDisplayView userLevelDisplayView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.coinLayout = coinLayout;
        this.freeTimeLayout = freeTimeLayout;
        this.myCardLayout = myCardLayout;
        this.myCdkeyLayout = myCdkeyLayout;
        this.rv = rv;
        this.rvCdkey = rvCdkey;
        this.tvCdkeyTitle = tvCdkeyTitle;
        this.tvMyCardTitle = tvMyCardTitle;
        this.userLevelDisplayView = userLevelDisplayView;
        // These copy references, not views: header is the same object as headerBinding,
        // includeCoinLayout as coinLayout, and includeFreeTimeLayout as freeTimeLayout.
        this.header = this.headerBinding;
        this.includeCoinLayout = this.coinLayout;
        this.includeFreeTimeLayout = this.freeTimeLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MyTimeCardBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root's own layout attributes are not applied here; the caller
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.activity_my_time_card, null, false);
        int id;
        missingId: {
            id = R.id.header_title;
            // The include root is fetched as a plain View and null-checked before
            // HeaderBinding.bind receives it.
            View headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
              break missingId;
            }
            HeaderBinding headerBinding = HeaderBinding.bind(headerTitle);
            id = R.id.include_coin_layout;
            View includeCoinLayout = ViewBindings.findChildViewById(rootView, id);
            if (includeCoinLayout == null) {
              break missingId;
            }
            // Each FunctionItemBinding is built from its own include root, so the coin and
            // free-time entries get separate binding objects.
            FunctionItemBinding coinLayout = FunctionItemBinding.bind(includeCoinLayout);
            id = R.id.include_free_time_layout;
            View includeFreeTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (includeFreeTimeLayout == null) {
              break missingId;
            }
            FunctionItemBinding freeTimeLayout = FunctionItemBinding.bind(includeFreeTimeLayout);
            id = R.id.ll_my_card;
            LinearLayout myCardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (myCardLayout == null) {
              break missingId;
            }
            id = R.id.ll_my_cdkey;
            LinearLayout myCdkeyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (myCdkeyLayout == null) {
              break missingId;
            }
            id = R.id.ll_user_info;
            ConstraintLayout userInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (userInfoLayout == null) {
              break missingId;
            }
            id = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
              break missingId;
            }
            id = R.id.rv_cdkey;
            RecyclerView rvCdkey = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCdkey == null) {
              break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
              break missingId;
            }
            id = R.id.tv_cdkey_title;
            TextView tvCdkeyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCdkeyTitle == null) {
              break missingId;
            }
            id = R.id.tv_my_card_title;
            TextView tvMyCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMyCardTitle == null) {
              break missingId;
            }
            id = R.id.user_level_display_view;
            UserLevelDisplayView userLevelDisplayView = (UserLevelDisplayView) ViewBindings.findChildViewById(rootView, id);
            if (userLevelDisplayView == null) {
              break missingId;
            }

            // The root is cast to LinearLayout last, after all lookups; another root class throws
            // ClassCastException here.
            return new MyTimeCardBinding((LinearLayout) rootView, headerBinding, coinLayout,
                    freeTimeLayout, myCardLayout, myCdkeyLayout, userInfoLayout, rv, rvCdkey,
                    scrollView, tvCdkeyTitle, tvMyCardTitle, userLevelDisplayView);
        }
        // Example: with rv_cdkey absent, id still holds R.id.rv_cdkey, and the message ends with
        // its full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
