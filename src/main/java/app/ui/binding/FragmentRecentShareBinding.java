/*
 * Inflates the recent share fragment layout and requires its rv_recent_list RecyclerView. It
 * returns a binding holding that list and the LinearLayout root. A missing list makes inflate
 * throw a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRecentShareBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

@NonNull public final RecyclerView rvRecentList;

  private FragmentRecentShareBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecentList) {
    this.rootView = rootView;
    this.rvRecentList = rvRecentList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is used only to build layout parameters for the root; with attachToRoot false the
    // root is not added to it, so the caller attaches it.
    View root = inflater.inflate(R.layout.fragment_recent_share, parent, false);
    int id;
    missingId: {
      id = R.id.rv_recent_list;
      RecyclerView rvRecentList = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvRecentList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the list
      // lookup has already succeeded.
      return new FragmentRecentShareBinding((LinearLayout) root, rvRecentList);
    }
    // Only one id is checked, so this message can name nothing but rv_recent_list.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
