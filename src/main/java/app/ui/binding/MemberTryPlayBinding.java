/*
 * Inflates the member try-play screen, whose layout contains a refresh layout with a custom
 * header, a footer and a game-list RecyclerView, and binds those views by ID under a LinearLayout
 * root. inflate checks five children in a fixed order and throws NullPointerException naming the
 * first one missing. The private constructor keeps every found view except the header.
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

public final class MemberTryPlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout ffRoot;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * Receives the header along with the other views but assigns no field for it, so only the
   * refresh layout, footer, list and frame are reachable.
   */
  private MemberTryPlayBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout ffRoot,
      @NonNull ClassicsFooter refreshFooter, @NonNull NewClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.ffRoot = ffRoot;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberTryPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is detached until the caller sets it as content, and
    // its root layout_* attributes are not applied here.
    View root = inflater.inflate(R.layout.activity_member_try_play, null, false);
    int id;
    // Each step sets id first, so a break leaves id on the failed lookup; if rv_game_list is
    // missing, the four earlier checks pass and the message names rv_game_list.
    missingId: {
      id = R.id.ff_root;
      FrameLayout ffRoot = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (ffRoot == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      // Cast to the refresh library's ClassicsFooter; a view of another class under this ID throws
      // ClassCastException.
      ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(root, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      // The header must be present and a NewClassicsHeader, though the constructor does not keep
      // it.
      NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(root, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView rvGameList = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvGameList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found.
      return new MemberTryPlayBinding((LinearLayout) root, ffRoot, refreshFooter, refreshHeader,
          refreshLayout, rvGameList);
    }
    // Reached only through a break; getResourceName gives the full resource name of the ID that
    // failed for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
