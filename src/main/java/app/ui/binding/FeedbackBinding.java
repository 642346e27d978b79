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

import bindingsupport.RootBinding;
import bindingsupport.ViewFinder;

/**
 * Holds typed references to the views of the activity_feedback layout, looked up once in inflate
 * so callers need no further lookups. Instances are only created through inflate.
 */
public final class FeedbackBinding implements RootBinding {
  public final Button btnSubmit;

  public final LinearLayout rootView;

  public final HeaderBinding commonHeader;

  public final EditText etCid;

  public final EditText etFeedbackContent;

  public final EditText etFeedbackPhone;

  public final ImageView ivClearPhone;

  public final LinearLayout layoutFeedback;

  public final LinearLayout layoutGame;

  public final NestedScrollView nestedScrollView;

  public final RecyclerView rvCategoryList;

  public final RecyclerView rvGame;

  public final RecyclerView rvImageList;

  public final TextView tvContentError;

  public final TextView tvPhoneError;

  public final TextView tvWordsCount;

  public final LinearLayout viewEmpty;

  /**
   * Receives views already checked by inflate; every argument except nestedScrollView is non-null.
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
  }

  /**
   * Returns the root LinearLayout of the inflated layout; inflate attaches it to nothing, so the
   * caller must attach it.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_feedback and binds every required child. Throws NullPointerException naming
   * the first missing id, so a layout that drops or renames a view fails here instead of at first
   * use.
   */
  public static FeedbackBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached, and the root's own layout_
    // attributes are not applied until the caller adds it to a parent.
    View root = inflater.inflate(R.layout.activity_feedback, null, false);
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Each step assigns id before its lookup, and a break jumps straight to the throw below with
    // that id. Moving an assignment after its findView would report the previous view's id.
    missingId: {
      id = R.id.btn_submit;
      // Casting null is allowed, so the null check after the cast still works; a view of another
      // type raises ClassCastException instead.
      Button btnSubmit = (Button) ViewFinder.findView(id, root);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.common_header;
      View commonHeader = ViewFinder.findView(id, root);
      if (commonHeader == null) {
        break missingId;
      }
      // Bound only after the null check, since bind needs the included header view.
      HeaderBinding commonHeaderBinding = HeaderBinding.bind(commonHeader);

      id = R.id.et_cid;
      EditText etCid = (EditText) ViewFinder.findView(id, root);
      if (etCid == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = (EditText) ViewFinder.findView(id, root);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_feedback_phone;
      EditText etFeedbackPhone = (EditText) ViewFinder.findView(id, root);
      if (etFeedbackPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      ImageView ivClearPhone = (ImageView) ViewFinder.findView(id, root);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = (LinearLayout) ViewFinder.findView(id, root);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_game;
      LinearLayout layoutGame = (LinearLayout) ViewFinder.findView(id, root);
      if (layoutGame == null) {
        break missingId;
      }

      // The scroll view is optional and may be null
      NestedScrollView nestedScrollView =
          (NestedScrollView) ViewFinder.findView(R.id.nested_scroll_view, root);

      // Lookups resume setting id here; the optional scroll view above never breaks out, so it has
      // no id assignment.
      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = (RecyclerView) ViewFinder.findView(id, root);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = (RecyclerView) ViewFinder.findView(id, root);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = (RecyclerView) ViewFinder.findView(id, root);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.tv_content_error;
      TextView tvContentError = (TextView) ViewFinder.findView(id, root);
      if (tvContentError == null) {
        break missingId;
      }

      id = R.id.tv_image_error;
      TextView tvImageError = (TextView) ViewFinder.findView(id, root);
      if (tvImageError == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = (TextView) ViewFinder.findView(id, root);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_words_count;
      TextView tvWordsCount = (TextView) ViewFinder.findView(id, root);
      if (tvWordsCount == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = (LinearLayout) ViewFinder.findView(id, root);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root element of activity_feedback must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FeedbackBinding((LinearLayout) root, btnSubmit, commonHeaderBinding, etCid,
          etFeedbackContent, etFeedbackPhone, ivClearPhone, layoutFeedback, layoutGame,
          nestedScrollView, rvCategoryList, rvGame, rvImageList, tvContentError, tvImageError,
          tvPhoneError, tvWordsCount, viewEmpty);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
