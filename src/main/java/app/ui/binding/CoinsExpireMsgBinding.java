/*
 * Binds the views of the dialog_coins_expire_msg layout. inflate builds it without a parent, finds
 * each required child by id in a fixed order, and passes the views to the private constructor,
 * which keeps four of them beside the root. A failed lookup breaks out of the labelled block with
 * id still naming the absent view, and the code after the block throws a NullPointerException with
 * that resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoinsExpireMsgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final TextView tvCoinNum;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvMsg;

    /**
     * ivIcon is accepted and then dropped; its lookup in inflate only makes iv_icon mandatory in
     * the layout.
     */
    private CoinsExpireMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
            @NonNull ConstraintLayout ivIcon, @NonNull TextView tvCoinNum,
            @NonNull TextView tvDesc, @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.close = close;
        this.tvCoinNum = tvCoinNum;
        this.tvDesc = tvDesc;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CoinsExpireMsgBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_coins_expire_msg, null, false);
        int id;
        missingId: {
            id = R.id.close;
            TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
              break missingId;
            }
            id = R.id.iv_icon;
            // This lookup requires iv_icon to exist and to be a ConstraintLayout; a view of
            // another class there fails with ClassCastException instead.
            ConstraintLayout ivIcon = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
              break missingId;
            }
            id = R.id.tv_coin_num;
            TextView tvCoinNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinNum == null) {
              break missingId;
            }
            id = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
              break missingId;
            }
            id = R.id.tv_msg;
            TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
              break missingId;
            }

            return new CoinsExpireMsgBinding((LinearLayout) rootView, close, ivIcon, tvCoinNum,
                    tvDesc, tvMsg);
        }
        // Example: with tv_desc absent, id still holds R.id.tv_desc, and the message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
