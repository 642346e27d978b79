/*
 * Inflates the feedback screen layout and holds its inputs, lists, error labels, word counter and
 * shared header as final fields. inflate checks the ids in a fixed order and leaves the labeled
 * block at the first required view that is absent, so the thrown message names that id. The nested
 * scroll view is the one lookup allowed to come back null. The header view is wrapped by
 * HeaderBinding.bind before the remaining checks run. The constructor stores each view and copies
 * it into a second field name, except that imageList comes from a separate findViewById and the
 * image error label is kept only as imageError.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackBinding implements ViewBinding {
  public final Button btnSubmit;

  public final LinearLayout rootView;

  /**
   * Header sub-binding built by HeaderBinding.bind from the common_header view, not a raw view.
   */
  public final HeaderBinding commonHeader;

  public final EditText etCid;

  public final EditText etFeedbackContent;

  public final EditText etFeedbackPhone;

  public final ImageView ivClearPhone;

  public final LinearLayout layoutFeedback;

  public final LinearLayout layoutGame;

  /**
   * Can be null, because inflate accepts a layout without nested_scroll_view; the scrollView alias
   * is then null too.
   */
  public final NestedScrollView nestedScrollView;

  public final RecyclerView rvCategoryList;

  public final RecyclerView rvGame;

  public final RecyclerView rvImageList;

  public final TextView tvContentError;

  public final TextView tvPhoneError;

  public final TextView tvWordsCount;

  public final LinearLayout viewEmpty;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final RecyclerView categoryList;
  /**
   * Aliases below share the objects of the prefixed fields, so a listener or text set through
   * either name affects the same view.
   */
  public final EditText cidInput;
  public final ImageView clearPhoneButton;
  public final LinearLayout emptyView;
  public final LinearLayout feedbackLayout;
  public final LinearLayout gameLayout;
  public final RecyclerView gameList;
  public final RecyclerView imageList;
  public final TextView phoneError;
  public final NestedScrollView scrollView;
  public final Button submitButton;
  public final EditText contentInput;
  public final TextView contentError;
  public final EditText phoneInput;
  /**
   * The only field holding the tv_image_error view; there is no tv-prefixed field for it.
   */
  public final TextView imageError;

  /**
   * Arguments are matched by position, and several share a type (four TextViews, three EditTexts,
   * three RecyclerViews), so swapping two in the call from inflate would compile but bind the
   * wrong views.
   */
  private FeedbackBinding(LinearLayout rootView, Button btnSubmit,
      HeaderBinding commonHeader, EditText etCid,
      EditText etFeedbackContent, EditText etFeedbackPhone,
      ImageView ivClearPhone, LinearLayout layoutFeedback,
      LinearLayout layoutGame, NestedScrollView nestedScrollView,
      RecyclerView rvCategoryList, RecyclerView rvGame,
      RecyclerView rvImageList, TextView tvContentError,
      TextView tvImageError, TextView tvPhoneError,
      TextView tvWordsCount, LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.commonHeader = commonHeader;
    this.etCid = etCid;
    this.etFeedbackContent = etFeedbackContent;
    this.etFeedbackPhone = etFeedbackPhone;
    this.ivClearPhone = ivClearPhone;
    this.layoutFeedback = layoutFeedback;
    this.layoutGame = layoutGame;
    this.nestedScrollView = nestedScrollView;
    this.rvCategoryList = rvCategoryList;
    this.rvGame = rvGame;
    this.rvImageList = rvImageList;
    this.tvContentError = tvContentError;
    this.tvPhoneError = tvPhoneError;
    this.tvWordsCount = tvWordsCount;
    this.viewEmpty = viewEmpty;
    this.categoryList = this.rvCategoryList;
    this.cidInput = this.etCid;
    this.clearPhoneButton = this.ivClearPhone;
    this.emptyView = this.viewEmpty;
    this.feedbackLayout = this.layoutFeedback;
    this.gameLayout = this.layoutGame;
    this.gameList = this.rvGame;
    // Searches for image_list, a different id from rv_image_list, so this is not the same view as
    // rvImageList and is null if the layout has no image_list.
    this.imageList = rootView.findViewById(R.id.image_list);
    this.phoneError = this.tvPhoneError;
    // Inherits null when the scroll view was absent at inflation.
    this.scrollView = this.nestedScrollView;
    this.submitButton = this.btnSubmit;
    this.contentInput = this.etFeedbackContent;
    this.contentError = this.tvContentError;
    this.phoneInput = this.etFeedbackPhone;
    this.imageError = tvImageError;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FeedbackBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the unattached top view; the caller must add
    // it to a window or container.
    View root = inflater.inflate(R.layout.activity_feedback, null, false);
    int id;
    // id always holds the most recent required id, so a break reports exactly the view that was
    // missing.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(root, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.common_header;
      // Fetched as a plain View rather than cast, because it is handed to HeaderBinding.bind
      // instead of being stored directly.
      View commonHeader = ViewBindings.findChildViewById(root, id);
      if (commonHeader == null) {
        break missingId;
      }
      // bind is reached only after the null check, so it never receives a null view from here.
      HeaderBinding commonHeaderBinding = HeaderBinding.bind(commonHeader);

      id = R.id.et_cid;
      EditText etCid = (EditText) ViewBindings.findChildViewById(root, id);
      if (etCid == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = (EditText) ViewBindings.findChildViewById(root, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_feedback_phone;
      EditText etFeedbackPhone = (EditText) ViewBindings.findChildViewById(root, id);
      if (etFeedbackPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      ImageView ivClearPhone = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_game;
      LinearLayout layoutGame = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutGame == null) {
        break missingId;
      }

      // The scroll view is optional and may be null
      NestedScrollView nestedScrollView =
          (NestedScrollView) ViewBindings.findChildViewById(root, R.id.nested_scroll_view);

      // The optional scroll-view lookup above leaves id untouched, so a failure from this point on
      // still reports its own id correctly.
      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.tv_content_error;
      TextView tvContentError = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvContentError == null) {
        break missingId;
      }

      // Required even though it is stored only as imageError: a layout without tv_image_error
      // makes inflate throw.
      id = R.id.tv_image_error;
      TextView tvImageError = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvImageError == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_words_count;
      TextView tvWordsCount = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvWordsCount == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all thirteen required lookups succeed, with nestedScrollView possibly
      // null.
      return new FeedbackBinding((LinearLayout) root, btnSubmit, commonHeaderBinding, etCid,
          etFeedbackContent, etFeedbackPhone, ivClearPhone, layoutFeedback, layoutGame,
          nestedScrollView, rvCategoryList, rvGame, rvImageList, tvContentError, tvImageError,
          tvPhoneError, tvWordsCount, viewEmpty);
    }
    // Example: if tv_words_count is missing, every earlier check passes, id equals
    // R.id.tv_words_count, and the message ends with that resource's full name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
