/*
 * Binds a dialog layout with a member list, a letter index and a close icon. inflate builds it
 * without a parent and checks the close icon, title container, member list, title text and letter
 * index view in that order. It returns a binding or throws naming the first missing id. Callers
 * use the close icon, the RecyclerView and the LetterIndexView through public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.LetterIndexView;
import com.privilin.cloudpc.mobile.R;

public final class DialogAtMemberListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivClose;
    public final RecyclerView rvMemberList;
    public final LetterIndexView letterIndexView;

    /**
     * Stores the views that inflate already verified; the constructor itself accepts whatever it
     * is given.
     */
    private DialogAtMemberListBinding(ConstraintLayout root,
                                     ImageView ivClose,
                                     RelativeLayout rlTitle,
                                     RecyclerView rvMemberList,
                                     TextView tvTitle,
                                     LetterIndexView letterIndexView) {
        this.root = root;
        this.ivClose = ivClose;
        this.rvMemberList = rvMemberList;
        this.letterIndexView = letterIndexView;
    }

    public static DialogAtMemberListBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_at_member_list, null, false);
        int id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(view, id);
        if (ivClose != null) {
            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(view, id);
            if (rlTitle != null) {
                id = R.id.rv_member_list;
                RecyclerView rvMemberList = ViewBindings.findChildViewById(view, id);
                if (rvMemberList != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // The letter index is looked up under v_letter_index, so the field name
                        // letterIndexView does not match the layout id; search the layout for
                        // v_letter_index when changing this view.
                        id = R.id.v_letter_index;
                        LetterIndexView letterIndexView = ViewBindings.findChildViewById(view, id);
                        if (letterIndexView != null) {
                            // The cast assumes a ConstraintLayout root, and every earlier check
                            // must have passed to reach this line.
                            return new DialogAtMemberListBinding((ConstraintLayout) view, ivClose, rlTitle, rvMemberList, tvTitle, letterIndexView);
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored numeric id into its package:id/name string, so the
        // message ends in id/rv_member_list when the list is missing.
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
