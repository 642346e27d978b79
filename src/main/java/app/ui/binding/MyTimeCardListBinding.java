/*
 * Inflates the time-card list layout and holds a header sub-binding and one RecyclerView, which is
 * stored under both rv and recyclerView. inflate finds the header view first and wraps it with
 * HeaderBinding.bind, then requires rv. The first id that is absent is turned into a
 * NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyTimeCardListBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Built from the view with id header_title rather than an id named after the header itself.
   */
  public final HeaderBinding header;

  public final RecyclerView rv;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final RecyclerView recyclerView;

  private MyTimeCardListBinding(LinearLayout rootView, HeaderBinding header,
      RecyclerView rv) {
    this.rootView = rootView;
    this.header = header;
    this.rv = rv;
    this.recyclerView = this.rv;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MyTimeCardListBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_my_time_card_list, null, false);
    int id;
    missingId: {
      // The header is located through header_title; renaming that id in the layout would make
      // inflate throw here.
      id = R.id.header_title;
      View header_title = ViewBindings.findChildViewById(root, id);
      if (header_title == null) {
        break missingId;
      }
      // Runs after the null check, so bind gets a non-null view.
      HeaderBinding headerBinding = HeaderBinding.bind(header_title);

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rv == null) {
        break missingId;
      }

      return new MyTimeCardListBinding((LinearLayout) root, headerBinding, rv);
    }
    // Example: a layout with header_title but no rv gets past the header step, leaves id at
    // R.id.rv, and the message names rv.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
