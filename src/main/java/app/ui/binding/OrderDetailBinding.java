/*
 * Binds the activity_order_detail layout to eight TextView fields and its root. inflate builds the
 * tree with no parent, checks ten ids in order and throws on the first one missing. The
 * constructor then keeps the text views, and since it is private, the static call is the only way
 * to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class OrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvExpireTime;
    @NonNull
    public final TextView tvOrderBuyType;
    @NonNull
    public final TextView tvOrderId;
    @NonNull
    public final TextView tvPayAmount;
    @NonNull
    public final TextView tvPayTime;
    @NonNull
    public final TextView tvPayWay;
    @NonNull
    public final TextView tvSeqNo;
    @NonNull
    public final TextView tvSubCoin;

    /**
     * Argument order matches the lookup order in inflate. Eight TextView parameters sit in a row
     * and the assignments below map them by position, textView to tvExpireTime through textView8
     * to tvSubCoin. Reordering either side compiles but swaps the texts.
     */
    private OrderDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull View linearLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
        this.rootView =  rootView;
        this.tvExpireTime =  textView;
        this.tvOrderBuyType =  textView2;
        this.tvOrderId =  textView3;
        this.tvPayAmount =  textView4;
        this.tvPayTime =  textView5;
        this.tvPayWay =  textView6;
        this.tvSeqNo =  textView7;
        this.tvSubCoin =  textView8;
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not applied, so the caller attaches
        // getRoot() itself, for example by setContentView.
        View inflate =  inflater.inflate(R.layout.activity_order_detail,  null,  false);
        // i is updated before each lookup, so the exception names the id whose check failed.
        int i =  R.id.ll_expire_time;
        LinearLayout linearLayout =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_expire_time);
        if (linearLayout !=  null) {
            i =  R.id.ll_expire_time_line;
            // This lookup has no cast, so a view of any class under ll_expire_time_line passes;
            // only its absence fails.
            View linearLayout2 =  ViewBindings.findChildViewById(inflate, R.id.ll_expire_time_line);
            if (linearLayout2 !=  null) {
                i =  R.id.tv_expire_time;
                TextView textView =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_expire_time);
                if (textView !=  null) {
                    i =  R.id.tv_order_buy_type;
                    TextView textView2 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_order_buy_type);
                    if (textView2 !=  null) {
                        i =  R.id.tv_order_id;
                        TextView textView3 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_order_id);
                        if (textView3 !=  null) {
                            i =  R.id.tv_pay_amount;
                            TextView textView4 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay_amount);
                            if (textView4 !=  null) {
                                i =  R.id.tv_pay_time;
                                TextView textView5 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay_time);
                                if (textView5 !=  null) {
                                    i =  R.id.tv_pay_way;
                                    TextView textView6 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay_way);
                                    if (textView6 !=  null) {
                                        i =  R.id.tv_seq_no;
                                        TextView textView7 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_seq_no);
                                        if (textView7 !=  null) {
                                            i =  R.id.tv_sub_coin;
                                            TextView textView8 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_sub_coin);
                                            if (textView8 !=  null) {
                                                // Reached only when all ten lookups returned
                                                // non-null. The root is cast to LinearLayout.
                                                return new OrderDetailBinding((LinearLayout)  inflate, linearLayout, linearLayout2, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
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
        // Worked case: with ll_expire_time present but ll_expire_time_line absent, i holds
        // R.id.ll_expire_time_line and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the root kept at construction. getRoot is declared as View, though the stored
        // field is a LinearLayout.
        return this.rootView;
    }
}
