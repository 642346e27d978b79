/*
 * Inflates a message list screen with no parent and binds its list and refresh container. It also
 * requires a list header, which it checks but does not keep in a field. inflate checks the three
 * ids in order and throws with the first missing id's resource name. If no id is missing, it
 * builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class OfficialMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field's name differs from its layout id, which is rv, so searching the layout for the
   * field name finds nothing.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlConsume;

  private OfficialMessageBinding(@NonNull LinearLayout rootView,
      @NonNull NewClassicsHeader listHeader, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout srlConsume) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.srlConsume = srlConsume;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialMessageBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_official_message, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_header;
      NewClassicsHeader listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      // The lookup result is stored in a local named rv and passed to the constructor as rvList.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl_consume;
      SmartRefreshLayout srlConsume = ViewBindings.findChildViewById(rootView, id);
      if (srlConsume == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new OfficialMessageBinding((LinearLayout) rootView, listHeader, rv, srlConsume);
    }
    // Example: if only srl_consume is absent, the message names srl_consume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
