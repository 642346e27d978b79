/*
 * Binds the views of the create-room screen layout. inflate builds the layout with no parent and
 * looks up each required child by id in a fixed order. It then either returns a binding that holds
 * them or throws an exception naming the first id it could not find. Callers reach the confirm
 * button, the game info views, the room and password inputs and the room number label through
 * public final fields, and getRoot hands over the whole tree. The header child is passed through
 * HeaderBinding.bind during lookup, and instances hold no other state once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

/**
 * Immutable holder of the screen's view references; the constructor is private, so inflate is the
 * only way to obtain one.
 */
public final class ActivityCreateRoomBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button btnConfirm;
    public final ShapeableImageView imgGameIcon;
    public final ImageView ivChange;
    public final LinearLayout llGameInfo;
    public final TextView tvGameName;
    public final TextView tvGameNumber;
    public final EditText tvPassword;
    public final EditText tvRoom;
    public final TextView tvRoomNum;

    /**
     * Copies the views that inflate already found into fields; it does no lookups or checks of its
     * own, so it relies on inflate having verified that each argument is non-null.
     */
    private ActivityCreateRoomBinding(ConstraintLayout root,
                                     Button btnConfirm,
                                     ShapeableImageView imgGameIcon,
                                     ImageView ivChange,
                                     LinearLayout llGameInfo,
                                     HeaderBinding titleBinding,
                                     TextView tvGameName,
                                     TextView tvGameNumber,
                                     EditText tvPassword,
                                     TextView tvPasswordDesc,
                                     EditText tvRoom,
                                     TextView tvRoomDesc,
                                     TextView tvRoomNum) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.imgGameIcon = imgGameIcon;
        this.ivChange = ivChange;
        this.llGameInfo = llGameInfo;
        this.tvGameName = tvGameName;
        this.tvGameNumber = tvGameNumber;
        this.tvPassword = tvPassword;
        this.tvRoom = tvRoom;
        this.tvRoomNum = tvRoomNum;
    }

    public static ActivityCreateRoomBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the layout's root view detached,
        // so the caller decides where it goes, and the root element's layout parameters are not
        // resolved against any parent.
        View view = inflater.inflate(R.layout.activity_create_room, null, false);
        // id always holds the most recent id looked up, so when a lookup fails and control drops
        // out of the nested checks, it names the view that was missing.
        int id = R.id.btn_confirm;
        Button btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm != null) {
            id = R.id.img_game_icon;
            ShapeableImageView imgGameIcon = ViewBindings.findChildViewById(view, id);
            if (imgGameIcon != null) {
                id = R.id.iv_change;
                ImageView ivChange = ViewBindings.findChildViewById(view, id);
                if (ivChange != null) {
                    id = R.id.ll_game_info;
                    LinearLayout llGameInfo = ViewBindings.findChildViewById(view, id);
                    if (llGameInfo != null) {
                        id = com.alipay.sdk.R.id.title;
                        View titleView = ViewBindings.findChildViewById(view, id);
                        if (titleView != null) {
                            // The header child is wrapped by HeaderBinding.bind right after it is
                            // found, so anything that call throws surfaces before the lookups that
                            // follow it run.
                            HeaderBinding titleBinding = HeaderBinding.bind(titleView);
                            id = R.id.tv_game_name;
                            TextView tvGameName = ViewBindings.findChildViewById(view, id);
                            if (tvGameName != null) {
                                id = R.id.tv_game_number;
                                TextView tvGameNumber = ViewBindings.findChildViewById(view, id);
                                if (tvGameNumber != null) {
                                    id = R.id.tv_password;
                                    EditText tvPassword = ViewBindings.findChildViewById(view, id);
                                    if (tvPassword != null) {
                                        id = R.id.tv_password_desc;
                                        TextView tvPasswordDesc = ViewBindings.findChildViewById(view, id);
                                        if (tvPasswordDesc != null) {
                                            id = R.id.tv_room;
                                            EditText tvRoom = ViewBindings.findChildViewById(view, id);
                                            if (tvRoom != null) {
                                                id = R.id.tv_room_desc;
                                                TextView tvRoomDesc = ViewBindings.findChildViewById(view, id);
                                                if (tvRoomDesc != null) {
                                                    id = R.id.tv_room_num;
                                                    TextView tvRoomNum = ViewBindings.findChildViewById(view, id);
                                                    if (tvRoomNum != null) {
                                                        // Reached only when every lookup returned non-null;
                                                        // the cast assumes the layout's root element is a
                                                        // ConstraintLayout and fails with ClassCastException
                                                        // otherwise.
                                                        return new ActivityCreateRoomBinding((ConstraintLayout) view, btnConfirm, imgGameIcon, ivChange, llGameInfo, titleBinding, tvGameName, tvGameNumber, tvPassword, tvPasswordDesc, tvRoom, tvRoomDesc, tvRoomNum);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if iv_change is absent, the checks for btn_confirm and img_game_icon pass
        // and id is left at R.id.iv_change. The message then ends with id/iv_change, as
        // getResourceName returns names in package:type/entry form.
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        // Returns the inflated root so a host can display the whole tree; every child field lives
        // beneath it.
        return root;
    }
}
