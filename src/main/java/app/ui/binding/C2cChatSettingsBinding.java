/*
 * Binds the views of the chat settings layout to typed final fields in one step. inflate builds
 * the view tree without attaching it and looks up eight required descendants by id in a fixed
 * order. It then either passes them all to the private constructor or throws on the first one that
 * is absent. Callers use getRoot to place the tree and the public fields to reach the avatar,
 * name, user info, mute, pinned and report views. No field changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

public final class C2cChatSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivMuteSwitch;

  @NonNull
  public final ImageView ivPinnedSwitch;

  @NonNull
  public final LinearLayout llMute;

  @NonNull
  public final LinearLayout llPinned;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so inflate is the only way to get an instance, and inflate checks every argument for
   * null before calling it.
   */
  private C2cChatSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivMuteSwitch,
      @NonNull ImageView ivPinnedSwitch, @NonNull LinearLayout llMute,
      @NonNull LinearLayout llPinned, @NonNull LinearLayout llReport,
      @NonNull LinearLayout llUserInfo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMuteSwitch = ivMuteSwitch;
    this.ivPinnedSwitch = ivPinnedSwitch;
    this.llMute = llMute;
    this.llPinned = llPinned;
    this.llReport = llReport;
    this.llUserInfo = llUserInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root is returned unattached and the
   * layout params declared on its root element are not resolved against any container; the caller
   * places getRoot() itself.
   */
  @NonNull
  public static C2cChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_c2c_chat_settings, null, false);
    int id;
    // Labeled block: each failed lookup breaks out past the return, leaving id set to the view
    // that was missing. For example, if iv_pinned_switch is absent, the first two lookups succeed,
    // id ends as R.id.iv_pinned_switch, and the later ids are never checked.
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById searches only the children of root and their descendants, so the root
      // view itself never matches an id here.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(root, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_mute_switch;
      ImageView ivMuteSwitch = ViewBindings.findChildViewById(root, id);
      if (ivMuteSwitch == null) {
        break missingId;
      }

      id = R.id.iv_pinned_switch;
      ImageView ivPinnedSwitch = ViewBindings.findChildViewById(root, id);
      if (ivPinnedSwitch == null) {
        break missingId;
      }

      id = R.id.ll_mute;
      LinearLayout llMute = ViewBindings.findChildViewById(root, id);
      if (llMute == null) {
        break missingId;
      }

      id = R.id.ll_pinned;
      LinearLayout llPinned = ViewBindings.findChildViewById(root, id);
      if (llPinned == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(root, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(root, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new C2cChatSettingsBinding((LinearLayout) root, ivAvatar, ivMuteSwitch, ivPinnedSwitch,
          llMute, llPinned, llReport, llUserInfo, tvName);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // showing a bare integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
