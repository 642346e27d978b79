/*
 * Inflates the bill child fragment layout, checks that its refresh header, list and refresh layout
 * exist, and wraps the root, list and refresh layout in a binding. The constructor is private, so
 * inflate is the only way to get an instance. Callers then read the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BillChildFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout rootLayout;

    private BillChildFragmentBinding(LinearLayout rootView, NewClassicsHeader refreshHeader,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // Same object as rootView, not a copy: both names reach one LinearLayout.
        this.rootLayout = this.rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BillChildFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned root to its container.
        View rootView = inflater.inflate(R.layout.fragment_bill_child,parent,false);
        int id;
        missingId: {
            id = R.id.refresh_header;
            NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
            if (refreshHeader != null) {
                id = R.id.rv;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.srl_consume;
                    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        return new BillChildFragmentBinding((LinearLayout) rootView, refreshHeader, recyclerView, refreshLayout);
                    }
                }
            }
        }
        // id still holds the ID of the first lookup that returned null. If R.id.rv were absent,
        // the message would end in that ID's full resource name, of the form package:id/rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
