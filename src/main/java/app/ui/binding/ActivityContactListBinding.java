/*
 * Builds the contact-list screen's view tree and keeps direct references to its title bar, list
 * and heading text so callers need no repeated lookups. The static inflate inflates the layout
 * with no parent and finds each required child by id, in a fixed order. It wraps the included
 * header in its own HeaderBinding and only then calls the private constructor. The first id it
 * cannot find is turned into its resource name and reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityContactListBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final HeaderBinding titleBar;

  public final RecyclerView rvContactFriends;

  public final TextView tvContactFriendsTitle;

  private ActivityContactListBinding(ConstraintLayout rootView,
      HeaderBinding titleBar, RecyclerView rvContactFriends,
      TextView tvContactFriendsTitle) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rvContactFriends = rvContactFriends;
    this.tvContactFriendsTitle = tvContactFriendsTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityContactListBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_contact_list, null, false);
    int id;
    // The labelled block is the single failure exit. Each lookup stores its id in id before
    // searching, so a break leaves id at the view that was missing. For example, a layout without
    // rv_contact_friends exits with that id, and the message names it.
    missingId: {
      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      HeaderBinding titleBar = HeaderBinding.bind(includeTitle);

      id = R.id.rv_contact_friends;
      RecyclerView rvContactFriends = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContactFriends == null) {
        break missingId;
      }

      id = R.id.tv_contact_friends_title;
      TextView tvContactFriendsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactFriendsTitle == null) {
        break missingId;
      }

      return new ActivityContactListBinding((ConstraintLayout) rootView, titleBar, rvContactFriends,
          tvContactFriendsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
