/*
 * Inflates the subscription management layout and exposes its content frame, the
 * SmartRefreshLayout with its ClassicsFooter, and the RecyclerView as fields. inflate requires
 * five ids in turn: fl_content, refresh_footer, refresh_header, refresh_layout and rv_assets. It
 * throws a NullPointerException naming the first one missing. Once all five are found, the private
 * constructor stores them along with the LinearLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySubscriptionManageBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final FrameLayout flContent;

  @NonNull public final ClassicsFooter refreshFooter;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final RecyclerView rvAssets;

  /**
   * Private, so the only path to an instance is inflate, which has already found every argument.
   * The constructor performs no checks itself.
   */
  private ActivitySubscriptionManageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ClassicsFooter refreshFooter,
      @NonNull NewClassicsHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvAssets) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvAssets = rvAssets;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and not attached, so the caller must place the returned root.
    View root = inflater.inflate(R.layout.activity_subscription_manage, null, false);
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(root, id);
      if (refreshFooter == null) {
        break missingId;
      }

      // The header must be present and castable to NewClassicsHeader, or inflation fails at this
      // step.
      id = R.id.refresh_header;
      NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(root, id);
      if (refreshHeader == null) {
        break missingId;
      }

      // The id is refresh_layout with an underscore; the layout must declare exactly this id for
      // the lookup to match.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_assets;
      RecyclerView rvAssets = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvAssets == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The root cast to LinearLayout is
      // the last point where inflation can still fail.
      return new ActivitySubscriptionManageBinding((LinearLayout) root, flContent, refreshFooter,
          refreshHeader, refreshLayout, rvAssets);
    }
    // If refresh_layout is missing, the three earlier lookups have passed and id equals
    // R.id.refresh_layout, so the message ends with that resource's full name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
