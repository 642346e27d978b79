/*
 * Holds typed references to the views of a nickname-editing layout: a text field, a clear icon, a
 * character-count label and a hint label. inflate is the factory. It inflates the layout without a
 * parent, requires six child ids in a fixed order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class EditNicknameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvHint;

  private EditNicknameBinding(@NonNull LinearLayout rootView, @NonNull EditText etNickname,
      @NonNull ImageView ivClear, @NonNull LinearLayout llHintContainer,
      @NonNull LinearLayout llInputContainer, @NonNull TextView tvCharCount,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.ivClear = ivClear;
    this.tvCharCount = tvCharCount;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the caller attaches getRoot() itself.
    View rootView = inflater.inflate(R.layout.activity_edit_nickname, null, false);
    int id;
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The two container layouts are required as well: if either is absent, inflate fails just as
      // it would for the text field or labels.
      id = R.id.ll_hint_container;
      LinearLayout llHintContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHintContainer == null) {
        break missingId;
      }

      id = R.id.ll_input_container;
      LinearLayout llInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInputContainer == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new EditNicknameBinding((LinearLayout) rootView, etNickname, ivClear, llHintContainer,
          llInputContainer, tvCharCount, tvHint);
    }
    // Only the first missing id is reported, because the lookups stop at the first break.
    // getResourceName gives the package-qualified name, and the failure surfaces as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
