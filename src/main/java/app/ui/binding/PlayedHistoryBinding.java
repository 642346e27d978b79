/*
 * Inflates fragment_played_history against an optional parent and binds a SmartRefreshLayout, its
 * ClassicsFooter and a SafeClickRecyclerView. Before anything is built, a NewClassicsHeader must
 * also be present. Four IDs are checked in a fixed order, and the first one missing causes a
 * throw. recyclerView names the same list object as rvRank.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PlayedHistoryBinding implements ViewBinding {
  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SafeClickRecyclerView rvRank;

  @NonNull
  public final FrameLayout viewRoot;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final SafeClickRecyclerView recyclerView;

  /**
   * Private, so instances exist only through inflate, after all four views were found.
   */
  private PlayedHistoryBinding(@NonNull FrameLayout rootView, @NonNull ClassicsFooter refreshFooter,
      @NonNull NewClassicsHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SafeClickRecyclerView rvRank) {
    this.viewRoot = rootView;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvRank = rvRank;
    // Must follow the rvRank assignment it copies; both fields then point to one view.
    this.recyclerView = this.rvRank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return viewRoot;
  }

  @NonNull
  public static PlayedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is used for LayoutParams only; attachToRoot is false, so the caller adds the
    // returned FrameLayout.
    View root = inflater.inflate(R.layout.fragment_played_history, parent, false);
    int id;
    missingId: {
      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(root, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(root, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      SafeClickRecyclerView rvRank = ViewBindings.findChildViewById(root, id);
      if (rvRank == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a FrameLayout.
      return new PlayedHistoryBinding((FrameLayout) root, refreshFooter, refreshHeader,
          refreshLayout, rvRank);
    }
    // For example, with rv_rank missing, id holds that ID after the break and the message ends in
    // id/rv_rank.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
