/*
 * Inflates a dialog layout without a parent and binds its child views by ID. Inflate runs twenty
 * lookups in order. One of them, ff_two, may be absent without error, and for any other missing ID
 * it throws a NullPointerException naming the first one. The constructor keeps the root and
 * sixteen views under resource-style names, then sets nine alias fields. Eight copy stored views
 * and one, iconLayout, comes from a fresh findViewById on the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.StrokeTextView;
import com.privilin.cloudpc.mobile.R;

public final class MemberNovipSignBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget carrying the gotoMember ID passes the lookup with no cast
   * and only its presence is checked.
   */
  @NonNull
  public final View gotoMember;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout ivIcon;

  @NonNull
  public final TextView noVipOne;

  @NonNull
  public final TextView noVipOneReward;

  @NonNull
  public final TextView noVipThree;

  @NonNull
  public final TextView noVipThreeReward;

  @NonNull
  public final TextView noVipTwo;

  /**
   * The lookup casts to StrokeTextView, unlike the plain TextView reward fields, so a view of
   * another type under no_vip_two_reward throws ClassCastException.
   */
  @NonNull
  public final StrokeTextView noVipTwoReward;

  @NonNull
  public final TextView tvSignMsg;

  @NonNull
  public final TextView vipOne;

  @NonNull
  public final TextView vipOneReward;

  @NonNull
  public final TextView vipThree;

  @NonNull
  public final TextView vipThreeReward;

  @NonNull
  public final TextView vipTwo;

  @NonNull
  public final StrokeTextView vipTwoReward;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView closeButton;
  public final View gotoMemberButton;
  /**
   * Found under icon_layout as a LinearLayout, while ivIcon is the ConstraintLayout under iv_icon,
   * so the two fields name separate views.
   */
  public final LinearLayout iconLayout;
  public final TextView noVipOneText;
  public final TextView noVipThreeText;
  public final TextView noVipTwoText;
  public final TextView vipOneText;
  public final TextView vipThreeText;
  public final TextView vipTwoText;

  private MemberNovipSignBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout ffOne,
      @NonNull FrameLayout ffThree, FrameLayout ffTwo, @NonNull FrameLayout ffVipOne,
      @NonNull View gotoMember, @NonNull ImageView ivClose, @NonNull ConstraintLayout ivIcon,
      @NonNull TextView noVipOne, @NonNull TextView noVipOneReward, @NonNull TextView noVipThree,
      @NonNull TextView noVipThreeReward, @NonNull TextView noVipTwo,
      @NonNull StrokeTextView noVipTwoReward, @NonNull TextView tvSignMsg,
      @NonNull TextView vipOne, @NonNull TextView vipOneReward, @NonNull TextView vipThree,
      @NonNull TextView vipThreeReward, @NonNull TextView vipTwo,
      @NonNull StrokeTextView vipTwoReward) {
    this.rootView = rootView;
    this.gotoMember = gotoMember;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.noVipOne = noVipOne;
    this.noVipOneReward = noVipOneReward;
    this.noVipThree = noVipThree;
    this.noVipThreeReward = noVipThreeReward;
    this.noVipTwo = noVipTwo;
    this.noVipTwoReward = noVipTwoReward;
    this.tvSignMsg = tvSignMsg;
    this.vipOne = vipOne;
    this.vipOneReward = vipOneReward;
    this.vipThree = vipThree;
    this.vipThreeReward = vipThreeReward;
    this.vipTwo = vipTwo;
    this.vipTwoReward = vipTwoReward;
    // The aliases read fields set above, so each pair names one object and a change made through
    // either field affects the same widget.
    this.closeButton = this.ivClose;
    this.gotoMemberButton = this.gotoMember;
    // findViewById returns null if no view carries icon_layout, and the assignment casts to
    // LinearLayout, so a view of another type under that ID throws ClassCastException.
    this.iconLayout = rootView.findViewById(R.id.icon_layout);
    this.noVipOneText = this.noVipOne;
    this.noVipThreeText = this.noVipThree;
    this.noVipTwoText = this.noVipTwo;
    this.vipOneText = this.vipOne;
    this.vipThreeText = this.vipThree;
    this.vipTwoText = this.vipTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberNovipSignBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_member_novip_sign, null, false);
    int id;
    missingId: {
      id = R.id.ff_one;
      FrameLayout ffOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ffOne == null) {
        break missingId;
      }

      id = R.id.ff_three;
      FrameLayout ffThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ffThree == null) {
        break missingId;
      }

      // Optional view: may be null, so it is not checked.
      FrameLayout ffTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.ff_two);

      // The optional ff_two lookup did not touch id, so a failure can never be reported as ff_two;
      // id is reset here before the next required check.
      id = R.id.ff_vip_one;
      FrameLayout ffVipOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ffVipOne == null) {
        break missingId;
      }

      id = R.id.gotoMember;
      View gotoMember = ViewBindings.findChildViewById(rootView, id);
      if (gotoMember == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ConstraintLayout ivIcon = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.no_vip_one;
      TextView noVipOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noVipOne == null) {
        break missingId;
      }

      id = R.id.no_vip_one_reward;
      TextView noVipOneReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noVipOneReward == null) {
        break missingId;
      }

      id = R.id.no_vip_three;
      TextView noVipThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noVipThree == null) {
        break missingId;
      }

      id = R.id.no_vip_three_reward;
      TextView noVipThreeReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noVipThreeReward == null) {
        break missingId;
      }

      id = R.id.no_vip_two;
      TextView noVipTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noVipTwo == null) {
        break missingId;
      }

      // Lookup order affects only the message: with both no_vip_two_reward and tv_sign_msg absent,
      // the exception names no_vip_two_reward because it is checked first.
      id = R.id.no_vip_two_reward;
      StrokeTextView noVipTwoReward = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
      if (noVipTwoReward == null) {
        break missingId;
      }

      id = R.id.tv_sign_msg;
      TextView tvSignMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignMsg == null) {
        break missingId;
      }

      id = R.id.vip_one;
      TextView vipOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipOne == null) {
        break missingId;
      }

      id = R.id.vip_one_reward;
      TextView vipOneReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipOneReward == null) {
        break missingId;
      }

      id = R.id.vip_three;
      TextView vipThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipThree == null) {
        break missingId;
      }

      id = R.id.vip_three_reward;
      TextView vipThreeReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipThreeReward == null) {
        break missingId;
      }

      id = R.id.vip_two;
      TextView vipTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipTwo == null) {
        break missingId;
      }

      id = R.id.vip_two_reward;
      StrokeTextView vipTwoReward = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
      if (vipTwoReward == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; a null ffTwo is
      // passed through as is.
      return new MemberNovipSignBinding((LinearLayout) rootView, ffOne, ffThree, ffTwo, ffVipOne,
          gotoMember, ivClose, ivIcon, noVipOne, noVipOneReward, noVipThree, noVipThreeReward,
          noVipTwo, noVipTwoReward, tvSignMsg, vipOne, vipOneReward, vipThree, vipThreeReward,
          vipTwo, vipTwoReward);
    }
    // getResourceName yields the package:type/entry form of the failing ID, so the message shows
    // which required element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
