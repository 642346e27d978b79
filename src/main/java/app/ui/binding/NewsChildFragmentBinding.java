/*
 * Inflates the news child fragment layout and binds its list and refresh container, each also
 * reachable under a second name. inflate requires a header, the list and the refresh layout, in
 * that order. It reports the first missing one by resource name. getRoot returns the root for the
 * caller to add to its container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsChildFragmentBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView rv;

  public final SmartRefreshLayout srlConsume;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final RecyclerView listView;
  public final SmartRefreshLayout refreshLayout;

  private NewsChildFragmentBinding(LinearLayout rootView,
      NewClassicsHeader listHeader, RecyclerView rv,
      SmartRefreshLayout srlConsume) {
    this.rootView = rootView;
    this.rv = rv;
    this.srlConsume = srlConsume;
    this.listView = this.rv;
    this.refreshLayout = this.srlConsume;
  }

  /**
   * parent only supplies layout params because attachToRoot is false, and a null parent leaves the
   * root without them.
   */
  public static NewsChildFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_news_child, parent, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If list_header is found but rv is missing, id remains R.id.rv and srl_consume is never
    // checked.
    missingId: {
      id = R.id.list_header;
      // Here list_header must be a NewClassicsHeader, while the consume-list binding casts the
      // same id to MaterialHeader. Each layout must therefore use the header class its own binding
      // expects.
      NewClassicsHeader listHeader = (NewClassicsHeader) ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl_consume;
      SmartRefreshLayout srlConsume = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlConsume == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new NewsChildFragmentBinding((LinearLayout) rootView, listHeader, rv, srlConsume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
