/*
 * Inflates activity_bind_wechat_or_ali and holds typed references to its LinearLayout root and its
 * three required children, throwing with the missing view's resource name if any of them is
 * absent. bindAliLayout and bindWechatLayout copy the llBindAli and llBindWechat references, so
 * each pair reaches one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindWechatOrAliBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBindAli;

  @NonNull
  public final LinearLayout llBindWechat;

  @NonNull
  public final View viewUp;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final LinearLayout bindAliLayout;
  public final LinearLayout bindWechatLayout;

  private BindWechatOrAliBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBindAli,
      @NonNull LinearLayout llBindWechat, @NonNull View viewUp) {
    this.rootView = rootView;
    this.llBindAli = llBindAli;
    this.llBindWechat = llBindWechat;
    this.viewUp = viewUp;
    this.bindAliLayout = this.llBindAli;
    this.bindWechatLayout = this.llBindWechat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BindWechatOrAliBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_bind_wechat_or_ali, null, false);
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view not
    // found. If ll_bind_ali and view_up are both absent, only ll_bind_ali is named.
    missingId: {
      id = R.id.ll_bind_ali;
      LinearLayout llBindAli = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBindAli == null) {
        break missingId;
      }

      id = R.id.ll_bind_wechat;
      LinearLayout llBindWechat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBindWechat == null) {
        break missingId;
      }

      id = R.id.view_up;
      View viewUp = ViewBindings.findChildViewById(rootView, id);
      if (viewUp == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new BindWechatOrAliBinding((LinearLayout) rootView, llBindAli, llBindWechat, viewUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
