/*
 * Inflates a chat screen layout with no parent and checks by id that fifteen child views exist. It
 * then keeps twelve of them, plus the root, in public final fields. The lookups run in a fixed
 * order inside a labelled block. The first lookup that returns null breaks out of the block, and
 * the code after it turns the id that was last tried into a NullPointerException message. A
 * returned binding therefore has every field non-null, and the layout must also contain the three
 * views that are checked but not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class C2cChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  /**
   * A ShapeableImageView from the Material components library. The view with id iv_avatar must be
   * this class or a subclass, or the assignment in inflate throws a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImagePicker;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llChatComposer;

  /**
   * The refresh header inside this container is required by inflate but gets no field here, so
   * callers reach it through this layout or the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvSelfChatBanPlaceholder;

  /**
   * The constructor receives llChatBottomBar, llTop and refreshHeader but stores none of them.
   * Their presence is enforced only by the lookups in inflate.
   */
  private C2cChatBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivImagePicker, @NonNull ImageView ivMore,
      @NonNull LinearLayout llChatBottomBar, @NonNull LinearLayout llChatComposer,
      @NonNull LinearLayout llTop, @NonNull NewClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvChatList,
      @NonNull TextView tvFollow, @NonNull TextView tvName, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvSelfChatBanPlaceholder) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivImagePicker = ivImagePicker;
    this.ivMore = ivMore;
    this.llChatComposer = llChatComposer;
    this.refreshLayout = refreshLayout;
    this.rvChatList = rvChatList;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvSelfChatBanPlaceholder = tvSelfChatBanPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static C2cChatBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_c2c_chat, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // When several views are absent, the one reported is the earliest in this sequence. For
      // example, if both et_input and tv_name are missing, the exception names et_input.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image_picker;
      ImageView ivImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePicker == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_chat_bottom_bar;
      LinearLayout llChatBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llChatBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_chat_composer;
      LinearLayout llChatComposer = ViewBindings.findChildViewById(rootView, id);
      if (llChatComposer == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      // The generic lookup result is cast to the declared type when it is assigned. A view under
      // this id that is not a NewClassicsHeader throws a ClassCastException instead of breaking
      // out of the block.
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_chat_list;
      RecyclerView rvChatList = ViewBindings.findChildViewById(rootView, id);
      if (rvChatList == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_self_chat_ban_placeholder;
      TextView tvSelfChatBanPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfChatBanPlaceholder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fifteen lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new C2cChatBinding((ConstraintLayout) rootView, etInput, ivAvatar, ivBack,
          ivImagePicker, ivMore, llChatBottomBar, llChatComposer, llTop, refreshHeader,
          refreshLayout, rvChatList, tvFollow, tvName, tvOnlineStatus, tvSelfChatBanPlaceholder);
    }
    // Example: if only tv_online_status is missing, the twelve lookups before it succeed and id
    // still holds that view's id, so the message names tv_online_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
