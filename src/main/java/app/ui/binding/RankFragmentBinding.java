/*
 * Inflates fragment_rank and keeps references to its pull-to-refresh container, refresh footer and
 * list. A refresh header must also be present, and inflate throws naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SafeClickRecyclerView rvRank;

  private RankFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ClassicsFooter refreshFooter, @NonNull NewClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SafeClickRecyclerView rvRank) {
    this.rootView = rootView;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvRank = rvRank;
  }

  /**
   * Narrows the return type to FrameLayout through a covariant override, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null. When given, it only supplies LayoutParams for the root, and with
    // attachToRoot false the caller attaches the view.
    View rootView = inflater.inflate(R.layout.fragment_rank, parent, false);
    int id;
    missingId: {
      // refresh_footer and refresh_header are searched before refreshLayout, so if a child and the
      // container are both missing, the message names the child.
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

      id = R.id.rv_rank;
      SafeClickRecyclerView rvRank = (SafeClickRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so another root type throws
      // ClassCastException.
      return new RankFragmentBinding((FrameLayout) rootView, refreshFooter, refreshHeader,
          refreshLayout, rvRank);
    }
    // id still holds the lookup that failed, and getResourceName gives it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
