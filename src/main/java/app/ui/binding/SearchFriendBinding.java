/*
 * Binds a search screen: a search text field, a delete icon, a results list and a header include.
 * inflate inflates the layout detached and finds six ids in a fixed order. It wraps the include
 * root in HeaderBinding and throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SearchFriendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * A nested binding for the include_title view, not a view itself; its child views are reached
   * through it.
   */
  @NonNull
  public final HeaderBinding includeTitle;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final RecyclerView rvSearchResult;

  private SearchFriendBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull HeaderBinding includeTitle, @NonNull ImageView ivSearchDelete,
      @NonNull ImageView ivSearchIcon, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvSearchResult) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.includeTitle = includeTitle;
    this.ivSearchDelete = ivSearchDelete;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is not attached, and its layout_ attributes become no layout params
    // until the caller adds it to a parent.
    View rootView = inflater.inflate(R.layout.activity_search_friend, null, false);
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // bind runs only after the null check above, so it always gets the found include root.
      HeaderBinding bindingIncludeTitle = HeaderBinding.bind(includeTitle);

      id = R.id.iv_search_delete;
      ImageView ivSearchDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      // The search icon and the search container are required too; a layout missing either makes
      // inflate throw.
      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; arguments must stay in constructor order because
      // several share the ImageView type.
      return new SearchFriendBinding((ConstraintLayout) rootView, etSearch, bindingIncludeTitle,
          ivSearchDelete, ivSearchIcon, llSearch, rvSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
