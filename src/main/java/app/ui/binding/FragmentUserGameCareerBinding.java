/*
 * Binds a fragment layout whose root is a NestedScrollableHost wrapping a refresh layout with a
 * header, a footer and a list. The two-argument inflate inflates against the parent without
 * attaching, requires all four children by id and throws a NullPointerException for the first one
 * absent. The three-argument form calls it and may then add the root to the parent itself. The
 * footer, refresh layout and list are exposed; the header is checked but dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NestedScrollableHost;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentUserGameCareerBinding implements androidx.viewbinding.ViewBinding {
  public final NestedScrollableHost rootView;

  public final ClassicsFooter refreshFooter;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvGameList;

  private FragmentUserGameCareerBinding(NestedScrollableHost rootView,
      ClassicsFooter refreshFooter, NewClassicsHeader refreshHeader,
      SmartRefreshLayout refreshLayout, RecyclerView rvGameList) {
    this.rootView = rootView;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvGameList = rvGameList;
  }

  @Override
  public final NestedScrollableHost getRoot() {
    return rootView;
  }

  /** The three-argument form the callers use: made as below, then added to the parent if asked. */
  public static FragmentUserGameCareerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after the binding is built, so a missing view throws before anything
    // is added. parent must be non-null when attachToParent is true, since addView is called on it
    // directly. With attachToParent false, parent is only passed on to the inflater.
    FragmentUserGameCareerBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  public static FragmentUserGameCareerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing the parent with false lets the inflater build layout params from it while leaving
    // the decision to attach to the caller.
    View rootView = inflater.inflate(R.layout.fragment_user_game_career, parent, false);

    int id;
    missingId: {
      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView rvGameList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      return new FragmentUserGameCareerBinding((NestedScrollableHost) rootView, refreshFooter,
          refreshHeader, refreshLayout, rvGameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
