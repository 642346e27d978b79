/*
 * Inflates a dialog layout with no parent and binds its list and two text views. It throws with
 * the resource name of the first id it cannot find, so a returned binding always has all three
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class TeamWaitingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTeam;

  @NonNull
  public final TextView tvShutDown;

  @NonNull
  public final TextView tvTime;

  private TeamWaitingDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTeam,
      @NonNull TextView tvShutDown, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rvTeam = rvTeam;
    this.tvShutDown = tvShutDown;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamWaitingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the root's layout_ attributes are not applied. The dialog code
    // sizes the root when showing it.
    View rootView = inflater.inflate(R.layout.dialog_team_waiting, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in this order. If rv_team and tv_time are both missing, the exception
      // names rv_team.
      id = R.id.rv_team;
      RecyclerView rvTeam = ViewBindings.findChildViewById(rootView, id);
      if (rvTeam == null) {
        break missingId;
      }

      id = R.id.tv_shut_down;
      TextView tvShutDown = ViewBindings.findChildViewById(rootView, id);
      if (tvShutDown == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all three lookups succeed.
      return new TeamWaitingDialogBinding((LinearLayout) rootView, rvTeam, tvShutDown, tvTime);
    }
    // Example: if only tv_shut_down is absent, the message ends with tv_shut_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
