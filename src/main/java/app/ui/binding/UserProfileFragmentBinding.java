/*
 * Inflates the user profile fragment's layout and exposes its views, plus a nested binding for an
 * included section, through public final fields. inflate checks thirty-two ids in a fixed order
 * and throws a NullPointerException naming the first absent one. The included section's root view
 * is checked like the others, then wrapped by ProfileBinding.bind before the remaining lookups
 * continue. Only a complete set reaches the private constructor, so every stored view is non-null
 * once inflate returns. inflate takes a parent so the root's layout parameters can be built for
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** Generated viewbinding style for {@link R.layout#fragment_user_profile}. */
public final class UserProfileFragmentBinding implements ViewBinding {
  /** Root ConstraintLayout. */
  public final ConstraintLayout root;

  /**
   * Private and called only from inflate. Parameters are positional and many share a type, so
   * their order must match the argument list at the return in inflate, or views bind to the wrong
   * fields.
   */
  private UserProfileFragmentBinding(
      final ConstraintLayout root,
      final AppBarLayout AppBarLayout,
      final ConstraintLayout clContent,
      final ConstraintLayout clRightContent,
      final CoordinatorLayout clTop,
      final CollapsingToolbarLayout ctl,
      final ProfileBinding includeUserIntro,
      final ImageView ivAppSetting,
      final ImageView ivBackIcon,
      final ImageView ivBgTop,
      final ImageView ivContact,
      final ImageView ivCopy,
      final ImageView ivMore,
      final ImageView ivScan,
      final ShapeableImageView ivUserAvatar,
      final ImageView ivUserMemberLevel,
      final RelativeLayout llIndicatorContainer,
      final RelativeLayout llMine,
      final NewClassicsHeader refreshHeader,
      final SmartRefreshLayout refreshLayout,
      final RelativeLayout rlIcon,
      final Space spaceBar,
      final Space spaceTop,
      final TabLayout tabLayout,
      final TextView tvSetBackground,
      final TextView tvTipForbid,
      final TextView tvUserId,
      final TextView tvUserIpLocation,
      final TextView tvUserNickname,
      final View viewBgMask,
      final View viewBgToneExtend,
      final View viewIvBgScrollSolid,
      final ViewPager2 viewPager) {
    this.root = root;
    this.clContent = clContent;
    this.clTop = clTop;
    // The nested binding from ProfileBinding.bind is stored as is, so views inside the included
    // section are reached through it rather than through this class.
    this.userIntro = includeUserIntro;
    this.appSetting = ivAppSetting;
    this.backIcon = ivBackIcon;
    this.bgTop = ivBgTop;
    this.contact = ivContact;
    this.copy = ivCopy;
    this.more = ivMore;
    this.scan = ivScan;
    this.userAvatar = ivUserAvatar;
    this.userMemberLevel = ivUserMemberLevel;
    this.indicatorContainer = llIndicatorContainer;
    this.refreshLayout = refreshLayout;
    this.spaceBar = spaceBar;
    this.spaceTop = spaceTop;
    this.tabLayout = tabLayout;
    this.setBackground = tvSetBackground;
    this.tipForbid = tvTipForbid;
    this.userId = tvUserId;
    this.userIpLocation = tvUserIpLocation;
    this.userNickname = tvUserNickname;
    this.bgMask = viewBgMask;
    this.bgToneExtend = viewBgToneExtend;
    this.bgScrollSolid = viewIvBgScrollSolid;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    // Same object as the root field, typed as a plain View for ViewBinding callers.
    return root;
  }

  /**
   * The parent lets the inflater build layout parameters for the root from the parent's type,
   * while attachToRoot false leaves attaching to the caller, as a fragment's onCreateView must
   * when it returns the view. Parent may be null, in which case the root's layout_ attributes go
   * unresolved.
   */
  public static UserProfileFragmentBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent) {
    final View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // Declared outside the labeled block so the error path can read which lookup broke out.
    int id;
    // Each missing view leaves the block with id set to that view's id.
    lookup: {
      id = R.id.AppBarLayout;
      final AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break lookup;
      }
      id = R.id.cl_content;
      final ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clContent == null) {
        break lookup;
      }
      id = R.id.cl_right_content;
      final ConstraintLayout clRightContent = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clRightContent == null) {
        break lookup;
      }
      id = R.id.cl_top;
      final CoordinatorLayout clTop = (CoordinatorLayout) ViewBindings.findChildViewById(root, id);
      if (clTop == null) {
        break lookup;
      }
      id = R.id.ctl;
      final CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, id);
      if (ctl == null) {
        break lookup;
      }
      // An include tag's id lands on the included layout's root, which is why this lookup finds
      // the whole section as a single View.
      id = R.id.include_user_intro;
      final View intro = ViewBindings.findChildViewById(root, id);
      if (intro == null) {
        break lookup;
      }
      // Wrapping happens only after the null check, so ProfileBinding.bind never receives null
      // here. At this level only the include's root is checked; views inside it are left to the
      // nested binding.
      final ProfileBinding includeUserIntro =
          ProfileBinding.bind(intro);
      id = R.id.iv_app_setting;
      final ImageView ivAppSetting = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivAppSetting == null) {
        break lookup;
      }
      id = R.id.iv_back_icon;
      final ImageView ivBackIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBackIcon == null) {
        break lookup;
      }
      id = R.id.iv_bg_top;
      final ImageView ivBgTop = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBgTop == null) {
        break lookup;
      }
      id = R.id.iv_contact;
      final ImageView ivContact = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivContact == null) {
        break lookup;
      }
      id = R.id.iv_copy;
      final ImageView ivCopy = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivCopy == null) {
        break lookup;
      }
      id = R.id.iv_more;
      final ImageView ivMore = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivMore == null) {
        break lookup;
      }
      id = R.id.iv_scan;
      final ImageView ivScan = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivScan == null) {
        break lookup;
      }
      id = R.id.iv_user_avatar;
      // The cast requires the view under iv_user_avatar to be a ShapeableImageView or a subclass
      // of it.
      final ShapeableImageView ivUserAvatar = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (ivUserAvatar == null) {
        break lookup;
      }
      id = R.id.iv_user_member_level;
      final ImageView ivUserMemberLevel = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivUserMemberLevel == null) {
        break lookup;
      }
      id = R.id.ll_indicator_container;
      final RelativeLayout llIndicatorContainer = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (llIndicatorContainer == null) {
        break lookup;
      }
      id = R.id.ll_mine;
      final RelativeLayout llMine = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (llMine == null) {
        break lookup;
      }
      // The cast requires the view under refresh_header to be a NewClassicsHeader, a class outside
      // this package.
      id = R.id.refresh_header;
      final NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(root, id);
      if (refreshHeader == null) {
        break lookup;
      }
      id = R.id.refreshLayout;
      final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break lookup;
      }
      id = R.id.rl_icon;
      final RelativeLayout rlIcon = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (rlIcon == null) {
        break lookup;
      }
      id = R.id.space_bar;
      final Space spaceBar = (Space) ViewBindings.findChildViewById(root, id);
      if (spaceBar == null) {
        break lookup;
      }
      id = R.id.space_top;
      final Space spaceTop = (Space) ViewBindings.findChildViewById(root, id);
      if (spaceTop == null) {
        break lookup;
      }
      id = R.id.tab_layout;
      final TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break lookup;
      }
      id = R.id.tv_set_background;
      final TextView tvSetBackground = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSetBackground == null) {
        break lookup;
      }
      id = R.id.tv_tip_forbid;
      final TextView tvTipForbid = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTipForbid == null) {
        break lookup;
      }
      id = R.id.tv_user_id;
      final TextView tvUserId = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserId == null) {
        break lookup;
      }
      id = R.id.tv_user_ip_location;
      final TextView tvUserIpLocation = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserIpLocation == null) {
        break lookup;
      }
      id = R.id.tv_user_nickname;
      final TextView tvUserNickname = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserNickname == null) {
        break lookup;
      }
      // These three lookups use no cast, so any View class under these ids is accepted; only their
      // presence is checked.
      id = R.id.view_bg_mask;
      final View viewBgMask = ViewBindings.findChildViewById(root, id);
      if (viewBgMask == null) {
        break lookup;
      }
      id = R.id.view_bg_tone_extend;
      final View viewBgToneExtend = ViewBindings.findChildViewById(root, id);
      if (viewBgToneExtend == null) {
        break lookup;
      }
      id = R.id.view_iv_bg_scroll_solid;
      final View viewIvBgScrollSolid = ViewBindings.findChildViewById(root, id);
      if (viewIvBgScrollSolid == null) {
        break lookup;
      }
      id = R.id.view_pager;
      final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break lookup;
      }
      // Reached only after all thirty-two lookups succeed; the cast requires the layout's
      // top-level element to be a ConstraintLayout.
      return new UserProfileFragmentBinding((ConstraintLayout) root, appBarLayout, clContent,
          clRightContent, clTop, ctl, includeUserIntro, ivAppSetting, ivBackIcon, ivBgTop,
          ivContact, ivCopy, ivMore, ivScan, ivUserAvatar, ivUserMemberLevel,
          llIndicatorContainer, llMine, refreshHeader, refreshLayout, rlIcon, spaceBar,
          spaceTop, tabLayout, tvSetBackground, tvTipForbid, tvUserId, tvUserIpLocation,
          tvUserNickname, viewBgMask, viewBgToneExtend, viewIvBgScrollSolid, viewPager);
    }
    // Reached only by break, with id set to the failed lookup. For example, a missing tab_layout
    // gives a message ending in id/tab_layout, and the ids after it are never checked.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ImageView appSetting;
  
  public final ImageView backIcon;
  
  public final ImageView bgTop;
  
  /**
   * Found under view_bg_mask with no cast, so it may be any View class.
   */
  public final View bgMask;
  
  public final View bgToneExtend;
  
  /**
   * Holds the view checked under view_iv_bg_scroll_solid, stored under a shorter name.
   */
  public final View bgScrollSolid;
  
  public final ImageView contact;
  
  public final ConstraintLayout clContent;
  
  /** CoordinatorLayout */
  public final CoordinatorLayout clTop;
  
  public final ImageView copy;
  
  /**
   * Typed RelativeLayout because inflate casts the view under ll_indicator_container to that
   * class.
   */
  public final RelativeLayout indicatorContainer;
  
  public final ImageView more;
  
  /**
   * Not a view but the nested binding for the included section, built by ProfileBinding.bind from
   * the view under include_user_intro.
   */
  public final ProfileBinding userIntro;
  
  public final ImageView scan;
  
  public final Space spaceBar;
  
  public final Space spaceTop;
  
  /**
   * Typed TabLayout; inflate's cast rejects any other class under tab_layout.
   */
  public final TabLayout tabLayout;
  
  public final SmartRefreshLayout refreshLayout;
  
  /**
   * Typed ShapeableImageView rather than ImageView, so callers can use its shape appearance
   * methods without a cast.
   */
  public final ShapeableImageView userAvatar;
  
  public final ImageView userMemberLevel;
  
  public final TextView setBackground;
  
  public final TextView tipForbid;
  
  public final TextView userId;
  
  public final TextView userIpLocation;
  
  public final TextView userNickname;
  
  /**
   * Found under view_pager, an id also used in the member and room layouts; each binding looks it
   * up only within its own inflated root.
   */
  public final ViewPager2 viewPager;
}
