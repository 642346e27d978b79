/*
 * Binds an already inflated header view instead of inflating a layout, typing its icon and two
 * text views. The view passed in is itself the header LinearLayout, so rootView, llHeader and
 * commonHeader all name one object. titleText and iconImage copy the tvHeaderTitle and
 * ivHeaderIcon references. NewsDetailBinding calls bind on its ll_header child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final TextView tvHeaderSubTitle;

  @NonNull
  public final TextView tvHeaderTitle;

  /** The names WebActivity reads for the header, its title and its back icon. */
  @NonNull
  public final LinearLayout commonHeader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader,
      @NonNull ImageView ivHeaderIcon, @NonNull ImageView ivHeaderMore,
      @NonNull TextView tvHeaderSubTitle, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.ivHeaderIcon = ivHeaderIcon;
    this.tvHeaderSubTitle = tvHeaderSubTitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.commonHeader = llHeader;
    this.titleText = tvHeaderTitle;
    this.iconImage = ivHeaderIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout with iv_header_icon, iv_header_more, tv_header_sub_title and
   * tv_header_title below it. The first of these that is absent is named in a
   * NullPointerException.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is the given view itself, not a child found by id, so no id is assigned for it.
      // A view that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout llHeader = (LinearLayout) rootView;

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_more;
      ImageView ivHeaderMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderMore == null) {
        break missingId;
      }

      id = R.id.tv_header_sub_title;
      TextView tvHeaderSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new HeaderBinding((LinearLayout) rootView, llHeader, ivHeaderIcon, ivHeaderMore,
          tvHeaderSubTitle, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
