/*
 * Inflates a search result layout against an optional parent, without attaching it, and exposes
 * its RelativeLayout root and one RecyclerView under two field names. Inflate requires both the
 * list and a second view, temp_view, and throws naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class SearchResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView resultList;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final RecyclerView rvResultList;

  private SearchResultBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView resultList,
      @NonNull View tempView) {
    this.rootView = rootView;
    this.resultList = resultList;
    this.rvResultList = this.resultList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent lets the inflater build layout params for the root from it; attachToRoot is
    // false, so the caller must add the returned view itself.
    View rootView = inflater.inflate(R.layout.fragment_search_result, parent, false);
    int id;
    missingId: {
      id = R.id.rv_result_list;
      RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.temp_view;
      View tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      return new SearchResultBinding((RelativeLayout) rootView, resultList, tempView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
