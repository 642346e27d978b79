/*
 * Holds typed references to every required view of the team room layout, built only through the
 * static inflate. inflate takes the parent used for layout params and resolves eighteen children
 * in a fixed order. It passes them in that same order to the private constructor. The constructor
 * stores each view and then copies it into a second, alias field, so every view is reachable under
 * two names that share one object. getRoot returns the ConstraintLayout root for the caller to
 * attach or return.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TeamRoomFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Also exposed as cancelButton.
     */
    @NonNull
    public final Button btnCancel;

    /**
     * Also exposed as confirmButton.
     */
    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView imgChange;

    /**
     * The only ShapeableImageView here. The cast in inflate requires img_game_icon to be that
     * Material class, and no alias field is kept for it.
     */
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

    /**
     * Found under the id recyclerView and also exposed as playerList. This class sets no adapter
     * on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCoinRule;

    @NonNull
    public final TextView tvCoinRuleUnit;

    @NonNull
    public final TextView tvGameName;

    /**
     * Also exposed as mainText; both names refer to one TextView.
     */
    @NonNull
    public final TextView tvMaine;

    @NonNull
    public final TextView tvRoomId;

    @NonNull
    public final TextView tvRoomName;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout buttonLayout;
    public final Button cancelButton;
    public final ImageView changeImage;
    public final TextView coinRule;
    public final LinearLayout coinRuleLayout;
    public final TextView coinRuleUnit;
    public final Button confirmButton;
    public final ImageView copyIcon;
    public final TextView gameName;
    public final TextView mainText;
    public final ImageView passwordIcon;
    public final RecyclerView playerList;
    public final TextView roomIdText;
    public final LinearLayout roomInfoLayout;
    public final TextView roomName;
    public final ImageView statusIcon;

    /**
     * Called only by inflate once all eighteen lookups succeed. Its parameter order must match the
     * argument list in inflate, because many neighbouring parameters share a type.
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
        // The aliases are assigned after all primary fields, so each reads a stored view. Placing
        // one above its source assignment would read null into the alias.
        this.buttonLayout = this.llBtn;
        this.cancelButton = this.btnCancel;
        this.changeImage = this.imgChange;
        this.coinRule = this.tvCoinRule;
        this.coinRuleLayout = this.llCoinRule;
        this.coinRuleUnit = this.tvCoinRuleUnit;
        this.confirmButton = this.btnConfirm;
        this.copyIcon = this.ivCopy;
        this.gameName = this.tvGameName;
        // mainText and tvMaine are one object, so text set through one shows through the other.
        this.mainText = this.tvMaine;
        this.passwordIcon = this.ivPassword;
        // playerList aliases the RecyclerView field whose id is recyclerView.
        this.playerList = this.recyclerView;
        this.roomIdText = this.tvRoomId;
        this.roomInfoLayout = this.layoutRoomInfo;
        this.roomName = this.tvRoomName;
        this.statusIcon = this.ivStatus;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same root on every call.
        return rootView;
    }

    /**
     * Inflates the team room layout against parent without attaching it, then checks each required
     * view in a fixed order. The first null result from ViewBindings.findChildViewById stops the walk and throws.
     */
    @NonNull
    public static TeamRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // parent may be null. In that case the root's layout_ attributes produce no LayoutParams
        // until the view is added somewhere.
        View root = inflater.inflate(R.layout.fragment_team_room, parent, false);
        // i tracks the id being checked so the final throw can name it.
        int i = R.id.btn_cancel;
        Button button = (Button) ViewBindings.findChildViewById(root, R.id.btn_cancel);
        if (button != null) {
            i = R.id.btn_confirm;
            Button button2 = (Button) ViewBindings.findChildViewById(root, R.id.btn_confirm);
            if (button2 != null) {
                i = R.id.img_change;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.img_change);
                if (imageView != null) {
                    i = R.id.img_game_icon;
                    // A plain ImageView under img_game_icon would fail this cast with
                    // ClassCastException.
                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.img_game_icon);
                    if (shapeableImageView != null) {
                        i = R.id.iv_copy;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_copy);
                        if (imageView2 != null) {
                            i = R.id.iv_password;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_password);
                            if (imageView3 != null) {
                                i = R.id.iv_status;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_status);
                                if (imageView4 != null) {
                                    i = R.id.layout_room_info;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_room_info);
                                    if (linearLayout != null) {
                                        i = R.id.ll_btn;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_btn);
                                        if (linearLayout2 != null) {
                                            i = R.id.ll_coin_rule;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_coin_rule);
                                            if (linearLayout3 != null) {
                                                // This id is camel case, unlike the snake-case ids
                                                // around it. Renaming it in the layout means
                                                // changing both R.id.recyclerView references here.
                                                i = R.id.recyclerView;
                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
                                                if (recyclerView != null) {
                                                    i = R.id.tv_coin_rule;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_coin_rule);
                                                    if (textView != null) {
                                                        i = R.id.tv_coin_rule_unit;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_coin_rule_unit);
                                                        if (textView2 != null) {
                                                            i = R.id.tv_game_name;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_game_name);
                                                            if (textView3 != null) {
                                                                // The id is tv_maine, matching the field tvMaine.
                                                                i = R.id.tv_maine;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_maine);
                                                                if (textView4 != null) {
                                                                    i = R.id.tv_room_id;
                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_room_id);
                                                                    if (textView5 != null) {
                                                                        i = R.id.tv_room_name;
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_room_name);
                                                                        if (textView6 != null) {
                                                                            // The arguments must line up with the constructor's
                                                                            // parameters. Swapping two TextViews or two
                                                                            // ImageViews compiles but binds the wrong views.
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
        // Only the first missing view is reported. If iv_status and tv_room_name are both absent,
        // i holds R.id.iv_status and the message ends in id/iv_status.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
