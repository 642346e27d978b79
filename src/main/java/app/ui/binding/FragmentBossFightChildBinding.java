/*
 * Binds a fragment layout whose FrameLayout root is also exposed as contentLayout and holds a
 * pull-to-refresh container and a list. inflate takes the parent so the root gets layout params
 * from it, but does not attach it. It then requires a footer, a header, a refresh layout and a
 * list by id, throwing a NullPointerException for the first absent one. The constructor keeps the
 * refresh layout and list, drops the footer and header, and searches the tree once more for an
 * error-content frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentBossFightChildBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout contentLayout;

  public final SmartRefreshLayout refreshLayout;

  public final SafeClickRecyclerView rvGamePcList;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final FrameLayout errorContent;

  private FragmentBossFightChildBinding(FrameLayout rootView,
      FrameLayout contentLayout, ClassicsFooter refreshFooter,
      NewClassicsHeader refreshHeader, SmartRefreshLayout refreshLayout,
      SafeClickRecyclerView rvGamePcList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.rvGamePcList = rvGamePcList;
    // errorContent comes from a plain findViewById, so it is null rather than an exception when
    // the layout has no error_content view.
    this.errorContent = rootView.findViewById(R.id.error_content);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentBossFightChildBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_boss_fight_child, parent, false);

    // The root itself doubles as contentLayout, so contentLayout and rootView are one object. This
    // cast throws if the layout's root is not a FrameLayout, before any child is checked.
    FrameLayout contentLayout = (FrameLayout) rootView;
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_game_pc_list;
      SafeClickRecyclerView rvGamePcList = (SafeClickRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGamePcList == null) {
        break missingId;
      }

      return new FragmentBossFightChildBinding((FrameLayout) rootView, contentLayout,
          refreshFooter, refreshHeader, refreshLayout, rvGamePcList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
