/*
 * Inflates the select-group-type screen layout and binds its type list and confirm text, each also
 * reachable under a second name. inflate checks rv_type and then tv_confirm, and throws with the
 * name of the first one missing. Otherwise getRoot returns the unattached LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectGroupTypeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView rvType;

  public final TextView tvConfirm;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView confirmText;
  public final RecyclerView typeList;

  private SelectGroupTypeBinding(LinearLayout rootView, RecyclerView rvType,
      TextView tvConfirm) {
    this.rootView = rootView;
    this.rvType = rvType;
    this.tvConfirm = tvConfirm;
    // Each alias reads the field assigned above it, so both names point at the same view and must
    // keep this order.
    this.confirmText = this.tvConfirm;
    this.typeList = this.rvType;
  }

  public static SelectGroupTypeBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_select_group_type, null, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With rv_type present and tv_confirm absent, id holds R.id.tv_confirm when the block is left.
    missingId: {
      id = R.id.rv_type;
      RecyclerView rvType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new SelectGroupTypeBinding((LinearLayout) rootView, rvType, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
