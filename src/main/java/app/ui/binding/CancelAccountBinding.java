/*
 * Inflates the cancel-account screen and holds its root LinearLayout, one TextView and one Button.
 * inflate builds the view tree without a parent and checks the two child ids in order. It returns
 * a binding over the found views, or throws a NullPointerException naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CancelAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final Button tvSure;

  private CancelAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull Button tvSure) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no LayoutParams from a parent. The
    // caller attaches getRoot() itself.
    View rootView = inflater.inflate(R.layout.activity_cancel_account, null, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      Button tvSure = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout. This
      // happens only after both children were found.
      return new CancelAccountBinding((LinearLayout) rootView, tvContent, tvSure);
    }
    // getResourceName turns the numeric id left by the break into its resource name for the
    // message. For example, if tv_sure is absent, id still holds R.id.tv_sure and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
