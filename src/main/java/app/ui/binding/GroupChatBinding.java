/*
 * Inflates the group chat layout without a parent and checks twenty-two of its child views by ID.
 * It throws a NullPointerException naming the first one that is absent, so the private constructor
 * only ever receives results of successful lookups. The constructor stores sixteen views under
 * resource-style names, then fills eleven alias fields. Nine of those copy a stored view and two,
 * input and joinRequestHint, come from fresh findViewById calls on the root.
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

public final class GroupChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseCreateSuccess;

  @NonNull
  public final ImageView ivImagePicker;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llChatComposer;

  @NonNull
  public final LinearLayout llGroupCreateSuccess;

  @NonNull
  public final LinearLayout llJoinRequestHint;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TextView tvAtMeHint;

  @NonNull
  public final TextView tvInviteToGroup;

  @NonNull
  public final TextView tvJoinRequestText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelfChatBanPlaceholder;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView atMeHint;
  public final ShapeableImageView avatar;
  public final RecyclerView chatList;
  public final LinearLayout composer;
  public final LinearLayout groupCreateSuccess;
  public final ImageView imagePickerButton;
  /**
   * Unlike the other aliases, input and joinRequestHint are not copies of checked fields; they are
   * looked up by their own IDs in the constructor and so can be null.
   */
  public final EditText input;
  public final TextView joinRequestHint;
  public final TextView joinRequestText;
  public final TextView nameText;
  public final TextView selfChatBanPlaceholder;

  private GroupChatBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivCloseCreateSuccess, @NonNull ImageView ivImagePicker,
      @NonNull ImageView ivMore, @NonNull LinearLayout llChatBottomBar,
      @NonNull LinearLayout llChatComposer, @NonNull LinearLayout llGroupCreateSuccess,
      @NonNull LinearLayout llJoinRequestHint, @NonNull LinearLayout llTop,
      @NonNull NewClassicsHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvChatList, @NonNull TextView tvAtMeHint,
      @NonNull TextView tvCreateSuccessDesc, @NonNull TextView tvCreateSuccessTitle,
      @NonNull TextView tvInviteToGroup, @NonNull TextView tvJoinRequestAction,
      @NonNull TextView tvJoinRequestText, @NonNull TextView tvName,
      @NonNull TextView tvSelfChatBanPlaceholder) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCloseCreateSuccess = ivCloseCreateSuccess;
    this.ivImagePicker = ivImagePicker;
    this.ivMore = ivMore;
    this.llChatComposer = llChatComposer;
    this.llGroupCreateSuccess = llGroupCreateSuccess;
    this.llJoinRequestHint = llJoinRequestHint;
    this.refreshLayout = refreshLayout;
    this.rvChatList = rvChatList;
    this.tvAtMeHint = tvAtMeHint;
    this.tvInviteToGroup = tvInviteToGroup;
    this.tvJoinRequestText = tvJoinRequestText;
    this.tvName = tvName;
    this.tvSelfChatBanPlaceholder = tvSelfChatBanPlaceholder;
    // These aliases read the fields set just above, so each pair of names refers to one object and
    // a change made through either shows on the same widget.
    this.atMeHint = this.tvAtMeHint;
    this.avatar = this.ivAvatar;
    this.chatList = this.rvChatList;
    this.composer = this.llChatComposer;
    this.groupCreateSuccess = this.llGroupCreateSuccess;
    this.imagePickerButton = this.ivImagePicker;
    // findViewById searches the whole tree, the root included, and returns null when no view has
    // R.id.input; the assignment casts to EditText, so a view of another type under that ID throws
    // ClassCastException.
    this.input = rootView.findViewById(R.id.input);
    // Same lookup for R.id.join_request_hint, typed as TextView; llJoinRequestHint sits under a
    // different ID, and since a view has one ID, the two fields can never be the same view.
    this.joinRequestHint = rootView.findViewById(R.id.join_request_hint);
    this.joinRequestText = this.tvJoinRequestText;
    this.nameText = this.tvName;
    this.selfChatBanPlaceholder = this.tvSelfChatBanPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflater returns the layout's root
    // unattached, which the ConstraintLayout cast at the end relies on.
    View rootView = inflater.inflate(R.layout.activity_group_chat, null, false);
    int id;
    // id is reassigned before every lookup so that a break still holds the failing ID; for
    // example, a missing iv_more leaves id equal to R.id.iv_more for the message below, and no
    // later views are looked up.
    missingId: {
      id = R.id.et_input;
      EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_create_success;
      ImageView ivCloseCreateSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCreateSuccess == null) {
        break missingId;
      }

      id = R.id.iv_image_picker;
      ImageView ivImagePicker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImagePicker == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // The bottom bar and top bar are required here like every other checked view: deleting
      // either ID from the layout makes inflate throw.
      id = R.id.ll_chat_bottom_bar;
      LinearLayout llChatBottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_chat_composer;
      LinearLayout llChatComposer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatComposer == null) {
        break missingId;
      }

      id = R.id.ll_group_create_success;
      LinearLayout llGroupCreateSuccess = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGroupCreateSuccess == null) {
        break missingId;
      }

      id = R.id.ll_join_request_hint;
      LinearLayout llJoinRequestHint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJoinRequestHint == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The cast requires the view under refresh_header to be a NewClassicsHeader; a view of
      // another type there throws ClassCastException rather than the missing-view error.
      id = R.id.refresh_header;
      NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Lookup order decides the message: with both refresh_header and rv_chat_list absent, the
      // exception names refresh_header because it is checked first.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_chat_list;
      RecyclerView rvChatList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChatList == null) {
        break missingId;
      }

      id = R.id.tv_at_me_hint;
      TextView tvAtMeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAtMeHint == null) {
        break missingId;
      }

      id = R.id.tv_create_success_desc;
      TextView tvCreateSuccessDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateSuccessDesc == null) {
        break missingId;
      }

      id = R.id.tv_create_success_title;
      TextView tvCreateSuccessTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_to_group;
      TextView tvInviteToGroup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteToGroup == null) {
        break missingId;
      }

      id = R.id.tv_join_request_action;
      TextView tvJoinRequestAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJoinRequestAction == null) {
        break missingId;
      }

      id = R.id.tv_join_request_text;
      TextView tvJoinRequestText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJoinRequestText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_self_chat_ban_placeholder;
      TextView tvSelfChatBanPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelfChatBanPlaceholder == null) {
        break missingId;
      }

      // All twenty-two lookups passed; the root is cast to ConstraintLayout, so the layout's top
      // element must be one.
      return new GroupChatBinding((ConstraintLayout) rootView, etInput, ivAvatar, ivBack,
          ivCloseCreateSuccess, ivImagePicker, ivMore, llChatBottomBar, llChatComposer,
          llGroupCreateSuccess, llJoinRequestHint, llTop, refreshHeader, refreshLayout, rvChatList,
          tvAtMeHint, tvCreateSuccessDesc, tvCreateSuccessTitle, tvInviteToGroup,
          tvJoinRequestAction, tvJoinRequestText, tvName, tvSelfChatBanPlaceholder);
    }
    // Resources.getResourceName turns the numeric ID into its package:type/entry name, so the
    // message shows which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
