/*
 * Inflates a dialog layout with no parent and binds its close icon and list. It throws at the
 * first of the two ids it cannot find, so a returned binding always has both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class GamepadSelectorDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGamepadList;

  private GamepadSelectorDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvGamepadList) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGamepadList = rvGamepadList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GamepadSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the root's layout_ attributes are not applied. The code that
    // shows the dialog sizes the root.
    View rootView = inflater.inflate(R.layout.dialog_gamepad_selector, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_gamepad_list;
      RecyclerView rvGamepadList = ViewBindings.findChildViewById(rootView, id);
      if (rvGamepadList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups succeed.
      return new GamepadSelectorDialogBinding((LinearLayout) rootView, ivClose, rvGamepadList);
    }
    // Example: if only rv_gamepad_list is absent, iv_close is found first and id has moved on, so
    // the message names rv_gamepad_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
