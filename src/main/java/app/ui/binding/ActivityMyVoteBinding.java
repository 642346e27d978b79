/*
 * Inflates a list screen and exposes its views as typed fields: a header include, a
 * SmartRefreshLayout with its header and footer views, and a RecyclerView. Besides the fields
 * named after the layout ids, header and recyclerView hold the same objects as includeTitle and
 * rvList, so either name reaches the same view. inflate checks each id in order and throws on the
 * first one that is missing, naming it. A returned binding therefore has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#activity_my_vote}.
 */
public final class ActivityMyVoteBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final HeaderBinding includeTitle;

  @NonNull public final ClassicsFooter refreshFooter;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final RecyclerView rvList;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final HeaderBinding header;
  public final RecyclerView recyclerView;

  private ActivityMyVoteBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull HeaderBinding includeTitle,
      @NonNull ClassicsFooter refreshFooter,
      @NonNull NewClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    // An alias, not a copy: header and includeTitle are the same HeaderBinding, so state set
    // through one is seen through the other.
    this.header = this.includeTitle;
    // The same RecyclerView instance as rvList; setting an adapter on recyclerView sets it on
    // rvList.
    this.recyclerView = this.rvList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates a new instance of the layout and binds its views. */
  @NonNull
  public static ActivityMyVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached; the caller must place getRoot() in its window
    // itself.
    View rootView = inflater.inflate(R.layout.activity_my_vote, null, false);
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      HeaderBinding binding_includeTitle = HeaderBinding.bind(includeTitle);

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      // The refresh header must be a NewClassicsHeader; any other view type under this id fails
      // the cast with ClassCastException, not with the missing-id error.
      NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityMyVoteBinding((ConstraintLayout) rootView, binding_includeTitle,
          refreshFooter, refreshHeader, refreshLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
