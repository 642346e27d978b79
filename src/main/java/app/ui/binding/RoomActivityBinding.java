/*
 * Inflates the room screen's layout, checks that six required child ids are present, and stores
 * the views in public final fields. A missing id ends inflate with a NullPointerException naming
 * it. bgIcon is set from a second findViewById on the same id that inflate already checked, rather
 * than from the view the lookup returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.cloudpc.android.widget.indicator.OneTapIndicator;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** Generated viewbinding style for {@link R.layout#activity_room}. */
public final class RoomActivityBinding implements ViewBinding {
  /** Root ConstraintLayout. */
  public final ConstraintLayout root;

  /**
   * Only inflate calls this, after all six lookups have succeeded.
   */
  private RoomActivityBinding(
      final ConstraintLayout root,
      final View bgIcon,
      final View bgTitle,
      final OneTapIndicator indicator,
      final ImageView ivHeaderIcon,
      final RelativeLayout title,
      final ViewPager2 viewPager) {
    this.root = root;
    this.bgTitle = bgTitle;
    this.indicator = indicator;
    this.titleBar = title;
    this.viewPager = viewPager;
    // inflate has already confirmed that a view with bg_icon exists under root, so this repeat
    // lookup on the same id finds a view.
    this.bgIcon = root.findViewById(R.id.bg_icon);
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static RoomActivityBinding inflate(final LayoutInflater inflater) {
    final View root = inflater.inflate(R.layout.activity_room, null, false);
    int id;
    // Each missing view leaves the block with id set to that view's id.
    lookup: {
      id = R.id.bg_icon;
      final View bgIcon = ViewBindings.findChildViewById(root, id);
      if (bgIcon == null) {
        break lookup;
      }
      id = R.id.bg_title;
      final View bgTitle = ViewBindings.findChildViewById(root, id);
      if (bgTitle == null) {
        break lookup;
      }
      id = R.id.indicator;
      final OneTapIndicator indicator = (OneTapIndicator) ViewBindings.findChildViewById(root, id);
      if (indicator == null) {
        break lookup;
      }
      id = R.id.iv_header_icon;
      final ImageView ivHeaderIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivHeaderIcon == null) {
        break lookup;
      }
      // The id comes from another library's R class rather than the app's, so the lookup matches
      // whichever view in this layout carries that id value.
      id = com.alipay.sdk.R.id.title;
      final RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break lookup;
      }
      id = R.id.view_pager;
      final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break lookup;
      }
      // The cast to ConstraintLayout matches the root field's type; a different top-level element
      // throws ClassCastException.
      return new RoomActivityBinding((ConstraintLayout) root, bgIcon, bgTitle, indicator, ivHeaderIcon, title, viewPager);
    }
    // Reached via break with id naming the failed lookup; for example, a missing indicator gives a
    // message ending in id/indicator.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final OneTapIndicator indicator;
  
  public final View bgTitle;
  
  public final RelativeLayout titleBar;
  
  public final ViewPager2 viewPager;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final View bgIcon;
}
