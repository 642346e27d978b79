/*
 * Inflates the activity_aboutus layout with no parent and keeps its root and three child views in
 * final fields, throwing a NullPointerException that names the first required view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutusActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivHonor1;

    @NonNull
    public final ImageView ivHonor2;

    @NonNull
    public final TextView tvVersion;

    private AboutusActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHonor1,
                                   @NonNull ImageView ivHonor2, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.ivHonor1 = ivHonor1;
        this.ivHonor2 = ivHonor2;
        this.tvVersion = tvVersion;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutusActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_aboutus, null, false);
        // id always holds the id tried last, so when the chain below stops at a null the throw
        // reports that view; if iv_honor_1 and tv_version were both absent, only iv_honor_1 would
        // be named, because the later lookups never run.
        int id = R.id.iv_honor_1;
        ImageView ivHonor1 = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivHonor1 != null) {
            id = R.id.iv_honor_2;
            ImageView ivHonor2 = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivHonor2 != null) {
                id = R.id.tv_version;
                TextView tvVersion = (TextView) ViewBindings.findChildViewById(root, id);
                if (tvVersion != null) {
                    // The root is cast to LinearLayout, so the layout's top element must be one or
                    // this line throws ClassCastException.
                    return new AboutusActivityBinding((LinearLayout) root, ivHonor1, ivHonor2, tvVersion);
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the int id into package:id/name
        // text for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
