/*
 * Inflates the user game review fragment layout and binds a NestedScrollableHost root with a
 * SmartRefreshLayout, its classic footer and a review RecyclerView. The two-argument inflate
 * checks four children in order and throws a NullPointerException naming the first missing id. The
 * three-argument inflate wraps it and adds the root to the parent when asked. getRoot returns the
 * root under its own type, so callers need no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NestedScrollableHost;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUserGameReviewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvReviewList;

  private FragmentUserGameReviewBinding(@NonNull NestedScrollableHost rootView,
      @NonNull ClassicsFooter refreshFooter, @NonNull NewClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvReviewList) {
    this.rootView = rootView;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvReviewList = rvReviewList;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  /** The three-argument form the callers use: made as below, then added to the parent if asked. */
  public static FragmentUserGameReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    FragmentUserGameReviewBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static FragmentUserGameReviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // The root is never attached here, whatever parent is given; attaching is left to the
    // three-argument form.
    View rootView = inflater.inflate(R.layout.fragment_user_game_review, parent, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      // The refresh header is checked for presence but not stored in any field.
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_review_list;
      RecyclerView rvReviewList = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewList == null) {
        break missingId;
      }

      // Reached only with all four children found; the root cast throws if the layout root is not
      // a NestedScrollableHost.
      return new FragmentUserGameReviewBinding((NestedScrollableHost) rootView, refreshFooter,
          refreshHeader, refreshLayout, rvReviewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
