/*
 * Inflates the game library fragment layout, which has an app bar with a collapsing toolbar, a
 * SmartRefreshLayout with header and footer, and two RecyclerView subclasses for tags and the game
 * list. inflate checks eight ids in order and throws a NullPointerException naming the first
 * absent one. When all are found, the constructor stores them and resolves refreshHeader through a
 * second findViewById on the root. getRoot is declared to return ConstraintLayout, so callers get
 * the typed root without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privilin.cloudpc.android.widget.HorizontalInterceptRecyclerView;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGamePcLibraryBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

@NonNull public final FrameLayout nsContainer;

  @NonNull public final ClassicsFooter refreshFooter;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final SafeClickRecyclerView rvGamePcList;

  /**
   * Tag list of type HorizontalInterceptRecyclerView, and rvGamePcList is a SafeClickRecyclerView.
   * Because their types differ, swapping them in a call would not compile.
   */
  @NonNull public final HorizontalInterceptRecyclerView rvGameTags;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final NewClassicsHeader refreshHeader;

  private FragmentGamePcLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout ctl,
      @NonNull FrameLayout nsContainer, @NonNull ClassicsFooter refreshFooter,
      @NonNull NewClassicsHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SafeClickRecyclerView rvGamePcList,
      @NonNull HorizontalInterceptRecyclerView rvGameTags) {
    this.rootView = rootView;
    this.nsContainer = nsContainer;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvGamePcList = rvGamePcList;
    this.rvGameTags = rvGameTags;
    // refreshHeader is not taken from the matching constructor argument but looked up again with
    // findViewById on rootView. inflate already required refresh_header, so a view with that id
    // exists in this tree. The generic return is cast to NewClassicsHeader on assignment.
    this.refreshHeader = rootView.findViewById(R.id.refresh_header);
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, which is allowed as a covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamePcLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout parameters for the root. With attachToRoot false, the root is
    // not added to parent, and attaching it is left to the caller.
    View root = inflater.inflate(R.layout.fragment_game_pc_library, parent, false);
    int id;
    missingId: {
      // R.id.AppBarLayout is an id here, not the class. It must sit on a descendant of the root,
      // because findChildViewById does not check the root itself.
      id = R.id.AppBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.ns_container;
      FrameLayout nsContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (nsContainer == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(root, id);
      if (refreshFooter == null) {
        break missingId;
      }

      // The header lookup runs before refreshLayout, so a layout missing both reports
      // refresh_header.
      id = R.id.refresh_header;
      NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(root, id);
      if (refreshHeader == null) {
        break missingId;
      }

      // R.id.refreshLayout is a different id from refresh_layout in the subscription layout, so
      // this layout must declare exactly this camelCase id.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_game_pc_list;
      SafeClickRecyclerView rvGamePcList = (SafeClickRecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvGamePcList == null) {
        break missingId;
      }

      id = R.id.rv_game_tags;
      HorizontalInterceptRecyclerView rvGameTags = (HorizontalInterceptRecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvGameTags == null) {
        break missingId;
      }

      // Reached only after all eight lookups pass. The root cast requires fragment_game_pc_library
      // to have a ConstraintLayout root.
      return new FragmentGamePcLibraryBinding((ConstraintLayout) root, appBarLayout, ctl,
          nsContainer, refreshFooter, refreshHeader, refreshLayout, rvGamePcList, rvGameTags);
    }
    // If rv_game_tags is absent, seven lookups pass and id holds R.id.rv_game_tags, so the message
    // names that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
