/*
 * Wraps a view the caller has already inflated, binding typed references to three icons, a
 * ShapeTextView and an input field. There is no inflate method. bind takes the root view, checks
 * five ids in order and throws naming the first id it cannot find. If all five are found, it
 * builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView;
import com.privilin.cloudpc.mobile.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAiHelper;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final ShapeTextView tvSearch;

  /**
   * Typed as EditText, the view with id tv_search_input must be an EditText or a subclass, or the
   * lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final EditText tvSearchInput;

  private SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAiHelper,
      @NonNull ImageView ivSearchBack, @NonNull ImageView ivSearchDelete,
      @NonNull ShapeTextView tvSearch, @NonNull EditText tvSearchInput) {
    this.rootView = rootView;
    this.ivAiHelper = ivAiHelper;
    this.ivSearchBack = ivSearchBack;
    this.ivSearchDelete = ivSearchDelete;
    this.tvSearch = tvSearch;
    this.tvSearchInput = tvSearchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout that contains all five ids. A failed lookup throws a
   * NullPointerException rather than returning null. The lookups search the root's descendants, so
   * an id placed on the root itself is not found.
   */
  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_ai_helper;
      ImageView ivAiHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivAiHelper == null) {
        break missingId;
      }

      id = R.id.iv_search_back;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.iv_search_delete;
      ImageView ivSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.tv_search;
      ShapeTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_input;
      EditText tvSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInput == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type fails here with a
      // ClassCastException.
      return new SearchBarBinding((ConstraintLayout) rootView, ivAiHelper, ivSearchBack,
          ivSearchDelete, tvSearch, tvSearchInput);
    }
    // Example: if only iv_search_delete is absent, the message names iv_search_delete even when
    // views checked after it are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
