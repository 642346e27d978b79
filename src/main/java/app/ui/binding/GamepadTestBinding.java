/*
 * Inflates the gamepad test screen and exposes its selector row, three images, a question area, a
 * navigation RecyclerView, two labels and a ViewPager2. inflate checks ten ids in order and passes
 * the found views to the private constructor. The constructor stores nine of them, then copies six
 * into a second set of fields, so headerIcon and ivHeaderIcon, for instance, refer to one
 * ImageView. rv_bg must be present for inflation to succeed, but nothing keeps it.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GamepadTestBinding implements ViewBinding {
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

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView advertisementImage;
  public final ImageView gamepadIcon;
  public final ImageView headerIcon;
  public final LinearLayout quesLayout;
  public final TextView selectedGamepadText;
  public final TextView switchButtonText;

  /**
   * rvBg is a parameter only so that inflate requires the view. The constructor does not store it.
   */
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
    // The second-name fields are assigned after the originals, so they read values already set.
    // Each pair is one object: a listener or text set through either name shows on the same view.
    this.advertisementImage = this.ivAdvertisement;
    this.gamepadIcon = this.ivGamepadIcon;
    this.headerIcon = this.ivHeaderIcon;
    this.quesLayout = this.llQues;
    this.selectedGamepadText = this.tvSelectedGamepad;
    this.switchButtonText = this.tvSwitchButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GamepadTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached and without parent
    // LayoutParams. The caller attaches getRoot().
    View rootView = inflater.inflate(R.layout.activity_gamepad_test, null, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.gamepad_selector;
      LinearLayout gamepadSelector = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gamepadSelector == null) {
        break missingId;
      }

      id = R.id.iv_advertisement;
      ImageView ivAdvertisement = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertisement == null) {
        break missingId;
      }

      id = R.id.iv_gamepad_icon;
      ImageView ivGamepadIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGamepadIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ll_ques;
      LinearLayout llQues = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llQues == null) {
        break missingId;
      }

      id = R.id.nav_recycler_view;
      RecyclerView navRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (navRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_bg;
      // No cast here, so any view type under rv_bg passes. The casted lookups throw
      // ClassCastException, not the missing-id error, when the view type differs.
      View rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.tv_selected_gamepad;
      TextView tvSelectedGamepad = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGamepad == null) {
        break missingId;
      }

      id = R.id.tv_switch_button;
      TextView tvSwitchButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the layout is not a ConstraintLayout.
      return new GamepadTestBinding((ConstraintLayout) rootView, gamepadSelector, ivAdvertisement,
          ivGamepadIcon, ivHeaderIcon, llQues, navRecyclerView, rvBg, tvSelectedGamepad,
          tvSwitchButton, viewPager);
    }
    // Example: with every view present except tv_switch_button, the break leaves id =
    // R.id.tv_switch_button. That resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
