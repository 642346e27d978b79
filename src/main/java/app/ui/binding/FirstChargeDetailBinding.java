/*
 * Binds the first-charge detail layout while exposing only its root and the header icon. bind
 * requires four children in order (bg_view, frag_container, iv_header_icon and tv_header_title)
 * and throws naming the first one absent; three of them are checked for presence and then dropped.
 * The root is typed and cast as a generic ViewGroup, so any ViewGroup root is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for activity_first_charge_detail as FirstChargeDetailActivity builds it: only the header icon is kept.
 * The layout's root is shared with WebActivity's binding (a ConstraintLayout), so the root is held as a ViewGroup.
 */
public final class FirstChargeDetailBinding implements ViewBinding {
  /**
   * Typing the root as ViewGroup rather than a concrete layout keeps getRoot valid whatever
   * container class the layout's root uses.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivHeaderIcon;

  public FirstChargeDetailBinding(@NonNull ViewGroup rootView,
      @NonNull ImageView ivHeaderIcon) {
    this.rootView = rootView;
    this.ivHeaderIcon = ivHeaderIcon;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstChargeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FirstChargeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation is detached, followed by an optional addView; a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.activity_first_charge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstChargeDetailBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.bg_view;
      // Typed as View, so only presence is required with no class constraint; the same holds for
      // frag_container and tv_header_title.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.frag_container;
      View fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      // This is the only lookup with a class requirement: a non-ImageView under iv_header_icon
      // throws ClassCastException at this assignment.
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      View tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The cast to ViewGroup throws ClassCastException if the root is not a ViewGroup.
      return new FirstChargeDetailBinding((ViewGroup) rootView, ivHeaderIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
