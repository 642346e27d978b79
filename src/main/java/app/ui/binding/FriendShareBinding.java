/*
 * Inflates the friend-share fragment layout, whose only required child is the friend RecyclerView,
 * and throws a NullPointerException naming that id if it is absent. Unlike the other bindings
 * shown, inflate takes a parent ViewGroup. The root therefore gets layout params from that parent
 * while staying unattached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FriendShareBinding implements ViewBinding {
  public final RecyclerView friendRecyclerView;

  public final LinearLayout rootView;

  private FriendShareBinding(LinearLayout rootView,
      RecyclerView friendRecyclerView) {
    this.rootView = rootView;
    this.friendRecyclerView = friendRecyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FriendShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // parent supplies layout params only; attachToRoot false leaves adding the view to the caller.
    View root = inflater.inflate(R.layout.fragment_friend_share, parent, false);
    int id;
    missingId: {
      id = R.id.rv_friend_list;
      RecyclerView friendRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (friendRecyclerView == null) {
        break missingId;
      }

      return new FriendShareBinding((LinearLayout) root, friendRecyclerView);
    }
    // Reached only when the rv_friend_list lookup returns null, so id names that view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
