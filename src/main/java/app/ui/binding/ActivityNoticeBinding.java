/*
 * Inflates the notice settings layout and checks that item_systen_notice and iv_notice_switch both
 * exist under its root. It then returns a binding holding the LinearLayout root and the switch
 * image. The lookups run in that order, and the first missing one stops inflate with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoticeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

/**
 * Switch image resolved from iv_notice_switch; it is assigned only after both required lookups
 * have passed, so it is never null on a constructed binding.
 */
@NonNull public final ImageView ivNoticeSwitch;

  private ActivityNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemSystenNotice, @NonNull ImageView ivNoticeSwitch) {
    this.rootView = rootView;
    this.ivNoticeSwitch = ivNoticeSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_notice, null, false);
    int id;
    missingId: {
      // Checked first, so if both views are absent the error names this id rather than
      // iv_notice_switch.
      id = R.id.item_systen_notice;
      LinearLayout itemSystenNotice = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemSystenNotice == null) {
        break missingId;
      }

      id = R.id.iv_notice_switch;
      ImageView ivNoticeSwitch = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivNoticeSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups. A different root type in
      // activity_notice therefore throws ClassCastException here, not a missing-id error.
      return new ActivityNoticeBinding((LinearLayout) root, itemSystenNotice, ivNoticeSwitch);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
