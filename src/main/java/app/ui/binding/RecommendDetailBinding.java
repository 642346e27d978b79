/*
 * Builds a binding over a list layout, either inflated against a caller's parent or with no
 * parent. Both inflate overloads delegate to the private bind. bind looks up the content area, a
 * header, a refresh header, the list and the refresh container in that order, and throws at the
 * first id it cannot find. The header view is wrapped by HeaderBinding.bind and kept as a
 * sub-binding. The refresh container is exposed under two field names that differ only in the case
 * of one letter and point at the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecommendDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * This field holds a sub-binding over the layout_head view rather than the view itself, so its
   * members come from HeaderBinding.
   */
  @NonNull
  public final HeaderBinding layoutHead;

  @NonNull
  public final SafeClickRecyclerView rvGameList;

  @NonNull
  public final SmartRefreshLayout smartRefreshlayout;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final SmartRefreshLayout smartRefreshLayout;

  private RecommendDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutContent, @NonNull HeaderBinding layoutHead,
      @NonNull NewClassicsHeader refreshHeader, @NonNull SafeClickRecyclerView rvGameList,
      @NonNull SmartRefreshLayout smartRefreshlayout) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutHead = layoutHead;
    this.rvGameList = rvGameList;
    this.smartRefreshlayout = smartRefreshlayout;
    // This assignment must come after smartRefreshlayout is set, because Java rejects reading a
    // blank final field first. Afterwards both names refer to one object.
    this.smartRefreshLayout = this.smartRefreshlayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The fragment's form: the view is inflated against the parent so its layout parameters apply,
   * then added to the parent if asked.
   */
  @NonNull
  public static RecommendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_recommend_detail, parent, false);
    RecommendDetailBinding binding = bind(root);
    if (attachToParent) {
      // The view is added only after bind returns, so a layout missing a required view throws
      // before anything is attached to the parent.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static RecommendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied. The caller supplies the
    // layout parameters when attaching the root.
    View rootView = inflater.inflate(R.layout.fragment_recommend_detail, null, false);
    return bind(rootView);
  }

  /**
   * Both inflate overloads pass their freshly inflated root here. The root must be a LinearLayout,
   * or the cast at the end throws a ClassCastException.
   */
  @NonNull
  private static RecommendDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_head;
      View layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }
      HeaderBinding binding_layoutHead = HeaderBinding.bind(layoutHead);

      id = R.id.refresh_header;
      // The refresh header is checked so that its absence makes bind throw, but the constructor
      // does not keep it.
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      SafeClickRecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      // This id ends in refreshlayout with a lower-case l, while the second field name uses an
      // upper-case L.
      id = R.id.smart_refreshlayout;
      SmartRefreshLayout smartRefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshlayout == null) {
        break missingId;
      }

      return new RecommendDetailBinding((LinearLayout) rootView, layoutContent,
          binding_layoutHead, refreshHeader, rvGameList, smartRefreshlayout);
    }
    // Example: if only rv_game_list is absent, the three earlier views are found and the message
    // names rv_game_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
