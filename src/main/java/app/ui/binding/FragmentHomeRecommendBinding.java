/*
 * Inflates the home recommend fragment layout against an optional parent, without attaching, and
 * binds a ConstraintLayout root with a background view, a game list, a SmartRefreshLayout and its
 * classic footer. Five children are looked up in order, with id set before each, and the first
 * null ends the labeled block so a NullPointerException can name it. The custom refresh header
 * must exist, but the constructor does not store it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgHomeEdit;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SafeClickRecyclerView rvGameList;

  @NonNull
  public final SmartRefreshLayout smartRefreshlayout;

  private FragmentHomeRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgHomeEdit, @NonNull ClassicsFooter refreshFooter,
      @NonNull NewClassicsHeader refreshHeader, @NonNull SafeClickRecyclerView rvGameList,
      @NonNull SmartRefreshLayout smartRefreshlayout) {
    this.rootView = rootView;
    this.bgHomeEdit = bgHomeEdit;
    this.refreshFooter = refreshFooter;
    this.rvGameList = rvGameList;
    this.smartRefreshlayout = smartRefreshlayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_home_recommend, parent, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bg_home_edit;
      // bg_home_edit is typed as a plain View, so a view of any class with that id passes this
      // check.
      View bgHomeEdit = ViewBindings.findChildViewById(rootView, id);
      if (bgHomeEdit == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      // Both the header and the footer are required, so a layout that drops either one fails at
      // inflate with that id in the message.
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      SafeClickRecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      id = R.id.smart_refreshlayout;
      SmartRefreshLayout smartRefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshlayout == null) {
        break missingId;
      }

      // Reached with all five children non-null; the root cast throws ClassCastException if the
      // layout root is another class.
      return new FragmentHomeRecommendBinding((ConstraintLayout) rootView, bgHomeEdit,
          refreshFooter, refreshHeader, rvGameList, smartRefreshlayout);
    }
    // id still holds the lookup that failed, for example R.id.rv_game_list when only the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
