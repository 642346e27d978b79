/*
 * Inflates the add-group-member layout and exposes its search box, member list, selected-avatar
 * list and add button as typed final fields. inflate is the only factory here, since the
 * constructor is private. It looks up the required ids in a fixed order and calls the constructor
 * only when every one is present. The first absent id ends the lookup and is reported by name in a
 * NullPointerException. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityAddGroupMemberBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView addButton;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final RecyclerView selectedAvatars;

    @NonNull
    public final EditText searchInput;

    private ActivityAddGroupMemberBinding(@NonNull LinearLayout rootView,
            @NonNull EditText searchInput, @NonNull ImageView searchIcon,
            @NonNull RecyclerView memberList, @NonNull RecyclerView selectedAvatarList,
            @NonNull TextView addButton) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.memberList = memberList;
        this.selectedAvatars = selectedAvatarList;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not turned into
        // LayoutParams here; they apply only once the root is added to a container.
        View rootView = inflater.inflate(R.layout.activity_add_group_member, null, false);
        // Breaks out with the id of the first missing view.
        int id;
        // Each failed lookup leaves id set to the view just tried and breaks past the return to
        // the throw. If et_search and tv_add_button are both absent, the message names et_search,
        // because it is tried first.
        missingId: {
            id = R.id.et_search;
            EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.iv_search_icon;
            ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.rv_member_list;
            RecyclerView memberList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (memberList == null) {
                break missingId;
            }

            id = R.id.rv_selected_avatars;
            RecyclerView selectedAvatars = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (selectedAvatars == null) {
                break missingId;
            }

            id = R.id.tv_add_button;
            TextView addButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // The cast to LinearLayout fails with a ClassCastException, not the
            // NullPointerException below, if the layout's root is of another type.
            return new ActivityAddGroupMemberBinding((LinearLayout) rootView, searchInput,
                    searchIcon, memberList, selectedAvatars, addButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
