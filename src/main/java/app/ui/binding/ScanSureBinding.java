/*
 * Inflates the scan-sure layout and exposes its fragment container, back icon and ScanLineView.
 * inflate checks four ids in order and returns the binding when all are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first absent id. getRoot returns
 * the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.ScanLineView;
import com.privilin.cloudpc.mobile.R;

public final class ScanSureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ScanLineView lineScan;

    private ScanSureBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragContainer,
            @NonNull ImageView ivBack, @NonNull ScanLineView lineScan,
            @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.fragContainer = fragContainer;
        this.ivBack = ivBack;
        this.lineScan = lineScan;
    }

    @NonNull
    public static ScanSureBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the root unattached, and its layout_ attributes are not
        // applied.
        View rootView = inflater.inflate(R.layout.activity_scan_sure, null, false);
        int id;
        // Leaving the block early means the view with the current id is missing.
        missingId: {
            id = R.id.frag_container;
            FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // line_scan must be a ScanLineView, or this assignment throws ClassCastException
            // instead of the missing-view error.
            id = R.id.line_scan;
            ScanLineView lineScan = ViewBindings.findChildViewById(rootView, id);
            if (lineScan == null) {
                break missingId;
            }

            // tv_header_title is required here too: its absence stops inflate even though every
            // other view was found.
            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            return new ScanSureBinding((ConstraintLayout) rootView, fragContainer, ivBack, lineScan,
                    tvHeaderTitle);
        }
        // Example: if iv_back is absent, fragContainer has already been found, id holds
        // R.id.iv_back, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout root.
        return rootView;
    }
}
