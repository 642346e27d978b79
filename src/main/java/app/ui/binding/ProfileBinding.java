package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindingutil.Binding;
import bindingutil.ChildViews;

import com.privilin.cloudpc.mobile.R;

/**
 * Holds typed references to the views of a profile layout, so callers need no repeated id
 * searches. An instance exists only when every required id below was found, so each public field
 * is non-null for its lifetime.
 */
public final class ProfileBinding implements Binding {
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

  /**
   * Private so that instances come only from bind(), which has already checked every argument
   * except barrierStatsEnd for null. Parameter order must match the argument order in bind(). Many
   * parameters share the type TextView, so a swap still compiles and wires the wrong view.
   */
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
    return rootView;
  }

  /**
   * Binds to an already inflated view. rootView must be a LinearLayout, or the final cast throws
   * ClassCastException, and each child must have the type it is cast to. Lookups stop at the first
   * missing id, so only one absent id is reported per call, as a NullPointerException.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // The barrier is optional; it is looked up without a null check.
    Barrier barrierStatsEnd = (Barrier) ChildViews.findById(R.id.barrier_stats_end, rootView);
    // Holds the id of the lookup about to run, so after a break it names the view that was not
    // found. Each new lookup must assign id first, or the error names the previous view.
    int id;
    // Leaving this block reports the id of the first missing view.
    missingId: {
      // Lookups run in this order and stop at the first null. Reordering them changes only which
      // missing id is reported when several are absent.
      id = R.id.cl_exchange_code;
      ConstraintLayout clExchangeCode = (ConstraintLayout) ChildViews.findById(id, rootView);
      if (clExchangeCode == null) {
        break missingId;
      }

      id = R.id.cl_follower;
      LinearLayout clFollower = (LinearLayout) ChildViews.findById(id, rootView);
      if (clFollower == null) {
        break missingId;
      }

      id = R.id.cl_following;
      LinearLayout clFollowing = (LinearLayout) ChildViews.findById(id, rootView);
      if (clFollowing == null) {
        break missingId;
      }

      id = R.id.cl_friend;
      LinearLayout clFriend = (LinearLayout) ChildViews.findById(id, rootView);
      if (clFriend == null) {
        break missingId;
      }

      id = R.id.cl_my_asset;
      ConstraintLayout clMyAsset = (ConstraintLayout) ChildViews.findById(id, rootView);
      if (clMyAsset == null) {
        break missingId;
      }

      id = R.id.cl_promoter;
      ConstraintLayout clPromoter = (ConstraintLayout) ChildViews.findById(id, rootView);
      if (clPromoter == null) {
        break missingId;
      }

      id = R.id.hsv_assets;
      HorizontalScrollView hsvAssets = (HorizontalScrollView) ChildViews.findById(id, rootView);
      if (hsvAssets == null) {
        break missingId;
      }

      id = R.id.hsv_user_info;
      HorizontalScrollView hsvUserInfo = (HorizontalScrollView) ChildViews.findById(id, rootView);
      if (hsvUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_exchange_code;
      ImageView ivExchangeCode = (ImageView) ChildViews.findById(id, rootView);
      if (ivExchangeCode == null) {
        break missingId;
      }

      id = R.id.iv_promoter;
      ImageView ivPromoter = (ImageView) ChildViews.findById(id, rootView);
      if (ivPromoter == null) {
        break missingId;
      }

      id = R.id.ll_exchange_promoter;
      LinearLayout llExchangePromoter = (LinearLayout) ChildViews.findById(id, rootView);
      if (llExchangePromoter == null) {
        break missingId;
      }

      id = R.id.ll_my_assets_row;
      // Not cast, so any View subclass is accepted under this id; only its presence is required.
      View llMyAssetsRow = ChildViews.findById(id, rootView);
      if (llMyAssetsRow == null) {
        break missingId;
      }

      id = R.id.ll_user_info_items;
      LinearLayout llUserInfoItems = (LinearLayout) ChildViews.findById(id, rootView);
      if (llUserInfoItems == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = (TextView) ChildViews.findById(id, rootView);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_asset_count;
      TextView tvAssetCount = (TextView) ChildViews.findById(id, rootView);
      if (tvAssetCount == null) {
        break missingId;
      }

      id = R.id.tv_asset_label;
      TextView tvAssetLabel = (TextView) ChildViews.findById(id, rootView);
      if (tvAssetLabel == null) {
        break missingId;
      }

      id = R.id.tv_cdkey_count;
      TextView tvCdkeyCount = (TextView) ChildViews.findById(id, rootView);
      if (tvCdkeyCount == null) {
        break missingId;
      }

      id = R.id.tv_cdkey_label;
      TextView tvCdkeyLabel = (TextView) ChildViews.findById(id, rootView);
      if (tvCdkeyLabel == null) {
        break missingId;
      }

      id = R.id.tv_cloud_disk_count;
      TextView tvCloudDiskCount = (TextView) ChildViews.findById(id, rootView);
      if (tvCloudDiskCount == null) {
        break missingId;
      }

      id = R.id.tv_cloud_disk_label;
      TextView tvCloudDiskLabel = (TextView) ChildViews.findById(id, rootView);
      if (tvCloudDiskLabel == null) {
        break missingId;
      }

      id = R.id.tv_cloud_disk_unit;
      TextView tvCloudDiskUnit = (TextView) ChildViews.findById(id, rootView);
      if (tvCloudDiskUnit == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      TextView tvCoinCount = (TextView) ChildViews.findById(id, rootView);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_coin_label;
      TextView tvCoinLabel = (TextView) ChildViews.findById(id, rootView);
      if (tvCoinLabel == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = (TextView) ChildViews.findById(id, rootView);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_constellation;
      TextView tvConstellation = (TextView) ChildViews.findById(id, rootView);
      if (tvConstellation == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) ChildViews.findById(id, rootView);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_exchange_code_hint;
      TextView tvExchangeCodeHint = (TextView) ChildViews.findById(id, rootView);
      if (tvExchangeCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_exchange_code_title;
      TextView tvExchangeCodeTitle = (TextView) ChildViews.findById(id, rootView);
      if (tvExchangeCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = (TextView) ChildViews.findById(id, rootView);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follower;
      TextView tvFollower = (TextView) ChildViews.findById(id, rootView);
      if (tvFollower == null) {
        break missingId;
      }

      id = R.id.tv_follower_count;
      TextView tvFollowerCount = (TextView) ChildViews.findById(id, rootView);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tv_following;
      TextView tvFollowing = (TextView) ChildViews.findById(id, rootView);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_following_count;
      TextView tvFollowingCount = (TextView) ChildViews.findById(id, rootView);
      if (tvFollowingCount == null) {
        break missingId;
      }

      id = R.id.tv_free_time_count;
      TextView tvFreeTimeCount = (TextView) ChildViews.findById(id, rootView);
      if (tvFreeTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_free_time_label;
      TextView tvFreeTimeLabel = (TextView) ChildViews.findById(id, rootView);
      if (tvFreeTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_friend_count;
      TextView tvFriendCount = (TextView) ChildViews.findById(id, rootView);
      if (tvFriendCount == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = (TextView) ChildViews.findById(id, rootView);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) ChildViews.findById(id, rootView);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = (TextView) ChildViews.findById(id, rootView);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_promoter_hint;
      TextView tvPromoterHint = (TextView) ChildViews.findById(id, rootView);
      if (tvPromoterHint == null) {
        break missingId;
      }

      id = R.id.tv_promoter_title;
      TextView tvPromoterTitle = (TextView) ChildViews.findById(id, rootView);
      if (tvPromoterTitle == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = (TextView) ChildViews.findById(id, rootView);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_user_intr;
      TextView tvUserIntr = (TextView) ChildViews.findById(id, rootView);
      if (tvUserIntr == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; barrierStatsEnd may be null
      // here.
      return new ProfileBinding((LinearLayout) rootView, barrierStatsEnd, clExchangeCode, clFollower,
          clFollowing, clFriend, clMyAsset, clPromoter, hsvAssets, hsvUserInfo, ivExchangeCode,
          ivPromoter, llExchangePromoter, llMyAssetsRow, llUserInfoItems, tvAge, tvAssetCount,
          tvAssetLabel, tvCdkeyCount, tvCdkeyLabel, tvCloudDiskCount, tvCloudDiskLabel,
          tvCloudDiskUnit, tvCoinCount, tvCoinLabel, tvConnect, tvConstellation, tvEdit,
          tvExchangeCodeHint, tvExchangeCodeTitle, tvFollow, tvFollower, tvFollowerCount,
          tvFollowing, tvFollowingCount, tvFreeTimeCount, tvFreeTimeLabel, tvFriendCount, tvFriends,
          tvGender, tvOnlineStatus, tvPromoterHint, tvPromoterTitle, tvSchool, tvUserIntr);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name, so
    // the message points to the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
