package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

/**
 * Wraps a view inflated elsewhere. bind does no inflation or attachment, so the caller owns both;
 * all five child IDs must be present in rootView.
 */
public final class ItemTextBinding implements a_2 {
  @NonNull public final ConstraintLayout rootView;

@NonNull public final ImageView ivIcon;

  @NonNull public final TextView tvBtn;

  @NonNull public final TextView tvContent;

  @NonNull public final TextView tvDesc;

  @NonNull public final TextView tvSubContent;

  private ItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvBtn, @NonNull TextView tvContent, @NonNull TextView tvDesc,
      @NonNull TextView tvSubContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvSubContent = tvSubContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // After a null lookup, id names the missing view in the thrown message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) b_2.a(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = (TextView) b_2.a(id, rootView);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) b_2.a(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) b_2.a(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      TextView tvSubContent = (TextView) b_2.a(id, rootView);
      if (tvSubContent == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ItemTextBinding((ConstraintLayout) rootView, ivIcon, tvBtn, tvContent, tvDesc,
          tvSubContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
