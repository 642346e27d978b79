/*
 * Inflates a search dialog layout containing a text field, back, clear and close images, a
 * background image, an empty-result panel and two RecyclerViews. inflate checks ten ids in a fixed
 * order and throws a NullPointerException naming the first absent one. Only a complete set reaches
 * the private constructor, and getRoot returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGameKeySearchBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

/**
 * Search text field resolved from et_search. It is the first id inflate checks, so a layout
 * missing several views reports this one first.
 */
@NonNull public final EditText etSearch;

  @NonNull public final ImageView ivBack;

  @NonNull public final ImageView ivBlurBackground;

  @NonNull public final ImageView ivClear;

  @NonNull public final ImageView ivClose;

  @NonNull public final LinearLayout llEmptyResult;

  /**
   * rvSearchResults and rvSearchSuggestions are both RecyclerView, so the compiler cannot catch
   * them being passed in the wrong order. inflate and the constructor must both keep results
   * before suggestions.
   */
  @NonNull public final RecyclerView rvSearchResults;

  @NonNull public final RecyclerView rvSearchSuggestions;

  /**
   * Four ImageView and several LinearLayout parameters sit side by side here. Their order is kept
   * correct only by matching names with inflate's call, not by their types.
   */
  private DialogGameKeySearchBinding(@NonNull FrameLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivBlurBackground, @NonNull ImageView ivClear,
      @NonNull ImageView ivClose, @NonNull LinearLayout llEmptyResult,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llSearchInput,
      @NonNull RecyclerView rvSearchResults, @NonNull RecyclerView rvSearchSuggestions) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivBlurBackground = ivBlurBackground;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.llEmptyResult = llEmptyResult;
    this.rvSearchResults = rvSearchResults;
    this.rvSearchSuggestions = rvSearchSuggestions;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameKeySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout parameters from a container at inflation
    // time.
    View root = inflater.inflate(R.layout.dialog_game_key_search, null, false);
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(root, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_blur_background;
      ImageView ivBlurBackground = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_empty_result;
      LinearLayout llEmptyResult = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llEmptyResult == null) {
        break missingId;
      }

      // ll_header is required like every other id here, and inflation fails at this point if it is
      // missing from the layout.
      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llHeader == null) {
        break missingId;
      }

      // ll_search_input must also be present; its absence ends inflation before the RecyclerView
      // lookups run.
      id = R.id.ll_search_input;
      LinearLayout llSearchInput = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llSearchInput == null) {
        break missingId;
      }

      id = R.id.rv_search_results;
      RecyclerView rvSearchResults = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.rv_search_suggestions;
      RecyclerView rvSearchSuggestions = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvSearchSuggestions == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The root is cast to FrameLayout, so
      // dialog_game_key_search must have a FrameLayout root.
      return new DialogGameKeySearchBinding((FrameLayout) root, etSearch, ivBack, ivBlurBackground,
          ivClear, ivClose, llEmptyResult, llHeader, llSearchInput, rvSearchResults,
          rvSearchSuggestions);
    }
    // If only rv_search_suggestions is absent, nine lookups pass and id is left at
    // R.id.rv_search_suggestions, so the message names that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
