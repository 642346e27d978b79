/*
 * Binds a LinearLayout-rooted layout holding a search field, a search icon, two lists and a text
 * button. inflate inflates it without a parent, checks the five child ids in turn and passes the
 * views to the private constructor. It throws a NullPointerException naming the first absent id.
 * The icon must exist for inflation to succeed but gets no field, so callers reach only the search
 * field, the two lists and the button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityRemoveGroupMemberBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final EditText etSearch;

  public final RecyclerView rvMemberList;

  public final RecyclerView rvSelectedAvatars;

  public final TextView tvRemoveButton;

  /**
   * Receives ivSearchIcon but stores nothing for it; the other views map one to one onto the
   * public fields.
   */
  private ActivityRemoveGroupMemberBinding(LinearLayout rootView,
      EditText etSearch, ImageView ivSearchIcon,
      RecyclerView rvMemberList, RecyclerView rvSelectedAvatars,
      TextView tvRemoveButton) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvMemberList = rvMemberList;
    this.rvSelectedAvatars = rvSelectedAvatars;
    this.tvRemoveButton = tvRemoveButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityRemoveGroupMemberBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_remove_group_member, null, false);
    int id;
    // id is updated before each search, so a break leaves it naming the missing view. The first
    // failure wins, and the views after it go unsearched.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView rvMemberList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.rv_selected_avatars;
      RecyclerView rvSelectedAvatars = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedAvatars == null) {
        break missingId;
      }

      id = R.id.tv_remove_button;
      TextView tvRemoveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveButton == null) {
        break missingId;
      }

      return new ActivityRemoveGroupMemberBinding((LinearLayout) rootView, etSearch, ivSearchIcon,
          rvMemberList, rvSelectedAvatars, tvRemoveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
