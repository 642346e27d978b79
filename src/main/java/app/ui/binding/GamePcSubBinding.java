/*
 * Inflates a list layout against an optional parent and binds a refresh footer, a refresh
 * container and a list. inflate also requires a refresh header, stops at the first id it cannot
 * find and throws with that id's resource name. Because the root is never attached, the caller
 * must add getRoot to a parent or return it from wherever the view is needed.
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

public final class GamePcSubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SafeClickRecyclerView rvRank;

  private GamePcSubBinding(@NonNull FrameLayout rootView, @NonNull ClassicsFooter refreshFooter,
      @NonNull NewClassicsHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SafeClickRecyclerView rvRank) {
    this.rootView = rootView;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvRank = rvRank;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePcSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing the parent with attach set to false resolves the root's layout_ attributes against
    // the parent type but leaves attachment to the caller. A null parent skips those attributes.
    View rootView = inflater.inflate(R.layout.fragment_game_pc_sub, parent, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the snake-case ids around it, so it is
      // R.id.refreshLayout and not refresh_layout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      SafeClickRecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed. A root of another
      // type throws a ClassCastException here.
      return new GamePcSubBinding((FrameLayout) rootView, refreshFooter, refreshHeader, refreshLayout, rvRank);
    }
    // Example: if only rv_rank is absent, id still holds R.id.rv_rank, so the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
