/*
 * Inflates a list screen and exposes its views as typed fields: a shared header include, a
 * SmartRefreshLayout, a RecyclerView and an empty-state LinearLayout. The header include is
 * wrapped in its own HeaderBinding, so its inner views are reached through commonHeader. Lookups
 * run in a fixed order inside a labeled block. The first missing id breaks out with that id still
 * held in id, and the method throws an exception that names it. A MaterialHeader under list_header
 * must also exist for inflate to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#activity_feedback_list}.
 */
public final class ActivityFeedbackListBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final HeaderBinding commonHeader;

  @NonNull public final LinearLayout llEmptyTips;

  @NonNull public final SmartRefreshLayout refreshView;

  @NonNull public final RecyclerView rvFeedbackList;

  private ActivityFeedbackListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull HeaderBinding commonHeader,
      @NonNull MaterialHeader listHeader,
      @NonNull LinearLayout llEmptyTips,
      @NonNull SmartRefreshLayout refreshView,
      @NonNull RecyclerView rvFeedbackList) {
    this.rootView = rootView;
    this.commonHeader = commonHeader;
    this.llEmptyTips = llEmptyTips;
    this.refreshView = refreshView;
    this.rvFeedbackList = rvFeedbackList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates a new instance of the layout and binds its views. */
  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_feedback_list, null, false);
    int id;
    missingId: {
      id = R.id.common_header;
      View commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }
      // The include's root is found by its own id and then wrapped, and the field holds the
      // wrapper, not the raw view.
      HeaderBinding binding_commonHeader = HeaderBinding.bind(commonHeader);

      id = R.id.list_header;
      MaterialHeader listHeader = (MaterialHeader) ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.ll_empty_tips;
      LinearLayout llEmptyTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmptyTips == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_feedback_list;
      RecyclerView rvFeedbackList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFeedbackListBinding((ConstraintLayout) rootView, binding_commonHeader,
          listHeader, llEmptyTips, refreshView, rvFeedbackList);
    }
    // Reached only through a break, so id still holds the id that failed. getResourceName turns it
    // into the full package:id/name form; for example, a missing RecyclerView produces a name
    // ending in :id/rv_feedback_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
