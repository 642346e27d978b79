/*
 * Inflates a rule dialog layout and keeps its close image as the only child field, alongside the
 * LinearLayout root. inflate still requires iv_close, ll_content, ll_title and scroll_view to
 * exist, checked in that order. It throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSignDayRuleBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

@NonNull public final ImageView ivClose;

  /**
   * Private, so instances come only from inflate after all four views are found. Only rootView and
   * ivClose are assigned.
   */
  private DialogSignDayRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTitle,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignDayRuleBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_sign_day_rule, null, false);
    int id;
    missingId: {
      // Checked first; if the whole content area is missing, the error names iv_close before any
      // container id.
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llTitle == null) {
        break missingId;
      }

      // The NestedScrollView cast means scroll_view must be that class or a subclass of it. A
      // plain ScrollView under this id throws ClassCastException.
      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after every lookup has passed, so a wrong root type shows
      // up here, not as a missing id.
      return new DialogSignDayRuleBinding((LinearLayout) root, ivClose, llContent, llTitle,
          scrollView);
    }
    // If only scroll_view is missing, the first three lookups pass and the message names
    // scroll_view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
