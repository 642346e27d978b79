package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Holds the views of fragment_news_child. listHeader must be present but is not kept; only rv and
 * srlConsume are exposed.
 */
public final class NewsChildFragmentBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView rv;

  public final SmartRefreshLayout srlConsume;

  private NewsChildFragmentBinding(LinearLayout rootView,
      NewClassicsHeader listHeader, RecyclerView rv,
      SmartRefreshLayout srlConsume) {
    this.rootView = rootView;
    this.rv = rv;
    this.srlConsume = srlConsume;
  }

  public static NewsChildFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent supplies the root's layout parameters without attaching the root, since
    // attachToRoot is false.
    View rootView = inflater.inflate(R.layout.fragment_news_child, parent, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_header;
      NewClassicsHeader listHeader = (NewClassicsHeader) ViewBindings.a(id, rootView);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.a(id, rootView);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl_consume;
      SmartRefreshLayout srlConsume = (SmartRefreshLayout) ViewBindings.a(id, rootView);
      if (srlConsume == null) {
        break missingId;
      }

      // Reached only after all three lookups return views. The root must be a LinearLayout for
      // this cast.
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
