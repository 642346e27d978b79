/*
 * Inflates the sign-history layout and checks five children in order: left and right arrow icons,
 * a header LinearLayout, a RecyclerView and a month label. The first missing child stops the
 * lookup and is named in a NullPointerException. A returned binding keeps the root LinearLayout,
 * both icons, the list and the month text; the header layout is required to exist but is not kept
 * as a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySignHistoryBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView ivLeft;

    public final ImageView ivRight;

    public final RecyclerView rvRecyclerView;

    public final TextView tvMonth;

    /**
     * llHeader is passed in after its null check but is not assigned to any field.
     */
    private ActivitySignHistoryBinding(LinearLayout root, ImageView ivLeft, ImageView ivRight, LinearLayout llHeader, RecyclerView rvRecyclerView, TextView tvMonth) {
        this.root = root;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.rvRecyclerView = rvRecyclerView;
        this.tvMonth = tvMonth;
    }

    public static ActivitySignHistoryBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        // Inflated with no parent and attachToRoot false, so the returned top view is free for the
        // caller to attach.
        View view = layoutInflater.inflate(R.layout.activity_sign_history, null, false);
        ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_left);
        if (ivLeft != null) {
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_right);
            if (ivRight != null) {
                // Required although no field keeps it, so a layout without ll_header makes inflate
                // throw.
                LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_header);
                if (llHeader != null) {
                    RecyclerView rvRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_recyclerView);
                    if (rvRecyclerView != null) {
                        TextView tvMonth = (TextView) ViewBindings.findChildViewById(view, R.id.tv_month);
                        if (tvMonth != null) {
                            // Every lookup succeeded; the root is cast to LinearLayout, which
                            // throws ClassCastException if the layout's top view is of another
                            // type.
                            return new ActivitySignHistoryBinding((LinearLayout) view, ivLeft, ivRight, llHeader, rvRecyclerView, tvMonth);
                        }
                        // Reached when tv_month alone is missing, after both icons, the header and
                        // the list were found.
                        id = R.id.tv_month;
                    } else {
                        id = R.id.rv_recyclerView;
                    }
                } else {
                    id = R.id.ll_header;
                }
            } else {
                id = R.id.iv_right;
            }
        } else {
            id = R.id.iv_left;
        }
        // Only runs after a failed lookup, naming that id's full resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
