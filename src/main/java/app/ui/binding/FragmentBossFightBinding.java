/*
 * Holds typed references to a ConstraintLayout root and eight children: an error FrameLayout, an
 * image, two RecyclerViews, a SmartRefreshLayout with its ClassicsFooter, and two TextViews. Every
 * child that bind checks is also kept, so the lookups and the constructor parameters line up one
 * to one. The inflate overloads fill in a null parent and a false attach flag before delegating.
 * bind fails on the first missing id with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_boss_fight: the boss game list, the refreshable game grid and the rule links.
 */
public final class FragmentBossFightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorContent;

  @NonNull
  public final ImageView imgTishi;

  /**
   * Two RecyclerView fields share a type, so listBossGame and rvGamePcList can be swapped in a
   * direct constructor call without a compile error; keep their positions as declared.
   */
  @NonNull
  public final RecyclerView listBossGame;

  /**
   * Declared as ClassicsFooter, so the view under refresh_footer must be that class or a subclass;
   * any other footer type makes bind throw ClassCastException.
   */
  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGamePcList;

  @NonNull
  public final TextView titleMsg;

  @NonNull
  public final TextView tvRule;

  public FragmentBossFightBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorContent, @NonNull ImageView imgTishi,
      @NonNull RecyclerView listBossGame, @NonNull ClassicsFooter refreshFooter,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGamePcList,
      @NonNull TextView titleMsg, @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.errorContent = errorContent;
    this.imgTishi = imgTishi;
    this.listBossGame = listBossGame;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.rvGamePcList = rvGamePcList;
    this.titleMsg = titleMsg;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBossFightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBossFightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentBossFightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attachment, if requested, follows through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_boss_fight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBossFightBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Lookups go in alphabetical id order; if both img_tishi and tv_rule are missing, img_tishi is
    // the one named because its check runs first.
    missingId: {
      id = R.id.error_content;
      // findChildViewById returns null when nothing under rootView has the id, which triggers the
      // break; a view of the wrong class instead raises ClassCastException at this typed
      // assignment.
      FrameLayout errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      id = R.id.img_tishi;
      ImageView imgTishi = ViewBindings.findChildViewById(rootView, id);
      if (imgTishi == null) {
        break missingId;
      }

      id = R.id.list_boss_game;
      RecyclerView listBossGame = ViewBindings.findChildViewById(rootView, id);
      if (listBossGame == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_game_pc_list;
      RecyclerView rvGamePcList = ViewBindings.findChildViewById(rootView, id);
      if (rvGamePcList == null) {
        break missingId;
      }

      id = R.id.title_msg;
      TextView titleMsg = ViewBindings.findChildViewById(rootView, id);
      if (titleMsg == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all eight
      // children have been found.
      return new FragmentBossFightBinding((ConstraintLayout) rootView, errorContent, imgTishi, listBossGame,
          refreshFooter, refreshLayout, rvGamePcList, titleMsg, tvRule);
    }
    // id still holds the identifier from the last lookup attempted, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
