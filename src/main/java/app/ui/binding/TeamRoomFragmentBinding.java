package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

public final class TeamRoomFragmentBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView imgChange;

    @NonNull
    public final ShapeableImageView imgGameIcon;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivPassword;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final LinearLayout layoutRoomInfo;

    @NonNull
    public final LinearLayout llBtn;

    @NonNull
    public final LinearLayout llCoinRule;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCoinRule;

    @NonNull
    public final TextView tvCoinRuleUnit;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvMaine;

    @NonNull
    public final TextView tvRoomId;

    @NonNull
    public final TextView tvRoomName;

    /**
     * Arguments are matched by position. Several runs share a type (three ImageViews after ivCopy,
     * six TextViews at the end), so reordering the call still compiles but mis-wires fields.
     */
    private TeamRoomFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnConfirm, @NonNull ImageView imgChange,
            @NonNull ShapeableImageView imgGameIcon, @NonNull ImageView ivCopy,
            @NonNull ImageView ivPassword, @NonNull ImageView ivStatus,
            @NonNull LinearLayout layoutRoomInfo, @NonNull LinearLayout llBtn,
            @NonNull LinearLayout llCoinRule, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvCoinRule, @NonNull TextView tvCoinRuleUnit,
            @NonNull TextView tvGameName, @NonNull TextView tvMaine, @NonNull TextView tvRoomId,
            @NonNull TextView tvRoomName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.imgChange = imgChange;
        this.imgGameIcon = imgGameIcon;
        this.ivCopy = ivCopy;
        this.ivPassword = ivPassword;
        this.ivStatus = ivStatus;
        this.layoutRoomInfo = layoutRoomInfo;
        this.llBtn = llBtn;
        this.llCoinRule = llCoinRule;
        this.recyclerView = recyclerView;
        this.tvCoinRule = tvCoinRule;
        this.tvCoinRuleUnit = tvCoinRuleUnit;
        this.tvGameName = tvGameName;
        this.tvMaine = tvMaine;
        this.tvRoomId = tvRoomId;
        this.tvRoomName = tvRoomName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates the team room layout against parent without attaching it, then checks each required
     * view in a fixed order. The first null result from b_2.a stops the walk and throws.
     */
    @NonNull
    public static TeamRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // parent supplies LayoutParams for the root, and the fragment performs the attachment
        // itself.
        View root = inflater.inflate(R.layout.fragment_team_room, parent, false);
        // i is set before every lookup, so at the throw it names the view that failed.
        int i = R.id.btn_cancel;
        Button button = (Button) b_2.a(R.id.btn_cancel, root);
        if (button != null) {
            i = R.id.btn_confirm;
            Button button2 = (Button) b_2.a(R.id.btn_confirm, root);
            if (button2 != null) {
                i = R.id.img_change;
                ImageView imageView = (ImageView) b_2.a(R.id.img_change, root);
                if (imageView != null) {
                    i = R.id.img_game_icon;
                    // img_game_icon must be a ShapeableImageView or a subclass. A plain ImageView
                    // under this id throws ClassCastException instead.
                    ShapeableImageView shapeableImageView = (ShapeableImageView) b_2.a(R.id.img_game_icon, root);
                    if (shapeableImageView != null) {
                        i = R.id.iv_copy;
                        ImageView imageView2 = (ImageView) b_2.a(R.id.iv_copy, root);
                        if (imageView2 != null) {
                            i = R.id.iv_password;
                            ImageView imageView3 = (ImageView) b_2.a(R.id.iv_password, root);
                            if (imageView3 != null) {
                                i = R.id.iv_status;
                                ImageView imageView4 = (ImageView) b_2.a(R.id.iv_status, root);
                                if (imageView4 != null) {
                                    i = R.id.layout_room_info;
                                    LinearLayout linearLayout = (LinearLayout) b_2.a(R.id.layout_room_info, root);
                                    if (linearLayout != null) {
                                        i = R.id.ll_btn;
                                        LinearLayout linearLayout2 = (LinearLayout) b_2.a(R.id.ll_btn, root);
                                        if (linearLayout2 != null) {
                                            i = R.id.ll_coin_rule;
                                            LinearLayout linearLayout3 = (LinearLayout) b_2.a(R.id.ll_coin_rule, root);
                                            if (linearLayout3 != null) {
                                                i = R.id.recyclerView;
                                                RecyclerView recyclerView = (RecyclerView) b_2.a(R.id.recyclerView, root);
                                                if (recyclerView != null) {
                                                    i = R.id.tv_coin_rule;
                                                    TextView textView = (TextView) b_2.a(R.id.tv_coin_rule, root);
                                                    if (textView != null) {
                                                        i = R.id.tv_coin_rule_unit;
                                                        TextView textView2 = (TextView) b_2.a(R.id.tv_coin_rule_unit, root);
                                                        if (textView2 != null) {
                                                            i = R.id.tv_game_name;
                                                            TextView textView3 = (TextView) b_2.a(R.id.tv_game_name, root);
                                                            if (textView3 != null) {
                                                                i = R.id.tv_maine;
                                                                TextView textView4 = (TextView) b_2.a(R.id.tv_maine, root);
                                                                if (textView4 != null) {
                                                                    i = R.id.tv_room_id;
                                                                    TextView textView5 = (TextView) b_2.a(R.id.tv_room_id, root);
                                                                    if (textView5 != null) {
                                                                        i = R.id.tv_room_name;
                                                                        TextView textView6 = (TextView) b_2.a(R.id.tv_room_name, root);
                                                                        if (textView6 != null) {
                                                                            // Reached only when every lookup succeeded. The root
                                                                            // must be a ConstraintLayout for this cast.
                                                                            return new TeamRoomFragmentBinding(
                                                                                    (ConstraintLayout) root, button, button2, imageView, shapeableImageView,
                                                                                    imageView2, imageView3, imageView4, linearLayout, linearLayout2,
                                                                                    linearLayout3, recyclerView, textView, textView2, textView3, textView4,
                                                                                    textView5, textView6);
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
                        }
                    }
                }
            }
        }
        // For example, if iv_status is missing, i equals R.id.iv_status here, the message names
        // it, and layout_room_info through tv_room_name were never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
