/*
 * Binds a guide layout with a RelativeLayout root to two step containers and three text views
 * named for finish, next and skip. inflate builds the tree without a parent and looks up
 * ll_step_1, ll_step_3, tv_finish, tv_next_1 and tv_skip in that order. It throws naming the first
 * absent id; otherwise the private constructor stores all five.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class NewUserGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep3;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNext1;

  @NonNull
  public final TextView tvSkip;

  private NewUserGuideBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llStep1,
      @NonNull LinearLayout llStep3, @NonNull TextView tvFinish, @NonNull TextView tvNext1,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.llStep1 = llStep1;
    this.llStep3 = llStep3;
    this.tvFinish = tvFinish;
    this.tvNext1 = tvNext1;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's declared layout params are not applied, and the returned tree is
   * attached by the caller.
   */
  @NonNull
  public static NewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.view_new_user_guide, null, false);
    int id;
    // The block exits at the first null. If ll_step_3 and tv_skip are both missing, only ll_step_3
    // appears in the message.
    missingId: {
      id = R.id.ll_step_1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(root, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.ll_step_3;
      LinearLayout llStep3 = ViewBindings.findChildViewById(root, id);
      if (llStep3 == null) {
        break missingId;
      }

      // The three text lookups run after both containers, so a missing container is reported
      // before any missing text view.
      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(root, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_next_1;
      TextView tvNext1 = ViewBindings.findChildViewById(root, id);
      if (tvNext1 == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(root, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; other root types throw
      // a ClassCastException here.
      return new NewUserGuideBinding((RelativeLayout) root, llStep1, llStep3, tvFinish, tvNext1,
          tvSkip);
    }
    // Converts the failing id into its resource name so the exception text names the view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
