/*
 * Inflates a comment screen layout with no parent and binds its two background views, a refresh
 * footer, a list and the refresh container. inflate checks the ids in order and throws at the
 * first one it cannot find. The header view is found as a plain View and passed to
 * HeaderBinding.bind, and the refresh header is required but not stored. The constructor finishes
 * by pointing two alias fields at the root and at the refresh container, so reading either name
 * gives the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class GameCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final View bgBar;

  /**
   * This field holds the root itself. inflate passes the cast root as container, so container,
   * rootView and ffRoot are one object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SafeClickRecyclerView rvGameComment;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ConstraintLayout ffRoot;
  public final SmartRefreshLayout refreshLayout;

  private GameCommentBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull View bgBar, @NonNull HeaderBinding commonHeader, @NonNull ConstraintLayout container,
      @NonNull ClassicsFooter refreshFooter, @NonNull NewClassicsHeader refreshHeader,
      @NonNull SafeClickRecyclerView rvGameComment,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgBar = bgBar;
    this.container = container;
    this.refreshFooter = refreshFooter;
    this.rvGameComment = rvGameComment;
    this.smartRefreshLayout = smartRefreshLayout;
    // These assignments must follow the ones they copy, because Java rejects reading a blank final
    // field before it is assigned.
    this.ffRoot = this.rootView;
    this.refreshLayout = this.smartRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCommentBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_game_comment, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_bar;
      View bgBar = ViewBindings.findChildViewById(rootView, id);
      if (bgBar == null) {
        break missingId;
      }

      id = R.id.common_header;
      // The header is found as a plain View rather than a typed one, so any view class passes this
      // step. A missing header breaks out of the block like any other view.
      View commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }
      HeaderBinding binding_commonHeader = HeaderBinding.bind(commonHeader);

      // The container is the root, cast here. A root of another type throws a ClassCastException
      // before the footer, refresh header, list and refresh container are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      // The refresh header is checked so that inflate fails when it is absent, but the constructor
      // does not keep it.
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.rv_game_comment;
      SafeClickRecyclerView rvGameComment = ViewBindings.findChildViewById(rootView, id);
      if (rvGameComment == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new GameCommentBinding((ConstraintLayout) rootView, bg, bgBar, binding_commonHeader,
          container, refreshFooter, refreshHeader, rvGameComment, smartRefreshLayout);
    }
    // Example: if only smart_refresh_layout is absent, every earlier view is found and the message
    // names smart_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
