/*
 * Binds a dialog layout whose RelativeLayout root holds one required guide panel. inflate inflates
 * without a parent, finds the panel by id and returns the binding, or throws a
 * NullPointerException naming guide_panel if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privilin.cloudpc.android.widget.guide.HowUseMouseGuidePanel;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class DialogNewUserPlayGuideBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout rootView;

  public final HowUseMouseGuidePanel guidePanel;

  private DialogNewUserPlayGuideBinding(RelativeLayout rootView,
      HowUseMouseGuidePanel guidePanel) {
    this.rootView = rootView;
    this.guidePanel = guidePanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogNewUserPlayGuideBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_new_user_play_guide, null, false);
    int id;
    missingId: {
      id = R.id.guide_panel;
      // The cast runs before the null check, so a view of another type under this id fails with
      // ClassCastException instead of the missing-view message.
      HowUseMouseGuidePanel guidePanel = (HowUseMouseGuidePanel) ViewBindings.findChildViewById(rootView, id);
      if (guidePanel == null) {
        break missingId;
      }

      return new DialogNewUserPlayGuideBinding((RelativeLayout) rootView, guidePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
