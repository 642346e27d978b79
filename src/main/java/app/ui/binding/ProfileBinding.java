/*
 * Wraps a profile layout that already exists instead of inflating one. bind looks up an optional
 * barrier, then requires 43 views by id and throws on the first one that is absent. The instance
 * keeps the root LinearLayout plus 26 of those views as final fields, which the caller fills with
 * counts, labels and user details. A view that bind checks but does not keep as a field still has
 * to be present, or bind fails. The caller owns the root it passes in, and the binding only holds
 * references into that tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clExchangeCode;

  @NonNull
  public final LinearLayout clFollower;

  @NonNull
  public final LinearLayout clFollowing;

  @NonNull
  public final LinearLayout clFriend;

  @NonNull
  public final ConstraintLayout clMyAsset;

  @NonNull
  public final ConstraintLayout clPromoter;

  @NonNull
  public final HorizontalScrollView hsvAssets;

  @NonNull
  public final HorizontalScrollView hsvUserInfo;

  @NonNull
  public final LinearLayout llExchangePromoter;

  /**
   * Typed as plain View because bind does not cast it, so the layout may use any view class for
   * ll_my_assets_row.
   */
  @NonNull
  public final View llMyAssetsRow;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCdkeyCount;

  @NonNull
  public final TextView tvCloudDiskCount;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConstellation;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowerCount;

  @NonNull
  public final TextView tvFollowingCount;

  @NonNull
  public final TextView tvFreeTimeCount;

  @NonNull
  public final TextView tvFriendCount;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvUserIntr;

  private ProfileBinding(@NonNull LinearLayout rootView, Barrier barrierStatsEnd,
      @NonNull ConstraintLayout clExchangeCode, @NonNull LinearLayout clFollower,
      @NonNull LinearLayout clFollowing, @NonNull LinearLayout clFriend,
      @NonNull ConstraintLayout clMyAsset, @NonNull ConstraintLayout clPromoter,
      @NonNull HorizontalScrollView hsvAssets, @NonNull HorizontalScrollView hsvUserInfo,
      @NonNull ImageView ivExchangeCode, @NonNull ImageView ivPromoter,
      @NonNull LinearLayout llExchangePromoter, @NonNull View llMyAssetsRow,
      @NonNull LinearLayout llUserInfoItems, @NonNull TextView tvAge, @NonNull TextView tvAssetCount,
      @NonNull TextView tvAssetLabel, @NonNull TextView tvCdkeyCount,
      @NonNull TextView tvCdkeyLabel, @NonNull TextView tvCloudDiskCount,
      @NonNull TextView tvCloudDiskLabel, @NonNull TextView tvCloudDiskUnit,
      @NonNull TextView tvCoinCount, @NonNull TextView tvCoinLabel, @NonNull TextView tvConnect,
      @NonNull TextView tvConstellation, @NonNull TextView tvEdit,
      @NonNull TextView tvExchangeCodeHint, @NonNull TextView tvExchangeCodeTitle,
      @NonNull TextView tvFollow, @NonNull TextView tvFollower,
      @NonNull TextView tvFollowerCount, @NonNull TextView tvFollowing,
      @NonNull TextView tvFollowingCount, @NonNull TextView tvFreeTimeCount,
      @NonNull TextView tvFreeTimeLabel, @NonNull TextView tvFriendCount,
      @NonNull TextView tvFriends, @NonNull TextView tvGender, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvPromoterHint, @NonNull TextView tvPromoterTitle,
      @NonNull TextView tvSchool, @NonNull TextView tvUserIntr) {
    // Each field is assigned once here and never reassigned, so the binding always points at views
    // under the root given to bind.
    this.rootView = rootView;
    this.clExchangeCode = clExchangeCode;
    this.clFollower = clFollower;
    this.clFollowing = clFollowing;
    this.clFriend = clFriend;
    this.clMyAsset = clMyAsset;
    this.clPromoter = clPromoter;
    this.hsvAssets = hsvAssets;
    this.hsvUserInfo = hsvUserInfo;
    this.llExchangePromoter = llExchangePromoter;
    this.llMyAssetsRow = llMyAssetsRow;
    this.tvAge = tvAge;
    this.tvCdkeyCount = tvCdkeyCount;
    this.tvCloudDiskCount = tvCloudDiskCount;
    this.tvCoinCount = tvCoinCount;
    this.tvConnect = tvConnect;
    this.tvConstellation = tvConstellation;
    this.tvEdit = tvEdit;
    this.tvFollow = tvFollow;
    this.tvFollowerCount = tvFollowerCount;
    this.tvFollowingCount = tvFollowingCount;
    this.tvFreeTimeCount = tvFreeTimeCount;
    this.tvFriendCount = tvFriendCount;
    this.tvGender = tvGender;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvSchool = tvSchool;
    this.tvUserIntr = tvUserIntr;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root typed as View even though the field is a LinearLayout, so callers who need
    // LinearLayout methods read rootView directly.
    return rootView;
  }

  /**
   * Creates and attaches nothing; it only searches the descendants of rootView. Calling bind twice
   * on the same root yields two bindings that share the same view objects.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // The barrier is optional; it is looked up without a null check.
    Barrier barrierStatsEnd = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier_stats_end);
    // Every break below follows an assignment to id, so after the block id holds exactly the id
    // whose lookup returned null.
    int id;
    // Leaving this block reports the id of the first missing view.
    missingId: {
      // The lookups run in alphabetical order of id name, and the first null ends them. If
      // cl_friend and tv_age were both absent, the message would name cl_friend, and tv_age would
      // never be looked up.
      id = R.id.cl_exchange_code;
      // The cast runs before the null test, so a view of the wrong class under this id throws
      // ClassCastException rather than the missing-view message. The same holds for every cast
      // lookup here.
      ConstraintLayout clExchangeCode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clExchangeCode == null) {
        break missingId;
      }

      id = R.id.cl_follower;
      LinearLayout clFollower = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFollower == null) {
        break missingId;
      }

      id = R.id.cl_following;
      LinearLayout clFollowing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFollowing == null) {
        break missingId;
      }

      id = R.id.cl_friend;
      LinearLayout clFriend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFriend == null) {
        break missingId;
      }

      id = R.id.cl_my_asset;
      ConstraintLayout clMyAsset = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMyAsset == null) {
        break missingId;
      }

      id = R.id.cl_promoter;
      ConstraintLayout clPromoter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPromoter == null) {
        break missingId;
      }

      id = R.id.hsv_assets;
      HorizontalScrollView hsvAssets = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvAssets == null) {
        break missingId;
      }

      id = R.id.hsv_user_info;
      HorizontalScrollView hsvUserInfo = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvUserInfo == null) {
        break missingId;
      }

      // iv_exchange_code and iv_promoter get no fields, but bind still throws if either is absent,
      // so removing them from the layout breaks binding.
      id = R.id.iv_exchange_code;
      ImageView ivExchangeCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExchangeCode == null) {
        break missingId;
      }

      id = R.id.iv_promoter;
      ImageView ivPromoter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPromoter == null) {
        break missingId;
      }

      id = R.id.ll_exchange_promoter;
      LinearLayout llExchangePromoter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExchangePromoter == null) {
        break missingId;
      }

      id = R.id.ll_my_assets_row;
      // This lookup has no cast, so any View subclass passes. Only absence triggers the exception
      // here.
      View llMyAssetsRow = ViewBindings.findChildViewById(rootView, id);
      if (llMyAssetsRow == null) {
        break missingId;
      }

      // ll_user_info_items is required here even though the binding keeps only its scroll
      // container, hsvUserInfo.
      id = R.id.ll_user_info_items;
      LinearLayout llUserInfoItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoItems == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_asset_count;
      TextView tvAssetCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAssetCount == null) {
        break missingId;
      }

      id = R.id.tv_asset_label;
      TextView tvAssetLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAssetLabel == null) {
        break missingId;
      }

      id = R.id.tv_cdkey_count;
      TextView tvCdkeyCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCdkeyCount == null) {
        break missingId;
      }

      id = R.id.tv_cdkey_label;
      TextView tvCdkeyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCdkeyLabel == null) {
        break missingId;
      }

      // Count, label and unit for cloud disk are three separate required views. Only the count
      // becomes a field, yet a missing label or unit still stops bind.
      id = R.id.tv_cloud_disk_count;
      TextView tvCloudDiskCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloudDiskCount == null) {
        break missingId;
      }

      id = R.id.tv_cloud_disk_label;
      TextView tvCloudDiskLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloudDiskLabel == null) {
        break missingId;
      }

      id = R.id.tv_cloud_disk_unit;
      TextView tvCloudDiskUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloudDiskUnit == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      TextView tvCoinCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_coin_label;
      TextView tvCoinLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoinLabel == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_constellation;
      TextView tvConstellation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConstellation == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_exchange_code_hint;
      TextView tvExchangeCodeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_exchange_code_title;
      TextView tvExchangeCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follower;
      TextView tvFollower = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollower == null) {
        break missingId;
      }

      id = R.id.tv_follower_count;
      TextView tvFollowerCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tv_following;
      TextView tvFollowing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_following_count;
      TextView tvFollowingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingCount == null) {
        break missingId;
      }

      id = R.id.tv_free_time_count;
      TextView tvFreeTimeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_free_time_label;
      TextView tvFreeTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_friend_count;
      TextView tvFriendCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFriendCount == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_promoter_hint;
      TextView tvPromoterHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromoterHint == null) {
        break missingId;
      }

      id = R.id.tv_promoter_title;
      TextView tvPromoterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromoterTitle == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_user_intr;
      TextView tvUserIntr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserIntr == null) {
        break missingId;
      }

      // Reached only after all 43 lookups return views. Casting rootView to LinearLayout then
      // throws ClassCastException if bind was given a root of another type, even though every
      // child was found.
      return new ProfileBinding((LinearLayout) rootView, barrierStatsEnd, clExchangeCode, clFollower,
          clFollowing, clFriend, clMyAsset, clPromoter, hsvAssets, hsvUserInfo, ivExchangeCode,
          ivPromoter, llExchangePromoter, llMyAssetsRow, llUserInfoItems, tvAge, tvAssetCount,
          tvAssetLabel, tvCdkeyCount, tvCdkeyLabel, tvCloudDiskCount, tvCloudDiskLabel,
          tvCloudDiskUnit, tvCoinCount, tvCoinLabel, tvConnect, tvConstellation, tvEdit,
          tvExchangeCodeHint, tvExchangeCodeTitle, tvFollow, tvFollower, tvFollowerCount,
          tvFollowing, tvFollowingCount, tvFreeTimeCount, tvFreeTimeLabel, tvFriendCount, tvFriends,
          tvGender, tvOnlineStatus, tvPromoterHint, tvPromoterTitle, tvSchool, tvUserIntr);
    }
    // Turns the failing id into its package:type/entry name, so the message reads, for example, as
    // ending in id/tv_user_intr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
