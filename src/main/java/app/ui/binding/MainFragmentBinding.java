/*
 * Wraps the main screen layout, which holds tabs, a pager, a gift panel, a running-device bar and
 * a room bar. inflate parses the layout detached from the parent, looks up each view by ID in a
 * fixed order, and passes the results to the private constructor, which keeps most of them as
 * public final fields. Every lookup but the room status one is required: the first missing view
 * ends the labeled block and throws a NullPointerException naming its resource. Some views, such
 * as the barrier, are only checked for presence and not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class MainFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TabLayout bottomTabs;

  public final Button btnClose;

  public final Button btnEnter;

  public final ConstraintLayout clBottomGift;

  public final Guideline guideline;

  public final ImageView imgFirstCharge;

  public final ImageView imgPresent;

  public final ImageView ivClose;

  public final ShapeableImageView ivIcon;

  public final View llBottomLine;

  public final LinearLayout llRoom;

  public final LinearLayout llRunningDevice;

  public final TextView roomExit;

  public final ShapeableImageView roomIcon;

  public final TextView roomJoin;

  public final TextView roomName;

  /**
   * May be null: its lookup is not required, so callers must check it before use.
   */
  public final TextView roomStatus;

  public final TextView tvBtnBuy;

  public final TextView tvContent;

  public final TextView tvRunningDesc;

  public final TextView tvRunningTitle;

  public final ViewPager2 viewPager;

  // Some looked-up views are checked for presence only and not kept as fields.
  private MainFragmentBinding(ConstraintLayout rootView, Barrier barrierBottom,
      TabLayout bottomTabs, Button btnClose, Button btnEnter,
      ConstraintLayout clBottomGift, ConstraintLayout clRoot,
      Guideline guideline, ImageView imgFirstCharge,
      ImageView imgPresent, ImageView ivClose, ShapeableImageView ivIcon,
      View llBottomLine, LinearLayout llRoom,
      LinearLayout llRunningDevice, TextView roomExit,
      ShapeableImageView roomIcon, TextView roomJoin, TextView roomName,
      TextView roomStatus, TextView roomStatus2, TextView tvBtnBuy, TextView tvContent,
      TextView tvRunningDesc, TextView tvRunningTitle,
      ViewPager2 viewPager) {
    // barrierBottom, clRoot and roomStatus2 are accepted but not stored; clRoot is the same object
    // as rootView.
    this.rootView = rootView;
    this.bottomTabs = bottomTabs;
    this.btnClose = btnClose;
    this.btnEnter = btnEnter;
    this.clBottomGift = clBottomGift;
    this.guideline = guideline;
    this.imgFirstCharge = imgFirstCharge;
    this.imgPresent = imgPresent;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.llBottomLine = llBottomLine;
    this.llRoom = llRoom;
    this.llRunningDevice = llRunningDevice;
    this.roomExit = roomExit;
    this.roomIcon = roomIcon;
    this.roomJoin = roomJoin;
    this.roomName = roomName;
    this.roomStatus = roomStatus;
    this.tvBtnBuy = tvBtnBuy;
    this.tvContent = tvContent;
    this.tvRunningDesc = tvRunningDesc;
    this.tvRunningTitle = tvRunningTitle;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false means parent only supplies layout parameters; the returned root is not yet
    // attached, and the caller decides where it goes.
    View rootView = inflater.inflate(R.layout.fragment_main, parent, false);
    int id;
    // id is updated before each required lookup, so after a break it names the view that was
    // missing.
    missingId: {
      // The barrier is not kept as a field, but a layout without it still fails inflation.
      id = R.id.barrier_bottom;
      Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.bottom_tabs;
      TabLayout bottomTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomTabs == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      Button btnEnter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.cl_bottom_gift;
      ConstraintLayout clBottomGift = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBottomGift == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up by ID, so this step needs no null
      // check; the cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_first_charge;
      ImageView imgFirstCharge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFirstCharge == null) {
        break missingId;
      }

      id = R.id.img_present;
      ImageView imgPresent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPresent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom_line;
      // Kept as a plain View with no cast, so any view type with this ID passes the check.
      View llBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLine == null) {
        break missingId;
      }

      id = R.id.ll_room;
      LinearLayout llRoom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRoom == null) {
        break missingId;
      }

      id = R.id.ll_running_device;
      LinearLayout llRunningDevice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRunningDevice == null) {
        break missingId;
      }

      id = R.id.room_exit;
      TextView roomExit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomExit == null) {
        break missingId;
      }

      id = R.id.room_icon;
      ShapeableImageView roomIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomIcon == null) {
        break missingId;
      }

      id = R.id.room_join;
      TextView roomJoin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomJoin == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // Not required; may be null.
      TextView roomStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.room_status);

      // This repeats the room_status lookup, so roomStatus2 is the same view as roomStatus, or
      // null when roomStatus is null; it is passed on but not stored.
      TextView roomStatus2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.room_status);

      id = R.id.tv_btn_buy;
      TextView tvBtnBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuy == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_running_desc;
      TextView tvRunningDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDesc == null) {
        break missingId;
      }

      id = R.id.tv_running_title;
      TextView tvRunningTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRunningTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters exactly. Many neighbours share
      // a type (for example, the five TextViews from roomExit to tvRunningTitle), so a swap would
      // compile and silently bind the wrong views.
      return new MainFragmentBinding((ConstraintLayout) rootView, barrierBottom, bottomTabs,
          btnClose, btnEnter, clBottomGift, clRoot, guideline, imgFirstCharge, imgPresent, ivClose,
          ivIcon, llBottomLine, llRoom, llRunningDevice, roomExit, roomIcon, roomJoin, roomName,
          roomStatus, roomStatus2, tvBtnBuy, tvContent, tvRunningDesc, tvRunningTitle, viewPager);
    }
    // For example, if tv_btn_buy is absent, every earlier lookup has passed and id holds
    // R.id.tv_btn_buy, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
