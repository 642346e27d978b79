/*
 * Binds the search fragment layout: a ConstraintLayout root with a history panel, a hot
 * RecyclerView, a labels view, tabs with a ViewPager2 and a nested search bar wrapped by
 * SearchBarBinding. Callers use the public three-argument inflate or the one-argument form. Both
 * run through a private inflate that checks twelve ids in a fixed order and throws on the first
 * one absent. AppBarLayout, reHistoryTitle and searchHistoryTitle must exist but are not kept. The
 * constructor then looks up three more ids without checking them, so those fields can be null.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.android.widget.LabelsView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LabelsView labelsviewSearch;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final ImageView searchClearAll;

  /**
   * Holds the binding that SearchBarBinding.bind built from the view found under search_input, not
   * that view itself.
   */
  @NonNull
  public final SearchBarBinding searchInput;

  @NonNull
  public final CoordinatorLayout searchPannel;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final View ibSearch;
  public final LinearLayout layoutBar;
  public final LinearLayout splitLayout;

  /**
   * AppBarLayout, reHistoryTitle and searchHistoryTitle are accepted only so that inflation
   * requires them. None of them is stored.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout AppBarLayout, @NonNull ConstraintLayout clHistory,
      @NonNull FrameLayout frameContent, @NonNull LabelsView labelsviewSearch,
      @NonNull RelativeLayout reHistoryTitle, @NonNull RecyclerView rvHot,
      @NonNull ImageView searchClearAll, @NonNull TextView searchHistoryTitle,
      @NonNull SearchBarBinding searchInput, @NonNull CoordinatorLayout searchPannel,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clHistory = clHistory;
    this.frameContent = frameContent;
    this.labelsviewSearch = labelsviewSearch;
    this.rvHot = rvHot;
    this.searchClearAll = searchClearAll;
    this.searchInput = searchInput;
    this.searchPannel = searchPannel;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    // These lookups use findViewById on the root, which also matches the root's own id and returns
    // null when no view carries the id. Nothing checks them, so unlike the @NonNull fields,
    // ibSearch, layoutBar and splitLayout may be null.
    this.ibSearch = rootView.findViewById(R.id.ib_search);
    this.layoutBar = rootView.findViewById(R.id.layout_bar);
    this.splitLayout = rootView.findViewById(R.id.split_layout);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The three-argument form the callers use: made as below, then added to the parent if asked. */
  public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed down only so the root gets matching LayoutParams. The private inflate
    // never attaches, so adding happens here, only when asked and only after every id has checked
    // out. For example, inflate(inflater, container, false) returns a root with container-style
    // LayoutParams that is still detached.
    FragmentSearchBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no parent LayoutParams.
    return inflate(inflater, null);
  }

  @NonNull
  private static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false so a failed id check never leaves a half-bound view inside the parent.
    // The public overload attaches only after success.
    View rootView = inflater.inflate(R.layout.fragment_search, parent, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      // The local variable shares its type's name. In the cast the name means the class; in the
      // null check that follows it means the variable. The view is only checked for presence.
      id = R.id.AppBarLayout;
      AppBarLayout AppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (AppBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_history;
      ConstraintLayout clHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.labelsview_search;
      LabelsView labelsviewSearch = (LabelsView) ViewBindings.findChildViewById(rootView, id);
      if (labelsviewSearch == null) {
        break missingId;
      }

      id = R.id.re_history_title;
      RelativeLayout reHistoryTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (reHistoryTitle == null) {
        break missingId;
      }

      id = R.id.rv_hot;
      RecyclerView rvHot = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.search_clear_all;
      ImageView searchClearAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClearAll == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      TextView searchHistoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_input;
      // Fetched as a plain View because it is the root of an included layout whose own children
      // SearchBarBinding resolves. bind runs here, before search_pannel, tab_layout and viewPager
      // are checked.
      View searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      SearchBarBinding binding_searchInput = SearchBarBinding.bind(searchInput);

      id = R.id.search_pannel;
      CoordinatorLayout searchPannel = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchPannel == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      // Argument order must follow the constructor's parameters, because several neighbours share
      // a supertype.
      return new FragmentSearchBinding((ConstraintLayout) rootView, AppBarLayout, clHistory,
          frameContent, labelsviewSearch, reHistoryTitle, rvHot, searchClearAll, searchHistoryTitle,
          binding_searchInput, searchPannel, tabLayout, viewPager);
    }
    // Example: if only tab_layout is absent, every earlier lookup succeeded and id still holds
    // R.id.tab_layout. Its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
