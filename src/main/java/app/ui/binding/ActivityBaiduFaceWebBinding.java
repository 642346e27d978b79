/*
 * Inflates a screen layout holding a header and a JsWebView, and returns typed references to its
 * views. inflate looks up each required id under the root in a fixed order. The first id that is
 * absent ends the lookup and becomes a NullPointerException naming that resource, so a returned
 * binding always has every field set. getRoot returns the inflated root, which the caller attaches
 * itself because inflation passes no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.jsbridge.JsWebView;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#activity_baidu_face_web}.
 */
public final class ActivityBaiduFaceWebBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final RelativeLayout rlHeader;

  @NonNull public final JsWebView webView;

  private ActivityBaiduFaceWebBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView ivHeaderIcon,
      @NonNull RelativeLayout rlHeader,
      @NonNull JsWebView webView) {
    this.rootView = rootView;
    this.rlHeader = rlHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates a new instance of the layout and binds its views. */
  @NonNull
  public static ActivityBaiduFaceWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the tree is attached nowhere, and the root's
    // layout_* attributes produce no layout params.
    View rootView = inflater.inflate(R.layout.activity_baidu_face_web, null, false);
    int id;
    missingId: {
      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.web_view;
      JsWebView webView = (JsWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityBaiduFaceWebBinding((RelativeLayout) rootView, ivHeaderIcon, rlHeader,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
