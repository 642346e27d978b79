/*
 * Inflates a screen made of a TabLayout and a ViewPager under a LinearLayout root, and returns
 * them as typed fields. inflate looks up tab_layout and then view_pager. If either is absent, it
 * throws a NullPointerException carrying the resource name of the one not found, so a returned
 * binding always holds both. Connecting the tabs to the pager is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#activity_share_group_invite}.
 */
public final class ActivityShareGroupInviteBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ViewPager viewPager;

  private ActivityShareGroupInviteBinding(
      @NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates a new instance of the layout and binds its views. */
  @NonNull
  public static ActivityShareGroupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_share_group_invite, null, false);
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityShareGroupInviteBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // Only reached through a break, so id is still the last id assigned, which is the one whose
    // lookup returned null. For example, it is view_pager when only the tabs exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
