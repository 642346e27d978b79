/*
 * Inflates activity_news_center with no parent and binds its TabLayout and a ViewPager from
 * androidx.viewpager (not ViewPager2). It throws on the first required ID that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;

public final class NewsCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ViewPager viewPager;

  private NewsCenterBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabView,
      @NonNull ViewPager viewPager) {
    this.root = rootView;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static NewsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the LinearLayout root is returned unattached and without LayoutParams, for
    // the caller to set as content.
    View root = inflater.inflate(R.layout.activity_news_center, null, false);
    int id;
    missingId: {
      id = R.id.tab_view;
      TabLayout tabView = ViewBindings.findChildViewById(root, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      return new NewsCenterBinding((LinearLayout) root, tabView, viewPager);
    }
    // For example, a missing tab_view breaks out at the first check, and the message ends in
    // id/tab_view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
