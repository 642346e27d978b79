/*
 * Gives typed access to the FrameLayout root of layout_member_list and its single
 * TeamMemberListView. The inflate overloads inflate without attaching, add the root to the parent
 * on request and pass it to bind. bind requires that one child and otherwise throws.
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

import com.privilin.cloudpc.android.widget.TeamMemberListView;
import com.privilin.cloudpc.mobile.R;

/**
 * Binding for layout_member_list, the team panel holding the member list view.
 */
public final class LayoutMemberListBinding implements ViewBinding {
  /**
   * bind casts the tree root to FrameLayout, so the layout's outermost element must be one or
   * ClassCastException follows.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TeamMemberListView memberListView;

  /**
   * Stores both views without checks; bind is the path that guarantees memberListView is non-null.
   */
  public LayoutMemberListBinding(@NonNull FrameLayout rootView,
      @NonNull TeamMemberListView memberListView) {
    this.rootView = rootView;
    this.memberListView = memberListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static LayoutMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.layout_member_list, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; parent must then be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberListBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // With a single required id, the missing-view exception here can only name member_list_view.
    missingId: {
      id = R.id.member_list_view;
      TeamMemberListView memberListView = ViewBindings.findChildViewById(rootView, id);
      if (memberListView == null) {
        break missingId;
      }

      return new LayoutMemberListBinding((FrameLayout) rootView, memberListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
