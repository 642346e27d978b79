package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

/**
 * Binding for activity_gamepad_test. All ten views must exist with the cast types below, or
 * inflate throws.
 */
public final class GamepadTestBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout gamepadSelector;

  @NonNull
  public final ImageView ivAdvertisement;

  @NonNull
  public final ImageView ivGamepadIcon;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final LinearLayout llQues;

  @NonNull
  public final RecyclerView navRecyclerView;

  @NonNull
  public final TextView tvSelectedGamepad;

  @NonNull
  public final TextView tvSwitchButton;

  @NonNull
  public final ViewPager2 viewPager;

  private GamepadTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout gamepadSelector, @NonNull ImageView ivAdvertisement,
      @NonNull ImageView ivGamepadIcon, @NonNull ImageView ivHeaderIcon,
      @NonNull LinearLayout llQues, @NonNull RecyclerView navRecyclerView, @NonNull View rvBg,
      @NonNull TextView tvSelectedGamepad, @NonNull TextView tvSwitchButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.gamepadSelector = gamepadSelector;
    this.ivAdvertisement = ivAdvertisement;
    this.ivGamepadIcon = ivGamepadIcon;
    this.ivHeaderIcon = ivHeaderIcon;
    this.llQues = llQues;
    this.navRecyclerView = navRecyclerView;
    this.tvSelectedGamepad = tvSelectedGamepad;
    this.tvSwitchButton = tvSwitchButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GamepadTestBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_gamepad_test, null, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.gamepad_selector;
      LinearLayout gamepadSelector = (LinearLayout) b_2.a(id, rootView);
      if (gamepadSelector == null) {
        break missingId;
      }

      id = R.id.iv_advertisement;
      ImageView ivAdvertisement = (ImageView) b_2.a(id, rootView);
      if (ivAdvertisement == null) {
        break missingId;
      }

      id = R.id.iv_gamepad_icon;
      ImageView ivGamepadIcon = (ImageView) b_2.a(id, rootView);
      if (ivGamepadIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = (ImageView) b_2.a(id, rootView);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ll_ques;
      LinearLayout llQues = (LinearLayout) b_2.a(id, rootView);
      if (llQues == null) {
        break missingId;
      }

      id = R.id.nav_recycler_view;
      RecyclerView navRecyclerView = (RecyclerView) b_2.a(id, rootView);
      if (navRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_bg;
      // rv_bg is fetched as a plain View, so any view type passes this check. Only its presence is
      // required.
      View rvBg = b_2.a(id, rootView);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.tv_selected_gamepad;
      TextView tvSelectedGamepad = (TextView) b_2.a(id, rootView);
      if (tvSelectedGamepad == null) {
        break missingId;
      }

      id = R.id.tv_switch_button;
      TextView tvSwitchButton = (TextView) b_2.a(id, rootView);
      if (tvSwitchButton == null) {
        break missingId;
      }

      // The layout id is view_pager, while the field is viewPager. PaymentCenterBinding and
      // FragmentSearchBinding look up R.id.viewPager instead.
      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) b_2.a(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs after all lookups. A root of another type raises ClassCastException
      // instead of naming an id.
      return new GamepadTestBinding((ConstraintLayout) rootView, gamepadSelector, ivAdvertisement,
          ivGamepadIcon, ivHeaderIcon, llQues, navRecyclerView, rvBg, tvSelectedGamepad,
          tvSwitchButton, viewPager);
    }
    // Only one id is ever named: the first absent one in the order above, even when several views
    // are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
