/*
 * Inflates the dialog_user_ban_tip layout with no parent and exposes its root and two TextViews as
 * fields. inflate checks iv_header, tv_sure and tv_tip in that order and throws
 * NullPointerException naming the first one missing; the constructor drops the ImageView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class DialogUserBanTipBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView tvSure;

    public final TextView tvTip;

    /**
     * imageView, the iv_header view, is received but not stored; inflate has already required it.
     */
    private DialogUserBanTipBinding(ConstraintLayout rootView, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = rootView;
        this.tvSure = textView;
        this.tvTip = textView2;
    }

    public static DialogUserBanTipBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes are not applied at inflation; the
        // container it is later added to decides its size.
        View inflate = layoutInflater.inflate(R.layout.dialog_user_ban_tip, null, false);
        int i = R.id.iv_header;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_header);
        if (imageView != null) {
            i = R.id.tv_sure;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_sure);
            if (textView != null) {
                i = R.id.tv_tip;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_tip);
                if (textView2 != null) {
                    return new DialogUserBanTipBinding((ConstraintLayout) inflate, imageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
