/*
 * Inflates the consume-list fragment layout and binds its list and its pull-to-refresh container,
 * each also reachable under a second name. inflate requires a footer, a header, the list and the
 * refresh layout, in that order. The first one missing aborts inflation with an exception that
 * names it by resource name. getRoot returns the root that the caller places in its container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsumeListFragmentBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView rvList;

  public final SmartRefreshLayout srlConsume;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final RecyclerView listView;
  public final SmartRefreshLayout refreshLayout;

  private ConsumeListFragmentBinding(LinearLayout rootView,
      BallPulseFooter listFooter, MaterialHeader listHeader,
      RecyclerView rvList, SmartRefreshLayout srlConsume) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.srlConsume = srlConsume;
    this.listView = this.rvList;
    this.refreshLayout = this.srlConsume;
  }

  /**
   * parent supplies layout params for the root, but with attachToRoot false the root is not added
   * to it, so the caller attaches it later. If parent is null, the root gets no parent-derived
   * layout params.
   */
  public static ConsumeListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_consume_list, parent, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If list_footer and list_header are found but rv_list is missing, the break leaves id equal
    // to R.id.rv_list and srl_consume is never checked.
    missingId: {
      id = R.id.list_footer;
      // Each cast throws ClassCastException rather than the missing-view exception if the view
      // under that id has another type, such as a different footer class.
      BallPulseFooter listFooter = (BallPulseFooter) ViewBindings.findChildViewById(rootView, id);
      if (listFooter == null) {
        break missingId;
      }

      id = R.id.list_header;
      MaterialHeader listHeader = (MaterialHeader) ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_consume;
      SmartRefreshLayout srlConsume = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlConsume == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout, or the cast throws.
      return new ConsumeListFragmentBinding((LinearLayout) rootView, listFooter, listHeader, rvList,
          srlConsume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
