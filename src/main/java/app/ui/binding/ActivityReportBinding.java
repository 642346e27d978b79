/*
 * Inflates the report layout without a parent, requires the confirm button and the report list,
 * and builds a binding over a LinearLayout root. A missing required view stops the labeled block,
 * and its resource name is reported in a NullPointerException. The description field is filled
 * separately in the constructor by a plain findViewById, not by the checked lookups.
 */
package app.ui.binding;

import android.widget.EditText;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final SafeClickRecyclerView rvReport;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final EditText etDescription;

  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull SafeClickRecyclerView rvReport) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rvReport = rvReport;
    // findViewById returns null when no view has this id, so etDescription can be null while the
    // other fields cannot, and nothing here checks it.
    this.etDescription = rootView.findViewById(R.id.et_description);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_report, null, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_report;
      SafeClickRecyclerView rvReport = ViewBindings.findChildViewById(rootView, id);
      if (rvReport == null) {
        break missingId;
      }

      // Reached only after both lookups returned views; the cast throws if the root is not a
      // LinearLayout.
      return new ActivityReportBinding((LinearLayout) rootView, btnConfirm, rvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
