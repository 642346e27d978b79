/*
 * Inflates the activity_friend_list layout with no parent and keeps typed references to its back
 * image, TabLayout and ViewPager2. inflate checks each required child in turn and builds a binding
 * only when all three exist; otherwise it throws, naming the first ID not found. getRoot returns
 * the ConstraintLayout root, which is not attached to anything, so the caller places it in a
 * window or container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;

public final class FriendListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FriendListBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FriendListBinding2 inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_friend_list, null, false);
    int id;
    // Each break leaves id holding the ID that failed, so the code after the block can name it.
    // For example, with tab_layout absent the message ends in the resource name for tab_layout.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FriendListBinding2((ConstraintLayout) root, ivBack, tabLayout, viewPager);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
