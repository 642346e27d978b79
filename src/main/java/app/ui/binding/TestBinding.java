/*
 * Inflates a layout with no parent that requires a RatingProgress and a start button, and it also
 * looks up an optional description text. inflate checks the two required ids in order and throws
 * naming the first one it cannot find. The constructor then searches for tv_desc directly and
 * leaves it null if that id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.RatingProgress;
import com.privilin.cloudpc.mobile.R;

public final class TestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RatingProgress progress;

  @NonNull
  public final Button startButton;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView tvDesc;

  /**
   * The main parameter is the same object as rootView, because inflate passes the cast root for
   * both. Only rootView is stored.
   */
  private TestBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull RatingProgress progress, @NonNull Button startButton) {
    this.rootView = rootView;
    this.progress = progress;
    this.startButton = startButton;
    // findViewById also checks the root itself and returns null when nothing matches. Nothing
    // throws here, so callers must handle a null tvDesc.
    this.tvDesc = rootView.findViewById(R.id.tv_desc);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_test, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException before either required view is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progress;
      RatingProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This id comes from another package's R class, not from the one used for every other id in
      // these bindings.
      id = com.privilin.extra.R.id.start;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      return new TestBinding(main, main, progress, startButton);
    }
    // Example: if only the start button is absent, id holds the start id, and its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
