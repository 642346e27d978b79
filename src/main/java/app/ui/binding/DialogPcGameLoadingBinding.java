/*
 * Binds the game-loading dialog layout. inflate inflates it with no parent, then finds seven
 * required child views one after another, each only if the one before was found. It passes them,
 * with the ConstraintLayout root, to the private constructor. The first missing child ends the
 * chain and is reported by resource name in a NullPointerException, so no field is ever left null.
 * The fields are final and set once, so a binding describes one inflated tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPcGameLoadingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView bgLoading;
    public final ImageView gameIcon;
    public final LinearLayout coinRuleLayout;
    public final LinearLayout descLayout;
    public final TextView coinRule;
    public final TextView loginHint;
    public final TextView name;
    
    /**
     * Arguments arrive in the order inflate finds the views; field names differ from layout ids,
     * e.g. bgLoading holds R.id.iv_bj_loading and name holds R.id.tv_name.
     */
    private DialogPcGameLoadingBinding(ConstraintLayout rootView, ImageView bgLoading, ImageView gameIcon, LinearLayout coinRuleLayout, LinearLayout descLayout, TextView coinRule, TextView loginHint, TextView name) {
        this.rootView = rootView;
        this.bgLoading = bgLoading;
        this.gameIcon = gameIcon;
        this.coinRuleLayout = coinRuleLayout;
        this.descLayout = descLayout;
        this.coinRule = coinRule;
        this.loginHint = loginHint;
        this.name = name;
    }
    
    @Override
    public final View getRoot() {
        return this.rootView;
    }
    
    public static DialogPcGameLoadingBinding inflate(LayoutInflater inflater) {
        // With a null parent there is nothing to attach to, so the returned root stands alone
        // until the caller places it.
        boolean attachToParent = false;
        View view = inflater.inflate(R.layout.dialog_pc_game_loading, null, attachToParent);
        // Each lookup overwrites id first, so if tv_name is the one not found, id equals
        // R.id.tv_name when the message is built.
        int id = R.id.iv_bj_loading;
        ImageView ivBjLoading = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBjLoading != null) {
            id = R.id.iv_game_icon;
            ImageView ivGameIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivGameIcon != null) {
                id = R.id.ll_coin_rule;
                LinearLayout llCoinRule = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llCoinRule != null) {
                    id = R.id.ll_desc_layout;
                    LinearLayout llDescLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (llDescLayout != null) {
                        id = R.id.tv_coin_rule;
                        TextView tvCoinRule = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvCoinRule != null) {
                            id = R.id.tv_login_hint;
                            TextView tvLoginHint = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvLoginHint != null) {
                                id = R.id.tv_name;
                                TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvName != null) {
                                    // Cast only once all seven children are found; a root of any
                                    // other type throws ClassCastException here.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    return new DialogPcGameLoadingBinding(root, ivBjLoading, ivGameIcon, llCoinRule, llDescLayout, tvCoinRule, tvLoginHint, tvName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup in the chain above; the id was set just before the
        // lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        String msg = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(msg);
    }
    
}
